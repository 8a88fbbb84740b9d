/*
 * Response whose info payload is a plain list of Area entries rather than a paged object, so it
 * carries no totalCount. The list stays null until set.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.Area;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 切换城市
 */
public class HomeSelectCityRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<Area> info;

	public ArrayList<Area> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<Area> info) {
		this.info = info;
	}

}
