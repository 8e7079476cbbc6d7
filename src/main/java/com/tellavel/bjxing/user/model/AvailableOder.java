package com.tellavel.bjxing.user.model;

/**
 * Reply of the special-car "unfinished order" check, parsed by Gson from the whole reply
 * ({"code":0,"msg":"","data":{"isUnfinished":true,"status":"trip","order_id":"..."}}).
 */
public class AvailableOder {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** True while the user has an order that is not finished. */
        public boolean isUnfinished;
        /** normal, deal, trip or arrived. */
        public String status;
        public String order_id;
    }
}
