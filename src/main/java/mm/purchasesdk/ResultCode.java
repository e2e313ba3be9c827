/*
 * Maps numeric result codes to user-facing Chinese messages and keeps one shared result code.
 * getMessage builds its lookup table on the first call, then returns the matching entry's message,
 * with the code appended when it is above 104, or a fixed fallback text for unknown codes. Many
 * codes share one string: most failure codes map to errorMessage1, the network-failure text, and a
 * block maps to errorMessage3, the initialization-failure text. setResultCode and getResultCode
 * keep a static int that is separate from the table.
 */
package mm.purchasesdk;

import java.util.HashMap;

public final class ResultCode {
    /**
     * Raw HashMap from Integer code to ResponseEntry; null until getMessage first runs, then
     * filled once and never changed.
     */
    private static HashMap messageTable = null;

    // 网络连接失败，暂时无法购买。
    private static String errorMessage1 = "尊敬的用户，网络连接失败，暂时无法购买。返回码：";
    // 设备绑定取消，您将无法购买本应用内商品。
    private static String errorMessage2 = "尊敬的用户，设备绑定取消，您将无法购买本应用内商品。";
    // 系统初始化失败，暂时无法购买。
    private static String errorMessage3 = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
    // 网络未连接，暂时无法购买。
    private static String errorMessage4 = "尊敬的用户，网络未连接，暂时无法购买。返回码：";
    // 该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。
    private static String errorMessage5 = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
    // 您所使用的是非GSM手机，暂时无法购买。
    private static String errorMessage6 = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
    // 网络连接超时，请重新购买。
    private static String errorMessage7 = "尊敬的用户，网络连接超时，请重新购买。返回码:";
    // 该业务已暂停，暂时无法订购。
    private static String errorMessage8 = "尊敬的用户，该业务已暂停，暂时无法订购。返回码:";
    // 您本月消费的金额已累计超过月限额，暂时无法订购。
    private static String errorMessage9 = "尊敬的用户，您本月消费的金额已累计超过月限额，暂时无法订购。返回码:";
    // 您关闭了支付功能，请到MM自服务区打开支付功能后再继续购买。
    private static String errorMessage10 = "尊敬的用户，您关闭了支付功能，请到MM自服务区打开支付功能后再继续购买。返回码:";
    // 应用不是来自可信的下载源，请重新下载。
    private static String errorMessage11 = "尊敬的用户，应用不是来自可信的下载源，请重新下载。返回码:";
    // 网络环境安全，请支付。
    private static String errorMessage12 = "尊敬的用户，网络环境安全，请支付。返回码:";
    // 您订购太频繁，请稍后再试！
    private static String errorMessage13 = "尊敬的用户，您订购太频繁，请稍后再试！返回码:";
    // 您所订购商品的数量超出限制，请重新订购。
    private static String errorMessage14 = "尊敬的用户，您所订购商品的数量超出限制，请重新订购。返回码:";
    // 您今天消费的金额已累计超过今日限额，暂时无法订购。
    private static String errorMessage15 = "尊敬的用户，您今天消费的金额已累计超过今日限额，暂时无法订购。返回码:";
    // 您目前话费余额不足，请充值后在继续购买本应用内商品。
    private static String errorMessage16 = "尊敬的用户，您目前话费余额不足，请充值后在继续购买本应用内商品。返回码";
    // 验证码输入错误，请重新订购。
    private static String errorMessage17 = "尊敬的用户，验证码输入错误，请重新订购。返回码:";
    // 支付密码错误，请重新输入。
    private static String errorMessage18 = "尊敬的用户，支付密码错误，请重新输入。返回码：";
    // 由于您手机SIM卡变更，请你重新订购。
    private static String errorMessage19 = "尊敬的用户，由于您手机SIM卡变更，请你重新订购。返回码：";
    // 短信验证码输入错误，支付失败。
    private static String errorMessage20 = "尊敬的用户，短信验证码输入错误，支付失败。返回码:";
    // 该商品不存在，暂时无法订购。
    private static String errorMessage21 = "尊敬的用户，该商品不存在，暂时无法订购。返回码:";

