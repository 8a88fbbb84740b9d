/*
 * Login response body: on top of the base response fields it carries the client's details and a
 * token, both read through getters, and it is serializable for passing in a Bundle.
 */
package com.raldeno.tourism.login.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.tourism.bean.Client;

import java.io.Serializable;

/**
 * <pre> 描 述：登录 </pre>
 */
public class LgLoginRep extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Client info;
	private String token;

	public Client getInfo() {
		return info;
	}

	public String getToken() {
		return token;
	}

}
