/*
 * Collects the server endpoints the app calls as static string fields, so request code can take
 * each address from one place. Most app endpoints are built by appending a path to SITE_URLIN
 * during class initialisation, while device and trip endpoints are written out in full against two
 * other hosts. Final fields are fixed, and the rest are mutable statics, so any code may swap an
 * address at runtime and later reads see the new value.
 */
package com.obvivio.https;

/**
 * Holds only static members, so it is never instantiated for use.
 */
public class URL {
    /**
     * No field below is built from SITE_URL, so changing it moves none of the derived endpoints.
     */
    public static final String SITE_URL = "http://www.carapp.example/";
    /**
     * Ends in a slash, so each suffix below starts directly with home or Home. It must stay
     * declared above the fields that use it, because Java rejects a forward reference by simple
     * name in a static initialiser.
     */
    public static final String SITE_URLIN = "http://www.carapp.example/index.php/";

    /**
     * Path casing varies here (obd and OBD). BDSB and PINANDEQUIPNUM differ only in that casing,
     * and each string is kept and sent exactly as written.
     */
    public static final String BDSB = "http://tt.carapp.example:8088/obd/saveObd.ashx";
    public static final String PANDUNOBD = "http://tt.carapp.example:8088/OBD/obd.ashx";
    public static final String SAVEPIN = "http://tt.carapp.example:8088/OBD/Addobd.ashx";
    public static final String CHECKPIN = "http://tt.carapp.example:8088/OBD/selectObd.ashx";
    public static final String PINANDEQUIPNUM = "http://tt.carapp.example:8088/OBD/saveObd.ashx";
    public static final String CHECKMSG = "http://tt.carapp.example:8088/obd/selectObd.ashx";
    /**
     * GETPIN and PARTDATA1 hold the same address as separate copies, so editing one leaves the
     * other unchanged.
     */
    public static final String GETPIN = "http://obd.carapp.example:10001/service.aspx";
    public static final String MILESAVE = "http://tt.carapp.example:8088/journey/saveJourney.ashx";
    public static final String MILE = "http://tt.carapp.example:8088/journey/journey.ashx";
    public static final String TRACKLATLON = "http://tt.carapp.example:8088/track/Track.ashx";
    /**
     * Unlike their final neighbours, tellservice and time can be reassigned at runtime. They are
     * read from the field on each access rather than inlined into calling code.
     */
    public static String tellservice = "http://tt.carapp.example:8088/Pay/pay.ashx";
    public static String time = "http://tt.carapp.example:8088/Pay/paylist.ashx";


    public static final String PARTDATA1 = "http://obd.carapp.example:10001/service.aspx";
    /**
     * Six fields, from here down to ELECTRIC, hold one identical address. The string alone cannot
     * tell these requests apart, so any difference between them has to come from what the caller
     * sends. currentmode and setmode are mutable, and the other four are final.
     */
    public static final String PARTDATA = "http://obd.carapp.example:10001/ajaix2.aspx";
    public static String currentmode = "http://obd.carapp.example:10001/ajaix2.aspx";
    public static String setmode= "http://obd.carapp.example:10001/ajaix2.aspx";
    public static final String LATLON= "http://obd.carapp.example:10001/ajaix2.aspx";
    public static final String OBDREGISTER = "http://obd.carapp.example:10001/ajaix2.aspx";

    public static final String ELECTRIC = "http://obd.carapp.example:10001/ajaix2.aspx";
    /**
     * HuoYuan, getTrack and logtrace spell out the full address instead of using SITE_URLIN, so a
     * change to that prefix does not reach them.
     */
    public static final String HuoYuan = "http://www.carapp.example/index.php/home/app/goodsArticle";
    public static final String getTrack = "http://www.carapp.example/index.php/home/app/getTrack.html";
    public static final String logtrace ="http://www.carapp.example/index.php/home/app/track.html";

