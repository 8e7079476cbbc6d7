package com.tellavel.bjxing.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The token part of a WeChat log-in reply; its keys are the snake_case ones of TYToken.
 */
public class WxLoginResponse {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("refresh_token")
    public String refreshToken;
    public String token;
    @SerializedName("expires_in")
    public Object expiresIn;
    @SerializedName("refresh_token_expires_in")
    public Object refreshTokenExpiresIn;
}
