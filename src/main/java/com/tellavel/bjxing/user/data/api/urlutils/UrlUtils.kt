package com.tellavel.bjxing.user.data.api.urlutils

import android.text.TextUtils
import com.tellavel.bjxing.user.model.apibean.TYToken
import com.tellavel.bjxing.user.utils.PayUtils

/**
 * Builds endpoint URLs for the user API. PayUtils.IS_SAND_BOX picks the test or production host
 * for every URL here, the token URL included, so all of them follow that one switch.
 */
object UrlUtils {

    /**
     * Token-protected endpoints sit under the user/ path. The WITOUT_TOKEN bases are one level up,
     * so their function names carry their own prefix, such as common/ or mobile/.
     */
    private const val BASE_API_URL: String = "https://api.transit.example/bjcx/user/"
    private const val BASE_API_URL_DEBUG: String = "https://api.transit.example/bjcx-test/user/"
    private const val BASE_API_URL_WITOUT_TOKEN: String = "https://api.transit.example/bjcx/"
    private const val BASE_API_URL_WITOUT_TOKEN_DEBUG: String = "https://api.transit.example/bjcx-test/"
    /**
     * The token URL is a full literal, not built from the bases above, so a host change has to be
     * made here too.
     */
    private const val TOKENURL: String = "https://api.transit.example/bjcx/common/user/token"
    private const val TOKENURL_DEBUG: String = "https://api.transit.example/bjcx-test/common/user/token"

    /**
     * Needs no saved token, unlike getAPIUrl.
     */
    fun getTokenUrl(): String {
        return if (PayUtils.IS_SAND_BOX) {
            TOKENURL_DEBUG
        } else {
            TOKENURL
        }
    }

    /**
     * 获取无需token的接口地址
     *
     * @return url
     */
    private fun getAPIUrlWithOutToken(functionName: String): String {
        return if (!PayUtils.IS_SAND_BOX) BASE_API_URL_WITOUT_TOKEN + functionName else BASE_API_URL_WITOUT_TOKEN_DEBUG + functionName
    }

    /**
     * Returns an empty string instead of throwing when no token is saved. Callers must check for
     * empty before sending, or they would request an empty URL.
     */
    private fun getAPIUrl(functionName: String): String {
        // The token is read again on every call. A URL built before a login or logout keeps the
        // old token, so build it just before the request.
        val token = checkToken()
        if (TextUtils.isEmpty(token)) {
            return ""
        }
        return if (!PayUtils.IS_SAND_BOX) BASE_API_URL + functionName + "?token=" + token else BASE_API_URL_DEBUG + functionName + "?token=" + token
    }


    /**
     * Turns a missing TYToken into an empty string, so getAPIUrl needs only one empty check.
     */
    private fun checkToken(): String {
        val tyToken = TYToken.load()
        return if (tyToken == null) {
            ""
        } else tyToken.token
    }

    // 空港单接口
    fun getApiAirPortInfo(): String {
        // This and the two airport order URLs below need a saved token. They return an empty
        // string when none is saved.
        return getAPIUrl("airport/order/info")
    }

    fun getApiAirPortCreate(): String {
        return getAPIUrl("airport/order/create")
    }

    fun getApiAirPortCancel(): String {
        return getAPIUrl("airport/order/cancel")
    }

    /**
     * 获取可选车型
     *
     * @return API
     */
    fun getChooseCarTypeAPIUrl(): String {
        return getAPIUrl("car/rent/survey")
    }

    /**
     * 获取机场巴士线路
     *
     * @return API
     */
    fun getApiBusLineBatch(): String {
        return getAPIUrl("busline/list/airport")
    }

    /**
     * 获取机场巴士线路详细信息
     *
     * @return API
     */
    fun getApiBusLineBatchInfo(): String {
        return getAPIUrl("busline/info/airport")
    }

    /**
     * 获取开通城市
     *
     * @return API
     */
    fun getApiOpenCities(): String {
        return getAPIUrl("city/opens")
    }

    /**
     * 获取包车租车订单详情
     *
     * @return API
     */
    fun getApiOrderDetail(): String {
        return getAPIUrl("rent/order/info")
    }

    /**
     * 获取专车业务订单详情
     *
     * @return API
     */
    fun getApiSpecialOrderDetail(): String {
        return getAPIUrl("special/order/info")
    }

