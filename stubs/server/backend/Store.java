// Stand-in for the app's backend server: the in-memory state and the work behind each endpoint.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Store {

    /** Every endpoint the app calls; anything else is answered 404. */
    static final Set<String> PATHS = new HashSet<String>(Arrays.asList((
            "/api/loginUser/mobileLogin.do /api/loginUser/sendCode.do /api/loginUser/wechatLogin.do"
            + " /api/loginUser/qqLogin.do /api/loginUser/alipayLogin.do /api/loginUser/getShareInfo.do"
            + " /api/user/message/getUserMessage.do /api/user/message/updateUserMessage.do"
            + " /api/user/message/updateUserImage.do /api/user/message/bindUserAccount.do"
            + " /api/user/message/getUserExtInfo.do /api/user/message/getAliConfig.do"
            + " /api/user/message/getAliUserInfo.do /api/user/message/couponConvert.do"
            + " /api/user/message/getCouponList.do /api/user/message/getUserRedPacketsList.do"
            + " /api/user/report/getCabinetType.do /api/user/report/saveUserReport.do"
            + " /api/user/report/saveUserReportImage.do /api/location/getLocationList.do"
            + " /api/location/getLocationDetail.do /api/location/getUndoneOrder.do"
            + " /api/location/getConsumptionDetails.do /api/ride/beginRide.do /api/ride/confirmFinishOrder.do"
            + " /api/ride/powerBankReturn.do /api/charge/getDeposit.do /api/charge/aliChargeDeposit.do"
            + " /api/charge/wxChargeDeposit.do /api/charge/refundDeposit.do /api/charge/aliChargeBalance.do"
            + " /api/charge/wxChargeBalance.do /api/charge/aliClientNotify.do /api/charge/wxClientNotify.do"
            + " /api/wallet/getChargeTemplate.do /api/activity/getActivityList.do /api/version/getVersionInfo.do"
    ).split(" ")));

    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;
    /** Third-party platforms by BindUnBindRequest type: 1 QQ, 2 WeChat, 3 Alipay. */
    private static final String[] PLATFORMS = {"", "QQ", "微信", "支付宝"};
    private static final String NO_COUPON = "无可用优惠券";
    /** payType of BalanceListRequest: "0" spending, "1" recharges. */
    private static final String SPEND = "0", RECHARGE = "1";

    /** A business error, answered as an envelope with this errcode and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An uploaded file (multipart part) and its content type. */
    static class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static class User {
        int id;
        String mobile, token, nickName, avatar, summary;
        int gender;
        double balance, deposit;
        String[] openId = new String[4], thirdName = new String[4], thirdAvatar = new String[4];
        List<Coupon> coupons = new ArrayList<Coupon>();
        Set<String> exchangedCodes = new HashSet<String>();
        List<Entry> entries = new ArrayList<Entry>();
        List<Entry> redPackets = new ArrayList<Entry>();
    }

    /** A transaction or red packet line. */
    private static class Entry {
        String payType, type;
        long time;
        double money;

        Entry(String payType, String type, long time, double money) {
            this.payType = payType;
            this.type = type;
            this.time = time;
            this.money = money;
        }
    }

    private static class Coupon {
        String name;
        double price;
        long begin, end;
        boolean used;
    }

    private static class Cabinet {
        String no, address;
        double redPacket;
    }

    private static class PowerBank {
        String no;
        Cabinet home;
        Order lentTo;
    }

    private static class Order {
        long id;
        String orderNo;
        User user;
        PowerBank bank;
        long begin, end;
        /** 0 running, 1 ended and unpaid, 2 paid. */
        int status;
        double realPay;
        String couponName;
    }

    private static class Payment {
        String orderNo;
        User user;
        boolean deposit, paid;
        double amount, give;
    }

    private final JsonObject seed;
    private final String fileBase;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair alipayKeys;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private final Map<Integer, User> users = new HashMap<Integer, User>();
    private final Map<String, User> linked = new HashMap<String, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, PowerBank> banks = new LinkedHashMap<String, PowerBank>();
    private final Map<String, Cabinet> cabinets = new HashMap<String, Cabinet>();
    private final List<Order> orders = new ArrayList<Order>();
    private final Map<String, Payment> payments = new HashMap<String, Payment>();
    private final Map<String, Upload> files = new HashMap<String, Upload>();
    private final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    private final String alipayAvatar;
    private int nextUserId = 10001;
    private long nextId = 1;

    Store(JsonObject seed, String fileBase) {
        this.seed = seed;
        this.fileBase = fileBase;
        for (JsonElement e : seed.getAsJsonArray("cabinets")) {
            JsonObject c = e.getAsJsonObject();
            Cabinet cabinet = new Cabinet();
            cabinet.no = c.get("cabinetNo").getAsString();
            cabinet.address = c.get("address").getAsString();
            cabinet.redPacket = c.get("redPacket").getAsDouble();
            cabinets.put(cabinet.no, cabinet);
            for (JsonElement no : c.getAsJsonArray("powerBanks")) {
                PowerBank bank = new PowerBank();
                bank.no = no.getAsString();
                bank.home = cabinet;
                banks.put(bank.no, bank);
            }
        }
        alipayAvatar = store(new Upload("image/png", Base64.decodeBase64(alipay("avatarPng"))));
        try {
            // A fresh RSA pair is generated on every start and used for the app-pay signature,
            // whereas Alipay checks an app-pay signature against the public key registered for
            // that app id.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    Object call(String path, JsonObject data, Map<String, Upload> parts) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "sendCode.do": return sendCode(data);
            case "mobileLogin.do": return mobileLogin(data);
            case "qqLogin.do": return thirdPartyLogin(data, 1);
            case "wechatLogin.do": return thirdPartyLogin(data, 2);
            case "alipayLogin.do": return thirdPartyLogin(data, 3);
            case "getShareInfo.do": session(data); return seed.get("share");
            case "getUserMessage.do": return loginResult(session(data));
            case "updateUserMessage.do": return updateUser(data);
            case "updateUserImage.do": return updateAvatar(data, parts.get("avatar"));
            case "bindUserAccount.do": return bindAccount(data, parts.get("avatar"));
            case "getUserExtInfo.do": return linkedInfo(data);
            case "getAliConfig.do": return map("pId", alipay("pId"), "appId", alipay("appId"),
                    "privateKey", Base64.encodeBase64String(alipayKeys.getPrivate().getEncoded()));
            case "getAliUserInfo.do": return alipayUser(data);
            case "couponConvert.do": return exchangeCoupon(data);
            case "getCouponList.do": return coupons(data);
            case "getUserRedPacketsList.do": return redPackets(data);
            case "getCabinetType.do": return cabinetTypes(data);
            case "saveUserReportImage.do": return uploadReportImage(data, parts.get("reportImg"));
            case "saveUserReport.do": return saveReport(data);
            case "getLocationList.do": return orderList(data);
            case "getLocationDetail.do": return detail(userOrder(session(data), str(data, "rideOrderId")));
            case "getUndoneOrder.do": return undoneOrder(data);
            case "getConsumptionDetails.do": return transactions(data);
            case "beginRide.do": return beginRide(data);
            case "confirmFinishOrder.do": return finishOrder(data);
            case "powerBankReturn.do": return maxPay(data);
            case "getDeposit.do": session(data); return map("price", money(num("depositPrice")),
                    "maxPrice", money(rule("maxPrice")));
            case "aliChargeDeposit.do": return payOrder(depositPayment(data), true);
            case "wxChargeDeposit.do": return payOrder(depositPayment(data), false);
            case "aliChargeBalance.do": return payOrder(balancePayment(data), true);
            case "wxChargeBalance.do": return payOrder(balancePayment(data), false);
            case "aliClientNotify.do":
            case "wxClientNotify.do": return paymentResult(data);
            case "refundDeposit.do": return refundDeposit(data);
            case "getChargeTemplate.do": session(data); return map("chargeTypeList", seed.get("rechargeTemplates"));
            case "getActivityList.do": return activities(data);
            case "getVersionInfo.do": return versionInfo(data);
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- test hooks

    /** Records a payment as paid (the payment channel's confirmation). False when unknown or already paid. */
    boolean recordPayment(String orderNo) {
        Payment p = payments.get(orderNo);
        if (p == null || p.paid) {
            return false;
        }
        p.paid = true;
        long now = System.currentTimeMillis();
        if (p.deposit) {
            p.user.deposit = round(p.user.deposit + p.amount);
            p.user.entries.add(new Entry(RECHARGE, "押金充值", now, p.amount));
        } else {
            p.user.balance = round(p.user.balance + p.amount + p.give);
            p.user.entries.add(new Entry(RECHARGE, "余额充值", now, p.amount));
            if (p.give > 0) {
                p.user.entries.add(new Entry(RECHARGE, "充值赠送", now, p.give));
            }
        }
        return true;
    }

    /** The last SMS code sent to that mobile and not used yet, or null. */
    String lastCode(String mobile) {
        return codes.get(mobile);
    }

    Upload file(String id) {
        return files.get(id);
    }

    /** The feedback reports stored so far (userId, qrCode, description, reportCategoryIds, imageIds, time). */
    List<Map<String, Object>> reports() {
        return new ArrayList<Map<String, Object>>(reports);
    }

    // ---------------------------------------------------------------- users and sign-in

    private Object sendCode(JsonObject data) {
        String mobile = str(data, "mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(mobile, code);
        // Stands in for the SMS gateway.
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return map("code", DigestUtils.md5Hex(DigestUtils.md5Hex(code)));
    }

    /** The app checks the SMS code itself (CodeBean); the server logs in or registers the mobile. */
    private Object mobileLogin(JsonObject data) {
        String mobile = str(data, "mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        User user = userByMobile(mobile);
        user.token = newToken();
        return loginResult(user);
    }

    private Object thirdPartyLogin(JsonObject data, int type) {
        String openId = str(data, "openId");
        if (isEmpty(openId)) {
            throw new Fail(1, "授权信息无效，请重新授权");
        }
        User user = linked.get(type + ":" + openId);
        if (user == null) {
            String mobile = str(data, "mobile");
            if (isEmpty(mobile)) {
                throw new Fail(16, "请先绑定手机号");
            }
            String code = str(data, "code");
            if (code == null || !code.equals(codes.get(mobile))) {
                throw new Fail(1, "验证码错误");
            }
            user = userByMobile(mobile);
            if (user.openId[type] != null) {
                throw new Fail(1, "该手机号已绑定其他" + PLATFORMS[type] + "账号");
            }
            codes.remove(mobile);
            link(user, type, openId, str(data, "nickname"), str(data, "avatarUrl"));
            if (user.nickName == null) {
                user.nickName = str(data, "nickname");
            }
            if (user.avatar == null) {
                user.avatar = str(data, "avatarUrl");
            }
        }
        user.token = newToken();
        return loginResult(user);
    }

    /**
     * The Alipay sign-in stand-in hands out auth codes of the form {@code <alipay user id>[.<anything>]}:
     * the part before the first '.' is taken as the stable openId of that Alipay user.
     */
    private Object alipayUser(JsonObject data) {
        String authCode = str(data, "authCode");
        if (isEmpty(authCode)) {
            throw new Fail(1, "支付宝授权失败");
        }
        String openId = authCode.split("\\.")[0];
        String tail = openId.length() > 4 ? openId.substring(openId.length() - 4) : openId;
        return map("openId", openId, "nickName", "支付宝用户" + tail, "avatar", alipayAvatar);
    }

    private Object updateUser(JsonObject data) {
        User user = session(data);
        String mobile = str(data, "mobileAccount");
        if (mobile != null && !mobile.equals(user.mobile)) {
            if (!mobile.matches("\\d{11}") || findByMobile(mobile) != null) {
                throw new Fail(1, "手机号无效或已被使用");
            }
            user.mobile = mobile;
        }
        String gender = str(data, "gender");
        if (gender != null) {
            if (!gender.matches("[0-3]")) {
                throw new Fail(1, "性别无效");
            }
            user.gender = Integer.parseInt(gender);
        }
        if (str(data, "nickName") != null) {
            user.nickName = str(data, "nickName");
        }
        if (str(data, "userAvatar") != null) {
            user.avatar = str(data, "userAvatar");
        }
        if (str(data, "summary") != null) {
            user.summary = str(data, "summary");
        }
        return loginResult(user);
    }

    private Object updateAvatar(JsonObject data, Upload avatar) {
        User user = session(data);
        if (avatar == null || avatar.bytes.length == 0) {
            throw new Fail(1, "请选择头像图片");
        }
        user.avatar = store(avatar);
        return map("avatar_file_id", user.avatar.substring(fileBase.length()), "avatar_img_url", user.avatar);
    }

    private Object bindAccount(JsonObject data, Upload avatar) {
        User user = session(data);
        int type = platform(data);
        int operation = num(data, "operation");
        if (operation == 1) {
            String openId = str(data, "thirdOpenId");
            if (isEmpty(openId)) {
                throw new Fail(1, "授权信息无效，请重新授权");
            }
            User owner = linked.get(type + ":" + openId);
            if (owner != null && owner != user) {
                throw new Fail(1, "该" + PLATFORMS[type] + "账号已绑定其他用户");
            }
            if (user.openId[type] != null && !user.openId[type].equals(openId)) {
                throw new Fail(1, "已绑定其他" + PLATFORMS[type] + "账号，请先解绑");
            }
            String avatarUrl = avatar != null && avatar.bytes.length > 0 ? store(avatar) : null;
            link(user, type, openId, str(data, "thirdNickname"), avatarUrl);
        } else if (operation == 2) {
            if (user.openId[type] == null) {
                throw new Fail(1, "未绑定" + PLATFORMS[type] + "账号");
            }
            linked.remove(type + ":" + user.openId[type]);
            user.openId[type] = user.thirdName[type] = user.thirdAvatar[type] = null;
        } else {
            throw new Fail(1, "操作类型无效");
        }
        return loginResult(user);
    }

    private Object linkedInfo(JsonObject data) {
        User user = session(data);
        int type = platform(data);
        if (user.openId[type] == null) {
            throw new Fail(1, "未绑定" + PLATFORMS[type] + "账号");
        }
        return map("avatar", user.thirdAvatar[type], "nikeName", user.thirdName[type]);
    }

    private Map<String, Object> loginResult(User user) {
        long useTime = 0;
        int rents = 0;
        for (Order order : orders) {
            if (order.user == user) {
                rents++;
                useTime += (order.status == 0 ? System.currentTimeMillis() : order.end) - order.begin;
            }
        }
        return map("userId", user.id, "token", user.token, "mobileAccount", user.mobile,
                "nickName", user.nickName, "gender", user.gender, "userAvatar", user.avatar,
                "summary", user.summary, "totalBalance", user.balance, "deposit", user.deposit,
                "depositStatus", user.deposit > 0 ? 1 : 0, "isHaveOrder", openOrder(user) != null ? 1 : 0,
                "useTime", duration(useTime), "rentNums", rents, "userQqId", user.openId[1],
                "userWechatId", user.openId[2], "userAlipayId", user.openId[3]);
    }

    // ---------------------------------------------------------------- orders

    private Object beginRide(JsonObject data) {
        User user = session(data);
        String text = !isEmpty(str(data, "qrCode")) ? str(data, "qrCode") : str(data, "chargingNo");
        String no = deviceNo(text);
        PowerBank bank = banks.get(no);
        Cabinet cabinet = cabinets.get(no);
        if (bank == null && cabinet == null) {
            throw new Fail(2, "未找到该设备，请重新扫码");
        }
        if (user.deposit <= 0) {
            throw new Fail(1, "请先缴纳押金");
        }
        if (user.balance <= 0) {
            throw new Fail(4, "余额不足，请先充值");
        }
        if (openOrder(user) != null) {
            throw new Fail(6, "您有未完成的订单，请先结束订单");
        }
        if (bank == null) {
            for (PowerBank b : banks.values()) {
                if (b.home == cabinet && b.lentTo == null) {
                    bank = b;
                    break;
                }
            }
            if (bank == null) {
                throw new Fail(5, "该机柜暂无可借充电宝");
            }
        } else if (bank.lentTo != null) {
            throw new Fail(5, "该充电宝已被借出");
        }
        Order order = new Order();
        order.id = nextId++;
        order.begin = System.currentTimeMillis();
        order.orderNo = "CD" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(order.begin))
                + String.format(Locale.ROOT, "%04d", order.id);
        order.user = user;
        order.bank = bank;
        bank.lentTo = order;
        orders.add(order);
        return map("logId", String.valueOf(order.id), "rideorderId", String.valueOf(order.id),
                "orderNo", order.orderNo, "powerBankNo", bank.no);
    }

    /** The number in a scanned text: the value after "No=" (powerBankNo=, cabinetNo=), a URL tail, or the text. */
    private static String deviceNo(String text) {
        if (text == null) {
            return "";
        }
        String no = text.trim();
        int at = no.indexOf("No=");
        if (at >= 0) {
            no = no.substring(at + 3);
        } else {
            no = no.replaceAll("[?#].*$", "").replaceAll("/+$", "");
            no = no.substring(no.lastIndexOf('/') + 1);
        }
        return no.replaceAll("[&#].*$", "");
    }

    private Object undoneOrder(JsonObject data) {
        Order order = openOrder(session(data));
        if (order == null) {
            // Callers read the bean without a null check: no order is an empty id and no status.
            return map("rideorderId", "");
        }
        Coupon coupon = bestCoupon(order);
        return map("rideorderId", String.valueOf(order.id), "orderNo", order.orderNo, "powerBankNo", order.bank.no,
                "needPay", money(needPay(order)), "realPay", money(realPay(order, coupon)),
                "rideTime", String.valueOf(rideTime(order)), "beginTime", time(order.begin),
                "endTime", order.status == 0 ? null : time(order.end), "startAddress", order.bank.home.address,
                "endAddress", order.status == 0 ? null : order.bank.home.address,
                "couponName", coupon == null ? NO_COUPON : coupon.name,
                "balanceStatus", order.user.balance >= realPay(order, coupon) ? "1" : "0",
                "orderStatus", String.valueOf(order.status));
    }

    private Object orderList(JsonObject data) {
        User user = session(data);
        List<Order> mine = new ArrayList<Order>();
        for (Order order : orders) {
            if (order.user == user) {
                mine.add(0, order);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Order order : page(mine, num(data, "index"))) {
            rows.add(map("rideOrderId", String.valueOf(order.id), "orderStatus", order.status,
                    "needPay", money(needPay(order)), "realPay", money(shownRealPay(order)),
                    "address", order.bank.home.address, "startRideTime", time(order.begin),
                    "rideTime", duration(rideTime(order))));
        }
        return rows;
    }

    private Map<String, Object> detail(Order order) {
        Coupon coupon = order.status == 2 ? null : bestCoupon(order);
        return map("orderNo", order.orderNo, "powerBankNo", order.bank.no, "orderStatus", order.status,
                "beginTime", time(order.begin), "startAddress", order.bank.home.address,
                "endTime", order.status == 0 ? null : time(order.end),
                "endAddress", order.status == 0 ? null : order.bank.home.address,
                "needPay", money(needPay(order)), "realPay", money(shownRealPay(order)),
                "rideTime", duration(rideTime(order)),
                "couponName", order.status == 2 ? order.couponName : coupon == null ? NO_COUPON : coupon.name);
    }

    /** Ends the order (the power bank goes back to its cabinet) and pays it from the balance. */
    private Object finishOrder(JsonObject data) {
        Order order = userOrder(session(data), str(data, "rideOrderId"));
        if (order.status == 2) {
            throw new Fail(1, "订单已结束");
        }
        if (order.status == 0) {
            order.end = System.currentTimeMillis();
            order.status = 1;
            order.bank.lentTo = null;
        }
        User user = order.user;
        Coupon coupon = bestCoupon(order);
        double pay = realPay(order, coupon);
        if (user.balance < pay) {
            throw new Fail(4, "余额不足，请充值后支付");
        }
        user.balance = round(user.balance - pay);
        order.realPay = pay;
        order.couponName = coupon == null ? NO_COUPON : coupon.name;
        if (coupon != null) {
            coupon.used = true;
        }
        order.status = 2;
        user.entries.add(new Entry(SPEND, "租借充电宝", order.end, pay));
        if (order.bank.home.redPacket > 0) {
            user.redPackets.add(new Entry(null, "还充电宝红包", order.end, order.bank.home.redPacket));
        }
        return detail(order);
    }

    /** MaxPayRequest has no token: the order must belong to that user; answers its amount and the cap. */
    private Object maxPay(JsonObject data) {
        Integer userId = id(str(data, "userId"));
        User user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new Fail(1, "用户不存在");
        }
        Order order = userOrder(user, str(data, "rideorderId"));
        return map("needPay", money(needPay(order)), "maxPrice", money(rule("maxPrice")));
    }

    private Order userOrder(User user, String rideOrderId) {
        for (Order order : orders) {
            if (order.user == user && String.valueOf(order.id).equals(rideOrderId)) {
                return order;
            }
        }
        throw new Fail(1, "订单不存在");
    }

    private Order openOrder(User user) {
        for (Order order : orders) {
            if (order.user == user && order.status != 2) {
                return order;
            }
        }
        return null;
    }

    private long rideTime(Order order) {
        return (order.status == 0 ? System.currentTimeMillis() : order.end) - order.begin;
    }

    /** Price rule of seed.json: free for freeSeconds, then unitPrice per started unitSeconds, capped at maxPrice. */
    private double needPay(Order order) {
        long seconds = rideTime(order) / 1000;
        if (seconds <= rule("freeSeconds")) {
            return 0;
        }
        long units = (seconds + (long) rule("unitSeconds") - 1) / (long) rule("unitSeconds");
        return Math.min(rule("maxPrice"), units * rule("unitPrice"));
    }

    /** The user's unused, unexpired coupon of the highest value, for an order that costs something. */
    private Coupon bestCoupon(Order order) {
        Coupon best = null;
        if (needPay(order) > 0) {
            for (Coupon c : order.user.coupons) {
                if (!c.used && c.end > System.currentTimeMillis() && (best == null || c.price > best.price)) {
                    best = c;
                }
            }
        }
        return best;
    }

    private double realPay(Order order, Coupon coupon) {
        return round(Math.max(0, needPay(order) - (coupon == null ? 0 : coupon.price)));
    }

    private double shownRealPay(Order order) {
        return order.status == 2 ? order.realPay : realPay(order, bestCoupon(order));
    }

    // ---------------------------------------------------------------- wallet

    private Payment depositPayment(JsonObject data) {
        User user = session(data);
        double due = round(num("depositPrice") - user.deposit);
        if (due <= 0) {
            throw new Fail(1, "押金已缴纳");
        }
        return newPayment(user, true, due, 0);
    }

    private Payment balancePayment(JsonObject data) {
        User user = session(data);
        double amount;
        try {
            amount = round(Double.parseDouble(str(data, "amount")));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Fail(1, "充值金额无效");
        }
        double give = 0;
        for (JsonElement t : seed.getAsJsonArray("rechargeTemplates")) {
            if (t.getAsJsonObject().get("payBalance").getAsDouble() == amount) {
                give = t.getAsJsonObject().get("giveBalance").getAsDouble();
            }
        }
        return newPayment(user, false, amount, give);
    }

    private Payment newPayment(User user, boolean deposit, double amount, double give) {
        Payment p = new Payment();
        p.orderNo = "PAY" + System.currentTimeMillis() + (nextId++);
        p.user = user;
        p.deposit = deposit;
        p.amount = amount;
        p.give = give;
        payments.put(p.orderNo, p);
        return p;
    }

    /** Alipay: an app-pay order string signed with the server's key; WeChat: the PayReq fields. */
    private Object payOrder(Payment p, boolean alipay) {
        String subject = p.deposit ? "押金充值" : "余额充值";
        if (alipay) {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("app_id", alipay("appId"));
            params.put("biz_content", gson.toJson(map("out_trade_no", p.orderNo, "total_amount", money(p.amount),
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY")));
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("sign_type", "RSA2");
            params.put("timestamp", time(System.currentTimeMillis()));
            params.put("version", "1.0");
            StringBuilder content = new StringBuilder(), encoded = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                encoded.append(e.getKey()).append('=').append(encode(e.getValue())).append('&');
            }
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(alipayKeys.getPrivate());
                signature.update(content.toString().getBytes("UTF-8"));
                encoded.append("sign=").append(encode(Base64.encodeBase64String(signature.sign())));
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return map("orderNo", p.orderNo, "result", encoded.toString());
        }
        JsonObject wechat = seed.getAsJsonObject("wechat");
        String appId = wechat.get("appId").getAsString(), partnerId = wechat.get("partnerId").getAsString();
        // The prepayId here is made locally from the order number, whereas in WeChat Pay's app
        // flow the prepay_id is issued by WeChat's unified-order call and no order is placed with
        // WeChat.
        String prepayId = "wx" + p.orderNo, nonce = Long.toHexString(random.nextLong());
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = DigestUtils.md5Hex("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + partnerId + "&prepayid=" + prepayId + "&timestamp=" + stamp + "&key="
                + wechat.get("key").getAsString()).toUpperCase(Locale.ROOT);
        return map("orderNo", p.orderNo, "appId", appId, "partnerId", partnerId, "prepayId", prepayId,
                "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", stamp, "sign", sign);
    }

    /** price = the user's whole deposit (type 1) or balance once the payment is recorded as paid. */
    private Object paymentResult(JsonObject data) {
        User user = session(data);
        Payment p = payments.get(str(data, "orderNo"));
        if (p == null || p.user != user || p.deposit != (num(data, "type") == 1)) {
            throw new Fail(21, "充值订单不存在");
        }
        if (!p.paid) {
            throw new Fail(20, "暂未查询到支付结果");
        }
        return map("price", money(p.deposit ? user.deposit : user.balance));
    }

    private Object refundDeposit(JsonObject data) {
        User user = session(data);
        if (user.deposit <= 0) {
            throw new Fail(1, "暂无可退押金");
        }
        if (openOrder(user) != null) {
            throw new Fail(1, "订单未结束，暂不能退押金");
        }
        double refund = user.deposit;
        user.deposit = 0;
        user.entries.add(new Entry(SPEND, "押金退还", System.currentTimeMillis(), refund));
        return map("refund", money(refund));
    }

    private Object transactions(JsonObject data) {
        User user = session(data);
        String payType = RECHARGE.equals(str(data, "payType")) ? RECHARGE : SPEND;
        List<Entry> list = new ArrayList<Entry>();
        for (Entry e : user.entries) {
            if (e.payType.equals(payType)) {
                list.add(0, e);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Entry e : page(list, num(data, "index"))) {
            rows.add(map("type", e.type, "payTime", e.time, "realPay", e.money));
        }
        return rows;
    }

    private Object redPackets(JsonObject data) {
        User user = session(data);
        List<Entry> list = new ArrayList<Entry>(user.redPackets);
        Collections.reverse(list);
        int index = num(data, "index");
        List<Object> rows = new ArrayList<Object>();
        for (Entry e : page(list, index)) {
            rows.add(map("type", e.type, "time", time(e.time), "redMoney", e.money));
        }
        return map("pageNo", index, "result", rows, "hasMore", (index + 1) * PAGE_SIZE < list.size());
    }

    private Object exchangeCoupon(JsonObject data) {
        User user = session(data);
        String code = str(data, "couponCode") == null ? "" : str(data, "couponCode").trim();
        for (JsonElement e : seed.getAsJsonArray("couponCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("code").getAsString().equalsIgnoreCase(code)) {
                if (!user.exchangedCodes.add(c.get("code").getAsString())) {
                    throw new Fail(1, "该兑换码已使用");
                }
                Coupon coupon = new Coupon();
                coupon.name = c.get("couponName").getAsString();
                coupon.price = c.get("price").getAsDouble();
                coupon.begin = System.currentTimeMillis();
                coupon.end = coupon.begin + c.get("validDays").getAsInt() * DAY;
                user.coupons.add(coupon);
                return couponRow(coupon);
            }
        }
        throw new Fail(1, "兑换码无效");
    }

    /** type 0 unused, 1 used, 2 expired. */
    private Object coupons(JsonObject data) {
        User user = session(data);
        int type = num(data, "type");
        long now = System.currentTimeMillis();
        List<Coupon> list = new ArrayList<Coupon>();
        for (Coupon c : user.coupons) {
            int state = c.used ? 1 : c.end > now ? 0 : 2;
            if (state == type) {
                list.add(0, c);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Coupon c : page(list, num(data, "page"))) {
            rows.add(couponRow(c));
        }
        return rows;
    }

    private Map<String, Object> couponRow(Coupon c) {
        return map("couponName", c.name, "price", c.price, "beginTimeStr", dayFormat.format(new Date(c.begin)),
                "endTimeStr", dayFormat.format(new Date(c.end)));
    }

    // ---------------------------------------------------------------- messages, feedback, version

    private Object activities(JsonObject data) {
        session(data);
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            all.add(e);
        }
        int index = num(data, "pageIndex");
        return map("result", page(all, index), "hasMore", (index + 1) * PAGE_SIZE < all.size());
    }

    private Object cabinetTypes(JsonObject data) {
        session(data);
        JsonArray reports = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("reportCategories")) {
            if (e.getAsJsonObject().get("typeId").getAsInt() == num(data, "typeId")) {
                reports.add(e);
            }
        }
        return map("reports", reports, "deviceTypes", seed.get("deviceTypes"));
    }

    private Object uploadReportImage(JsonObject data, Upload image) {
        session(data);
        if (image == null || image.bytes.length == 0) {
            throw new Fail(1, "请选择图片");
        }
        String url = store(image);
        return map("picIds", Collections.singletonList(Long.parseLong(url.substring(fileBase.length()))));
    }

    private Object saveReport(JsonObject data) {
        User user = session(data);
        List<Long> categories = longs(data, "reportCategoryIds"), images = longs(data, "imageIds");
        if (categories.isEmpty()) {
            throw new Fail(1, "请选择问题类型");
        }
        for (Long id : categories) {
            boolean known = false;
            for (JsonElement e : seed.getAsJsonArray("reportCategories")) {
                known |= e.getAsJsonObject().get("reportCategoryId").getAsLong() == id;
            }
            if (!known) {
                throw new Fail(1, "问题类型无效");
            }
        }
        for (Long id : images) {
            if (!files.containsKey(String.valueOf(id))) {
                throw new Fail(1, "图片不存在，请重新上传");
            }
        }
        reports.add(map("userId", user.id, "qrCode", str(data, "qrCode"), "description", str(data, "description"),
                "reportCategoryIds", categories, "imageIds", images, "time", time(System.currentTimeMillis())));
        return map("reportId", reports.size());
    }

    private Object versionInfo(JsonObject data) {
        session(data);
        JsonObject latest = seed.getAsJsonObject("version");
        boolean newer = compareVersions(latest.get("latest").getAsString(), str(data, "version")) > 0;
        return map("isUpdate", newer ? "1" : "0", "remark", latest.get("remark").getAsString(),
                "downloadUrl", latest.get("downloadUrl").getAsString());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) {
                return u > v ? 1 : -1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- helpers

    /** The user of a request carrying userId + token; errcode 77 when the token is not that user's. */
    private User session(JsonObject data) {
        Integer userId = id(str(data, "userId"));
        User user = userId == null ? null : users.get(userId);
        String token = str(data, "token");
        if (user == null || token == null || !token.equals(user.token)) {
            throw new Fail(77, "登录已失效，请重新登录");
        }
        return user;
    }

    private User findByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The user of that mobile; a new one (no deposit, no balance) when there is none. */
    private User userByMobile(String mobile) {
        User user = findByMobile(mobile);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.mobile = mobile;
            users.put(user.id, user);
        }
        return user;
    }

    private void link(User user, int type, String openId, String name, String avatar) {
        linked.put(type + ":" + openId, user);
        user.openId[type] = openId;
        user.thirdName[type] = name;
        user.thirdAvatar[type] = avatar;
    }

    private int platform(JsonObject data) {
        int type = num(data, "type");
        if (type < 1 || type > 3) {
            throw new Fail(1, "第三方平台类型无效");
        }
        return type;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    private String store(Upload upload) {
        String id = String.valueOf(nextId++);
        files.put(id, upload);
        return fileBase + id;
    }

    private static <T> List<T> page(List<T> all, int index) {
        int from = Math.max(0, index) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private String alipay(String key) {
        return seed.getAsJsonObject("alipay").get(key).getAsString();
    }

    private double num(String key) {
        return seed.get(key).getAsDouble();
    }

    private double rule(String key) {
        return seed.getAsJsonObject("priceRule").get(key).getAsDouble();
    }

    private static String str(JsonObject data, String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject data, String key) {
        try {
            return (int) Double.parseDouble(str(data, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Integer id(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<Long> longs(JsonObject data, String key) {
        List<Long> list = new ArrayList<Long>();
        if (data.get(key) != null && data.get(key).isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                list.add(e.getAsLong());
            }
        }
        return list;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private String time(long millis) {
        return timeFormat.format(new Date(millis));
    }

    /** Milliseconds as HH:mm:ss. */
    private static String duration(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
