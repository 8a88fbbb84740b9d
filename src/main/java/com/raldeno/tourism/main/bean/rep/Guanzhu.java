/*
 * Serializable result with a msg string and a status string, both getter-only and null unless
 * filled.
 */
package com.raldeno.tourism.main.bean.rep;

import java.io.Serializable;

/**
 * <pre> 描 述：关注结果 </pre>
 */
public class Guanzhu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg;
	private String status;

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

}
