/*
 * Process-wide holder of one order's id, journeyId and waiterId, created on the first getInstance
 * call. Every caller shares the same instance, so values stay until overwritten or the process
 * ends.
 */
package com.raldeno.tourism.main.bean;

/**
 * <pre> 描 述：待支付订单（单例），微信支付回调时读取 </pre>
 */
public class OrderPay {

	private static OrderPay instance;

	private String id;
	private String journeyId;
	private String waiterId;

	private OrderPay() {
	}

	public static OrderPay getInstance() {
		if (instance == null) {
			instance = new OrderPay();
		}
		return instance;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJourneyId() {
		return journeyId;
	}

	public void setJourneyId(String journeyId) {
		this.journeyId = journeyId;
	}

	public String getWaiterId() {
		return waiterId;
	}

	public void setWaiterId(String waiterId) {
		this.waiterId = waiterId;
	}

}
