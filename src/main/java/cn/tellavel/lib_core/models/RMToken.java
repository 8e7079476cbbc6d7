/*
 * Carries a single token string and has no behavior of its own.
 */
package cn.tellavel.lib_core.models;

public class RMToken {

    public String token;
}
