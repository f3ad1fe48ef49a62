/*
 * Shows the golden follower offers for the loaded profile, a yellow variant of the follower
 * purchase screen that uses the same layout and adapter. onCreate calls initView first so the view
 * fields exist. It then fills the profile header when a user is loaded and makes the hint icon
 * show an explanation. Last, it builds the list from the settings manager's golden follow models,
 * with an optional recommendation entry added at the end. No rate task is added here, and no
 * rate-us listener is registered with the adapter.
 */
package com.prilanor.instabooster.Activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.adapter.BuyViewAdapter;
import com.prilanor.instabooster.business.RecommendationHandler;
import com.prilanor.instabooster.entity.DividerItemDecoration;
import com.tornedex.getxapi.GetXSettingManager;
import com.tornedex.getxapi.models.GxModel;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.instagramprofile.module.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BuyGoldenFollowActivity extends BaseActivity{
    private RecyclerView buyView;
    private CircleImageView iv_profile_image;
    private TextView tv_profile_name;
    private TextView tv_followers;
    private BuyViewAdapter adapter;
    private ArrayList<GxModel> iapGoldFollows;
    private ImageView iv_golden_hint;
    private LinearLayout ll_ad;
    private ImageView iv_ad_icon;
    private TextView tv_ad_title;
    private TextView tv_ad_des;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_follow);
        initView();
        // The title is a literal string, not a string resource like the other purchase screens.
        this.setTitle("Get Golden Followers");
        // The toolbar and, through onSetStatusBarColor, the status bar both use yellow.
        this.setToolbarBackgroundColor(R.color.yellow);
        if(GloabVariableHolder.profileData != null ) {
            User user = GloabVariableHolder.profileData.getUser();
            if(user != null){
                Glide.with(this).load(user.profilePicUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_profile_image);
                tv_profile_name.setText(user.username);
                tv_followers.setText(String.valueOf(user.followBy.count));
            }
        }

        // This hint icon is hidden on the regular follower screen; here a tap shows the golden
        // follower explanation in a yellow snackbar.
        iv_golden_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackBar(R.string.golden_explain, 0,R.color.yellow);
            }
        });

        iapGoldFollows = GetXSettingManager.getGetXSettingManager(this).getIapGoldenFollowModel();
        GxTask recommendation = RecommendationHandler.getRecommendationMenu(this);
        // The recommendation, when there is one, becomes the last row.
        if(recommendation!=null) iapGoldFollows.add(recommendation);
        adapter = new BuyViewAdapter(this,iapGoldFollows);
        buyView.setAdapter(adapter);
        buyView.setLayoutManager(new LinearLayoutManager(this));
        buyView.addItemDecoration(new DividerItemDecoration(this, 0));
        buyView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected int onSetStatusBarColor() {
        return getResources().getColor(R.color.yellow);
    }

    @Override
    public void initView(){
        super.initView();
        buyView = (RecyclerView)this.findViewById(R.id.recycler_buy_follow);
        iv_profile_image = (CircleImageView)findViewById(R.id.iv_profile_image);
        tv_profile_name = (TextView)findViewById(R.id.TV_profile_name);
        tv_followers = (TextView)findViewById(R.id.TV_followers);
        iv_golden_hint = (ImageView)findViewById(R.id.iv_golden_hint);
        ll_ad = (LinearLayout)findViewById(R.id.layout_ad_item);
        iv_ad_icon = (ImageView)findViewById(R.id.Iv_ad_icon);
        tv_ad_title = (TextView)findViewById(R.id.Tv_ad_title);
        tv_ad_des = (TextView)findViewById(R.id.Tv_ad_des);
    }

}
