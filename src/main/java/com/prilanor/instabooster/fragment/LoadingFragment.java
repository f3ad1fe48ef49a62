/*
 * Modal loading box that shows a message passed in when it is made. getInstance stores the message
 * in the arguments. onCreateDialog builds an AlertDialog around a layout whose text view shows
 * that message. onResume then sets the window background and sets its width to 80 percent of the
 * screen. The screen width is cached in a static shared holder after its first lookup.
 */
package com.prilanor.instabooster.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;

public class LoadingFragment extends DialogFragment{

    /**
     * Key is prefixed with the class name so it stays distinct from other argument keys.
     */
    private static final String LOADING_MSG_KEY="LoadingFragment_LOADING_MSG_KEY";

    public static LoadingFragment getInstance(String loadingMsg){
        LoadingFragment loadingFragment =new LoadingFragment();
        Bundle args=new Bundle();
        args.putString(LOADING_MSG_KEY,loadingMsg);
        loadingFragment.setArguments(args);
        return loadingFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String loadingMsgStr=getArguments().getString(LOADING_MSG_KEY);
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        View view= getActivity().getLayoutInflater().inflate(R.layout.layout_loading,null);
        TextView tv_loadingMsg= (TextView) view.findViewById(R.id.tv_loading_msg);
        tv_loadingMsg.setText(loadingMsgStr);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        //设置宽度
        if (GloabVariableHolder.screenWidth==0){
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            GloabVariableHolder.screenWidth=dm.widthPixels;
        }

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.loading_bg);
        // On a screen 1080 pixels wide this is (int)(0.8 * 1080) = 864 pixels. The height wraps
        // the content.
        window.setLayout((int) (0.8*GloabVariableHolder.screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
