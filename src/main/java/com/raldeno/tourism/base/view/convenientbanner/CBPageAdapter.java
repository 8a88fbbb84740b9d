/*
 * Builds banner pages on demand: each position gets a fresh holder from the creator, which makes
 * the page view and then fills it with that position's item. The view is added to the pager
 * container when the page is created and removed when the pager drops it.
 */
package com.raldeno.tourism.base.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <pre>
 * 描 述：轮播图的页面适配器，数据为null时没有页面
 * </pre>
 */
public class CBPageAdapter<T> extends PagerAdapter {

    private final CBViewHolderCreator holderCreator;
    private final List<T> datas;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a position
        // in it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is itself the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        // A new holder for every page; the unchecked cast relies on the creator returning a Holder
        // of T.
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), position, datas.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** 一页的视图 */
    public interface Holder<T> {
        /**
         * Called first for each page instance; UpdateUI then fills the returned view.
         */
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }
}
