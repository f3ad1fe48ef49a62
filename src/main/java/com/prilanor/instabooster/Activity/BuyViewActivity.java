/*
 * Shows the view purchase offers for one media item passed in through the intent, with a green
 * theme and the item's thumbnail as a zoomable header. It works like the like purchase screen and
 * uses the same layout, the same adapter class and the same header. It differs in three ways: the
 * offers come from the settings manager's view models, the header flag shows a view icon, and a
 * missing media extra is tolerated. jumpToHere puts the MediaNode under INTENT_MEDIA, onCreate
 * reads it back, and initView inflates the zoom and header views with no parent, before onCreate
 * hands them to PullToZoomRecyclerViewEx.
 */
package com.prilanor.instabooster.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.adapter.BuyMediaAbstructAdapter;
import com.prilanor.instabooster.adapter.BuyMediaAdapter;
import com.prilanor.instabooster.adapter.PullToZoomRecyclerViewEx;
import com.prilanor.instabooster.business.RecommendationHandler;
import com.tornedex.getxapi.GetXSettingManager;
import com.tornedex.getxapi.models.GxModel;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.instagramprofile.module.MediaNode;

import java.util.ArrayList;

public class BuyViewActivity extends BaseActivity {
    /**
     * Extra key shared by jumpToHere, which writes it, and onCreate, which reads it.
     */
    public static final String INTENT_MEDIA = "MEDIA";
    private PullToZoomRecyclerViewEx buyView;
    private ArrayList<GxModel> iapViews;
    private BuyMediaAdapter adapter;
    private MediaNode currentMedia;
    private View view;
    private ImageView zoom;
    private View head;
    private TextView like;
    private ImageView flag;
    private LinearLayout ll_ad;
    private ImageView iv_ad_icon;
    private TextView tv_ad_title;
    private TextView tv_ad_des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_like);
        initView();
        this.setTitle(getString(R.string.title_select_views));
        this.setToolbarBackgroundColor(R.color.green);

        currentMedia = getIntent().getParcelableExtra(INTENT_MEDIA);

        // The thumbnail load is skipped when no media extra was passed, so the zoom view keeps its
        // layout default.
        if(currentMedia!=null) {
            Glide.with(this).load(currentMedia.thumbnailSrc).centerCrop().
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.media_place_holder).fitCenter().into(zoom);
        }

        like =(TextView) head.findViewById(R.id.tv_like_count);
        flag = (ImageView) head.findViewById(R.id.iv_media_flag);
        // Swaps the header flag to the view icon, which marks this header as a view screen rather
        // than a likes screen.
        flag.setImageResource(R.mipmap.image_view);
        buyView.setZoomView(view);
        buyView.setHeaderView(head);

        iapViews = GetXSettingManager.getGetXSettingManager(this).getIapViewsModel();
        GxTask recommendation = RecommendationHandler.getRecommendationMenu(this);
        // The recommendation, when there is one, becomes the last row.
        if(recommendation!=null) iapViews.add(recommendation);
        // currentMedia goes to the adapter as it is, even when null.
        BuyMediaAbstructAdapter<BuyMediaAdapter.ViewHolderRecyclerPullToZoom> mAdapter = new BuyMediaAdapter(this,iapViews,currentMedia);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        buyView.setAdapterAndLayoutManager(mAdapter, manager);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        // Example: a 720 px wide screen gives a header 720 / 16 * 6 = 270 px tall.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(screenWidth, (int)(6*(screenWidth /16f)));
        buyView.setHeaderLayoutParams(headerParams);
    }

    @Override
    protected int onSetStatusBarColor() {
        return getResources().getColor(R.color.green);
    }

    @Override
    public void initView(){
        super.initView();
        buyView = (PullToZoomRecyclerViewEx) this.findViewById(R.id.recycler_buy_like);
        // Inflated with no parent because buyView attaches them, not the activity layout.
        view = getLayoutInflater().inflate(R.layout.list_head_zoom_view, null);
        head = getLayoutInflater().inflate(R.layout.profile_head_view,null);
        zoom = (ImageView) view.findViewById(R.id.zoom_imageView);
        ll_ad = (LinearLayout)findViewById(R.id.layout_ad_item);
        iv_ad_icon = (ImageView)findViewById(R.id.Iv_ad_icon);
        tv_ad_title = (TextView)findViewById(R.id.Tv_ad_title);
        tv_ad_des = (TextView)findViewById(R.id.Tv_ad_des);
    }

    /**
     * Can start the screen from any Context; the MediaNode goes in as a Parcelable extra under
     * INTENT_MEDIA.
     */
    public static void jumpToHere(Context context, MediaNode currentMedia){
        Intent intent = new Intent(context, BuyViewActivity.class);
        intent.putExtra(INTENT_MEDIA,currentMedia);
        context.startActivity(intent);
    }
}
