/*
 * Builds the full address of each backend endpoint as a string, worked out afresh on every read.
 * Every getter passes a path to one of two private builders. getAPIUrl puts the path under the
 * user base and appends the saved login token as a query parameter. getAPIUrlWithOutToken puts the
 * path under the shared base and adds no token. Both pick the production or test prefix from
 * PayUtils.IS_SAND_BOX and the host from APIConstants.host, so a change to the flag or the token
 * shows on the next read. Until a token is saved, any token-based getter returns an empty string.
 */
package com.tellavel.bjxing.user.data.api.urlutils

import android.text.TextUtils
import cn.tellavel.lib_core.api.APIConstants
import com.tellavel.bjxing.user.model.apibean.TYToken
import com.tellavel.bjxing.user.utils.PayUtils

object UrlUtils {

    /**
     * Base for token-based endpoints. It is a getter, not a stored value, so APIConstants.host is
     * asked again each time a URL is built.
     */
    private val BASE_API_URL: String get() = APIConstants.host("https://api.transit.example") + "/bjcx/user/"
    /**
     * Test-environment twin of BASE_API_URL; the only difference is the /bjcx-test/ segment in
     * place of /bjcx/.
     */
    private val BASE_API_URL_DEBUG: String get() = APIConstants.host("https://api.transit.example") + "/bjcx-test/user/"
    /**
     * Base for endpoints that take no token. It lacks the user/ segment, so a path here lands one
     * level higher than under BASE_API_URL.
     */
    private val BASE_API_URL_WITOUT_TOKEN: String get() = APIConstants.host("https://api.transit.example") + "/bjcx/"
    private val BASE_API_URL_WITOUT_TOKEN_DEBUG: String get() = APIConstants.host("https://api.transit.example") + "/bjcx-test/"
    /**
     * This is the same string that getAPIUrlWithOutToken builds for common/user/token, which is
     * what wxLoginV2 returns.
     */
    private val TOKENURL: String get() = APIConstants.host("https://api.transit.example") + "/bjcx/common/user/token"
    private val TOKENURL_DEBUG: String get() = APIConstants.host("https://api.transit.example") + "/bjcx-test/common/user/token"

    val tokenUrl: String get() {
        // The sandbox flag is checked on every read, so the token endpoint follows the flag as it
        // stands at call time; true picks the /bjcx-test/ address.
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
        // No token lookup happens here, so these URLs resolve even when no one is logged in.
        // Example: common/register with the flag false gives host + /bjcx/common/register.
        return if (!PayUtils.IS_SAND_BOX) BASE_API_URL_WITOUT_TOKEN + functionName else BASE_API_URL_WITOUT_TOKEN_DEBUG + functionName
    }

    private fun getAPIUrl(functionName: String): String {
        // The saved token is read first, and its value decides whether any URL comes back at all.
        val token = checkToken()
        // TextUtils.isEmpty covers both null and empty, so the no-saved-token case from checkToken
        // also ends here. Callers get an empty string rather than an exception and must check for
        // it before sending a request.
        if (TextUtils.isEmpty(token)) {
            return ""
        }
        // The token is attached after a question mark, so functionName must carry no query of its
        // own. Example: user/self with the flag false and token abc gives host +
        // /bjcx/user/user/self?token=abc. With the flag true, the segment becomes
        // /bjcx-test/user/.
        return if (!PayUtils.IS_SAND_BOX) BASE_API_URL + functionName + "?token=" + token else BASE_API_URL_DEBUG + functionName + "?token=" + token
    }


    private fun checkToken(): String {
        // The stored token is loaded on every call, with no caching, so a login or logout takes
        // effect for the next URL built.
        val tyToken = TYToken.load()
        // When nothing is saved, the result is an empty string, which getAPIUrl then treats as not
        // logged in.
        return if (tyToken == null) {
            ""
        } else tyToken.token
    }

