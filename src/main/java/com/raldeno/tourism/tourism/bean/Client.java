/*
 * Serializable user profile. id, icon and the coordinates have getters only, while token, nick,
 * sex, city and age have setters so the profile can be updated in place after loading.
 */
package com.raldeno.tourism.tourism.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：当前登录用户 </pre>
 */
public class Client implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String token;
	private String icon;
	private String nick;
	private String sex;
	private String cityId;
	private String cityName;
	private String age;
	/**
	 * lng and lat are strings, so any map or distance use must parse them; they have no setters
	 * here.
	 */
	private String lng;
	private String lat;

	public String getId() {
		return id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIcon() {
		return icon;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}

}
