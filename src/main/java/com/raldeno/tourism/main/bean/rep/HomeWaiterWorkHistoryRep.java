/*
 * Response whose info payload is a HomeWaiterWorkHistoryPage, so the Travel list and its total sit
 * one level below the response fields.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 跟随历史列表
 */
public class HomeWaiterWorkHistoryRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private HomeWaiterWorkHistoryPage info;

	public HomeWaiterWorkHistoryPage getInfo() {
		return info;
	}

	public void setInfo(HomeWaiterWorkHistoryPage info) {
		this.info = info;
	}

}
