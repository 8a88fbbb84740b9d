/*
 * Response bean carrying a single Waiter in info alongside the fields inherited from
 * BaseResponseBean.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.Waiter;

import java.io.Serializable;

public class WaiterInfo extends BaseResponseBean implements Serializable {

	private Waiter info;

	public Waiter getInfo() {
		return info;
	}

	public void setInfo(Waiter info) {
		this.info = info;
	}
}
