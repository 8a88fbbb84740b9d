/*
 * Response bean carrying one CheckVersionBean in info alongside the inherited BaseResponseBean
 * fields.
 */
package com.raldeno.tourism.version;

import com.raldeno.tourism.base.response.BaseResponseBean;

public class ChekVersionRep extends BaseResponseBean {
	private CheckVersionBean info;

	public CheckVersionBean getInfo() {
		return info;
	}

	public void setInfo(CheckVersionBean info) {
		this.info = info;
	}

}
