/*
 * Holds the answer to a cancellation query: whether cancelling is allowed, the fee due and a time
 * limit. It has no logic beyond field access and a debugging toString.
 */
package com.tellavel.bjxing.user.model;

public class CancelBean {
    private String need_pay;//需要支付的手续费用
    /**
     * Kept as a free string; no format or range is checked here.
     */
    private String time_limit;
    private boolean is_cancel; //是否可以取消

    @Override
    public String toString() {
        return "DataBean{" +
                "need_pay=" + need_pay +
                ", time_limit=" + time_limit +
                ", is_cancel=" + is_cancel +
                '}';
    }

    public String getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public boolean isIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(boolean is_cancel) {
        this.is_cancel = is_cancel;
    }
}
