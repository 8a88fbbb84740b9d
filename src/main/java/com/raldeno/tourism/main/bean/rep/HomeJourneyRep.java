/*
 * Response whose info payload is a HomeJourneyPage, pairing the BaseResponseBean fields with one
 * page of Journey items and its count.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 行程列表
 */
public class HomeJourneyRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private HomeJourneyPage info;

	public HomeJourneyPage getInfo() {
		return info;
	}

	public void setInfo(HomeJourneyPage info) {
		this.info = info;
	}
	
}
