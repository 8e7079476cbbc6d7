/*
 * Empty marker object that carries no fields; its type is its only information.
 */
package com.tellavel.bjxing.user.model;

/**
 * 刷新通知
 */
public class RefreshEvent {

    public RefreshEvent() {

    }
}
