/*
 * Serializable bundle of one waiter's profile, comment statistics, areas, journeys and comments,
 * returned together; any part may be null when it is absent.
 */
package com.raldeno.tourism.main.bean.rep;

import com.raldeno.tourism.main.bean.Area;
import com.raldeno.tourism.main.bean.Comment;
import com.raldeno.tourism.main.bean.CommentInfo;
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.main.bean.Waiter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre> 描 述：导游资料 </pre>
 */
public class HomeWaiterInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<Area> area;
	private CommentInfo commentInfo;
	private ArrayList<Journey> journey;
	/**
	 * Can be passed straight to CommentAdapter even when null, since that adapter shows its empty
	 * view for a null list.
	 */
	private ArrayList<Comment> comment;
	private Waiter waiter;

	public ArrayList<Area> getArea() {
		return area;
	}

	public CommentInfo getCommentInfo() {
		return commentInfo;
	}

	public ArrayList<Journey> getJourney() {
		return journey;
	}

	public ArrayList<Comment> getComment() {
		return comment;
	}

	public Waiter getWaiter() {
		return waiter;
	}

}
