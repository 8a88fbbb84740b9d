/*
 * Groups Travel entries under String keys in a HashMap, one list per key, with a String
 * totalCount. It extends BaseResponseBean, and MyFootRep nests it as info. Looking up an absent
 * key yields null, not an empty list.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.Travel;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFootBean extends BaseResponseBean {
	private HashMap<String, ArrayList<Travel>> listItems;
	private String totalCount;

	public HashMap<String, ArrayList<Travel>> getListItems() {
		return listItems;
	}

	public void setListItems(HashMap<String, ArrayList<Travel>> listItems) {
		this.listItems = listItems;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
