/*
 * Shared literal values for the plugin layer: integer result codes, JSON field names, call and
 * event name strings, plugin name strings and plugin type bit flags. Plugins builds its callback
 * envelopes and pay events from the KEY_* names. It sends PLUGINS_EVENT_* names to
 * PluginsManager.invokeWithType with PLUGINS_ENUM_COLLECTION as the target type. All matching
 * happens on the literal values, not on the constant names. Several constants with different names
 * hold the same string, and changing a value changes what the other side must send or compare
 * against.
 */
package com.brirenex.sdks.base;

/**
 * Every member is a static final field set from a constant expression, so Java copies each value
 * into any class that reads it at compile time; after changing a value, every class that uses it
 * must be recompiled to see the new one.
 */
public class Constants {
    // plugin error code.
    public final static int ERROR_CODE_SUCCESS = 0;
    // login
    public final static int ERROR_CODE_LOGIN_FAIL = 1001;
    /**
     * Login results use the 1000s, beginning with 1001 for fail just above; success for every
     * group is the shared ERROR_CODE_SUCCESS of 0. These are ints of the kind Plugins.callback and
     * _handlerCallback place under KEY_CODE in the envelope.
     */
    public final static int ERROR_CODE_LOGIN_CANCEL = 1002;
    public final static int ERROR_CODE_LOGIN_NOTINSTALL = 1003;
    //pay
    public final static int ERROR_CODE_PAY_FAIL = 2001;
    /**
     * Pay results use the 2000s in the same pattern, fail 2001 and cancel 2002.
     */
    public final static int ERROR_CODE_PAY_CANCEL = 2002;
    // ad
    public final static int ERROR_CODE_AD_FAIL = 3000;
    /**
     * The ad group begins at 3000 for its fail value, unlike login and pay, which begin at xx01;
     * 3001 through 3006 follow in single steps, so a range test such as 3000 to 3999 takes in all
     * seven ad codes.
     */
    public final static int ERROR_CODE_AD_READY = 3001;
    public final static int ERROR_CODE_AD_SHOW = 3002;
    public final static int ERROR_CODE_AD_CLICK = 3003;
    public final static int ERROR_CODE_AD_HIDE = 3004;
    public final static int ERROR_CODE_AD_NOVIEW = 3005;
    public final static int ERROR_CODE_AD_CLOSE = 3006;

    /**
     * 4001 is the only value in the 4000s.
     */
    public final static int ERROR_CODE_UPLOAD_FAIL = 4001;

    // logout
    public final static int LOGOUT_CODE_SUCCESS = 0;

    //插件返回的Key
    public final static String KEY_SUCCESS = "success";
    /**
     * KEY_SUCCESS and KEY_FAIL are field names, not result values; onPaySuccess writes KEY_SUCCESS
     * with the number 1.
     */
    public final static String KEY_FAIL = "fail";
    public final static String KEY_COUNT = "count";
    /**
     * _handlerCallback reads this field with optInt, so a missing or unparsable value gives 0;
     * like any value not above 0, that means no callback is sent.
     */
    public final static String KEY_HANDLER = "handler";
    public final static String KEY_STATE = "state";
    /**
     * The value is "msg", and _handlerCallback writes error text under it; KEY_MEAASGE and
     * KEY_EXPORTMESSAGE are a separate key, "message".
     */
    public final static String KEY_MESSAGE = "msg";
    /**
     * KEY_CODE and KEY_PARAMS name two of the three fields of the envelope that callback builds.
     * The params field holds the string form of a JSON object, so the receiver has to parse it a
     * second time.
     */
    public final static String KEY_CODE = "code";
    public final static String KEY_PARAMS = "params";
    public final static String KEY_EXTRA = "extra";
    /**
     * onPayRequest adds KEY_ORDERID, KEY_PRICETYPE and KEY_SDKNAME to a copy of the caller's
     * params; onPaySuccess sends KEY_ORDERID together with KEY_SUCCESS.
     */
    public final static String KEY_ORDERID = "orderId";
    public final static String KEY_PROP_TYPE = "propType";
    /**
     * Same string as KEY_SINGULAR_AMOUNT, so both constants address one and the same field.
     */
    public final static String KEY_AMOUNT = "amount";
    public final static String KEY_PRICE = "price";
    public final static String KEY_PRICETYPE = "priceType";
    public final static String KEY_NAME = "name";
    /**
     * The value is camel case; JSON keys are case-sensitive, so "leftseconds" would not match.
     */
    public final static String KEY_LEFT_SECONDS = "leftSeconds";

