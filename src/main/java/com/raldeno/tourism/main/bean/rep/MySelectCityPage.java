/*
 * One page of Area entries for MySelectCityRep, with the total kept as a String. It declares no
 * serialVersionUID, so serialization uses a computed default.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.main.bean.Area;

import java.io.Serializable;
import java.util.ArrayList;

public class MySelectCityPage implements Serializable {
	
    private ArrayList<Area> listItems; 
    private String totalCount; // 当前总数

    public ArrayList<Area> getListItems() {
        return listItems;
    }

    public void setListItems(ArrayList<Area> listItems) {
        this.listItems = listItems;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
