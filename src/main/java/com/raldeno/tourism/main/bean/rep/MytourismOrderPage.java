/*
 * One page of Travel entries for MyTourismOrder. listItems and totalCount start null and are set
 * whole, and the String totalCount needs parsing before it can be compared with the list size.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.main.bean.Travel;

import java.io.Serializable;
import java.util.ArrayList;

public class MytourismOrderPage implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<Travel> listItems;
	private String totalCount; // 当前总数

	public ArrayList<Travel> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<Travel> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