    /**
     * Each concatenation runs once during class initialisation. Reassigning one of these mutable
     * fields later replaces only that field.
     */
    public static String banner = SITE_URLIN+"home/app/getBanner.html";// banner条
    public static String service = SITE_URLIN + "home/app/service.html";// 紧急求助
    /**
     * release and JYFX further down build the same address as two independent fields.
     */
    public static String release = SITE_URLIN + "home/app/postInfo";//发布行车经验
    /**
     * Final SITE_URLIN plus a literal is a constant expression, so the compiler folds this value
     * into every caller. Editing it means recompiling those callers as well, and the same holds
     * for updaterescue, carGJ and butlerdelete.
     */
    public static final String butlerchaby = SITE_URLIN+"home/api/butlerchaby";//查询哪些车有管家

    public static String carSchool_HelpURL = SITE_URLIN + "home/app/knowledge";// 行车知识
    public static String addrescue = SITE_URLIN + "Home/app/addrescue";// 救援申请
    public static final String updaterescue = SITE_URLIN + "Home/app/updaterescue";
    public static String myrescue = SITE_URLIN + "home/app/myrescue.html";// 我的救援
    public static String fWLX = SITE_URLIN + "home/api/getTags.html";// 服务类型
    public static String fJfuwuchaxun = SITE_URLIN + "home/app/getServiceBy";// 服务查询
    public static String fwxq = SITE_URLIN + "home/app/getservice.html";// 服务详情
    public static String fwxqpl = SITE_URLIN + "home/api/getcomment.html";// 服务详情里面的评论
    public static String login = SITE_URLIN + "home/app/login"; // 登入
    public static String checkcid = SITE_URLIN + "home/app/getcidByLoginName";
    public static String forget = SITE_URLIN + "home/app/forget"; // 忘记密码
    public static String registerr = SITE_URLIN + "home/app/register";// 注册
    public static String weather = SITE_URLIN + "home/app/weather";// 天气
    public static String three = SITE_URLIN + "home/app/three";// 三天的天气
    public static String registinfor = SITE_URLIN + "home/app/registinfor";// 补充注册信息
    public static String thumbs = SITE_URLIN+"home/app/thumbs.html";// 特卖商品点赞
    public static String goods = SITE_URLIN + "home/app/goods.html";// 特卖
    /**
     * goodss differs from goods only in its api segment instead of app.
     */
    public static String goodss = SITE_URLIN + "home/api/goods.html";// 特卖
    public static String getattr = SITE_URLIN + "home/app/getattr.html";// 特卖规格
    public static String goods1 = SITE_URLIN+"home/app/goods1.html";// 轮播
    public static String goods2 = SITE_URLIN+"home/app/goods2.html";// 推荐
    public static String evaluation = SITE_URLIN+"home/app/evaluation.html";// 分类
    public static String getrushbuy = SITE_URLIN+"home/app/getrushbuy.html";// 秒购
    public static String message = SITE_URLIN+"home/app/getmessage";// 我的消息
    public static String message_pingtai = SITE_URLIN+"home/app/messageDetail.html";//平台信息详情
    public static String mzsm = SITE_URLIN+"home/app/mzsm.html";// 名字说明
    public static String jiFenGuiZe = SITE_URLIN+"home/app/jfgz";//积分规则
    public static String tuijianyouliString = SITE_URLIN+"home/app/userrecommend.html";//推荐有礼
    /**
     * This path starts with Home while most others use home, and each string is sent with its
     * casing unchanged.
     */
    public static String updata =  SITE_URLIN+"Home/app/android_upload.html";//更新
    public static String updatavideo =  SITE_URLIN+"home/app/upload";//更新视频
    public static String maintain_info = SITE_URLIN+"home/app/maintain_info.html";//已完成保养详情
    public static String maintain = SITE_URLIN+"home/app/maintain.html";//保养项目分类
    public static String Help_Tickling = SITE_URLIN+"home/app/help";
    /**
     * HelpFeedback and FeedbackRecording end in a key segment and a slash (ftitle, uid), so the
     * caller appends the value as the next path segment. For example, uid 42 gives a path ending
     * in feedback/uid/42.
     */
    public static String HelpFeedback = SITE_URLIN+"home/app/fadd/ftitle/";//意见反馈
    public static String FeedbackRecording = SITE_URLIN+"home/app/feedback/uid/";//意见反馈记录
    public static String myjifen = SITE_URLIN+"home/app/getuserscore.html";// 我的积分
    public static String SPfenlei = SITE_URLIN+"home/app/scoreCat";
    public static String jFSPtwo = SITE_URLIN+"home/app/getgoodsscores.html";// 积分商品
    public static String JFDuiHuan = SITE_URLIN+"home/app/exchange";// 积分兑换
    public static String order = SITE_URLIN+"home/app/getorder.html";// 我的订单
    /**
     * Ends with a question mark, so the caller appends name=value query pairs directly after it.
     */
    public static String QXorder = SITE_URLIN+"home/app/cancelorder.html?";// 取消订单
    public static String XiangQingorder = SITE_URLIN+"home/app/orderinfo";
    public static String queRenDingDan = SITE_URLIN+"home/app/confirmOrder.html";// 确认订单
    public static String tianJiaPingJia = SITE_URLIN+"home/app/addappraisal.html";// 添加评价
    public static String cuidan = SITE_URLIN+"home/app/reminder.html";
    public static String khgetpayid = SITE_URLIN+"home/WxPay/khgetpayid";
    public static final String carGJ = SITE_URLIN+"home/api/butleredit1";//修改车辆管家状态
    public static final String butlerdelete = SITE_URLIN+"home/api/butlerdelete.html";//删除车辆管家状态

