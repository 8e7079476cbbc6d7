/*
 * Holds the token fields of a login or refresh response, each kept as a String.
 */
package com.tellavel.bjxing.user.model.apibean;

public class TokenBean {
    public String token;
    public String user_id;
    public String expires_in;
    public String refresh_token;
    public String refresh_token_expires_in;
}
