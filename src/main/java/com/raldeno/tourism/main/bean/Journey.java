/*
 * Serializable route record with id, icon, token, line name, waiter id and name, city name and
 * phone. Every field is a getter-only string, so fields stay null unless filled reflectively.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：攻略路线 </pre>
 */
public class Journey implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String icon;
	private String token;
	private String lineName;
	private String waiterId;
	private String waiterName;
	private String cityName;
	private String phone;

	public String getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getToken() {
		return token;
	}

	public String getLineName() {
		return lineName;
	}

	public String getWaiterId() {
		return waiterId;
	}

	public String getWaiterName() {
		return waiterName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getPhone() {
		return phone;
	}

}
