/*
 * One page of Message entries for MsgSysMessage. Message has no import, so it resolves from this
 * package. The list and the count are plain fields, returned and replaced as references.
 */
package com.raldeno.tourism.main.bean.rep;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgSysMessagePage implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * totalCount is a String and needs parsing.
	 */
	private ArrayList<Message> listItems; // 消息列表
	private String totalCount; // 当前总数

	public ArrayList<Message> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<Message> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
