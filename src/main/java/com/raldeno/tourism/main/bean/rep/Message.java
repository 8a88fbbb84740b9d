/*
 * Serializable message with title, content, flag and createDate strings, all getter-only; this
 * class gives flag's values no meaning.
 */
package com.raldeno.tourism.main.bean.rep;

import java.io.Serializable;

/**
 * <pre> 描 述：系统消息 </pre>
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String flag;
	private String title;
	private String createDate;

	public String getContent() {
		return content;
	}

	public String getFlag() {
		return flag;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateDate() {
		return createDate;
	}

}
