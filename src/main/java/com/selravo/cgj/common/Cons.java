/*
 * Holds the app's shared constants: int codes for toasts and events, string keys for stored
 * settings and bundle extras, SDK ids, folder names, a time pattern, catalog ids and a number
 * pattern. Every field is static final and grouped into nested classes, so callers read them as
 * Cons.Group.NAME. Nothing here holds state or runs logic, apart from the one storage path built
 * at class load.
 */
package com.selravo.cgj.common;

import android.os.Environment;

public class Cons {

    /**
     * Toast codes run from 0 to 7 without gaps, so each message kind has its own int.
     */
    public static final int NO_TAG_TOAST = 0;
    public static final int NO_MONEY_TOAST = 1;
    public static final int PASSWORD_WRONG_TOAST = 2;
    public static final int PASSWORD_CORRECT_TOAST = 3;
    public static final int SAVE_SUCCESSFULLY_TOAST = 4;
    public static final int SAVE_FAILED_TOAST = 5;
    public static final int PRESS_AGAIN_TO_EXIT = 6;
    public static final int WELCOME_BACK = 7;

    /**
     * This equals WELCOME_BACK (7), so code that compares only the number cannot tell the two
     * apart.
     */
    public static final int EB_SCALE_PICTURE_FINISH = 7;

    /**
     * Event codes are plain ints; 8 to 13 follow on from 7, and later groups start at 101, 120 and
     * 201 so each feature keeps its own hundred.
     */
    public static final int EB_RESET_PASSWORD_SUCCESS = 8;
    public static final int EB_SET_GESTURE_SUCCESS = 9;
    public static final int EB_REMOVE_GESTURE_SUCCESS = 10;
    public static final int EB_TASK_REPEAT = 11;
    public static final int EB_FORCE_EXIT = 12;
    public static final int EB_OPERATE_IMAGE = 13;

    //资产事件命令
    public static final int EB_ZICHAN_ADD_CLICK = 101;
    public static final int EB_ZICHAN_ADD_FANGDAI_CLICK = 102;
    public static final int EB_ZICHAN_ADD_CHEDAI_CLICK = 103;
    public static final int EB_ZICHAN_ADD_FINISH = 104;
    /**
     * 106 is declared before 105; only distinct values matter, not the order of declaration.
     */
    public static final int EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH = 106;
    public static final int EB_ZICHAN_REFRESH_ASSETS = 105;

    public static final int EB_ASSETS_HISTORY = 120;                                                    //财产历史
    public static final int EB_ASSETS_ADD_OR_ALTER = 121;                                               //修改或添加资产
    public static final int EB_ASSETS_EDIT_HISTORY = 122;

    /**
     * The 201 to 203 block holds one code per bank-info action: add, edit and delete.
     */
    public static final int EB_MINE_ADD_BANK_INFO = 201;                                                //添加银行卡
    public static final int EB_MINE_EIDT_BANK_INFO = 202;                                               //修改银行卡
    public static final int EB_MINE_DELETE_BANK_INFO = 203;                                             //删除银行卡

    /**
     * Data written under one of these keys can later be reached only by the exact same string, so
     * renaming a constant is harmless but changing its value is not.
     */
    public static final String SP_KEY_SETTING_LOCK = "set_lock";
    public static final String SP_KEY_SETTING_LOCK_ENABLE = "lock_enable";
    public static final String SP_NAME_CATELOG = "catelog_filename";                                    // catelog
    public static final String SP_NAME_AD = "ad_filename";
    public static final String SP_USERINFO = "userinfo_filename";                                       //用户信息
    public static final String SP_USERINFO_INFO = "userinfo";                                           //userinfo
    public static final String SP_USERPASSPORT = "userpassport";                                        //用户Passport
    public static final String SP_COOKIES = "cookies";
    public static final String SP_CONS_LIST = "cons_list";
    public static final String SP_CATELOG_LIST = "catelog_list";
    public static final String SP_AD_SPLASH = "ad_splash";                                              //是否闪屏active
    public static final String SP_AD_REDPOINT = "ad_redp";                                              //是否修改底栏红点
    public static final String SP_AD_ID = "ad_id";
    public static final String SP_USERBILLSHARE = "userbillshare";

