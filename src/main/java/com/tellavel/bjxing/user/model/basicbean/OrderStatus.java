/*
 * Groups order status strings by order kind and turns a raw status string into a display label.
 * The nested classes hold only compile-time String constants, and several kinds reuse the same
 * literal, such as "unpay", "cancel" and "paid". As a result, one status value gets the same label
 * in both lookup methods, whatever kind of order it came from. getStatusName gives a detailed
 * label. getStatusUpperName gives a coarser one that folds several states together. Both return an
 * empty string for a value they do not match.
 */
package com.tellavel.bjxing.user.model.basicbean;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.ResourcesUtil;

public class OrderStatus {
    /**
     * Neither lookup method has a case for the Rent values "fetched", "returnedWait" and
     * "returned", so they map to an empty label. "sent" is matched only by getStatusName.
     */
    public class Rent {
        public static final String UNPAY = "unpay";//订单待付款
        public static final String WAITREFUND = "waitRefund";
        public static final String CANCELWITHREFUND = "cancelWithRefund";
        public static final String PAID = "paid";//订单已支付
        public static final String SENT = "sent";
        public static final String FETCHED = "fetched";//订单已领取
        public static final String CANCEL = "cancel";
        public static final String RETURNWAIT = "returnedWait";
        public static final String RETURNED = "returned"; //订单已还车
    }

    /**
     * Piece adds DELAY and CANCELBYSERVER to the shared set. getStatusUpperName reaches both
     * through these constants. getStatusName handles "delay" but has no case for "cancelByServer".
     */
    public class Piece {
        public static final String UNPAY = "unpay";//订单待付款
        public static final String PAID = "paid";//订单已支付
        public static final String WAITREFUND = "waitRefund";//订单待退款
        public static final String CANCEL = "cancel";//用户取消
        public static final String CANCELWITHREFUND = "cancelWithRefund";//订单取消退款
        public static final String ASSIGNED = "assigned";//订单已分配
        public static final String CATCHED = "catched";//乘客已上车
        public static final String DELAY = "delay";//订单延误
        public static final String TRIP = "trip";//订单进行中
        public static final String ARRIVED = "arrived";//订单已完成
        public static final String CANCELBYSERVER = "cancelByServer";//服务端取消订单
        public static final String EVALUTED = "evaluted";//订单已评价
    }

    /**
     * CharterBus supplies the case labels of getStatusUpperName. Its values equal the same-named
     * Piece constants, so Piece orders are covered by those cases as well.
     */
    public class CharterBus {
        public static final String UNPAY = "unpay";//订单待付款
        public static final String PAID = "paid";//订单已支付
        public static final String WAITREFUND = "waitRefund";//订单待退款
        public static final String CANCEL = "cancel";//用户取消
        public static final String CANCELWITHREFUND = "cancelWithRefund";//订单取消退款
        public static final String ASSIGNED = "assigned";//订单已分配
        public static final String CATCHED = "catched";//乘客已上车
        public static final String TRIP = "trip";//订单进行中
        public static final String ARRIVED = "arrived";//订单已完成

        public static final String EVALUTED = "evaluted";//订单已评价
    }

    /**
     * NORMAL and CONFIRM have cases only in getStatusName, not in getStatusUpperName.
     */
    public class Charter {
        public static final String NORMAL = "normal";
        public static final String CANCEL = "cancel";
        public static final String PAID = "paid";
        public static final String ASSIGNED = "assigned";
        public static final String CONFIRM = "confirm";
        public static final String TRIP = "trip";
        public static final String ARRIVED = "arrived";
        public static final String EVALUTED = "evaluted";//订单已评价
    }

    /**
     * Apart from "cancel", OrderType values have no case in either lookup method, so passing one
     * yields an empty label.
     */
    public class OrderType {
        public static final String PROCESSING = "processing";
        public static final String COMPLETE = "complete";
        public static final String ALL = "all";//全部订单
        public static final String CANCEL = "cancel";
    }

    /**
     * COMPLETE ("complete") is not matched by either lookup method.
     */
    public class Fuel {
        public static final String UNPAY = "unpay";
        public static final String CANCEL = "cancel";
        public static final String PAID = "paid";
        public static final String COMPLETE = "complete";//订单已完成
    }

    /**
     * DEAL, CHARGED, NORMAL and INSUFFICIENT get resource labels in getStatusName. EDIT_TAXI_PRICE
     * matches no case in either method.
     */
    public class Special {
        public static final String NORMAL = "normal";
        public static final String CHARGED = "charged";
        public static final String DEAL = "deal"; //待处理
        public static final String CANCEL = "cancel"; //取消
        public static final String INSUFFICIENT = "insufficient";
        public static final String TRIP = "trip"; //行程中
        public static final String ARRIVED = "arrived"; //已完成
        public static final String EVALUTED = "evaluted"; //已评价

