package com.easemob.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Stand-in for the EaseUI library of the Easemob chat SDK 2.x: shows the picture at extra "remotepath" full screen. */
public class EaseShowBigImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        String remotepath = getIntent().getStringExtra("remotepath");
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(remotepath, imageView);
        }
    }
}
