/*
 * Response that delivers all of the home screen data as one HomeBean in its info field, beside the
 * BaseResponseBean fields.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 出发和目的地
 */
public class HomeRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private HomeBean info;

	public HomeBean getInfo() {
		return info;
	}

	public void setInfo(HomeBean info) {
		this.info = info;
	}

}