    // 空港单接口
    val apiAirPortInfo: String get() {
        // Like every getAPIUrl getter that follows, this returns an empty string while no token is
        // saved.
        return getAPIUrl("airport/order/info")
    }

    val apiAirPortCreate: String get() {
        return getAPIUrl("airport/order/create")
    }

    val apiAirPortCancel: String get() {
        return getAPIUrl("airport/order/cancel")
    }

    /**
     * 获取可选车型
     *
     * @return API
     */
    val chooseCarTypeAPIUrl: String get() {
        return getAPIUrl("car/rent/survey")
    }

    /**
     * 获取机场巴士线路
     *
     * @return API
     */
    val apiBusLineBatch: String get() {
        return getAPIUrl("busline/list/airport")
    }

    /**
     * 获取机场巴士线路详细信息
     *
     * @return API
     */
    val apiBusLineBatchInfo: String get() {
        return getAPIUrl("busline/info/airport")
    }

    /**
     * 获取开通城市
     *
     * @return API
     */
    val apiOpenCities: String get() {
        return getAPIUrl("city/opens")
    }

    /**
     * 获取包车租车订单详情
     *
     * @return API
     */
    val apiOrderDetail: String get() {
        return getAPIUrl("rent/order/info")
    }

    /**
     * 获取专车业务订单详情
     *
     * @return API
     */
    val apiSpecialOrderDetail: String get() {
        return getAPIUrl("special/order/info")
    }

    /**
     * 获取专车业务订单司机位置
     *
     * @return API
     */
    val specialOrderStaffPosition: String get() {
        return getAPIUrl("special/order/staffPosition")
    }


    /**
     * 获取专车业务订单司机位置及费用
     *
     * @return API
     */
    val specialOrderFee: String get() {
        return getAPIUrl("special/order/staffPositionAndFee")
    }



    /**
     * 获取包车租车订单列表
     *
     * @return API
     */
    val apiRentalOrderList: String get() {
        return getAPIUrl("rent/order/mines")
    }

    /**
     * 获取专车业务订单列表
     *
     * @return API
     */
    val apiSpecialOrderList: String get() {
        return getAPIUrl("special/order/mines")
    }

    /**
     * 取消包车租车订单
     *
     * @return API
     */
    val apiOrderCancel: String get() {
        return getAPIUrl("rent/order/cancel")
    }

    /**
     * 充值铜钱
     *
     * @return API
     */
    val apiCharge: String get() {
        return getAPIUrl("account/order/recharge")
    }

    /**
     * 获取用户信息
     *
     * @return API
     */
    val apiUserInfo: String get() {
        return getAPIUrl("user/self")
    }

    /**
     * 获取专车业务车型
     *
     * @return API
     */
    val apiGetSpecialCar: String get() {
        return getAPIUrl("car/special/price")
    }

    /**
     * 创建专车业务订单
     *
     * @return API
     */
    val apiCreateSpecialOrder: String get() {
        return getAPIUrl("special/order/create")
    }

    /**
     * 取消专车订单
     *
     * @return API
     */
    val apiSpecialOrderCancel: String get() {
        return getAPIUrl("special/order/cancel")
    }

    /**
     * 支付专车订单
     *
     * @return API
     */
    val apiPaySpecialOrder: String get() {
        return getAPIUrl("special/order/charge")
    }

    /**
     * 评论订单
     *
     * @return API
     */
    val apiEvaluateOrder: String get() {
        return getAPIUrl("special/order/evaluate")
    }

    /**
     * 获取加油点页面信息
     *
     * @return API
     */
    val apiFuelInfo: String get() {
        return getAPIUrl("user/fuel_info")
    }

    /**
     * 为铜钱充值创建账单
     *
     * @return API
     */
    val apiFuelCharge: String get() {
        return getAPIUrl("order/fuel/create")
    }

    /**
     * 获取铜钱充值账单列表
     *
     * @return API
     */
    val apiFuelList: String get() {
        return getAPIUrl("order/fuel/list")
    }

