/*
 * Plain holder of one image path, read by the picture grid adapter to choose between an image cell
 * and an add cell.
 */
package com.raldeno.tourism.base.view.pickpicture;

/**
 * <pre>
 * 描 述：选择的图片，urlPath为空时表示“添加”格子
 * </pre>
 */
public class PictureBean {

    private String urlPath;

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
