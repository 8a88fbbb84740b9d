/*
 * Reply wrapper that adds one JourneyLine, read through getInfo, to the fields of
 * BaseResponseBean.
 */
package com.raldeno.tourism.main;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.JourneyLine;

import java.io.Serializable;

public class JourneyLineRep extends BaseResponseBean implements Serializable{
	private JourneyLine info;

	public JourneyLine getInfo() {
		return info;
	}

	public void setInfo(JourneyLine info) {
		this.info = info;
	}

	
}
