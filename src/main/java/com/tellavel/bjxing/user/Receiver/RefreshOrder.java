package com.tellavel.bjxing.user.Receiver;

/**
 * Has no fields; subscribers match on the event type alone.
 */
public class RefreshOrder {
    // 司机修改费用后通过 EventBus 发送的刷新订单事件
}
