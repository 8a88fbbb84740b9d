/*
 * Lists the server endpoints as relative paths, each paired with a Chinese description, and builds
 * full request URLs from them. getMethod joins the path held by the BASEROOT constant with the
 * path of the constant it is called on, adding no separator between them. Any query text is left
 * for the caller to append. The root is copied from RaldenoConfig.BASEROOT once, when the enum is
 * first initialised.
 */
package com.raldeno.tourism.base.constant;

import com.raldeno.tourism.base.config.RaldenoConfig;

/**
 * <pre>
 *     描 述：常用的和服务器的交互URL
 * </pre>
 */
public enum ServerUrlConstant {

    /**
     * Holds the root itself rather than an endpoint path. Its value is fixed when the enum
     * initialises, so later assignments to RaldenoConfig.BASEROOT change no built URL.
     */
    BASEROOT(RaldenoConfig.BASEROOT, "服务的根路径"),

    /**
     * Unlike most entries this path has no trailing '?'. getMethod keeps each path exactly as
     * written.
     */
    VERSION_SELECTVERSION("version/selectVersion.do", "检索系统版本号"),
    
    CLIENT_SELECTBYPHONE("client/selectByPhone.do?", "获取用户信息"),
    // 登陆注册相关（开始）
    LG_LOGIN("client/login.do?", ""),

    LG_CODE("client/fetchRegCode.do?", "获取用户注册验证码"),

    LG_REGEDIT("client/regedit.do?", "用户注册接口"),

    LG_ABOUT("aboutus/selectAbout.do?", "注册声明、关于我们，请求该路径会打开一个网页"),

    LG_FORGETPWD("client/updatePwd.do?", "忘记密码（修改密码）功能"),

    LG_FORGETPWD_CODE("client/fetchCode.do?", "修改用户信息时获取验证码接口"),

    CLIENT_UPDATEPASS("client/updatePass.do?", "修改用户密码"),
    // 登陆注册相关（结束）

    // 主页图片相关（开始）
    MAIN_HOME("index/selectData.do?", ""),
    // 主页图片相关（结束）

    // 主页（开始）
    AREA_SELECTAREA("area/selectArea.do?", ""),// 加载可选的城市列表

    LINE_SELECTDATA("line/selectData.do?", ""),// 加载热门游数据

    HOTCITY_SELECTDATA("hotCity/selectData.do?", ""),
    // 主页（结束）
    
    // 导游（开始）
    WAITER_SELECT("waiter/select.do?", "获取导游列表"),
    
    WAITER_SELECTPLANWAITERS("waiter/selectPlanWaiters.do?", "制定出行计划时选择导游"),
    
    WAITER_SELECTWAITER("waiter/selectWaiter.do?", "获取导游信息详情"),
    
    WAITER_SELECTWORK("waiter/selectWork.do?", "获取导游信息详情"),
    
    WAITER_SELECTORDER("waiter/selectOrder.do?", "检索导游历史订单"),
    
    WAITER_INSERTKEEP("waiter/insertKeep.do?", "用户关注导游"),
    // 导游（结束）

    // 路线列表（开始）
    LINE_SELECT("line/select.do?", "根据条件检索路线列表"),
    // 路线列表（结束）

    // 路线地点列表（开始）
    STORE_SELECTDATA("store/selectDetail.do?", "检索商品景区等"),
    
    /**
     * LINE_LIST further down uses this same path, so both constants build the same URL.
     */
    LINE_SELECLINE("line/selectLine.do?", "路线详情"),
    
    STORE_SELECTMORE("store/selectMore.do?", "检索景区列表，该接口用于1景区，2美食，3餐厅，4酒店，5购物中心，6商品的更多检索"),
    // 路线地点列表（结束）

    // 更多界面（开始）
    STORE_SELECTORDERBY("store/selectOrderBy.do?", "检索排序规则"),
    // 更多界面（结束）

    // 旅游计划确定功能部分（开始）
    TRAVEL_INSERTPLAN("travel/insertPlan.do?", "检索排序规则"),

    RELEASE_TRAVEL("client/sendPlan.do", "发布出行计划给导游"),
    // 旅游计划确定功能部分（结束）

