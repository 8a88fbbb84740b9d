/*
 * Response whose info payload is a MytourismOrderPage, one page of Travel entries plus their
 * String total.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

/**
 * 旅游订单
 */
public class MyTourismOrder extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	private MytourismOrderPage info;

	public MytourismOrderPage getInfo() {
		return info;
	}

	public void setInfo(MytourismOrderPage info) {
		this.info = info;
	}

}