    /**
     * 获取专车业务订单司机位置
     *
     * @return API
     */
    fun getSpecialOrderStaffPosition(): String {
        return getAPIUrl("special/order/staffPosition")
    }


    /**
     * 获取专车业务订单司机位置及费用
     *
     * @return API
     */
    fun getSpecialOrderFee(): String {
        return getAPIUrl("special/order/staffPositionAndFee")
    }



    /**
     * 获取包车租车订单列表
     *
     * @return API
     */
    fun getApiRentalOrderList(): String {
        return getAPIUrl("rent/order/mines")
    }

    /**
     * 获取专车业务订单列表
     *
     * @return API
     */
    fun getApiSpecialOrderList(): String {
        return getAPIUrl("special/order/mines")
    }

    /**
     * 取消包车租车订单
     *
     * @return API
     */
    fun getApiOrderCancel(): String {
        return getAPIUrl("rent/order/cancel")
    }

    /**
     * 充值铜钱
     *
     * @return API
     */
    fun getApiCharge(): String {
        return getAPIUrl("account/order/recharge")
    }

    /**
     * 获取用户信息
     *
     * @return API
     */
    fun getApiUserInfo(): String {
        return getAPIUrl("user/self")
    }

    /**
     * 获取专车业务车型
     *
     * @return API
     */
    fun getApiGetSpecialCar(): String {
        return getAPIUrl("car/special/price")
    }

    /**
     * 创建专车业务订单
     *
     * @return API
     */
    fun getApiCreateSpecialOrder(): String {
        return getAPIUrl("special/order/create")
    }

    /**
     * 取消专车订单
     *
     * @return API
     */
    fun getApiSpecialOrderCancel(): String {
        return getAPIUrl("special/order/cancel")
    }

    /**
     * 支付专车订单
     *
     * @return API
     */
    fun getApiPaySpecialOrder(): String {
        return getAPIUrl("special/order/charge")
    }

    /**
     * 评论订单
     *
     * @return API
     */
    fun getApiEvaluateOrder(): String {
        return getAPIUrl("special/order/evaluate")
    }

    /**
     * 获取加油点页面信息
     *
     * @return API
     */
    fun getApiFuelInfo(): String {
        return getAPIUrl("user/fuel_info")
    }

    /**
     * 为铜钱充值创建账单
     *
     * @return API
     */
    fun getApiFuelCharge(): String {
        return getAPIUrl("order/fuel/create")
    }

    /**
     * 获取铜钱充值账单列表
     *
     * @return API
     */
    fun getApiFuelList(): String {
        return getAPIUrl("order/fuel/list")
    }

    /**
     * 获取用户常用乘车人列表
     *
     * @return API
     */
    fun getApiPassengerList(): String {
        return getAPIUrl("user_linkman/list")
    }

    /**
     * 添加用户乘车人
     *
     * @return API
     */
    fun getApiAddPassenger(): String {
        return getAPIUrl("user_linkman/save")
    }

    /**
     * 删除乘车人
     *
     * @return API
     */
    fun getApiDeletePassenger(): String {
        return getAPIUrl("user_linkman/delete")
    }

    //修改订单
    fun getUpdateOrder(): String {
        return getAPIUrl("busline/order/update/place")
    }

    //获取七牛token
    fun getQnTokenUrl(): String {
        return getAPIUrl("user/uptoken")
    }

    //更改用户资料
    fun getChangeUserInfoUrl(): String {
        return getAPIUrl("user/update_info")
    }

    /**
     * 获取用户常用地址
     *
     * @return API
     */
    fun getUserCommonAddress(): String {
        return getAPIUrl("address/list")
    }

    /**
     * 获取用户发票信息
     *
     * @return API
     */
    fun getInvoiceInfoGet(): String {
        return getAPIUrl("invoice/info/default")
    }

    /**
     * 保存并打印发票信息
     *
     * @return API
     */
    fun getInvoiceSave(): String {
        return getAPIUrl("invoice/save")
    }

    /**
     * 保存用户发票信息
     *
     * @return API
     */
    fun getInvoiceInfoSave(): String {
        return getAPIUrl("invoice/info/save")
    }

    /**
     * 更新已保存的发票页信息
     *
     * @return API
     */
    fun getInvoiceInfoUpdate(): String {
        return getAPIUrl("invoice/info/update")
    }

    /**
     * 获取可开票的订单【包车、拼车】，具体根据订单进行中的起始地点进行判断
     *
     * @return API
     */
    fun getInvoiceOnRouteOrderGet(): String {
        return getAPIUrl("invoice/tripList")
    }

