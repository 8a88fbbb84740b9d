/*
 * Serializable area record with id, areaName and isServ. Only id has a setter, so callers can
 * replace the id after the other fields are filled.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：默认地区（省） </pre>
 */
public class DefaultArea implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String areaName;
	private String isServ;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getIsServ() {
		return isServ;
	}

}