    //插件Key
    public final static String KEY_SDKNAME = "sdkname";
    public final static String KEY_ACCOUNTNAME = "accountname";
    public final static String KEY_PRIORITY = "priority";
    /**
     * The leading and trailing double underscores are part of the key, and matching is exact.
     */
    public final static String KEY_EVENT_ID = "__event_id__";
    public final static String KEY_URL = "url";
    public final static String KEY_AUTO_POPUP = "autoPopup";
    public final static String KEY_KEEP_DELAY = "keepDelay";
    /**
     * KEY_HAS_REALNAME, KEY_IS_TOURIST and KEY_AGE are plain field names; nothing here fixes the
     * type of their values.
     */
    public final static String KEY_HAS_REALNAME = "hasRealName";
    public final static String KEY_IS_TOURIST = "isTourist";
    public final static String KEY_AGE = "age";

    //插件事件
    public final static String PLUGINS_HAS_SPLASH = "hasSplash";
    /**
     * From here on the PLUGINS_* strings are call and event names. onPayRequest and onPaySuccess
     * show them travelling as plain strings to invokeWithType, and comparison is exact and
     * case-sensitive, so the literal text is what the sender and receiver must share.
     */
    public final static String PLUGINS_HIDE_SPLASH = "hideSplash";
    public final static String PLUGINS_KEEP_SPLASH = "keepSplash";
    public final static String PLUGINS_EVENT_USER_REGISTER = "onUserRegister";
    /**
     * onPaySuccess sends this name with PLUGINS_ENUM_COLLECTION as the target type.
     */
    public final static String PLUGINS_EVENT_PAY_RESULT = "onPayResult";
    /**
     * onPayRequest sends this name to the collection type, along with the order id, price type and
     * plugin name.
     */
    public final static String PLUGINS_EVENT_REQUEST_PAY = "onRequestPay";
    public final static String PLUGINS_COLLECTION_MISSION = "onCollectionMission";
    public final static String PLUGINS_COLLECTION_EVENT = "onCollectionEvent";
    public final static String PLUGINS_COLLECTION_TIME_EVENT = "onCollectionTimeEvent";
    public final static String PLUGINS_COLLECTION_REWARD = "onCollectionReward";
    public final static String PLUGINS_COLLECTION_COMPLETE = "onCollectionComplete";
    public final static String PLUGINS_COLLECTION_FAIL = "onCollectionFail";
    public final static String PLUGINS_COLLECTION_PURCHASE = "onCollectionPurchase";
    public final static String PLUGINS_COLLECTION_USE = "onCollectionUse";
    public final static String PLUGINS_COLLECTION_USER_PROPS = "onCollectionUserProps";
    /**
     * The value keeps the capital B in "FireBase", which differs from the casing of
     * SDK_NAME_FIREBASE's "firebase".
     */
    public final static String PLUGINS_FIREBASE_COLLECTION_EVENT = "onFireBaseCollectionEvent";
    public final static String PLUGINS_CUSTOM_EVENT = "customEvent";
    public final static String PLUGINS_FUNC_EXPORT = "buglyExport";
    public final static String PLUGINS_FUNC_TEST_BUGLY = "testBugly";
    public final static String PLUGINS_FUNC_BUGLY_TAG = "setBuglyTag";
    public final static String PLUGINS_FUNC_BUGLY_ID = "setBuglyId";
    public final static String PLUGINS_FUNC_BUGLY_MAP_SET = "setBuglyMap";
    public final static String PLUGINS_FUNC_BUGLY_MAP_ADD = "addBuglyMap";
    public final static String PLUGINS_FUNC_HIDE_INSERT = "hideInsert";
    public final static String PLUGINS_FUNC_SHOW_INSERT = "showInsert";
    public final static String PLUGINS_FUNC_SHOW_BANNER = "showBanner";
    public final static String PLUGINS_FUNC_HIDE_BANNER = "hideBanner";
    public final static String PLUGINS_FUNC_LOAD_VIDEO = "loadVideo";
    public final static String PLUGINS_FUNC_SHOW_VIDEO = "showVideo";
    public final static String PLUGINS_FUNC_SHOW_FREE_VIDEO = "showFreeVideo";
    public final static String PLUGINS_FUNC_LOAD_FREE_VIDEO = "loadFreeVideo";
    public final static String PLUGINS_FUNC_DESTROY_VIDEO = "destroyVideo";