    /**
     * 获取用户常用乘车人列表
     *
     * @return API
     */
    val apiPassengerList: String get() {
        return getAPIUrl("user_linkman/list")
    }

    /**
     * 添加用户乘车人
     *
     * @return API
     */
    val apiAddPassenger: String get() {
        return getAPIUrl("user_linkman/save")
    }

    /**
     * 删除乘车人
     *
     * @return API
     */
    val apiDeletePassenger: String get() {
        return getAPIUrl("user_linkman/delete")
    }

    //修改订单
    val updateOrder: String get() {
        return getAPIUrl("busline/order/update/place")
    }

    //获取七牛token
    val qnTokenUrl: String get() {
        return getAPIUrl("user/uptoken")
    }

    //更改用户资料
    fun getChangeUserInfoUrl(): String {
        // This is a function rather than a property, but it builds its URL the same way and
        // re-reads the token on each call.
        return getAPIUrl("user/update_info")
    }

    /**
     * 获取用户常用地址
     *
     * @return API
     */
    val userCommonAddress: String get() {
        return getAPIUrl("address/list")
    }

    /**
     * 获取用户发票信息
     *
     * @return API
     */
    val invoiceInfoGet: String get() {
        return getAPIUrl("invoice/info/default")
    }

    /**
     * 保存并打印发票信息
     *
     * @return API
     */
    val invoiceSave: String get() {
        return getAPIUrl("invoice/save")
    }

    /**
     * 保存用户发票信息
     *
     * @return API
     */
    val invoiceInfoSave: String get() {
        return getAPIUrl("invoice/info/save")
    }

    /**
     * 更新已保存的发票页信息
     *
     * @return API
     */
    val invoiceInfoUpdate: String get() {
        return getAPIUrl("invoice/info/update")
    }

    /**
     * 获取可开票的订单【包车、拼车】，具体根据订单进行中的起始地点进行判断
     *
     * @return API
     */
    val invoiceOnRouteOrderGet: String get() {
        return getAPIUrl("invoice/tripList")
    }

    /**
     * 获取历史开票列表
     *
     * @return API
     */
    val invoiceHistoryGet: String get() {
        return getAPIUrl("invoice/list")
    }

    /**
     * 获取推送消息列表
     *
     * @return API
     */
    val msgPushListGet: String get() {
        return getAPIUrl("pushmsg/list")
    }

