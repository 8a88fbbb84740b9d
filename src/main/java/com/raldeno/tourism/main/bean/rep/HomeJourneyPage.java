/*
 * One page of Journey entries carried by HomeJourneyRep. listItems holds the page and totalCount
 * holds the count as a String, so callers must parse it before doing arithmetic with it.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.main.bean.Journey;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeJourneyPage implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<Journey> listItems; // 行程
    private String totalCount; // 当前总数

    public ArrayList<Journey> getListItems() {
        return listItems;
    }

    public void setListItems(ArrayList<Journey> listItems) {
        this.listItems = listItems;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
