/*
 * Serializable record of a waiter's profile, ratings and flags, held as getter-only strings, plus
 * one check flag that callers can set. Numeric-looking values such as score and age stay strings,
 * so any arithmetic must parse them first.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：导游 </pre>
 */
public class Waiter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String icon;
	private String realname;
	private String cityName;
	private String phone;
	private String liveTime;
	private String waiterLevel;
	private String score;
	private String sex;
	private String age;
	private String guide;
	/**
	 * ispass, isBus and isKeep are string flags. This class defines no true or false values for
	 * them, so comparisons depend on what the source supplies.
	 */
	private String ispass;
	private String isBus;
	private String major;
	private String servDeclare;
	private String specialTech;
	private String waiterLang;
	private String servItems;
	private String createDate;
	private String isKeep;
	/**
	 * check is the only writable field and defaults to false; it is not derived from any other
	 * field.
	 */
	private boolean check;

	public String getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getRealname() {
		return realname;
	}

	public String getCityName() {
		return cityName;
	}

	public String getPhone() {
		return phone;
	}

	public String getLiveTime() {
		return liveTime;
	}

	public String getWaiterLevel() {
		return waiterLevel;
	}

	public String getScore() {
		return score;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getGuide() {
		return guide;
	}

	public String getIspass() {
		return ispass;
	}

	public String getIsBus() {
		return isBus;
	}

	public String getMajor() {
		return major;
	}

	public String getServDeclare() {
		return servDeclare;
	}

	public String getSpecialTech() {
		return specialTech;
	}

	public String getWaiterLang() {
		return waiterLang;
	}

	public String getServItems() {
		return servItems;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getIsKeep() {
		return isKeep;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