    /**
     * 获取历史开票列表
     *
     * @return API
     */
    fun getInvoiceHistoryGet(): String {
        return getAPIUrl("invoice/list")
    }

    /**
     * 获取推送消息列表
     *
     * @return API
     */
    fun getMsgPushListGet(): String {
        return getAPIUrl("pushmsg/list")
    }

    /**
     * 更改用户密码
     *
     * @return API
     */
    fun getModifyUserLoginPwd(): String {
        return getAPIUrl("user/update_pwd")
    }

    /**
     * 获取拼车、定制、包车开通城市列表
     *
     * @return API
     */
    fun getStartCityList(): String {
        return getAPIUrl("busline/up_area")
    }

    /**
     * 获取拼车、定制、包车 【下车点】 开通城市列表
     *
     * @return API
     */
    fun getDownCityList(): String {
        return getAPIUrl("busline/down_area")
    }

    /**
     * 获取拼车线路信息
     *
     * @return API
     */
    fun getDetailPieceLinsInfo(): String {
        return getAPIUrl("busline/info/piece")
    }

    /**
     * 获取包车线路信息
     *
     * @return
     */
    fun getDetailCharterLinsInfo(): String {
        return getAPIUrl("busline/info/charter")
    }

    /**
     * 获取热门拼车线路【随机】
     *
     * @return
     */
    fun getHotBusLine(): String {
        return getAPIUrl("busline/hot_bus_line")
    }

    /**
     * 创建拼车订单
     *
     * @return
     */
    fun getCreatePickRideOrder(): String {
        return getAPIUrl("busline/order/create/piece")
    }

    /**
     * 获取拼车订单详情
     *
     * @return
     */
    fun getGetPieceOrderDetail(): String {
        return getAPIUrl("busline/order/info/piece")
    }

    /**
     * 取消拼车订单
     *
     * @return
     */
    fun getCancelPickRideOrder(): String {
        // Resolves to the same endpoint as getCanclePieceOrder, so keep both in step if the path
        // changes.
        return getAPIUrl("busline/order/cancel/piece")
    }

    /**
     * 提交包车订单
     *
     * @return
     */
    fun getCreateCharterOrder(): String {
        return getAPIUrl("busline/order/create/charter")
    }

    /**
     * 获取拼车订单列表
     *
     * @return
     */
    fun getGetPieceOrderList(): String {
        return getAPIUrl("busline/order/list/piece")
    }

    /**
     * 获取包车订单列表
     *
     * @return
     */
    fun getGetPieceCharterOrderList(): String {
        return getAPIUrl("busline/order/list/charter")
    }

    /**
     * 获取包车订单详情
     *
     * @return
     */
    fun getGetBuslineCharterOrderDetail(): String {
        return getAPIUrl("busline/order/info/charter")
    }

    /**
     * 取消拼车订单 cancle piece order
     *
     * @return
     */
    fun getCanclePieceOrder(): String {
        return getAPIUrl("busline/order/cancel/piece")
    }

    /**
     * 取消包车订单 cancle charter order
     *
     * @return
     */
    fun getCancleCharterOrder(): String {
        return getAPIUrl("busline/order/cancel/charter")
    }

    // 取消固定专线订单
    fun getCancleSpecilLineOrder(): String {
        return getAPIUrl("busline/order/cancel/static")
    }

    /**
     * 拼车订单评论
     *
     * @return
     */
    fun getGiveCommentPieceOrder(): String {
        return getAPIUrl("busline/order/evaluate/piece")
    }

    /**
     * Evaluates charter busline orders. The piece and static variants differ only in the last path
     * segment.
     */
    fun getGiveCommentCharterder(): String {
        return getAPIUrl("busline/order/evaluate/charter")
    }

    fun getGiveCommentSpecialLine(): String {
        return getAPIUrl("busline/order/evaluate/static")
    }

    /**
     * 光大银行支付 get guang da bank pay
     *
     * @return
     */
    fun getGuangDaBankUninPay(): String {
        return getAPIUrl("guangdapay/payurl")
    }

    /**
     * 账户余额支付
     *
     * @return
     */
    fun getAccountBalancePay(): String {
        return getAPIUrl("account/order/pay")
    }


    /** 固定专线接口  */

    /**
     * 获取专线信息
     *
     * @return
     */
    fun getSpecialLineInfo(): String {
        return getAPIUrl("busline/info/static")
    }

