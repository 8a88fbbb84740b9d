/*
 * Serializable record of id, logo, cspName, cityId and cityName. All are getter-only strings, so
 * they stay null unless filled reflectively.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：景区、美食、特产、住宿等商家 </pre>
 */
public class StorePro implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String logo;
	private String cspName;
	private String cityId;
	private String cityName;

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getCspName() {
		return cspName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

}