    /**
     * A bare word with no prefix, so it has to stay distinct from every other name that the same
     * receiver compares.
     */
    public final static String PLUGINS_ADJUST_NETWORK = "network";

    public final static String PLUGINS_FUNC_LOGIN = "doLogin";
    public final static String PLUGINS_FUNC_PAY = "doPay";
    public final static String PLUGINS_FUNC_NO_LOGIN = "nologin";
    public final static String PLUGINS_FUNC_REALNAME = "doRealName";
    public final static String PLUGINS_FUNC_LOGOUT = "doLogout";
    public final static String PLUGINS_FUNC_ENABLE_LOGIN = "enableLogin";
    public final static String PLUGINS_FUNC_ENABLE_PAY = "enablePay";
    public final static String PLUGINS_FUNC_USER_FRIENDS = "userFriends";
    public final static String PLUGINS_FUNC_IS_REALNAME = "isRealName";

    /**
     * The four PLUGINS_GET_* names ask for values; the value is "getDistinctID" even though the
     * constant name repeats GET.
     */
    public final static String PLUGINS_GET_TAINFO = "getTaInfo";
    public final static String PLUGINS_GET_GETDISTINCTID = "getDistinctID";
    public final static String PLUGINS_GET_APPINFO = "getAppInfo";
    public final static String PLUGINS_GET_DEVICEID = "getDeviceID";

    public final static String PLUGINS_FUNC_ADV_SETUSERID = "setUserId";
    public final static String PLUGINS_FUNC_POST_USER = "postUser";

    public final static String PLUGINS_FUNC_COS_PUT = "cosPut";

    public final static String PLUGINS_FUNC_FB_LOGEVENT = "onFBLogEvent";
    public final static String PLUGINS_FUNC_FB_SHARE_LINK = "onShareLink";
    public final static String PLUGINS_FUNC_JUMP_DISCORD = "onJumpDiscord";

    /**
     * The value is "setIgnoreKeyPress"; it is a call name, not a flag.
     */
    public final static String PLUGINS_SET_IGNORE_KEY_PRESS = "setIgnoreKeyPress";

    public final static String PLUGINS_CHAT_FROM = "chatFrom";
    public final static String PLUGINS_CHAT_LOGIN = "chatLogin";
    public final static String PLUGINS_CHAT_SEND_ONE_SUCCESS = "chatSendOneSuccess";
    public final static String PLUGINS_CHAT_SEND_ONE_FAIL = "chatSendOneFail";
    public final static String PLUGINS_CHAT_SEND_GROUP_SUCCESS = "chatSendGroupSuccess";
    public final static String PLUGINS_CHAT_SEND_GROUP_FAIL = "chatSendGroupFail";
    /**
     * "markOneRead" here and PLUGINS_IM_MARKONEREAD's "imMarkOneRead" are two different strings,
     * despite the similar constant names.
     */
    public final static String PLUGINS_CHAT_MARK_ONE_READ = "markOneRead";
    public final static String PLUGINS_RECEVIE_ONEMESSAGE = "receiveOneMessage";
    public final static String PLUGINS_RECEIVE_GROUPMESSAGE = "receiveGroupMessage";
    public final static String PLUGINS_SEND_ONEMESSAGE = "sendOneMessage";
    public final static String PLUGINS_SEND_GROUPMESSAGE = "sendGroupMessage";
    /**
     * The value "chatInit" differs from PLUGINS_IM_INIT's "imInit".
     */
    public final static String PLUGINS_CHAT_INIT_CHAT = "chatInit";
    public final static String PLUGINS_IM_JOINGROUP = "chatJoinGroup";

