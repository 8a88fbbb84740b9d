/*
 * Serializable holder of three strings, total, good and bad, readable only; nothing here parses or
 * checks them as numbers.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：评价统计 </pre>
 */
public class CommentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String total;
	private String good;
	private String bad;

	public String getTotal() {
		return total;
	}

	public String getGood() {
		return good;
	}

	public String getBad() {
		return bad;
	}

}
