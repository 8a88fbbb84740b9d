/*
 * Response carrying one HomeWaiterInfo as info. That type has no import, so it resolves from this
 * same package.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 跟随排班
 */
public class HomeWaiterInfoRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private HomeWaiterInfo  info;

	public HomeWaiterInfo getInfo() {
		return info;
	}

	public void setInfo(HomeWaiterInfo info) {
		this.info = info;
	}

}
