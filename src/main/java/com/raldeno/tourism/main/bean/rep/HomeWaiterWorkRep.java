/*
 * Response whose info is an unpaged list of HomeWaiterWork entries, each a date paired with a
 * waiterId. No total count comes with it.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跟随时间
 */
public class HomeWaiterWorkRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<HomeWaiterWork> info;

	public ArrayList<HomeWaiterWork> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<HomeWaiterWork> info) {
		this.info = info;
	}

}
