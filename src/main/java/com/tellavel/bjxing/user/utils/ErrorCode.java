/*
 * Holds numeric error codes: two token-expiry cases and one for insufficient balance.
 */
package com.tellavel.bjxing.user.utils;

/**
 * des:保存错误码常量
 */

public class ErrorCode {

    public static final int TOKEN_TIMEOUT_TO_REFRESH = 918;
    public static final int TOKEN_TIMEOUT_TO_GET_NEW = 919;

    //余额不足
    public static final int MONEY_NOT_ENOUGH = 518;
}
