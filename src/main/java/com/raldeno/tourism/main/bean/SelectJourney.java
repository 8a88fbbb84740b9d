/*
 * Serializable wrapper holding one Journey; getJourney returns null when it is unset.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre> 描 述：推荐详情 </pre>
 */
public class SelectJourney implements Serializable {

	private static final long serialVersionUID = 1L;

	private Journey journey;

	public Journey getJourney() {
		return journey;
	}

}
