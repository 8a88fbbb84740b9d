/*
 * Serializable itinerary record with ids, status, journey name, waiter phone, a view link and two
 * date strings. All fields are getter-only strings, and MyLuxian carries one as its info.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：行程订单 </pre>
 */
public class Travel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * planStatus is kept as a raw string; no values or transitions are checked here.
	 */
	private String planStatus;
	private String areaId;
	private String journeyId;
	private String journeyName;
	private String waiterId;
	private String waiterPhone;
	private String viewLink;
	private String arriveDate;
	private String echoDate;

	public String getId() {
		return id;
	}

	public String getPlanStatus() {
		return planStatus;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getJourneyId() {
		return journeyId;
	}

	public String getJourneyName() {
		return journeyName;
	}

	public String getWaiterId() {
		return waiterId;
	}

	public String getWaiterPhone() {
		return waiterPhone;
	}

	public String getViewLink() {
		return viewLink;
	}

	public String getArriveDate() {
		return arriveDate;
	}

	public String getEchoDate() {
		return echoDate;
	}

}
