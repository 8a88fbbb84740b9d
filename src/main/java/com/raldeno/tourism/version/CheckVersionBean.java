/*
 * Holds the newest version the server reports: a version code to compare with the app's
 * versionCode, a version name, the installer's download URL and the update notes, read only
 * through getters.
 */
package com.raldeno.tourism.version;

import java.io.Serializable;

/**
 * <pre>
 * 描 述：服务器上的最新版本信息
 * </pre>
 */
public class CheckVersionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String versionCode; // 版本号，与应用的versionCode比较
	private String versionName; // 版本名称
	private String url; // 安装包下载地址
	private String content; // 更新内容

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}
}