    /**
     * 提交固定专线订单
     *
     * @return
     */
    fun getCreatSpecialLineOrder(): String {
        // Static line orders use the "static" path segment throughout: create, list, info, cancel
        // and evaluate.
        return getAPIUrl("busline/order/create/static")
    }

    //创建循环订单
    fun getCreatSpecialLineRollOrder(): String {
        // Roll orders share the busline/order/create prefix with static orders and differ only in
        // the last segment.
        return getAPIUrl("busline/order/create/roll")
    }


    /**
     * 获取固定专线订单列表
     *
     * @return
     */
    fun getGetSpecialLineOrderList(): String {
        return getAPIUrl("busline/order/list/static")
    }

    /**
     * 获取固定专线订单详情
     *
     * @return
     */
    fun getGetSpecialLineOrderDetail(): String {
        return getAPIUrl("busline/order/info/static")
    }

    fun getCityList(): String {
        return getAPIUrl("user/area")
    }

    /** 包车接口 */
    /**
     * 获取包车车型列表（可用车型）
     *
     * @return API
     */
    fun getGetCharterCarType(): String {
        return getAPIUrl("car/charter/survey")
    }

    /**
     * 获取包车价格
     *
     * @return API
     */
    fun getGetCharterCarList(): String {
        return getAPIUrl("car/charter/price")
    }

    /**
     * 提交包车订单
     *
     * @return API
     */
    fun getCommitCharterOrder(): String {
        return getAPIUrl("charter/order/create")
    }

    /**
     * 获取包车订单列表
     *
     * @return API
     */
    fun getGetCharterOrderList(): String {
        return getAPIUrl("charter/order/mines")
    }

    /**
     * 获取包车订单详情
     *
     * @return API
     */
    fun getGetCharterOrderDetail(): String {
        return getAPIUrl("charter/order/info")
    }

    /**
     * 取消包车订单
     *
     * @return API
     */
    fun getCharterOrderCancle(): String {
        return getAPIUrl("charter/order/cancel")
    }

    /**
     * 包车订单挂账
     *
     * @return API
     */
    fun getCharterOrderPayLater(): String {
        // Pay-later for charter orders goes through the account/ path, not charter/, like
        // getAccountBalancePay and getApiCharge.
        return getAPIUrl("account/order/onaccount")
    }


    /**
     * 包车订单评价
     *
     * @return API
     */
    fun getCharterOrderEvaluate(): String {
        return getAPIUrl("charter/order/evaluate")
    }


    /**
     * 获取接机单 和下车单 列表
     *
     * @return
     */
    fun getGetOrderDataList(): String {
        return getAPIUrl("order/list")
    }

    /**
     * 绑定用户手机号
     *
     * @return
     */
    fun getBindUserPhone(): String {
        return getAPIUrl("user/bind")
    }

    //发送绑定手机验证码
    fun getWXBindPhoneCode(): String {
        return getAPIUrl("user/send_bindweixin_code")
    }


    //获取网络售票地址
    fun getNetSellTicketUrl(): String {
        return getAPIUrl("user/model/url")
    }


    /**
     * 包车新车型询价
     *
     * @return API
     */
    fun getCharterCarTypeNew(): String {
        // The _new and survey_new endpoints go with the newer car types. A flow should stay on one
        // variant from quote through order detail.
        return getAPIUrl("car/charter/survey_new")
    }

    /**
     * 创建包车订单-新车型
     *
     * @return 包车订单
     */
    fun getCommitCharterOrderNew(): String {
        return getAPIUrl("charter/order/create_new")
    }

    /**
     * 获取包车订单详情-新车型
     *
     * @return
     */
    fun getCharterOrderDetailNew(): String {
        return getAPIUrl("charter/order/info_new")
    }

    /**
     * 获取拼车路线列表
     *
     * @return 拼车列表
     */
    fun getCityCarBathLine(): String {
        return getAPIUrl("busline/list/piece")
    }

    /**
     * 获取拼车路线列表
     *
     * @return 拼车 剩余座位数量列表
     */
    fun getCityCarBathLineSeats(): String {
        return getAPIUrl("busline/list/piece/seats")
    }

    /**
     * 获取地图选点 不可用区域
     *
     * @return 不可用区域列表
     */
    fun getMapSelectRules(): String {
        return getAPIUrl("area_restriction")
    }


