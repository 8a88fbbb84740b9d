/*
 * Serializable advertisement record with id, link, picture and name. Without setters or a
 * constructor its fields can only be filled reflectively; otherwise every getter returns null.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：广告 </pre>
 */
public class Adver implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String link;
	private String adverPic;
	private String adverName;

	public String getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public String getAdverPic() {
		return adverPic;
	}

	public String getAdverName() {
		return adverName;
	}

}
