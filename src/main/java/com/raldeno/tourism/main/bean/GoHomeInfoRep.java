/*
 * Carries a single Travel object as the info payload of a BaseResponseBean response, read and
 * replaced whole.
 */
package com.raldeno.tourism.main.bean;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 出发详情
 */
public class GoHomeInfoRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Travel info;

	public Travel getInfo() {
		return info;
	}

	public void setInfo(Travel info) {
		this.info = info;
	}

}
