package com.prilanor.instabooster.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilanor.instabooster.R;
import com.prilanor.instabooster.adapter.BuyChooseAdapter;
import com.prilanor.instabooster.business.RecommendationHandler;
import com.prilanor.instabooster.entity.BuyItem;
import com.prilanor.instabooster.entity.DividerItemDecoration;
import com.tornedex.getxapi.models.GxTask;

import java.util.ArrayList;

/**
 * The purchase menu: followers, golden followers, likes and views, each opening its screen, and
 * the recommended app.
 */
public class BuyChooseActivity extends BaseActivity {
    private static final Class[] SCREENS = {BuyFollowActivity.class, BuyGoldenFollowActivity.class,
            SelectMediaActivity.class, SelectVideoActivity.class};

    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, BuyChooseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_choose);
        setTitle(R.string.app_name);
        ArrayList<Object> items = new ArrayList<>();
        items.add(new BuyItem("Followers", R.mipmap.purchase_followers));
        items.add(new BuyItem("Golden Followers", R.mipmap.purchase_golden));
        items.add(new BuyItem("Likes", R.mipmap.purchase_like));
        items.add(new BuyItem("Views", R.mipmap.purchase_view));
        GxTask recommendation = RecommendationHandler.getRecommendationMenu(this);
        if (recommendation != null) items.add(recommendation);
        BuyChooseAdapter adapter = new BuyChooseAdapter(this, items);
        adapter.setOnItemClickListener(new BuyChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(activity, SCREENS[position]));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_buy_choose);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        recyclerView.setAdapter(adapter);
    }
}
