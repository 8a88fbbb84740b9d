/*
 * Response whose info payload is a HomeStoreProPage, giving one page of StorePro items together
 * with their String total.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 目的地热门排行
 */
public class HomeStoreProRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private HomeStoreProPage info;

	public HomeStoreProPage getInfo() {
		return info;
	}

	public void setInfo(HomeStoreProPage info) {
		this.info = info;
	}
}