    /**
     * Looks up errcode and decides on the suffix by the code alone. Examples: 102 returns the
     * purchase-success text as it stands; 110 returns errorMessage4 followed by "110"; 999 has no
     * entry and returns the undefined-error text. Every message is read from the entry's message
     * field, even though each entry here is built with the same string twice.
     */
    public static String getMessage(int errcode) {
        // The whole table is built in this one block on the first call; each later call only reads
        // it.
        if (messageTable == null) {
            messageTable = new HashMap();
            // Codes 100 to 104 carry success-type texts; being 104 or below, they come back
            // without the code appended.
            messageTable.put(
                    Integer.valueOf(100),
                    new ResponseEntry("初始化成功",
                            "初始化成功"));
            messageTable
                    .put(Integer.valueOf(101),
                            new ResponseEntry("查询成功",
                                    "查询成功"));
            messageTable.put(
                    Integer.valueOf(102),
                    new ResponseEntry(
                            "尊敬的用户，商品购买成功",
                            "尊敬的用户，商品购买成功"));
            messageTable
                    .put(Integer.valueOf(103),
                            new ResponseEntry("退订成功",
                                    "退订成功"));
            messageTable.put(
                    Integer.valueOf(104),
                    new ResponseEntry(
                            "尊敬的用户，该商品已经购买。",
                            "尊敬的用户，该商品已经购买。"));
            // 110 maps to errorMessage4, the not-connected text, 111 to errorMessage5, the
            // SIM-operator text, and 112 and 113 to errorMessage3, the initialization-failure
            // text.
            messageTable.put(Integer.valueOf(110),
                    new ResponseEntry(errorMessage4,
                            errorMessage4));
            messageTable.put(Integer.valueOf(111),
                    new ResponseEntry(errorMessage5,
                            errorMessage5));
            messageTable.put(Integer.valueOf(112),
                    new ResponseEntry(errorMessage3,
                            errorMessage3));
            messageTable.put(Integer.valueOf(113),
                    new ResponseEntry(errorMessage3,
                            errorMessage3));

            // 114 maps to errorMessage6, the non-GSM-phone text, 115 to errorMessage7, the timeout
            // text, and 116 to errorMessage3.
            messageTable.put(Integer.valueOf(114),
                    new ResponseEntry(errorMessage6,
                            errorMessage6));
            messageTable.put(Integer.valueOf(115),
                    new ResponseEntry(errorMessage7,
                            errorMessage7));
            messageTable.put(Integer.valueOf(116),
                    new ResponseEntry(errorMessage3,
                            errorMessage3));

            // 117 to 120, 200 and 300 all map to errorMessage3; the order in which keys are put
            // does not matter to a HashMap lookup.
            messageTable.put(Integer.valueOf(117),
                    new ResponseEntry(errorMessage3,
                            errorMessage3));
            // Keys put without Integer.valueOf are autoboxed to the same Integer type, so they
            // match the lookups below.
            messageTable.put(200,
                    new ResponseEntry(errorMessage3,
                            errorMessage3));
            messageTable.put(119,
                    new ResponseEntry(errorMessage3,
                            errorMessage3));
            messageTable.put(118,
                    new ResponseEntry(errorMessage3,
                            errorMessage3));
            messageTable.put(300,
                    new ResponseEntry(errorMessage3,
                            errorMessage3));
            messageTable.put(120,
                    new ResponseEntry(errorMessage3,
                            errorMessage3));
            // 121 and 210 to 221 share errorMessage1; for example 215 returns that text followed
            // by "215".
            messageTable.put(121,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));

            messageTable.put(210,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(211,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(212,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(214,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(213,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(215,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(221,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(218,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(219,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(216,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(217,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(220,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 222 maps to errorMessage2; because 222 is above 104 the code is still appended,
            // giving that text followed by "222".
            messageTable.put(222,
                    new ResponseEntry(errorMessage2,
                            errorMessage2));

            // 501 to 512 all share errorMessage1.
            messageTable.put(501,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(502,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(503,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(504,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(505,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // Code 0 is mapped to errorMessage1 too, but as 0 is not above 104 its text comes back
            // with no code appended.
            messageTable.put(0,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(506,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(507,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(508,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(509,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(510,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(511,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(512,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));

            // 240 to 274 mostly use errorMessage1; 240, 244 and 265 use errorMessage12 instead.
            messageTable.put(240,
                    new ResponseEntry(errorMessage12,
                            errorMessage12));
            messageTable.put(241,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(242,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(243,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(244,
                    new ResponseEntry(errorMessage12,
                            errorMessage12));
            messageTable.put(245,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 246 maps to errorMessage8, the service-paused text, and 247 to errorMessage21, the
            // product-not-found text.
            messageTable.put(246,
                    new ResponseEntry(errorMessage8,
                            errorMessage8));
            messageTable.put(247,
                    new ResponseEntry(errorMessage21,
                            errorMessage21));
            messageTable.put(248,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(249,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(250,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(251,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(252,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(253,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 254 maps to errorMessage19, the SIM-changed text.
            messageTable.put(254,
                    new ResponseEntry(errorMessage19,
                            errorMessage19));
            messageTable.put(255,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(256,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(257,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(258,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(259,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(260,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 261 maps to errorMessage13, the ordering-too-often text.
            messageTable.put(261,
                    new ResponseEntry(errorMessage13,
                            errorMessage13));
            messageTable.put(262,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(263,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(264,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(265,
                    new ResponseEntry(errorMessage12,
                            errorMessage12));
            // 266 maps to errorMessage14, the quantity-over-limit text, which 417 shares.
            messageTable.put(266,
                    new ResponseEntry(errorMessage14,
                            errorMessage14));
            messageTable.put(267,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 268 to 271 and 274 use specific texts: 268 errorMessage10 for payment switched off,
            // 269 errorMessage11 for the download source, 270 errorMessage15 for the daily limit,
            // 271 errorMessage16 for low balance, 274 errorMessage9 for the monthly limit.
            messageTable.put(268,
                    new ResponseEntry(errorMessage10,
                            errorMessage10));
            messageTable.put(269,
                    new ResponseEntry(errorMessage11,
                            errorMessage11));
            messageTable.put(270,
                    new ResponseEntry(errorMessage15,
                            errorMessage15));
            messageTable.put(271,
                    new ResponseEntry(errorMessage16,
                            errorMessage16));
            messageTable.put(272,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(273,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(274,
                    new ResponseEntry(errorMessage9,
                            errorMessage9));

            // 400 to 421 mostly use errorMessage1; 407 has no entry, so it gets the
            // undefined-error text without its code.
            messageTable.put(400,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 401 returns the cancel text followed by "401", since 401 is above 104.
            messageTable.put(401,
                    new ResponseEntry(
                            "支付结果，取消支付",
                            "支付结果，取消支付"));
            messageTable.put(402,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 403 maps to errorMessage17, the verification-code text, and 404 to errorMessage18,
            // the payment-password text.
            messageTable.put(403,
                    new ResponseEntry(errorMessage17,
                            errorMessage17));
            messageTable.put(404,
                    new ResponseEntry(errorMessage18,
                            errorMessage18));
            messageTable.put(405,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(406,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(408,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(409,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(410,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(411,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(412,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(413,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(414,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(415,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(416,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(417,
                    new ResponseEntry(errorMessage14,
                            errorMessage14));
            messageTable.put(418,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(419,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            // 420 maps to errorMessage20, the SMS-verification-code text.
            messageTable.put(420,
                    new ResponseEntry(errorMessage20,
                            errorMessage20));
            messageTable.put(421,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));

            // 230 to 233 also use errorMessage1.
            messageTable.put(230,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(231,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(232,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
            messageTable.put(233,
                    new ResponseEntry(errorMessage1,
                            errorMessage1));
        }

        // Integer.valueOf boxes errcode so it matches the Integer keys; a code not in the table
        // gives null here.
        ResponseEntry entry = (ResponseEntry) messageTable
                .get(Integer.valueOf(errcode));
        if (entry != null) {
            // 104以上的结果码在提示后附加结果码
            if (errcode > 104)
                return entry.message + errcode;
            return entry.message;
        }

        // Any code not in the table, such as 407 or 999, ends up here and gets this fixed
        // undefined-error text with no code appended.
        return "未定义错误";
    }

    /**
     * Static, shared by all callers and independent of messageTable; starts at 0 and holds the
     * value setResultCode last stored.
     */
    private static int resultCode = 0;

    public static int getResultCode() {
        return resultCode;
    }

    public static void setResultCode(int errcode) {
        resultCode = errcode;
    }
}
