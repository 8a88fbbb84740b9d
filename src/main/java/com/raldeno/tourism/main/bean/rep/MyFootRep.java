/*
 * Holds a MyFootBean as info. It extends no base class and implements no interface.
 */
package com.raldeno.tourism.main.bean.rep;

/**
 * 我的足迹
 */
public class MyFootRep {
	private static final long serialVersionUID = 1L;
	private MyFootBean info;

	
	public MyFootBean getInfo() {
		return info;
	}
	
	public void setInfo(MyFootBean info) {
		this.info = info;
	}

}
