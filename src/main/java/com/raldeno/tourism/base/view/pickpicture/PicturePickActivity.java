/*
 * Lists every image in the device's media store in a grid and lets the user tick up to nine of
 * them, starting from the paths passed in under listPath. listAll holds all image paths, newest
 * first, and listPath the chosen ones; a tap toggles membership, the grid redraws its ticks, and
 * the finish button shows the count. Finishing returns the chosen list as the activity result.
 * Images load only once storage read permission is held, either at start or after the user grants
 * it.
 */
package com.raldeno.tourism.base.view.pickpicture;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：从相册选择图片(最多9张)，完成时以"listPath"返回所选图片的本地路径
 * </pre>
 */
public class PicturePickActivity extends BaseActivity {

    private static final int MAX_COUNT = 9;

    /**
     * Every image path from the media store; grid positions index straight into it.
     */
    private final ArrayList<String> listAll = new ArrayList<String>();
    /**
     * Chosen paths in pick order, matched against listAll entries by string equality.
     */
    private ArrayList<String> listPath;
    private PictureAdapter adapter;
    private Button btnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_picture);
        setCommonTitle("选择图片");
        listPath = mIntent.getStringArrayListExtra("listPath");
        // With no list passed in, nothing starts out chosen.
        if (listPath == null) {
            listPath = new ArrayList<String>();
        }
        GridView gridPicture = (GridView) findViewById(R.id.grid_picture);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        adapter = new PictureAdapter();
        gridPicture.setAdapter(adapter);
        gridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = listAll.get(position);
                // Tapping a chosen image unticks it even at the limit; only adding is capped at
                // MAX_COUNT.
                if (listPath.contains(path)) {
                    listPath.remove(path);
                } else if (listPath.size() >= MAX_COUNT) {
                    ToastUtil.showToast(mContext, "最多选择" + MAX_COUNT + "张图片");
                } else {
                    listPath.add(path);
                }
                // Redraws every cell so the check boxes match listPath, then refreshes the count
                // on the button.
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the whole current selection, including paths passed in and never
                // unticked.
                intent.putStringArrayListExtra("listPath", listPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Shows the count of preselected paths before any images load, e.g. 完成(2/9) for two
        // passed-in paths.
        showCount();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Request code 1; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since one permission was requested; on denial the grid
        // stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** 读取相册中的图片，新的在前 */
    private void loadImages() {
        // Only the file path column is asked for, newest modification first, so column 0 of each
        // row is that path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                listAll.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Notifies even when the query returned null, which leaves an empty grid.
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        btnFinish.setText("完成(" + listPath.size() + "/" + MAX_COUNT + ")");
    }

    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listAll.size();
        }

        @Override
        public String getItem(int position) {
            return listAll.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.pick_picture_item, parent, false);
            }
            ImageView imagePicture = (ImageView) convertView.findViewById(R.id.image_picture);
            CheckBox checkSelect = (CheckBox) convertView.findViewById(R.id.check_select);
            // Paths from the media store are plain file paths, so the file scheme is prefixed for
            // the image loader.
            TourismApplication.getInstance().getImageUtility().showImage("file://" + getItem(position), imagePicture);
            // Set on every call, so a recycled cell never keeps the tick of its previous image.
            checkSelect.setChecked(listPath.contains(getItem(position)));
            return convertView;
        }
    }
}