    // 我的中界面（开始）
    CLIENT_UPDATECLIENT("client/updateClient.do?", "我的中编辑个人信息页面"),

    CLIENT_SELECTWAITERS("client/selectWaiters.do?", "检索我关注的导游"),

    CLIENT_SELECTKEEPAREA("client/selectKeepArea.do?", "我关注的目的地列表"),

    CLIENT_INSERTKEEPAREA("client/insertKeepArea.do?", "添加我关注的目的地"),

    CLIENT_DELETEKEEPAREA("client/deleteKeepArea.do?", "删除我关注的目的地"),

    CLIENT_ELETEKEEPWAITER("client/deleteKeepWaiter.do?", "删除我关注的导游"),

    CLIENT_INSERTAUTH("client/insertAuth.do?", "提交用户的认证信息"),

    CLIENT_INSERTADVICE("advice/insertAdvice.do?", "用户提交反馈意见"),
    
    //足迹
    ADD_FOOT("travel/insertRecord.do","添加足迹"),
    
    //支付宝
    ALIPAY_NOTIFY("client/alipayNotify.do","支付宝支付异步回掉"),
    
    //微信
    WXPAY_GETRECHARGE("wxPay/getRechargeKey.do","微信支付预订单"),
    
    //旅游订单
    TOURISM_ORDER("client/selectOrder.do","旅游订单"),
    
    //我的足迹
    TOURISM_FOOT("client/selectTravel.do","我的足迹"),
    
    //系统消息
    MSG_MESSAGE("message/selectMessage.do","系统消息"),
    
    //评价
    COMMENT_WRITER("comment/insertComment.do","评价导游"),
    
    //删除旅游订单
    DELETE_TOURISMORDER("travel/deleteTravel.do","删除路线"),
    
    //查询路线价格
    TRAVELID_PRICE("client/queryPay.do","路线价格"),
    
    //修改旅游计划
    UPDATE_TRAVE("travel/updateTravelPlan.do","路线价格"),
    
    //支付宝路线
    ALIPAY_NOTIFY2("client/Notify.do","支付宝路线"),
    
     //路线列表
    LINE_LIST("line/selectLine.do?","路线价格"),
    
    //检查路线是否支付过
    SELECT_LIST("travel/selectTravel.do","检索路线是否支付过"),
    
    // 我的中（开始）
    MSG_SELECTMSGINFO("message/selectMsgInfo.do?", "导游或者用户检索消息详情接口"),
    
    MSG_DELETEMESSAGE("message/deleteMessage.do", "导游或者用户删除消息"),

    LINE_SELECTJOURNEY("line/selectJourney.do","检索指定的路线"),
    
    WAITER_SELECTBYPHONE("waiter/selectByPhone.do?", "获取用户信息"),
    // 我的中（结束）

	MESSAGE_SELECTADVER("message/selectAdver.do?", "获取首页轮播图详情"), 
	
	/**
	 * The semicolon ends the constant list, so new entries go before it.
	 */
	MESSAGE_SELECTUNREAD("message/selectUnread.do?", "用于统计未读消息的数量");

    /**
     * Replaced with a fresh builder on every getMethod call, so it only holds the last URL built
     * for this constant.
     */
    StringBuilder sb;

    /**
     * Stores both arguments as given, with no validation or normalising.
     */
    ServerUrlConstant(String method, String methodDescription) {
        this.method = method;
        this.methodDescription = methodDescription;
    }

    /**
     * Relative to the root and already carrying any trailing '?' of the endpoint.
     */
    private String method;

    private String methodDescription;

    /**
     * Example: VERSION_SELECTVERSION with the default root yields the root followed directly by
     * "version/selectVersion.do". For a path ending in '?', such as CLIENT_SELECTBYPHONE, the '?'
     * stays at the end of the result.
     */
    public String getMethod() {
        sb = new StringBuilder(BASEROOT.method);
        sb.append(method);
        return sb.toString();
    }

    /**
     * Returns the stored text unchanged; a few constants, such as LG_LOGIN, were given an empty
     * one.
     */
    public String getMethodDescription() {
        return methodDescription;
    }
}
