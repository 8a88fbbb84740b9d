/*
 * Response whose info payload is a HomeWaiterPage, giving one page of Waiter entries and their
 * String total alongside the BaseResponseBean fields.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 跟随列表
 */
public class HomeWaiterRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private HomeWaiterPage info;

	public HomeWaiterPage getInfo() {
		return info;
	}

	public void setInfo(HomeWaiterPage info) {
		this.info = info;
	}

}