    public static String GLshouhuo = SITE_URLIN+"home/app/areaservice.html";// 管理收货地址
    public static String BCshouhuo = SITE_URLIN+"Home/api/saveAddress.html";// 管理收货地址
    public static String TJDingDan = SITE_URLIN+"home/app/myaddorder";// 添加订单
    public static String JFduihuan = SITE_URLIN+"home/app/usescore.html";// 积分兑换
    /**
     * butlercha goes through home/app, while butlerchaby above uses home/api.
     */
    public static String butlercha = SITE_URLIN+"home/app/butlercha";

    /**
     * Expects the article id appended to the trailing id=; for example, 15 yields
     * getknow.html?id=15.
     */
    public static String WEBVIEW = SITE_URLIN+"home/app/getknow.html?id=";
    /**
     * Like QXorder, this ends in a question mark and leaves the whole query string to the caller.
     */
    public static  String CARSCHOOL_WENZHANGLIEBIAO = SITE_URLIN+"home/app/jiaoliu?";//文章列表

    public static String carSchoolZhiShi = SITE_URLIN+"home/app/knowledgeInfo";
    public static String CARSCHOOL_HUIFU = SITE_URLIN+"home/app/add";
    public static String HYFB = SITE_URLIN+"home/app/huoyuan";
    public static String wzss = SITE_URLIN+"home/app/searchArticle";
    //行车经验发布
    public static String JYFX = SITE_URLIN+"home/app/postInfo";
    /**
     * Fields from here to the end carry no .html suffix, like login. The suffix is part of each
     * literal, so it has to be added or dropped per field.
     */
    public static String vehicle = SITE_URLIN+"home/app/vehicle";
    public static String userInfo = SITE_URLIN+"home/app/userInfo";
    public static String jiuyuan = SITE_URLIN+"home/app/serviceEmerg";
    /**
     * sendmode sits under home/getui rather than the home/app or home/api paths used elsewhere.
     */
    public static String sendmode = SITE_URLIN+"home/getui/getuiSendMsg";
    public static String nikename = SITE_URLIN+"home/app/setBbsNickName";
    public static String bbsRegister = SITE_URLIN+"home/app/bbsRegister";

}
