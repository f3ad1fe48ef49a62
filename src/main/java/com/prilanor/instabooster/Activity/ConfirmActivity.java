/*
 * Asks the user to confirm the account held in the shared static GloabVariableHolder.profileData,
 * showing its picture, name, and post, follower and following counts. The Yes button first checks
 * that a profile is loaded and public. It then logs in through GetXP, opens BuyChooseActivity and
 * saves the profile's id, username and picture as the current user in UserManager. The No button
 * just closes this screen. Both button handlers and the header read the profile from the same
 * static field.
 */
package com.prilanor.instabooster.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.GetXP;
import com.prilanor.instabooster.business.UserManager;
import com.prilanor.instabooster.business.mudel.UserInfo;
import com.tornedex.instagramprofile.module.User;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfirmActivity extends BaseActivity {
    private TextView tv_posts ;
    private CircleImageView iv_profile_image;
    private TextView tv_profile_name;
    private TextView tv_followers;
    private TextView tv_Following;
    private ImageView iv_popular;
    private Button btn_confirmYes;
    private Button btn_confirmNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        this.setTitle("Confirmation");
        // The profile is read when the button is clicked, not when the screen is created, so the
        // check sees the latest loaded profile.
        btn_confirmYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GloabVariableHolder.profileData == null){
                    showSnackBar(getString(R.string.msg_need_load_user_info),  0);
                }else if(GloabVariableHolder.profileData.getUser().isPrivate){
                    showSnackBar(getString(R.string.msg_account_private),  0);
                }else {
                    GetXP.userLogin(activity);
                    BuyChooseActivity.jumpTo(activity);
                    // Copies the picture URL, username and id into a new UserInfo, which becomes
                    // the current user record.
                    UserInfo info = new UserInfo();
                    info.profilePicUrl = GloabVariableHolder.profileData.getUser().profilePicUrl;
                    info.username = GloabVariableHolder.profileData.getUser().username;
                    info.id = GloabVariableHolder.profileData.getUser().id;
                    UserManager.getInstance(getApplicationContext()).setCurrentUser(info);
                }

            }
        });

        btn_confirmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmActivity.this.finish();

            }
        });

        if(GloabVariableHolder.profileData != null ) {
            User user = GloabVariableHolder.profileData.getUser();
            if(user != null){
                Glide.with(this).load(user.profilePicUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_profile_image);
                tv_profile_name.setText(user.username);
                // The post count falls back to 0 when media is null; the follower and following
                // counts are read directly.
                tv_posts.setText(String.valueOf(user.media == null ? 0 : user.media.count));
                tv_followers.setText(String.valueOf(user.followBy.count));
                tv_Following.setText(String.valueOf(user.follows.count));
            }
        }
    }

    @Override
    public void initView(){
        super.initView();
        btn_confirmNo = (Button) this.findViewById(R.id.confirmNO);
        iv_profile_image = (CircleImageView)findViewById(R.id.iv_profile_image);
        tv_profile_name = (TextView)findViewById(R.id.TV_profile_name);
        tv_posts = (TextView)findViewById(R.id.TV_posts);
        tv_followers = (TextView)findViewById(R.id.TV_followers);
        tv_Following = (TextView)findViewById(R.id.TV_Following);
        btn_confirmYes = (Button)findViewById(R.id.btn_confirmYes);
        iv_popular = (ImageView)findViewById(R.id.Iv_popuplar);
        // Hides the popular badge.
        iv_popular.setVisibility(View.GONE);
        // INVISIBLE keeps the arrow's space in the layout, while GONE would remove it.
        findViewById(R.id.profile_arrow).setVisibility(View.INVISIBLE);
    }
}
