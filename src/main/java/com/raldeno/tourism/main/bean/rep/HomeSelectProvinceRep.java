/*
 * Response whose info is an unpaged list of DefaultArea entries, the same type HomeBean uses for
 * its default area. No totalCount accompanies the list.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.DefaultArea;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 切换省
 */
public class HomeSelectProvinceRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<DefaultArea> info;

	public ArrayList<DefaultArea> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<DefaultArea> info) {
		this.info = info;
	}

}