    // IM
    public final static String PLUGINS_IM_INIT = "imInit";
    public final static String PLUGINS_IM_LOGIN = "imLogin";
    public final static String PLUGINS_IM_LOGOUT = "imLogout";
    public final static String PLUGINS_IM_GETONEHISTORY = "getOneHistory";
    public final static String PLUGINS_IM_GETGROUPHISTORY = "getGroupHistory";
    public final static String PLUGINS_IM_MARKONEREAD = "imMarkOneRead";
    public final static String PLUGINS_IM_USERSTATUS = "imUserStatus";

    /**
     * PLUGINS_FUNC_SHOW_GOOGLE_REVIEW and PLUGINS_OPEN_GOOGLEPLAY are separate names,
     * "showGoogleReview" and "openGooglePlay".
     */
    public final static String PLUGINS_FUNC_SHOW_GOOGLE_REVIEW = "showGoogleReview";
    public final static String PLUGINS_OPEN_GOOGLEPLAY = "openGooglePlay";

    /**
     * The check and clear names come in pairs for addiction and invite-from, and
     * PLUGINS_INVITE_FROM is the bare "inviteFrom".
     */
    public final static String PLUGINS_CHECK_ADDICTION = "checkAddiction";
    public final static String PLUGINS_CLEAR_ADDICTION = "clearAddiction";
    public final static String PLUGINS_CHECK_INVITE_FROM = "checkInviteFrom";
    public final static String PLUGINS_CLEAR_INVITE_FROM = "clearInviteFrom";
    public final static String PLUGINS_INVITE_FROM = "inviteFrom";

    /**
     * The splash values are short words such as "loading" and "bgColor", so they rely on exact,
     * case-sensitive matching against other short names.
     */
    public final static String PLUGINS_SPLASH_LOADING = "loading";
    public final static String PLUGINS_SPLASH_SETBGCOLOR = "bgColor";
    public final static String PLUGINS_SPLASH_SETFONTCOLOR = "setFontColor";
    public final static String PLUGINS_SPLASH_SETTIPS = "setTips";
    public final static String PLUGINS_SPLASH_SHOWTEXTINFO = "showTextInfo";

    //QIYUKF
    public final static String PLUGINS_QIYUKF_SETUSERINFO = "setUserInfo";
    /**
     * These values have no prefix, so "logout" here is a different string from
     * PLUGINS_FUNC_LOGOUT's "doLogout" and PLUGINS_IM_LOGOUT's "imLogout".
     */
    public final static String PLUGINS_QIYUKF_OPEN = "open";
    public final static String PLUGINS_QIYUKF_INITSDK = "initSdk";
    public final static String PLUGINS_QIYUKF_TRACKUSER = "trackUser";
    public final static String PLUGINS_QIYUKF_LOGOUT = "logout";

    /**
     * Same stem as PLUGINS_FUNC_REALNAME's "doRealName" and PLUGINS_FUNC_IS_REALNAME's
     * "isRealName", but a separate string.
     */
    public final static String PLUGINS_REALNAME_SUCCESS = "realNameSuccess";

    //启动项延时加载
    public final static String PLUGINS_LOGIN_INIT_DELAY = "loginInitDelay";
    public final static String PLUGINS_ADJUST_INIT_DELAY = "adjustInitDelay";
    public final static String PLUGINS_AD_INIT_DELAY = "adInitDelay";
    public final static String PLUGINS_BUGLY_INIT_DELAY = "buglyInitDelay";
    public final static String PLUGINS_SHUSHU_INIT_DELAY = "shushuInitDelay";
    public final static String PLUGINS_RANGERAPPLOG_INIT_DELAY = "rangerAppLogInitDelay";
    public final static String PLUGINS_TALKINGDATA_INIT_DELAY = "talkingDataInitDelay";
    public final static String PLUGINS_PUSH_INIT_DELAY = "pushInitDelay";
    public final static String PLUGINS_ANTI_ADDICTION = "antiAddiction";
    public final static String PLUGINS_TAPTAP_INIT_DELAY = "taptapInitDelay";

    //推送
    public final static String PLUGINS_PUSHSDK_SENDEVENT = "pushSdkEvent";

    // TapTap
    public final static String PLUGINS_TAPTAP_SENDEVENT = "tapTapEvent";

    /**
     * The value is the bare word "exit".
     */
    public final static String PLUGINS_FUNC_EXIT = "exit";