    public static final String API_SP_LOCK_TIPS = "gesture";
    public static final String API_SP_DAY_BILL_TIPS = "day_bill_tips";
    public static final String API_SP_ZHINENG_TIPS = "zhineng_tips";
    public static final String SET_TIME_INTSP = "set_inttime";
    public static final String SET_DAY_SP = "set_day";
    public static final String SET_KEY_SOUND_SP = "set_keysound";
    public static final String SET_ZHINENG_SP = "set_zhineng";

    public static final String TO_MAINVIEW = "to_main_true";
    public static final String ANDROID = "android";

    /**
     * The three WeChat keys are generic words ("token", "openid", "unionid"), so any store they
     * are written to must not reuse these words for other data.
     */
    public static final String SP_WEIXIN_TOKEN = "token";                                               //微信token标记
    public static final String SP_WEIXIN_OPENID = "openid";                                             //微信openid标记
    public static final String SP_WEIXIN_UNIONID = "unionid";                                           //微信unionid标记


    /**
     * Two text sizes as plain ints; the unit is whatever the caller applies.
     */
    public static final int TEXTSIZE_BIG = 16;
    public static final int TEXTSIZE_SMALL = 14;

    /**
     * Third-party SDK ids and keys are compile-time constants, so they are inlined wherever they
     * are read and need no Context.
     */
    public static final String KEDA_XUNFEI_APPID = "YOUR_XUNFEI_APP_ID";                               //讯飞appid

    //SINASDK参数
    public static final String SINA_APPKEY = "YOUR_SINA_APP_KEY";

    //qq参数
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";
    //微信appId
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
    //微信AppSecret
    public static final String WEIXIN_AppSecret = "YOUR_WEIXIN_APP_SECRET";
    //微信登陆类型
    public static final String OAUTH_LOGIN_TYPE_WEIXIN = "weixin";

    public static final int ZERO = 0;

    /**
     * Folder names end with '/', so a file name can be appended directly to any of them.
     */
    public static class SDFloder {                                                                      // ==== 存放文件夹
        public static final String FILE = "file/";
        public static final String PICTURE = "picture/";
        public static final String REOCRD = "record/";
        public static final String DOWNLOAD = "download/";
        public static final String COOKIES = "cookies/";
        /**
         * Built once at class load from the external storage root; with a root of /sdcard it is
         * /sdcard/wjzapp/picture/, and unlike the entries above it is an absolute path.
         */
        public static final String SAVE_LOCAL_QR_CODE_FILE_PATH = Environment.getExternalStorageDirectory()
                + "/wjzapp/picture/";                                                                   //二维码
    }

    public static class TimeFormat {
        /**
         * Read as a SimpleDateFormat pattern, this gives 17 digits: 4 for the year, 2 each for
         * month, day, hour, minute and second, and 3 for milliseconds. The fixed width means
         * values sort as text in time order.
         */
        public static final String yyyyMMddHHmmssSSS = "yyyyMMddHHmmssSSS";
    }

    public static class HttpKey {
        public static final String AUTO = "auto";
    }

    public static class HttpValue {
        public static final int AUTO_LOGIN = 1;
    }

    /**
     * Sp.USER equals BundleKey.USER ("user"), and Sp.GESTURE equals API_SP_LOCK_TIPS ("gesture");
     * the classes keep them apart in code, not in value.
     */
    public static class Sp {
        public static final String USER = "user";
        public static final String GESTURE = "gesture";
        public static final String HAVE_ACCOUNT = "have_account";
        public static final String UPDATE_PROMPT = "updatePrompt";
    }

    /**
     * These are extra names; sender and receiver must use the same constant, and a missing key
     * reads back as null or the type's default.
     */
    public static class BundleKey {

