/*
 * Response wrapper carrying a single Travel under info; besides BaseResponseBean's members it
 * exposes only that getter.
 */
package com.raldeno.tourism.main;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.Travel;

import java.io.Serializable;

/**
 * <pre> 描 述：我的路线（行程详情） </pre>
 */
public class MyLuxian extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Travel info;

	public Travel getInfo() {
		return info;
	}

}