    /**
     * The SDK_NAME_* values are plugin name strings. Plugins.name holds whatever string its
     * constructor was given, and onPayRequest reports it under KEY_SDKNAME. Most of these values
     * are lower case, but SDK_NAME_GOOGLEPLAY and SDK_NAME_RANGERAPPLOG are mixed case, so a
     * comparison must keep the exact case.
     */
    public final static String SDK_NAME_TALKINGDATA = "talkingdata";
    public final static String SDK_NAME_FACEBOOK = "facebook";
    public final static String SDK_NAME_FIREBASE = "firebase";
    public final static String SDK_NAME_PUSH = "push";
    public final static String SDK_NAME_QIYUKF = "qiyukf";
    public final static String SDK_NAME_TAPTAP = "taptap";
    public final static String SDK_NAME_OPPO_OFFLINE = "oppooffline";
    public final static String SDK_NAME_VIVO_OFFLINE = "vivooffline";
    public final static String SDK_NAME_OPPO_MABAD = "oppomobad";
    public final static String SDK_NAME_M4399_OFFLINE = "m4399offline";
    public final static String SDK_NAME_M4399_AD = "m4399ad";
    public final static String SDK_NAME_DOUYIN = "douyin";
    public final static String SDK_NAME_GOOGLEPLAY = "googlePlay";
    public final static String SDK_NAME_YYB = "yyb";

    public final static String SDK_NAME_OHAYOO = "ohayoo";
    public final static String SDK_NAME_SHUSHU = "shushu";
    public final static String SDK_NAME_RANGERAPPLOG = "rangerAppLog";
    public final static String SDK_NAME_WEIXIN = "weixin";
    public final static String SDK_NAME_ALIPAY = "alipay";
    public final static String SDK_NAME_APPLOVIN = "applovin";

    /**
     * "ttadsdk", "unifiedsdk" and the rest are compared exactly, with no separators.
     */
    public final static String SDK_NAME_TTADSDK = "ttadsdk";
    public final static String SDK_NAME_UNIFIEDSDK = "unifiedsdk";
    public final static String SDK_NAME_TOPON = "topon";
    public final static String SDK_NAME_COS = "cos";
    public final static String SDK_NAME_GROMORE = "gromore";
    public final static String SDK_NAME_ADJUST = "adjust";

    public final static String SDK_NAME_DATASOAR = "datasoar";

    public final static String SDK_NAME_TENCENT_QQ = "tencentqq";
    public final static String SDK_NAME_VIVO_ADSDK = "vivoadsdk";

    /**
     * "oaid", "local", "bugly" and "imtuikit" are all lower case.
     */
    public final static String SDK_NAME_OAID = "oaid";
    public final static String SDK_NAME_LOCAL = "local";
    public final static String SDK_NAME_BUGLY = "bugly";
    public final static String SDK_NAME_IMTUIKIT = "imtuikit";

    /**
     * The constant name has an extra S, but the value is "backpress".
     */
    public final static String SDK_NAME_BACKPRESSS = "backpress";

    /**
     * Same value as KEY_EXPORTMESSAGE, "message", and distinct from KEY_MESSAGE, which is "msg".
     */
    public final static String KEY_MEAASGE = "message";

    // 全局参数
    public final static String KEY_LOGIN = "login";
    /**
     * The value is the bare word "init".
     */
    public final static String KEY_IMINIT = "init";

    // 内部通讯事件
    public final static String INTERNAL_LOGIN_FINISH = "internalLoginFinish";
    /**
     * The internal event names are camel case with an "internal" prefix.
     */
    public final static String INTERNAL_PURCHASE_FINISH = "internalPurchaseFinish";

    // Ad
    public final static String KEY_AD_ID = "adId";
    /**
     * KEY_AD_HEIGHT, KEY_AD_WIDTH and KEY_AD_ALIGN are the bare words "height", "width" and
     * "align".
     */
    public final static String KEY_AD_HEIGHT = "height";
    public final static String KEY_AD_WIDTH = "width";
    public final static String KEY_AD_ALIGN = "align";

    // login 事件
    public final static String KEY_ACCOUNTID = "accountId";

    /**
     * The value is "desc".
     */
    public final static String KEY_DESC = "desc";
    
