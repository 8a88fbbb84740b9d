/*
 * Pairs a date string with a waiterId string, and HomeWaiterWorkRep returns a list of these. Both
 * are raw strings, so no date format is checked here.
 */
package com.raldeno.tourism.main.bean.rep;

import java.io.Serializable;

public class HomeWaiterWork implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	private String date;
	private String waiterId;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getWaiterId() {
		return waiterId;
	}
	public void setWaiterId(String waiterId) {
		this.waiterId = waiterId;
	}
	
}
