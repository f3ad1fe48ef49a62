/*
 * Dialog that offers two choices and sends the user to one of two screens. newInstance puts a
 * style code in the arguments. onCreate turns that code into a DialogFragment style before the
 * dialog is built. onCreateView inflates the two buttons and wires them: likes opens
 * SelectMediaActivity and followers opens BuyFollowActivity. Each button closes the dialog as it
 * opens its screen.
 */
package com.prilanor.instabooster.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prilanor.instabooster.Activity.BuyFollowActivity;
import com.prilanor.instabooster.Activity.SelectMediaActivity;
import com.prilanor.instabooster.R;

public class ChooseDialogFragment extends DialogFragment {


    private Button followers;
    private Button likes;

    /**
     * The style code goes in the arguments Bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static ChooseDialogFragment newInstance(int style) {
        ChooseDialogFragment dialogFragment = new ChooseDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Codes 0 to 3 map to NORMAL, NO_TITLE, NO_FRAME and NO_INPUT. Any other code keeps the
        // STYLE_NORMAL default. A theme of 0 lets setStyle pick its default theme.
        int num = getArguments().getInt("style", 0);
        int style = DialogFragment.STYLE_NORMAL, theme = 0;
        switch (num) {
            case 0:
                style = DialogFragment.STYLE_NORMAL;
                break;
            case 1:
                style = DialogFragment.STYLE_NO_TITLE;
                break;

            case 2:
                style = DialogFragment.STYLE_NO_FRAME;
                break;
            case 3:
                style = DialogFragment.STYLE_NO_INPUT;

                break;

        }
        // setStyle must run here in onCreate, because it has to run before the dialog is created.
        setStyle(style, theme);
        Log.d("aaa", "fragment Oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choose_dialog, container);
        followers = (Button) v.findViewById(R.id.followers);
        likes = (Button) v.findViewById(R.id.like);
        Log.d("aaa", "fragment OncreateView");
        // Starts the media screen first and then dismisses this dialog.
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("aaa", "click like");
                Intent intent = new Intent(getActivity(), SelectMediaActivity.class);
                startActivity(intent);
                ChooseDialogFragment.this.dismiss();
            }
        });
        // Unlike the likes button, this one dismisses first and then starts BuyFollowActivity.
        followers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDialogFragment.this.dismiss();
                Intent intent = new Intent(getActivity(), BuyFollowActivity.class);
                startActivity(intent);
            }
        });
        return v;
    }
}