    // plugin type
    public final static int PLUGINS_ENUM_NONE = 0;
    /**
     * Each 1 << n value sets one distinct bit, so a set of types is the bitwise OR of them and a
     * type is tested with (mask & type) != 0. PLUGINS_ENUM_NONE, 0, matches nothing under that
     * test. Example: LOGIN | PAY | EXIT is 1 + 2 + 4 = 7.
     */
    public final static int PLUGINS_ENUM_LOGIN = 1;
    public final static int PLUGINS_ENUM_PAY = 1 << 1;
    public final static int PLUGINS_ENUM_EXIT = 1 << 2;
    public final static int PLUGINS_ENUM_AD_SPLASH = 1 << 3;
    public final static int PLUGINS_ENUM_AD_BANNER = 1 << 4;
    public final static int PLUGINS_ENUM_AD_INSERT = 1 << 5;
    public final static int PLUGINS_ENUM_AD_NATIVE = 1 << 6;
    public final static int PLUGINS_ENUM_AD_VIDEO = 1 << 7;
    /**
     * 1 << 8 is 256.
     */
    public final static int PLUGINS_ENUM_BUGLY = 1 << 8;
    public final static int PLUGINS_ENUM_COLLECTION = 1 << 9;
    public final static int PLUGINS_ENUM_SPLASH = 1 << 10;
    public final static int PLUGINS_ENUM_APPINFO = 1 << 11;
    public final static int PLUGINS_ENUM_CHAT = 1 << 12;
    public final static int PLUGINS_ENUM_PUSH = 1 << 13;
    public final static int PLUGINS_ENUM_QIYUKF = 1 << 14;
    public final static int PLUGINS_ENUM_TAPTAP = 1 << 15;
    public final static int PLUGINS_ENUM_DOUYIN = 1 << 16;
    /**
     * 1 << 17 is 131072.
     */
    public final static int PLUGINS_ENUM_COS = 1 << 17;
    public final static int PLUGINS_ENUM_GOOGLEPLAY = 3 << 16;
    /**
     * 1 << 18 is 262144, the highest single-bit flag in this list.
     */
    public final static int PLUGINS_ENUM_FACEBOOK = 1 << 18;
    public final static int PLUGINS_ENUM_FIREBASE = 5 << 16;

    /**
     * 1048575 is 2^20 − 1, with bits 0 through 19 set, so AND with it keeps every 1 << n flag
     * above.
     */
    public final static int PLUGINS_ENUM_ALL = 1048575;

    // keys
    public final static String KEY_USERID = "userID";
    /**
     * A third user key, KEY_AdUSERID, is "user_id", so three distinct fields exist.
     */
    public final static String KEY_BUGLYID = "userId"; //注意跟上面的区分
    public final static String KEY_BUGLYTAG = "tag";
    public final static String KEY_GAMESERVER = "gameserver";
    public final static String KEY_GROUPID = "groupID";
    /**
     * This key and the three ad keys that follow use snake_case, unlike the camel-case keys
     * elsewhere.
     */
    public final static String KEY_GAMEPLAYERID = "game_player_id";
    public final static String KEY_LEVEL = "level";
    public final static String KEY_AdUSERID = "user_id";
    public final static String KEY_AdLabel = "ad_label";
    public final static String KEY_AdPrcie = "ad_price";
    public final static String KEY_GENDER = "gender";
    /**
     * KEY_MALE and KEY_FEMALE are upper-case values to store in a field, not field names.
     */
    public final static String KEY_MALE = "MALE";
    public final static String KEY_FEMALE = "FEMALE";

    // IM
    public final static String KEY_IM_APPID = "appId";
    /**
     * The value is "userSig", matched exactly.
     */
    public final static String KEY_USERSIG = "userSig";

    // Singular
    public final static String KEY_SINGULAR_EVENTNAME = "eventName";
    /**
     * KEY_SINGULAR_PURCHASE is "purchase"; KEY_SINGULAR_EVENTNAME is the field name that goes with
     * it.
     */
    public final static String KEY_SINGULAR_PURCHASE = "purchase";
    public final static String KEY_SINGULAR_IC = "inviteCode";
    public final static String KEY_SINGULAR_AMOUNT = "amount";
    /**
     * Same string "userID" as KEY_USERID.
     */
    public final static String KEY_SINGULAR_USERID = "userID";

    /**
     * Same value as KEY_MEAASGE.
     */
    public final static String KEY_EXPORTMESSAGE = "message";
}