    /**
     * 更改用户密码
     *
     * @return API
     */
    val modifyUserLoginPwd: String get() {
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
    val detailPieceLinsInfo: String get() {
        return getAPIUrl("busline/info/piece")
    }

    /**
     * 获取包车线路信息
     *
     * @return
     */
    val detailCharterLinsInfo: String get() {
        return getAPIUrl("busline/info/charter")
    }

    /**
     * 获取热门拼车线路【随机】
     *
     * @return
     */
    val hotBusLine: String get() {
        return getAPIUrl("busline/hot_bus_line")
    }

    /**
     * 创建拼车订单
     *
     * @return
     */
    val createPickRideOrder: String get() {
        return getAPIUrl("busline/order/create/piece")
    }

    /**
     * 获取拼车订单详情
     *
     * @return
     */
    val getPieceOrderDetail: String get() {
        return getAPIUrl("busline/order/info/piece")
    }

    /**
     * 取消拼车订单
     *
     * @return
     */
    val cancelPickRideOrder: String get() {
        // Passes the same path as canclePieceOrder, so the two getters return identical URLs.
        return getAPIUrl("busline/order/cancel/piece")
    }

    /**
     * 提交包车订单
     *
     * @return
     */
    val createCharterOrder: String get() {
        // Lives under busline/order, a different path from commitCharterOrder
        // (charter/order/create) and commitCharterOrderNew (charter/order/create_new).
        return getAPIUrl("busline/order/create/charter")
    }

    /**
     * 获取拼车订单列表
     *
     * @return
     */
    val getPieceOrderList: String get() {
        return getAPIUrl("busline/order/list/piece")
    }

    /**
     * 获取包车订单列表
     *
     * @return
     */
    val getPieceCharterOrderList: String get() {
        return getAPIUrl("busline/order/list/charter")
    }

    /**
     * 获取包车订单详情
     *
     * @return
     */
    val getBuslineCharterOrderDetail: String get() {
        return getAPIUrl("busline/order/info/charter")
    }

    /**
     * 取消拼车订单 cancle piece order
     *
     * @return
     */
    val canclePieceOrder: String get() {
        // Returns the same URL as cancelPickRideOrder, since both pass busline/order/cancel/piece.
        return getAPIUrl("busline/order/cancel/piece")
    }

    /**
     * 取消包车订单 cancle charter order
     *
     * @return
     */
    val cancleCharterOrder: String get() {
        return getAPIUrl("busline/order/cancel/charter")
    }

    // 取消固定专线订单
    val cancleSpecilLineOrder: String get() {
        return getAPIUrl("busline/order/cancel/static")
    }

    /**
     * 拼车订单评论
     *
     * @return
     */
    val giveCommentPieceOrder: String get() {
        return getAPIUrl("busline/order/evaluate/piece")
    }

    /**
     * Charter counterpart of giveCommentPieceOrder: the same evaluate folder with the charter
     * suffix.
     */
    val giveCommentCharterder: String get() {
        return getAPIUrl("busline/order/evaluate/charter")
    }

    val giveCommentSpecialLine: String get() {
        // Evaluation path for fixed-line orders, which use the static suffix, as
        // cancleSpecilLineOrder does.
        return getAPIUrl("busline/order/evaluate/static")
    }

    /**
     * 光大银行支付 get guang da bank pay
     *
     * @return
     */
    val guangDaBankUninPay: String get() {
        return getAPIUrl("guangdapay/payurl")
    }

    /**
     * 账户余额支付
     *
     * @return
     */
    val accountBalancePay: String get() {
        return getAPIUrl("account/order/pay")
    }


    /** 固定专线接口  */

    /**
     * 获取专线信息
     *
     * @return
     */
    val specialLineInfo: String get() {
        return getAPIUrl("busline/info/static")
    }

    /**
     * 提交固定专线订单
     *
     * @return
     */
    val creatSpecialLineOrder: String get() {
        return getAPIUrl("busline/order/create/static")
    }

    //创建循环订单
    val creatSpecialLineRollOrder: String get() {
        // Uses the roll suffix in place of static and is otherwise built like
        // creatSpecialLineOrder.
        return getAPIUrl("busline/order/create/roll")
    }


    /**
     * 获取固定专线订单列表
     *
     * @return
     */
    val getSpecialLineOrderList: String get() {
        return getAPIUrl("busline/order/list/static")
    }

    /**
     * 获取固定专线订单详情
     *
     * @return
     */
    val getSpecialLineOrderDetail: String get() {
        return getAPIUrl("busline/order/info/static")
    }

    fun getCityList(): String {
        // Resolves to host + /bjcx/user/user/area?token=…, the same path that the area getter
        // builds without a token.
        return getAPIUrl("user/area")
    }

    /** 包车接口 */
    /**
     * 获取包车车型列表（可用车型）
     *
     * @return API
     */
    val getCharterCarType: String get() {
        return getAPIUrl("car/charter/survey")
    }

    /**
     * 获取包车价格
     *
     * @return API
     */
    val getCharterCarList: String get() {
        return getAPIUrl("car/charter/price")
    }

    /**
     * 提交包车订单
     *
     * @return API
     */
    val commitCharterOrder: String get() {
        return getAPIUrl("charter/order/create")
    }

    /**
     * 获取包车订单列表
     *
     * @return API
     */
    val getCharterOrderList: String get() {
        return getAPIUrl("charter/order/mines")
    }

    /**
     * 获取包车订单详情
     *
     * @return API
     */
    val getCharterOrderDetail: String get() {
        return getAPIUrl("charter/order/info")
    }

    /**
     * 取消包车订单
     *
     * @return API
     */
    val charterOrderCancle: String get() {
        return getAPIUrl("charter/order/cancel")
    }

    /**
     * 包车订单挂账
     *
     * @return API
     */
    val charterOrderPayLater: String get() {
        // This path sits under account/order rather than charter/order, next to apiCharge and
        // accountBalancePay.
        return getAPIUrl("account/order/onaccount")
    }


    /**
     * 包车订单评价
     *
     * @return API
     */
    val charterOrderEvaluate: String get() {
        return getAPIUrl("charter/order/evaluate")
    }


    /**
     * 获取接机单 和下车单 列表
     *
     * @return
     */
    val getOrderDataList: String get() {
        return getAPIUrl("order/list")
    }

    /**
     * 绑定用户手机号
     *
     * @return
     */
    val bindUserPhone: String get() {
        return getAPIUrl("user/bind")
    }

    //发送绑定手机验证码
    val wXBindPhoneCode: String get() {
        return getAPIUrl("user/send_bindweixin_code")
    }


    //获取网络售票地址
    val netSellTicketUrl: String get() {
        return getAPIUrl("user/model/url")
    }


    /**
     * 包车新车型询价
     *
     * @return API
     */
    val charterCarTypeNew: String get() {
        return getAPIUrl("car/charter/survey_new")
    }

    /**
     * 创建包车订单-新车型
     *
     * @return 包车订单
     */
    val commitCharterOrderNew: String get() {
        return getAPIUrl("charter/order/create_new")
    }

    /**
     * 获取包车订单详情-新车型
     *
     * @return
     */
    val charterOrderDetailNew: String get() {
        return getAPIUrl("charter/order/info_new")
    }

    /**
     * 获取拼车路线列表
     *
     * @return 拼车列表
     */
    val cityCarBathLine: String get() {
        return getAPIUrl("busline/list/piece")
    }

    /**
     * 获取拼车路线列表
     *
     * @return 拼车 剩余座位数量列表
     */
    val cityCarBathLineSeats: String get() {
        // Adds /seats to the busline/list/piece path that cityCarBathLine uses.
        return getAPIUrl("busline/list/piece/seats")
    }

    /**
     * 获取地图选点 不可用区域
     *
     * @return 不可用区域列表
     */
    val mapSelectRules: String get() {
        return getAPIUrl("area_restriction")
    }


    /**
     * 地点逆解析：某点附近的地点，近的在前
     */
    val locationReverse: String get() {
        // This is the first no-token getter in the list, so it resolves before login, unlike the
        // token-based getters around it.
        return getAPIUrlWithOutToken("common/location/reverse")
    }

    val oderAvailable: String get() {
        return getAPIUrl("special/order/unfinished")
    }


    val cancelable: String get() {
        return getAPIUrl("special/order/isCanCancel")
    }

    /**
     * 修改密码（后台找回密码）
     *
     * @return API
     */
    val modifyUserLoginPwdForForget: String get() {
        // Built without a token, so it resolves before login. It gives host +
        // /bjcx/common/user/update_pwd, while modifyUserLoginPwd gives a token URL ending in
        // /bjcx/user/user/update_pwd.
        return getAPIUrlWithOutToken("common/user/update_pwd")
    }


    /**
     * 获取验证码 forfget 找回密码 & 修改手机号
     *
     * @return API
     */
    val phoneCodeForFotget: String get() {
        return getAPIUrlWithOutToken("common/user/send_forgetpwd_code")
    }

    /**
     * 获取新版本信息
     *
     * @return API
     */
    val checkVersion: String get() {
        return getAPIUrlWithOutToken("common/user/check_version")
    }

    /**
     * 获取可选车型
     *
     * @return API地址
     */
    val chooseCarAPIUrl: String get() {
        return getAPIUrl("car/rent/list")
    }

    /**
     * 创建包车租车订单
     *
     * @return 包车租车订单
     */
    val apiCreateRentalOrder: String get() {
        return getAPIUrl("rent/order/create")
    }

    /**
     * 获取训车退款规则
     *
     * @return h5 地址
     */
    val refundDtail_TakeCar: String get() {
        // An HTML page rather than a data endpoint, served from the no-token base; in production
        // it is host + /bjcx/mobile/refund.html.
        return getAPIUrlWithOutToken("mobile/refund.html")
    }

    /**
     * 获取固定专线退款规则
     *
     * @return h5 地址
     */
    val refundDtail_SpecialLine: String get() {
        // Same base as refundDtail_TakeCar; only the page name differs, with the flag true giving
        // host + /bjcx-test/mobile/refund_static.html.
        return getAPIUrlWithOutToken("mobile/refund_static.html")
    }

    /**
     * 注册新用户
     *
     * @return API
     */
    val regUrl: String get() {
        return getAPIUrlWithOutToken("common/register")
    }

    /**
     * 获取注册验证码
     *
     * @return api地址
     */
    val sendPhoneCodeUrl: String get() {
        return getAPIUrlWithOutToken("common/send_register_code")
    }

    //主页定制参数
    val homePageCustom: String get() {
        // Home-page data uses no token, so it resolves even while the getAPIUrl-based getters
        // still return empty strings.
        return getAPIUrlWithOutToken("common/user/model")
    }


    //主页横幅数据
    val getBannerData: String get() {
        return getAPIUrlWithOutToken("common/user/background/bus")
    }

    //获取驾校信息
    val apiGetCarSchoolInfo: String get() {
        return getAPIUrl("user/userDrivingTraining/info")
    }

    //提交驾校信息
    val apiPostCarSchoolInfo: String get() {
        return getAPIUrl("user/userDrivingTraining/add")
    }

    //提交驾校url
    val apiPostCarSchoolTrainUrl: String get() {
        return getAPIUrl("user/userDrivingTraining/url")
    }

    //获取固定专线列表
    val apiBusLineListUrl: String get() {
        return getAPIUrl("busline/list/static")
    }

    //获取固定专线条件
    val apiBusLineConditionUrl: String get() {
        return getAPIUrl("busline/condition/static")
    }

    //添加验证码
    val apiCommitVerifyCodetUrl: String get() {
        return getAPIUrlWithOutToken("common/addCode")
    }


    //微信支付
    val wxPay: String get() {
        // Payment endpoint built without a token; unlike accountBalancePay, nothing about the user
        // goes into the URL.
        return getAPIUrlWithOutToken("wxpay/pay")
    }

    //微信unionid
    val wxUnionID: String get() {
        return getAPIUrlWithOutToken("wx/unionid")
    }

    //微信 openID 获取当前用户信息
    val wxLogin: String get() {
        // Built without a token; its path differs from wxLoginV2 only by the trailing weixin
        // segment.
        return getAPIUrlWithOutToken("common/user/token/weixin")
    }

    //微信 openID 获取当前用户信息V2
    val wxLoginV2: String get() {
        // Produces exactly the same string as tokenUrl, since both resolve to common/user/token
        // under the no-token base for the current flag.
        return getAPIUrlWithOutToken("common/user/token")
    }

    //获取所有地区
    val area: String get() {
        // Because the path starts with user/, the result is host + /bjcx/user/user/area with no
        // token, the same path getCityList builds with one.
        return getAPIUrlWithOutToken("user/user/area")
    }

    //获取车辆详情
    val carTypeDetail: String get() {
        // Likewise lands at /bjcx/user/car/charter/detail without a token, beside token-based
        // car/charter getters such as getCharterCarList.
        return getAPIUrlWithOutToken("user/car/charter/detail")
    }

}
