package com.raldeno.tourism.main.bean;

/**
 * <pre> 描 述：订单入口类型，PAY 为待支付，BLANK 为无 </pre>
 */
public enum PrepareOrderEnum {
	PAY, BLANK
}