    fun getOderAvailable(): String {
        return getAPIUrl("special/order/unfinished")
    }


    fun getCancelable(): String {
        return getAPIUrl("special/order/isCanCancel")
    }

    /**
     * 修改密码（后台找回密码）
     *
     * @return API
     */
    fun getModifyUserLoginPwdForForget(): String {
        // Built without a token, so it works when none is saved, as when a password has been
        // forgotten.
        return getAPIUrlWithOutToken("common/user/update_pwd")
    }


    /**
     * 获取验证码 forfget 找回密码 & 修改手机号
     *
     * @return API
     */
    fun getPhoneCodeForFotget(): String {
        // Also used when changing the phone number. It needs no saved token.
        return getAPIUrlWithOutToken("common/user/send_forgetpwd_code")
    }

    /**
     * 获取新版本信息
     *
     * @return API
     */
    fun getCheckVersion(): String {
        // The version check needs no token, so it can run before any login.
        return getAPIUrlWithOutToken("common/user/check_version")
    }

    /**
     * 获取可选车型
     *
     * @return API地址
     */
    fun getChooseCarAPIUrl(): String {
        return getAPIUrl("car/rent/list")
    }

    /**
     * 创建包车租车订单
     *
     * @return 包车租车订单
     */
    fun getApiCreateRentalOrder(): String {
        return getAPIUrl("rent/order/create")
    }

    /**
     * 获取训车退款规则
     *
     * @return h5 地址
     */
    fun getRefundDtail_TakeCar(): String {
        // The refund rule page is built from the tokenless base, so the URL exists even when no
        // token is saved.
        return getAPIUrlWithOutToken("mobile/refund.html")
    }

    /**
     * 获取固定专线退款规则
     *
     * @return h5 地址
     */
    fun getRefundDtail_SpecialLine(): String {
        return getAPIUrlWithOutToken("mobile/refund_static.html")
    }

    /**
     * 注册新用户
     *
     * @return API
     */
    fun getRegUrl(): String {
        // Registration and its code request use the tokenless base, because a new user has no
        // token yet.
        return getAPIUrlWithOutToken("common/register")
    }

    /**
     * 获取注册验证码
     *
     * @return api地址
     */
    fun getSendPhoneCodeUrl(): String {
        return getAPIUrlWithOutToken("common/send_register_code")
    }

    //主页定制参数
    fun getHomePageCustom(): String {
        // Home page settings and banner data are fetched without a token, so they load before
        // login.
        return getAPIUrlWithOutToken("common/user/model")
    }


    //主页横幅数据
    fun getGetBannerData(): String {
        return getAPIUrlWithOutToken("common/user/background/bus")
    }

    //获取驾校信息
    fun getApiGetCarSchoolInfo(): String {
        return getAPIUrl("user/userDrivingTraining/info")
    }

    //提交驾校信息
    fun getApiPostCarSchoolInfo(): String {
        return getAPIUrl("user/userDrivingTraining/add")
    }

    //提交驾校url
    fun getApiPostCarSchoolTrainUrl(): String {
        return getAPIUrl("user/userDrivingTraining/url")
    }

    //获取固定专线列表
    fun getApiBusLineListUrl(): String {
        return getAPIUrl("busline/list/static")
    }

    //获取固定专线条件
    fun getApiBusLineConditionUrl(): String {
        return getAPIUrl("busline/condition/static")
    }

    //添加验证码
    fun getApiCommitVerifyCodetUrl(): String {
        return getAPIUrlWithOutToken("common/addCode")
    }


    //微信支付
    fun getWxPay(): String {
        // The WeChat pay and login URLs are tokenless, unlike the other payment URLs above, which
        // need a saved token.
        return getAPIUrlWithOutToken("wxpay/pay")
    }

    //微信unionid
    fun getWxUnionID(): String {
        return getAPIUrlWithOutToken("wx/unionid")
    }

    //微信 openID 获取当前用户信息
    fun getWxLogin(): String {
        return getAPIUrlWithOutToken("common/user/token/weixin")
    }

    //微信 openID 获取当前用户信息V2
    fun getWxLoginV2(): String {
        return getAPIUrlWithOutToken("/common/user/token")
    }

    //获取所有地区
    fun getArea(): String {
        return getAPIUrlWithOutToken("user/user/area")
    }

    //获取车辆详情
    fun getCarTypeDetail(): String {
        return getAPIUrlWithOutToken("user/car/charter/detail")
    }

}
