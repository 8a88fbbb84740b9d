/*
 * Adapter that renders Comment rows with nick, score, content and creation date. A null or empty
 * list makes the count the base class's VIEWTYPE_EMPTY, and every getView call returns the empty
 * view.
 */
package com.raldeno.tourism.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.main.bean.Comment;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：导游主页的用户评论列表（列表可为 null）
 * </pre>
 */
public class CommentAdapter extends RaldenoAdapter {
    private LayoutInflater inflater;
    private ArrayList<Comment> list;

    public CommentAdapter(Activity activity, ArrayList<Comment> lisBean) {
        super(activity);
        list = lisBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    @Override
    public int getCount() {
        return isEmpty() ? VIEWTYPE_EMPTY : list.size();
    }

    @Override
    public Comment getItem(int position) {
        // Returns null for a null list; getView calls it only after isEmpty has returned false.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder vh;
        // Views are reused only when they carry the VIEWTYPE_NORMAL tag set below, so a recycled
        // view lacking it gets a fresh row and holder.
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            convertView = inflater.inflate(R.layout.home_comment_item, null);
            vh = new ViewHolder();
            vh.txt_nick = (TextView) convertView.findViewById(R.id.txt_nick);
            vh.txt_score = (TextView) convertView.findViewById(R.id.txt_score);
            vh.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            vh.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(R.id.VIEWTYPE_NORMAL, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
        }
        Comment comment = getItem(position);
        vh.txt_nick.setText(comment.getNick());
        // The score string gets a 分 suffix, so "4.5" is shown as "4.5分".
        vh.txt_score.setText(comment.getScore() + "分");
        vh.txt_content.setText(comment.getContent());
        // createDate is shown as received, with no formatting.
        vh.txt_time.setText(comment.getCreateDate());
        return convertView;
    }

    /**
     * Caches the four TextViews so each bind skips findViewById.
     */
    class ViewHolder {
        TextView txt_nick, txt_score, txt_content, txt_time;
    }
}
