/*
 * Shows the follower purchase offers for the loaded profile as a list, which can start with a
 * rate-the-app task, and grants that task's reward when the user comes back from the store page.
 * onCreate builds the list from the settings manager, adds an optional recommendation entry and
 * fills the profile header. onRateUsClick keeps the task, opens the store listing and sets the
 * shared Rate flag. onPause and onResume record times, and onResume calls postRateOffer only when
 * the flag is set and more than 5000 ms passed between the two. A successful post removes item 0,
 * which relies on the rate task having been put first.
 */
package com.prilanor.instabooster.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.adapter.BuyViewAdapter;
import com.prilanor.instabooster.business.GetXP;
import com.prilanor.instabooster.business.RecommendationHandler;
import com.prilanor.instabooster.entity.DividerItemDecoration;
import com.prilanor.instabooster.entity.Rate;
import com.tornedex.getxapi.GetXSettingManager;
import com.tornedex.getxapi.models.GxModel;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.instagramprofile.module.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

public class BuyFollowActivity extends BaseActivity implements BuyViewAdapter.OnRateUsClickListener {
    private RecyclerView buyView;
    private CircleImageView iv_profile_image;
    private TextView tv_profile_name;
    private TextView tv_followers;
    private BuyViewAdapter adapter;
    private ArrayList<GxModel> iapFollows;
    private ImageView iv_golden_hint;
    /**
     * Task handed over by onRateUsClick and read later by onResume to post the reward; it stays
     * null until a rate item is clicked.
     */
    private GxTask rateTask;
    /**
     * Wall-clock milliseconds recorded in onResume and onPause; their difference decides whether a
     * rating earns its reward.
     */
    private long timerResume;
    private long timerPause;
    private LinearLayout ll_ad;
    private ImageView iv_ad_icon;
    private TextView tv_ad_title;
    private TextView tv_ad_des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_follow);
        initView();
        this.setTitle(R.string.title_get_follows);
        iapFollows = GetXSettingManager.getGetXSettingManager(this).getIapFollowsModel();
        GxTask rateTask = GetXSettingManager.getGetXSettingManager(this).getRateTask();
        GxTask recommendation = RecommendationHandler.getRecommendationMenu(this);
        // The recommendation, when there is one, goes at the end of the list, after the offers
        // from the settings manager.
        if(recommendation!=null) iapFollows.add(recommendation);
        User user = GloabVariableHolder.profileData != null ? GloabVariableHolder.profileData.getUser() : null;
        // The rate task is added only when it has a non-empty id, a user is loaded and the
        // settings manager does not record that user id as already rated; otherwise the list
        // starts with an ordinary offer.
        if(iapFollows!=null&&rateTask!=null&&!TextUtils.isEmpty(rateTask.taskId)&&user!=null&&!GetXSettingManager.getGetXSettingManager(this).isRate(user.id))  {
            // Index 0 matters, because the success path in postRateOffer removes position 0.
            iapFollows.add(0,rateTask);
        }
        if(GloabVariableHolder.profileData != null ) {
            if(user != null){
                Glide.with(this).load(user.profilePicUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_profile_image);
                tv_profile_name.setText(user.username);
                tv_followers.setText(String.valueOf(user.followBy.count));
            }
        }
        adapter = new BuyViewAdapter(this,iapFollows);

        // Registering this activity as the listener lets the adapter send a click on the rate item
        // to onRateUsClick.
        adapter.setmOnRateUsClickListener(this);
        buyView.setAdapter(adapter);
        buyView.setLayoutManager(new LinearLayoutManager(this));

        buyView.addItemDecoration(new DividerItemDecoration(this, 0));
        buyView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initView(){
        super.initView();
        buyView = (RecyclerView)this.findViewById(R.id.recycler_buy_follow);
        iv_profile_image = (CircleImageView)findViewById(R.id.iv_profile_image);
        tv_profile_name = (TextView)findViewById(R.id.TV_profile_name);
        tv_followers = (TextView)findViewById(R.id.TV_followers);
        iv_golden_hint = (ImageView)findViewById(R.id.iv_golden_hint);
        // Hidden on this screen; the golden follower screen uses the same layout and gives this
        // icon a click action instead.
        iv_golden_hint.setVisibility(View.GONE);
        ll_ad = (LinearLayout)findViewById(R.id.layout_ad_item);
        iv_ad_icon = (ImageView)findViewById(R.id.Iv_ad_icon);
        tv_ad_title = (TextView)findViewById(R.id.Tv_ad_title);
        tv_ad_des = (TextView)findViewById(R.id.Tv_ad_des);
    }

    @Override
    public void onRateUsClick(GxTask task) {
        // Kept in a field because the reward is posted later, from onResume, once the user returns
        // from the store.
        this.rateTask = task;
        String appPackage =getPackageName();
        // Opens this app's own store listing, built from its package name.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackage));
        startActivity(i);
        // Sets the flag that tells onResume the next return follows a rate click.
        Rate.getInstance(this).setRate(true);
    }

    /**
     * Shows a loading dialog, posts the task through GetXP, and closes the dialog in both the
     * success and the failure callback; a null task does nothing and shows no dialog.
     */
    private void postRateOffer(final  GxTask gxTask){
        if(gxTask!=null){
            showLoadingDialog(this.getResources().getString(R.string.msg_process_offer));
            GetXP.postRateOffer(this,gxTask,new GetXP.PostOfferHandler() {
                @Override
                public void onSuccessful() {
                    // Drops the first row, expected to be the rate task from onCreate, and tells
                    // the adapter that position 0 was removed so the row animates out.
                    iapFollows.remove(0);
                    adapter.notifyItemRemoved(0);
                    // The task's reward is put into the success message, and the snackbar has a
                    // dismiss action.
                    showSnackBarWithAction(String.format(BuyFollowActivity.this.getString(R.string.rate_us_purchase_follows_succ),gxTask.reward), BuyFollowActivity.this.getString(R.string.label_got_it));
                    BuyFollowActivity.this.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String error) {
                    showSnackBar(error,0);
                    BuyFollowActivity.this.dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        timerResume = calendar.getTimeInMillis();
        Log.d("aaa","resume:"+timerResume);
        if(Rate.getInstance(this).isRate()){
            // The flag is cleared before the time check, so a return that comes too soon is not
            // rewarded on a later resume either.
            Rate.getInstance(this).setRate(false);
            try {
                // only reward the rating if the user stayed away long enough
                long time = (timerResume-timerPause);
                Log.d("aaa", "间隔" + time);
                // Example: pause at 1000 and resume at 7000 gives 6000, which is over 5000, so the
                // reward is posted; a resume at 4000 gives 3000 and nothing is posted.
                if (time>5000){
                    postRateOffer(rateTask);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Calendar calendar = Calendar.getInstance();
        timerPause = calendar.getTimeInMillis();
        Log.d("aaa","pause:"+timerPause);

    }
}
