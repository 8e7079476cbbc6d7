/*
 * Wraps a single int payment result code, set at construction and changeable through its setter.
 */
package com.tellavel.bjxing.user.model;

public class PayResult {
    private int PayResult;

    public int getPayResult() {
        return PayResult;
    }

    public void setPayResult(int payResult) {
        PayResult = payResult;
    }

    public PayResult(int PayResult) {
        this.PayResult = PayResult;

    }
}
