/*
 * One page of Travel entries with a String totalCount, carried as info by
 * HomeWaiterWorkHistoryRep. Unlike the other Page classes in this package, it also extends
 * BaseResponseBean, so it holds that base class's fields as well as its own list and count.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.main.bean.Travel;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWaiterWorkHistoryPage extends BaseResponseBean implements Serializable {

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
