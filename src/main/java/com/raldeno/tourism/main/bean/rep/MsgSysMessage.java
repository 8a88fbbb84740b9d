/*
 * Response whose info payload is a MsgSysMessagePage, holding a page of Message items and their
 * total.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

public class MsgSysMessage extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	private MsgSysMessagePage info;

	public MsgSysMessagePage getInfo() {
		return info;
	}

	public void setInfo(MsgSysMessagePage info) {
		this.info = info;
	}

}