        public static final String USER = "user";
        public static final String FRAGMENT_TYPE = "fragment_type";
        public static final String NEED_PIC_HOLD = "needPicHold";
        public static final String GET_PASSWORD = "get_password";
        public static final String TITLE = "title";
        public static final String GESTURE_TYPE = "gesture_type";

        public static final String PRESENTER = "presenter";
        public static final String RESTE_GESTURE = "reset_gesture";

        public static final String PHONE = "phone";                                            // 手机号
        public static final String CODE = "code";                                                //验证码

        public static final String IS_LOCK = "islock";
        public static final String BANK_CARD = "bank_card";//银行卡

        public static final String SET_GESTURE = "set_gesture";                                //设置手势
        public static final String TASK_TYPE = "task_type";
        /**
         * URL is the only upper-case value here; Bundle keys are case-sensitive, so "url" would
         * not find it.
         */
        public static final String URL = "URL";
        public static final String SINA_TOKEN = "sina_token";
        public static final String HIDE_BACK = "hide_back";//隐藏title栏的返回键
        public static final String VIEW_TYPE = "view_type";
    }

    /**
     * Ids group by hundreds from 2xx to 7xx, with a running second part; for example, 401 to 406
     * form one group of six, and 1 stands alone.
     */
    public static class CatalogId {
        public static final int xjqb = 1;                                                   // 现金
        public static final int yhhq = 201;                                                 // 活期
        public static final int yhdq = 202;                                                 // 定期
        public static final int zfb = 301;                                                  // 支付宝
        public static final int qtzfzh = 302;                                               // 其他支付账户
        public static final int gp = 401;                                                   // 股票
        public static final int jj = 402;                                                   // 基金
        public static final int yhlc = 403;                                                 // 银行理财
        public static final int wllc = 404;                                                 // 网络理财
        public static final int xtlc = 405;                                                 // 信托理财
        public static final int qttz = 406;                                                 // 其他投资
        public static final int jckx = 501;                                                 // 借出欠款
        public static final int qtyskx = 502;                                               // 其他应收款项
        public static final int fc = 601;                                                   // 房产
        public static final int qc = 602;                                                   // 汽车
        public static final int qtgdzc = 603;                                               // 其他固定资产
        /**
         * Ids are unique across all groups, so one int identifies a catalog entry without its
         * group.
         */
        public static final int fd = 701;                                                   // 房贷
        public static final int cd = 702;                                                   // 车贷
        public static final int xyk = 703;                                                  // 信用卡欠款
        public static final int grjd = 704;                                                 // 个人借贷
        public static final int qtzw = 705;                                                 // 其他债务
    }

    public static class Regular {
        /**
         * Group 2 captures the mantissa and group 3 the exponent: "1.5E10" gives 1.5 and 10, and
         * "-2e-3" gives -2 and -3. Because of ^ and $, the whole string must match.
         */
        public final static String SCIENTIFIC_NOTATION = "^((-?\\d+.?\\d*)[Ee]{1}(-?\\d+))$";
    }

    /**
     * The class is not declared static, but its constants are compile-time strings, so they are
     * read as Cons.UmengEvent.X without an instance.
     */
    public class UmengEvent {
        public static final String UMENG_EVENT_WEIXIN_CLICK = "weixin_click";
        public static final String UMENG_EVENT_WEIXIN_NOT_INSTALL = "weixin_not_install";
        public static final String UMENG_EVENT_WEIXIN_AUTH_SUCCESS = "weixin_auth_success";
        public static final String UMENG_EVENT_WEIXIN_AUTH_FAIL = "weixin_auth_fail";
        public static final String UMENG_EVENT_WEIXIN_GTE_USER_INFO_FAIL = "weixin_get_user_info_fail";
        public static final String UMENG_EVENT_WEIXIN_REG_SUCCESS = "weixin_reg_success";
        public static final String UMENG_EVENT_WEIXIN_REG_FAIL = "weixin_reg_fail";

    }

    public static final String NO = "no";
    public static final String OUT = "out";
    public static final String BACK = "back";


}
