/*
 * Aggregates the home screen's data in one Serializable object: the area list, a default area, a
 * Travel, several StorePro lists, journeys, advertisements and waiters. It has no logic. Every
 * accessor reads or replaces a field directly, so a list is shared by reference with whoever set
 * it and stays null until set. HomeRep carries an instance as its info payload.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.main.bean.Adver;
import com.raldeno.tourism.main.bean.Area;
import com.raldeno.tourism.main.bean.DefaultArea;
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.main.bean.StorePro;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Area entries, distinct from the single defaultArea below. Either can be null independently.
	 */
	private ArrayList<Area> area;
	private DefaultArea defaultArea;

	public Travel getTravel() {
		return travel;
	}

	public void setTravel(Travel travel) {
		this.travel = travel;
	}

	/**
	 * Declared after its accessors. Field position has no effect on behaviour or serialization.
	 */
	private Travel travel;
	
    private ArrayList<StorePro> scenic; // 热门景点
    private ArrayList<StorePro> food; // 热门美食
    private ArrayList<StorePro> products; // 地方特产
    private ArrayList<StorePro> hotel; // 热门住宿
    /**
     * Same StorePro type as the other category lists. Its accessors keep this spelling,
     * getResturant and setResturant.
     */
    private ArrayList<StorePro> resturant;
    
    private ArrayList<StorePro> market;//城市风情
   
    private ArrayList<Journey> journey;//攻略
    
    private ArrayList<Adver> adver;//广告
    
    /**
     * Waiter entries shown with the home data. The paged HomeWaiterPage type is not used here.
     */
    private ArrayList<Waiter> waiter;
    public DefaultArea getDefaultArea() {
		return defaultArea;
	}


	public void setDefaultArea(DefaultArea defaultArea) {
		this.defaultArea = defaultArea;
	}


	/**
	 * Static, so it returns the class constant 1L without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	public ArrayList<Area> getArea() {
		return area;
	}


	public void setArea(ArrayList<Area> area) {
		this.area = area;
	}


	public ArrayList<StorePro> getMarket() {
		return market;
	}


	public void setMarket(ArrayList<StorePro> market) {
		this.market = market;
	}


	public ArrayList<StorePro> getResturant() {
		return resturant;
	}


	public void setResturant(ArrayList<StorePro> resturant) {
		this.resturant = resturant;
	}


	public ArrayList<Journey> getJourney() {
		return journey;
	}


	public void setJourney(ArrayList<Journey> journey) {
		this.journey = journey;
	}


	public ArrayList<Adver> getAdver() {
		return adver;
	}


	public void setAdver(ArrayList<Adver> adver) {
		this.adver = adver;
	}

	
	

	public ArrayList<StorePro> getHotel() {
		return hotel;
	}


	public void setHotel(ArrayList<StorePro> hotel) {
		this.hotel = hotel;
	}
	
	public ArrayList<Waiter> getWaiter() {
		return waiter;
	}


	public void setWaiter(ArrayList<Waiter> waiter) {
		this.waiter = waiter;
	}


	public ArrayList<StorePro> getScenic() {
		return scenic;
	}


	public void setScenic(ArrayList<StorePro> scenic) {
		this.scenic = scenic;
	}


	public ArrayList<StorePro> getFood() {
		return food;
	}


	public void setFood(ArrayList<StorePro> food) {
		this.food = food;
	}


	public ArrayList<StorePro> getProducts() {
		return products;
	}


	public void setProducts(ArrayList<StorePro> products) {
		this.products = products;
	}


}
