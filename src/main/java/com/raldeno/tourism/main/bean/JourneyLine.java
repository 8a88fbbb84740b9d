/*
 * Serializable holder of two BigDecimal amounts, servCash and hotelCash, kept exact rather than as
 * doubles; either getter returns null when unset.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <pre> 描 述：路线费用 </pre>
 */
public class JourneyLine implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal servCash;
	private BigDecimal hotelCash;

	public BigDecimal getServCash() {
		return servCash;
	}

	public BigDecimal getHotelCash() {
		return hotelCash;
	}

}
