/*
 * Response bean that carries a list of Sort entries in info on top of the fields inherited from
 * BaseResponseBean, and can be serialized together with that list.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.Sort;

import java.io.Serializable;
import java.util.ArrayList;

public class SortRep extends BaseResponseBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private ArrayList<Sort> info;
	

	public ArrayList<Sort> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<Sort> info) {
		this.info = info;
	}
}
