/*
 * Shared constants for the app: preference and intent extra keys, numeric service and home-module
 * codes, request and result codes, fixed pricing-point modes and payment type codes. It also has a
 * helper that turns a seat number into a seat label. Everything is static, so callers read the
 * values directly and never create an instance.
 */
package com.tellavel.bjxing.user.utils;

/**
 * Des:常量类，避免重复声明
 */
public class Constant {
    public static final String ANDROID_USER = "an_user";
    public static final String NET_TAG = "TuYueNet";
    /**
     * Home module ids run from 1 to 4. They are ints, unlike the string HOME_TYPE_* service codes
     * further down, so the two sets can't be compared directly.
     */
    public static final int HOME_MODEL_CHARTEDRED_BUS = 1;
    public static final int HOME_MODEL_CITY_BUS = 2;
    public static final int HOME_MODEL_AIRLINE = 3;
    public static final int HOME_MODEL_TAX = 4;
    //自定义数据
    public static final String CUSTOM_DATA_LIST = "custom_data_list";
    //指定计费点的类型
    public final static int POINT_TYPE_FREE = 0;    //不指定
    /**
     * The four pricing-point modes, 0 to 3, say which end of a trip is fixed: none, both, only the
     * start, or only the destination.
     */
    public final static int POINT_TYPE_LOCK_ALL = 1;    //都指定
    public final static int POINT_TYPE_LOCK_START = 2;    //指定起点
    public final static int POINT_TYPE_LOCK_DESTINATION = 3;    //指定终点
    public static final int RESQUEST_END = 100;
    //当前城市
    public static final String POS_CITY = "pos_city";
    //服务表示
    public static final String HOME_TYPE_RENT = "2";
    /**
     * HOME_TYPE_* codes are strings, so a comparison must use equals, not ==.
     */
    public static final String HOME_TYPE_SPECIAL = "1";
    public static final String HOME_TYPE_BUS = "3";
    public static final String HOME_TYPE_CHARTER = "6";
    public static final String HOME_TYPE_LEARN_CAR_SCHOOL = "7";
    public static final String HOME_TYPE_GASSLINE = "5";
    public final static String HOME_TYPE_SPECIAL_LINE = "4";
    public final static String HOME_TYPE_NET_SELL = "8";
    public final static String HOME_TYPE_AIR_LINE = "9";
    public final static String HOME_TYPE_SERVICE = "100";

    /**
     * TYPE_* codes use their own numbering, separate from HOME_TYPE_*. For example, special line
     * is "8" here but HOME_TYPE_SPECIAL_LINE is "4", so one set can't stand in for the other.
     */
    public static final String TYPE_RENT = "2";//包车
    public static final String TYPE_SPECIAL = "1";//专车
    public static final String TYPE_SPECIAL_LINE = "8";//专线
    public static final String TYPE_BUS_CHARTER = "4";
    public static final String TYPE_CHARTER = "6";
    public static final String TYPE_BUS_NET = "0";
    public static final String TYPE_BUS_PIECE = "3";
    /**
     * Keys used for intent extras. Sender and receiver must use the same constant.
     */
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_MSG = "msg";
    public static final String INTENT_NAME = "name";
    public static final String INTENT_TEL = "tel";
    public static final String INTENT_DATA = "data";
    public static final String INTENT_PARAMS_1 = "intent_params_1";
    public static final String INTENT_PARAMS_2 = "intent_params_2";
    public static final String INTENT_PARAMS_3 = "intent_params_3";
    public static final String INTENT_PARAMS_4 = "intent_params_4";

    public static final String INTENT_IS_NEED_MSG = "need_msg";
    //支付状态
    public static final int RESULT_OK = 99;
    /**
     * A payment result is either 99 for success or 0 for failure, not the usual 1 and 0.
     */
    public static final int RESULT_FAILURE = 0;

    /**
     * Each result code has the same value as the request code of the same number (1, 2, 3), so a
     * check can't tell them apart by value alone.
     */
    public static final int RESULT_CODE1 = 1;
    public static final int RESQUEST_CODE1 = 1;
    public static final int RESULT_CODE2 = 2;
    public static final int RESQUEST_CODE2 = 2;
    public static final int RESULT_CODE3 = 3;
    public static final int RESQUEST_CODE3 = 3;

    public static final int RESQUEST_CANCEL = 123;

    public final static String PARAMETER1 = "parameter1";
    public final static String PARAMETER2 = "parameter2";
    public final static String PARAMETER3 = "parameter3";
    public static final String TIME = "time";

    public static final String APP_ENVIRONMENT = "environment";
    //服务支付状态
    public static final String PAY_TYPE_USER_CHARGE = "99";
    //燃油费
    public static final String PAY_TYPE_FUEL_CHARGE = "98";

    //友盟
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";

    //座位名称
    public static String convertToSeatName(int number) {
        // Only seat numbers 2 to 7 have their own label. Any other value, such as 1, 0 or 8, falls
        // to default and returns "默认".
        switch (number) {
            case 2:
                return "前位";
            case 3:
                return "中左";
            case 4:
                return "中右";
            case 5:
                return "后左";
            case 6:
                return "后中";
            case 7:
                return "后右";
            default:
                return "默认";
        }
    }
}
