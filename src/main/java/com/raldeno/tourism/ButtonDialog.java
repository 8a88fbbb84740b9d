package com.raldeno.tourism;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * <pre>
 * 描 述：带标题、自定义内容和左右两个按钮的对话框；点击按钮不会自动关闭，由调用者dismiss
 * </pre>
 */
public class ButtonDialog {

    private Activity activity;
    private View view;
    private String text;
    private String leftButtonText;
    private String rightButtonText;
    private OnButtonListener listener;
    private AlertDialog dialog;

    public ButtonDialog(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** 标题 */
    public void setText(String text) {
        this.text = text;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setButtonListener(OnButtonListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(text)
                .setView(view)
                .setNegativeButton(leftButtonText, null)
                .setPositiveButton(rightButtonText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftButtonClick(ButtonDialog.this);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightButtonClick(ButtonDialog.this);
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnButtonListener {
        void onRightButtonClick(ButtonDialog dialog);

        void onLeftButtonClick(ButtonDialog dialog);
    }
}
