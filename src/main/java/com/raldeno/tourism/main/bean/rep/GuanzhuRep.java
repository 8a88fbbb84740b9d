/*
 * Wraps one Guanzhu object as the info payload of a BaseResponseBean response, with a plain getter
 * and setter.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

import java.io.Serializable;

public class GuanzhuRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Guanzhu info;

	public Guanzhu getInfo() {
		return info;
	}

	public void setInfo(Guanzhu info) {
		this.info = info;
	}

}
