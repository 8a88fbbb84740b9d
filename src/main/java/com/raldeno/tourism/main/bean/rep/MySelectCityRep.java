/*
 * Response whose info payload is a MySelectCityPage, a paged Area list, unlike HomeSelectCityRep,
 * which carries the Area list directly.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

/**
 * 选择城市
 */
public class MySelectCityRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private MySelectCityPage info;

	public MySelectCityPage getInfo() {
		return info;
	}

	public void setInfo(MySelectCityPage info) {
		this.info = info;
	}

}
