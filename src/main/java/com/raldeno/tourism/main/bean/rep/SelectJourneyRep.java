/*
 * Response carrying a single SelectJourney object as info rather than a page or list. It is read
 * and replaced whole through getInfo and setInfo.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.SelectJourney;

import java.io.Serializable;

/**
 * 推荐详情
 */
public class SelectJourneyRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private SelectJourney  info;

	public SelectJourney getInfo() {
		return info;
	}

	public void setInfo(SelectJourney info) {
		this.info = info;
	}

}
