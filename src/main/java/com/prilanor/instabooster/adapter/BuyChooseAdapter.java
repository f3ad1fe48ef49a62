/*
 * Feeds a RecyclerView from one mixed list in which GxTask entries become ad rows and every other
 * entry is cast to BuyItem and shown as a choose row. getItemViewType picks the row kind by the
 * entry's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * from the same position. Taps on a choose-row button go to an optional OnItemClickListener with
 * the row position. Taps on an ad row go to RecommendationHandler.onChooseMenuSelect with the
 * adapter's context. The list is kept by reference as the caller passed it.
 */
package com.prilanor.instabooster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.RecommendationHandler;
import com.prilanor.instabooster.entity.BuyItem;
import com.prilanor.instabooster.utils.GlideRoundTransform;
import com.tornedex.getxapi.models.GxTask;

import java.util.ArrayList;
import java.util.List;

public class BuyChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids; the values only need to differ, and getItemViewType and onCreateViewHolder
     * must agree on them.
     */
    private static final int TYPE_CHOOOSE_ITEM = 0;
    private static final int TYPE_AD_ITEM = 1;
    private List<Integer> mHeights;
    private ArrayList<Object> mChooseItem;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Optional; stays null until setOnItemClickListener is called, and until then button taps are
     * ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a GxTask counts as a choose item, so the list must hold only
        // GxTask and BuyItem objects or the BuyItem cast in onBindViewHolder throws.
        return mChooseItem.get(position) instanceof GxTask ? TYPE_AD_ITEM : TYPE_CHOOOSE_ITEM;
    }

    public BuyChooseAdapter(Context context, ArrayList<Object> chooseItems) {
        this.mChooseItem = chooseItems;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows use ad_choose_item and all others use choose_item; the holder class chosen here
        // is what onBindViewHolder tests with instanceof.
        return viewType == TYPE_AD_ITEM ? new AdViewHolder(mInflater.inflate(R.layout.ad_choose_item, parent, false)) : new MyViewHolder(mInflater.inflate(
                R.layout.choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myholder = (MyViewHolder) holder;
            // For a BuyItem named "Followers" the button reads "Get Followers".
            myholder.buy_choose.setText("Get " + ((BuyItem) mChooseItem.get(position)).getName());
            myholder.buy_image.setImageResource(((BuyItem) mChooseItem.get(position)).getResourceId());
        } else {
            // Ad row: the title, the description and the icon all come from the task, and Glide
            // loads the icon through GlideRoundTransform with 8 as its argument.
            final GxTask InsatllTask = (GxTask) mChooseItem.get(position);
            AdViewHolder myholder = (AdViewHolder) holder;
            initRecommendationAdTitile(InsatllTask.appName, myholder.Tv_ad_title);
            myholder.Tv_ad_des.setText(InsatllTask.appDesc);
            Glide.with(mContext).load(InsatllTask.appIcon).transform(new GlideRoundTransform(mContext, 8))
                    .into(myholder.Iv_ad_icon);
            // The listener never reads the task, so every ad row makes the same call with the same
            // context.
            myholder.ll_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendationHandler.onChooseMenuSelect(mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView instead of throwing.
        return mChooseItem == null ? 0 : mChooseItem.size();
    }

    /**
     * Only the button, not the whole row, is clickable, and the holder itself is the click
     * listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView buy_image;
        Button buy_choose;


        public MyViewHolder(View view) {
            super(view);
            buy_image = (ImageView) view.findViewById(R.id.buy_image);
            buy_choose = (Button) view.findViewById(R.id.buy_choose);
            buy_choose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getPosition gives the holder's current position, which the listener can use to
                // index the caller's list.
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView Iv_ad_icon;
        TextView Tv_ad_title;
        TextView Tv_ad_des;
        LinearLayout ll_ad;

        public AdViewHolder(View view) {
            super(view);
            Iv_ad_icon = (ImageView) view.findViewById(R.id.Iv_ad_icon);
            Tv_ad_title = (TextView) view.findViewById(R.id.Tv_ad_title);
            Tv_ad_des = (TextView) view.findViewById(R.id.Tv_ad_des);
            ll_ad = (LinearLayout) view.findViewById(R.id.layout_ad_item);
        }
    }

    /**
     * Callback for choose-row button taps, given the tapped button and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // Colours the first word of the title green
    private void initRecommendationAdTitile(String title, TextView textView) {
        // An empty title or a missing view returns early, so the view keeps whatever text it
        // already had.
        if (textView == null || TextUtils.isEmpty(title)) {
            return;
        }
        SpannableString spannableString = new SpannableString(title);
        int end = title.indexOf(" ");
        if (end < 0) {
            end = title.length();
        }
        // The span runs from index 0 up to the first space, exclusive, so "Super Cleaner" colours
        // "Super"; a title with no space is coloured whole.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

}
