/*
 * ProgressDialog preset as an indeterminate spinning wheel that the back key can cancel.
 */
package com.prilanor.instabooster.fragment;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
        initParams();
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        initParams();
    }

    /**
     * Both constructors call this, so the settings are the same whichever theme is passed.
     */
    private void initParams(){
        this.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        this.setIndeterminate(true);// 设置进度条是否不明确
        this.setCancelable(true);// 设置进度条是否可以按退回键取消
    }
}
