package com.raldeno.tourism.base.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldeno.tourism.R;

/**
 * <pre>
 * 描 述：图片加载（Universal Image Loader）
 * </pre>
 */
public class ImageUtility {

    private ImageLoader imageLoader;

    public ImageUtility(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.mipmap.img_none)
                    .showImageForEmptyUri(R.mipmap.img_none)
                    .showImageOnFail(R.mipmap.img_none)
                    .build();
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .build());
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** 加载网络图片到imageView */
    public void showImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView);
    }

    /** 轮播图的一页 */
    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
