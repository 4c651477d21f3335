/*
 * Holds the session token and user id as mutable static strings, and lists the server paths the
 * app uses. Each endpoint's toString returns only its relative path with no host. Callers such as
 * NetworkClient concatenate that path straight into request URLs. Paths ending in .do are API
 * calls, and those ending in .html are static pages.
 */
package com.vallelor.discharge.common.network.config;

public class ApiConfig {

    /**
     * Both start empty and are plain mutable statics, so any code may overwrite them and readers
     * must handle the empty case.
     */
    public static String token = "";
    public static String userId = "";

    /**
     * The constant name is not part of the request; only the path string passed to the constructor
     * reaches the URL.
     */
    public enum ApiEndpoint {
        /**
         * apis
         */
        GET_INDEX_INFO("/api/appNews/getIndexInfo.do"),
        UPDATE_USER_LOGO("/api/user/message/updateUserImage.do"),
        LOGIN_MOBILE("/api/loginUser/mobileLogin.do"),
        GET_CODE("/api/loginUser/sendCode.do"),
        LOGIN_WECHAT("/api/loginUser/wechatLogin.do"),
        LOGIN_QQ("/api/loginUser/qqLogin.do"),
        LOGIN_ALIPAY("/api/loginUser/alipayLogin.do"),
        USER_INFO("/api/user/message/getUserMessage.do"),
        UPDATE_USER_INFO("/api/user/message/updateUserMessage.do"),
        CREDIT_POINT_LIST("/api/loginUser/getPointList.do"),
        MY_WALLET("/api/wallet/getWalletInfo.do"),
        TRAVEL_LIST("/api/location/getLocationList.do"),
        DEPOSIT_RETURN("/api/charge/refundDeposit.do"),
        EXPENSE_HISTORY("/api/location/getConsumptionDetails.do"),
        MY_RED_PACKET("/api/user/message/getUserRedPacket.do"),
        RED_PACKET_LIST("/api/user/message/getUserRedPacketsList.do"),
        EXCHANGE_COUPON_CODE("/api/user/message/couponConvert.do"),
        GET_TICKET_LIST("/api/user/message/getCouponList.do"),
        GET_RECHARGE_SELECT_LIST("/api/wallet/getChargeTemplate.do"),
        ALI_PAY_BALANCE("/api/charge/aliChargeBalance.do"),
        WECHAT_PAY_BALANCE("/api/charge/wxChargeBalance.do"),
        WITHDRAW("/api/withdraw/redPacketWithdraw.do"),
        ACTIVE_LIST("/api/activity/getActivityList.do"),
        GET_DESPOSIT("/api/charge/getDeposit.do"),
        DESPOSIT_RECHARGE_ALI("/api/charge/aliChargeDeposit.do"),
        DESPOSIT_RECHARGE_WX("/api/charge/wxChargeDeposit.do"),
        AUTHENTICATE("/api/user/message/userVerified.do"),
        TRAVEL_HISTORY_DETAILS("/api/location/getLocationDetail.do"),
        GET_QUESTION_LIST("/api/user/report/getReportTypeList.do"),
        SAVE_QUESTION("/api/user/report/saveUserReport.do"),
        UPLOAD_QUESTION("/api/user/report/saveUserReportImage.do"),
        /**
         * From here on, several entries are static HTML pages rather than .do API calls, still
         * given as relative paths.
         */
        CREDIT_RULES("/role/credit.html"),
        COST_RULES("/role/pay.html"),
        RED_PACKET_RULES("/redpackets/raiders.html"),
        RED_PACKET_QUESTION("/redpackets/questions.html"),
        RED_PACKET_AGREEMENT("/redpackets/private.html"),
        RECHARGE_AGREEMENT("/charge/private.html"),
        /**
         * This path already ends with "?key=", so callers append the key value directly to the
         * returned string instead of adding their own query.
         */
        TRAVEL_DETAILS("/share/shareLocation.html?key="),
        USE_CHARGE("/api/ride/beginRide.do"),
        USE_BIKE_RETURN("/api/ride/beginRideReturn.do"),
        USE_ORDER_DETAILS("/api/orderDetail/getOrderDetail.do"),
        UNFINISH_ORDER_DETAILS("/api/location/getUndoneOrder.do"),
        RIDE_PAY_INFO("/api/orderDetail/getPayDetail.do"),
        RIDE_PAY_SUBMIT("/api/orderDetail/confirmPay.do"),
        /**
         * The entries after this one resume with more .do API calls and later more .html pages, so
         * the suffix, not the position in the list, tells the two apart.
         */
        INVITE_FRIEND("/api/loginUser/getShareInfo.do"),
        /**
         * 第三方绑定手机号
         */
        BIND_USER_ACCOUNT("/api/user/message/bindUserAccount.do"),
        GET_CABINET_TYPE("/api/user/report/getCabinetType.do"),

        /**
         * 第三方登录后获取第三方用户的基本信息
         */
        THIRD_USER_INFO("/api/user/message/getUserExtInfo.do"),
        /**
         * 确认押金支付是否成功的接口
         */
        GET_CONFIRM_DEPOSIT_STATUS("/api/ride/confirmDepositPay.do"),

        /**
         * 是否结束订单
         */
        GET_ORDER_FINISH_STATUS("/api/ride/confirmFinishOrder.do"),

        /**
         * 检测版本
         */
        GET_UPDATE_VERSION("/api/version/getVersionInfo.do"),

        /**
         * 获取支付宝配置
         */
        GET_ALIPAY_TOKEN("/api/user/message/getAliConfig.do"),
        /**
         * 获取支付宝用户信息
         */
        GET_ALIPAY_USER("/api/user/message/getAliUserInfo.do"),

        GET_MAX_PAY("/api/ride/powerBankReturn.do"),

        /**
         * 微信回调接口
         */
        QUERY_WX_CHARGE_MONEY_RESULT("/api/charge/wxClientNotify.do"),
        /**
         * ali回调接口
         */
        QUERY_ALIPAY_CHARGE_MONEY_RESULT("/api/charge/aliClientNotify.do"),
        //静态页
        /**
         * 用户协议
         * */
        USER_AGREEMENT("/summary/desc_agreement.html"),
        /**
         * 使用规则
         * */
        USE_BIKE_RULE("/ride/service.html"),
        /**
         * 使用说明
         * */
        USE_EXPLAIN("/summary/useGuide.html"),
        /**
         * 押金说明
         * */
        DEPOSIT_EXPLAIN("/summary/desc_deposit.html"),
        /**
         * 骑行年龄
         * */
        RIDE_AGE("/ride/age.html"),
        /**
         * 邀请好友
        * */
        INVITE_URL("/share/invite.html"),
        /**
         * 联系我们
         * */
        CONTACT("/summary/contact.html"),
        /**
         * 关于我们
        * */
        ABOUTUS("/summary/aboutUs.html"),
        /**
         * 优惠券说明
        * */
        COUPON_EXPLAIN("/summary/desc_coupon.html");

        /**
         * Relative path only, for example "/api/wallet/getWalletInfo.do" for MY_WALLET; the host
         * is not stored here.
         */
        private final String path;

        /**
         * Each constant's string argument is stored unchanged as its path.
         */
        ApiEndpoint(String endpoint) {
            this.path = endpoint;
        }

        /**
         * Overridden so that string concatenation yields the path; changing it would change every
         * URL built from an endpoint, while name() still returns the constant's own name.
         */
        @Override
        public String toString() {
            return this.path;
        }
    }
}