        public static final String EDIT_TAXI_PRICE = "taxi_price";
    }

    /**
     * Account reuses three shared literals, so its states get the same labels as the other kinds.
     */
    public class Account {
        public static final String PAID = "paid";
        public static final String UNPAY = "unpay";
        public static final String CANCEL = "cancel";
    }

    /**
     * Matching is on the exact, case-sensitive literal text, so spellings such as "evaluted" and
     * "catched" are the values that must arrive. An unmatched value such as "returned" leaves the
     * initial empty string. A null status throws NullPointerException, because a String switch
     * calls hashCode on it. Some labels come from string resources through ResourcesUtil, while
     * others are fixed Chinese text written here. Changing the fixed ones means editing this
     * method. Example: "waitRefund" reaches its case and returns "订单待退款".
     */
    public static String getStatusName(String status) {
        String statusName = "";
        switch (status) {
            case "deal":
                statusName = ResourcesUtil.getString(R.string.special_order_status_deal);
                break;

            case "charged":
                statusName = ResourcesUtil.getString(R.string.special_order_status_charged);
                break;
            case "normal":
                statusName = ResourcesUtil.getString(R.string.special_order_status_normal);
                break;
            case "cancel":
                statusName = "订单已取消";
                break;
            case "unpay":
                statusName = "订单待付款";
                break;
            case "confirm":
                statusName = ResourcesUtil.getString(R.string.order_status_unpay);
                break;
            case "cancelWithRefund":
                statusName = "订单已退款";
                break;
            case "waitRefund":
                statusName = "订单待退款";
                break;
            case "delay":
                statusName = "订单延误";
                break;
            case "evaluted":
                statusName = ResourcesUtil.getString(R.string.special_order_status_evaluted);
                break;
            case "arrived":
                statusName = ResourcesUtil.getString(R.string.special_order_status_arrived);
                break;
            case "trip":
                statusName = ResourcesUtil.getString(R.string.special_order_status_trip);
                break;
            case "assigned":
                statusName = "订单已分配";
                break;
            case "catched":
                statusName = "乘客已上车";
                break;
            case "paid":
                statusName = "订单已支付";
                break;
            case "insufficient":
                statusName = ResourcesUtil.getString(R.string.special_order_status_insufficient);
                break;
            case "sent":
                // "sent" appears only in this method, so Rent.SENT has a label only through
                // getStatusName.
                statusName = "已发车";
                break;
        }
        return statusName;
    }

    /**
     * Groups states under coarser labels. "assigned", "catched" and "trip" all return
     * order_status_processing. "cancel", "cancelWithRefund" and "cancelByServer" all return
     * order_status_cancel. Example: "catched" equals CharterBus.CATCHED, so it returns the same
     * text as "trip". A value with no case, such as "sent" or "charged", gives an empty string,
     * and null throws NullPointerException.
     */
    public static String getStatusUpperName(String status) {
        String statusName = "";
        switch (status) {
            // Case labels compare constant values, not the class they are declared in, so a Rent
            // or Account order with "unpay" also lands here. A new case whose constant repeats an
            // existing value, such as Piece.CANCEL, will not compile.
            case CharterBus.UNPAY:
                statusName = ResourcesUtil.getString(R.string.order_status_unpay);
                break;
            case CharterBus.PAID:
                statusName = ResourcesUtil.getString(R.string.order_status_paid);
                break;
            case CharterBus.ASSIGNED:
                statusName = ResourcesUtil.getString(R.string.order_status_processing);
                break;
            case CharterBus.CATCHED:
                statusName = ResourcesUtil.getString(R.string.order_status_processing);
                break;
            case CharterBus.TRIP:
                statusName = ResourcesUtil.getString(R.string.order_status_processing);
                break;
            case CharterBus.ARRIVED:
                statusName = ResourcesUtil.getString(R.string.special_order_status_charged);
                break;
            case CharterBus.EVALUTED:
                statusName = ResourcesUtil.getString(R.string.special_order_status_evaluted);
                break;
            case CharterBus.CANCELWITHREFUND:
                statusName = ResourcesUtil.getString(R.string.order_status_cancel);
                break;
            case CharterBus.CANCEL:
                statusName = ResourcesUtil.getString(R.string.order_status_cancel);
                break;
            case CharterBus.WAITREFUND:
                statusName = ResourcesUtil.getString(R.string.order_status_wait_refund);
                break;

            // These Piece constants carry values that no CharterBus constant has, which is what
            // lets them share this switch.
            case Piece.CANCELBYSERVER:
                statusName = ResourcesUtil.getString(R.string.order_status_cancel);
                break;
            case Piece.DELAY:
                statusName = ResourcesUtil.getString(R.string.order_status_delay);
                break;
        }
        return statusName;
    }
}
