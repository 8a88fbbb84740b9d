/*
 * Serializable comment holding nick, content, score and creation date as getter-only strings;
 * CommentAdapter shows the score with a 分 suffix.
 */
package com.raldeno.tourism.main.bean;

import java.io.Serializable;

/**
 * <pre>
 * 描 述：导游收到的一条用户评论
 * </pre>
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nick;// 评论人昵称
	private String content;// 评论内容
	private String score;// 评分
	private String createDate;// 评论时间

	public String getNick() {
		return nick;
	}

	public String getContent() {
		return content;
	}

	public String getScore() {
		return score;
	}

	public String getCreateDate() {
		return createDate;
	}
}
