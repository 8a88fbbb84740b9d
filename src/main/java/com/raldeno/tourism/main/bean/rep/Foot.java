/*
 * An empty BaseResponseBean subclass that adds no fields of its own.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;

public class Foot extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
