/*
 * Serializable area record. id, areaName and isServ have only getters, while provinceId,
 * provinceName and two boolean flags can be set after loading.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：城市 </pre>
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String areaName;
	private String isServ;
	private String provinceId;
	private String provinceName;
	/**
	 * MyAimAddressAdapter reads show to decide checkbox visibility and writes check when the
	 * checkbox toggles; both start as false.
	 */
	private boolean show;
	private boolean check;

	public String getId() {
		return id;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getIsServ() {
		return isServ;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
