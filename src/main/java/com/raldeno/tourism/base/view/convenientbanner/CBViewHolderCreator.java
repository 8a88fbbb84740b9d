package com.raldeno.tourism.base.view.convenientbanner;

/**
 * <pre>
 * 描 述：轮播页面Holder的创建者，每一页创建一个
 * </pre>
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
