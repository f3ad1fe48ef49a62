/*
 * Binds a list of GxModel entries, held by the BuyMediaAbstructAdapter base, into offer rows and
 * ad rows for one MediaNode. onCreateContentView inflates ad_item for the TYPE_TASK view type and
 * buy_item for every other type. It records the ad view in adView so that the shared holder class
 * knows which ids to look up. onBindView then checks the entry itself. A GxTask fills the ad
 * fields and opens the recommendation menu when tapped. A GxOffer fills the price, discount,
 * amount, icon and button colour, plus an optional rocking best-deal badge. Tapping an offer row
 * asks the hosting BaseActivity to purchase the offer's product for the stored MediaNode.
 */
package com.prilanor.instabooster.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilanor.instabooster.Activity.BaseActivity;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.RecommendationHandler;
import com.prilanor.instabooster.utils.GlideRoundTransform;
import com.tornedex.getxapi.models.GxIap;
import com.tornedex.getxapi.models.GxModel;
import com.tornedex.getxapi.models.GxOffer;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.instagramprofile.module.MediaNode;

import java.util.ArrayList;
import java.util.List;

public class BuyMediaAdapter extends BuyMediaAbstructAdapter<BuyMediaAdapter.ViewHolderRecyclerPullToZoom>  {

    private LayoutInflater mInflater;
    private BaseActivity mContext;
    private List<Integer> mHeights;
    private  MediaNode  mediaNode;
    /**
     * Last ad view inflated; it is overwritten on each ad inflation and is read by the holder
     * constructor to tell the two layouts apart.
     */
    public  View adView;
    public BuyMediaAdapter(BaseActivity context, ArrayList<GxModel> gxOffers,MediaNode mediaNode) {
        super(context,gxOffers);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mediaNode=mediaNode;
    }

    @Override
    public int getCount() {
        // Counts every entry in the inherited list, task entries included.
        return mChooseItem.size();
    }
    @Override
    public ViewHolderRecyclerPullToZoom onCreateContentView(ViewGroup parent, int viewType) {

        // The task type gets the ad layout, and every other type gets the buy row layout.
        if(viewType == TYPE_TASK) {
            // adView must be assigned before the holder is built, because the constructor compares
            // its view with adView; the holder is created right away with that same view, so the
            // comparison matches.
            adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
            return new ViewHolderRecyclerPullToZoom(adView);
        } else {
            // adView here still points to an earlier ad view or is null, so the comparison in the
            // constructor fails and the buy-row ids are looked up.
            return new ViewHolderRecyclerPullToZoom(mInflater.inflate(
                    R.layout.buy_item, parent, false));

        }

    }
    @Override
    public void onBindView(ViewHolderRecyclerPullToZoom view, final int position) {
        // Binding checks the entry's class rather than the view type; a GxTask bound to a buy_item
        // holder would find its ad fields null.
        if(mChooseItem.get(position) instanceof GxTask) {
                final  GxTask InsatllTask = (GxTask) mChooseItem.get(position);
                initRecommendationAdTitile(InsatllTask.appName, view.Tv_ad_title);
                view.Tv_ad_des.setText(InsatllTask.appDesc);
                Glide.with(mContext).load(InsatllTask.appIcon).transform(new GlideRoundTransform(mContext, 8))
                        .into(view.Iv_ad_icon);
                view.ll_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecommendationHandler.onChooseMenuSelect(mContext);
                    }
                });
        }else {
            // Every entry that is not a GxTask is cast to GxOffer.
            final GxOffer gxOffer = (GxOffer) mChooseItem.get(position);
            final GxIap iap = gxOffer.iap;
            // Without an iap the price text is emptied and the row click does nothing.
            view.buy_confirm.setText(iap != null ? iap.price : "");
            // A discount of exactly 100 shows the starter label; any other value, for example 30,
            // is put into the offer_discount format string.
            if (gxOffer.discount == 100) {
                view.buy_sales.setText(mContext.getString(R.string.starter));
            } else {
                view.buy_sales.setText(String.format(mContext.getString(R.string.offer_discount), gxOffer.discount));
            }
            // An effect of 25000 becomes "25,000" before it goes into offer_effect.
            view.buy_amount.setText(String.format(mContext.getString(R.string.offer_effect), addComma("" + gxOffer.effect)));
            view.buy_image_item.setImageResource(getIconRes(gxOffer));
            // A rebound holder stops its badge's earlier animator, so one at most rocks it.
            if (view.badgeAnimator != null) {
                view.badgeAnimator.cancel();
            }
            // Hidden first because holders are reused: a row without the flag must not keep a
            // badge that an earlier offer showed.
            view.best_deal.setVisibility(View.GONE);
            if (gxOffer.isBestDeal){
                view.best_deal.setVisibility(View.VISIBLE);
                // Rocks from -6 to 6 degrees in 160 ms and back again with no end, so one full
                // swing cycle takes 320 ms.
                ValueAnimator  badgeAnimator = view.badgeAnimator = ObjectAnimator.ofFloat(view.best_deal,"rotation",-6,6f);
                badgeAnimator.setDuration(160);
                badgeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                badgeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                badgeAnimator.start();
            }
            // The button colour follows the same type order as the icon.
            view.buy_confirm.setBackgroundResource(getBtnRes(gxOffer));

            // Replaced on each bind, so the captured gxOffer and iap belong to the current
            // position; both mediaNode and iap must be present for the tap to do anything.
            view.layout_buy_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaNode !=null && iap != null) {
                        // The last argument is true for follow and golden-follow offers and false
                        // for any other offer.
                        mContext.purchase(iap.productId, gxOffer, mediaNode, gxOffer.isFollow() || gxOffer.isGoldenFollow());
                    }
                }
            });
        }
    }

    /**
     * One holder class serves both layouts; only the fields of the layout it was built from are
     * set, and the rest stay null.
     */
    public final class ViewHolderRecyclerPullToZoom extends RecyclerView.ViewHolder {

        TextView buy_amount;
        TextView buy_confirm;
        TextView buy_sales;
        ImageView buy_image_item;
        ImageView best_deal;
        LinearLayout layout_buy_item;
        ImageView Iv_ad_icon;
        TextView Tv_ad_title;
        TextView Tv_ad_des;
        LinearLayout ll_ad;
        ValueAnimator badgeAnimator;

        public ViewHolderRecyclerPullToZoom(View view) {
            super(view);
            if ( view==adView) {
                Iv_ad_icon = (ImageView) view.findViewById(R.id.Iv_ad_icon);
                Tv_ad_title = (TextView) view.findViewById(R.id.Tv_ad_title);
                Tv_ad_des = (TextView) view.findViewById(R.id.Tv_ad_des);
                ll_ad = (LinearLayout) view.findViewById(R.id.layout_ad_item);
            } else {
                buy_amount = (TextView) view.findViewById(R.id.buy_amount);
                buy_confirm = (TextView) view.findViewById(R.id.buy_confirm);
                buy_sales = (TextView) view.findViewById(R.id.buy_sales);
                buy_image_item = (ImageView) view.findViewById(R.id.buy_image_item);
                best_deal = (ImageView)view.findViewById(R.id.best_deal);
                layout_buy_item = (LinearLayout) view.findViewById(R.id.layout_buy_item);
            }
        }
    }

    private int getIconRes(GxOffer gxOffer){
        // Checked in the order follow, likes, view; an offer that matches none of them gets the
        // golden icon.
        return gxOffer.isFollow()?R.mipmap.purchase_followers: gxOffer.isLikes()?R.mipmap.purchase_like: gxOffer.isView()?R.mipmap.purchase_view:R.mipmap.purchase_golden;
    }
    private int getBtnRes(GxOffer gxOffer){
        // Same order as getIconRes, so each offer's button colour matches its icon.
        return gxOffer.isFollow()?R.drawable.buybutton_blue: gxOffer.isLikes()?R.drawable.buybutton_red: gxOffer.isView()?R.drawable.buybutton_green:R.drawable.buybutton_yellow;
    }

    // Inserts thousands separators into a number string
    private static String addComma(String str) {
        // Works on the reversed digits so that groups of three start from the ones place:
        // "1234567" reverses to "7654321", the chunks give "765,432,1", and reversing back yields
        // "1,234,567".
        String reverseStr = new StringBuilder(str).reverse().toString();
        String strTemp = "";
        for (int i = 0; i < reverseStr.length(); i++) {
            if (i * 3 + 3 > reverseStr.length()) {
                strTemp += reverseStr.substring(i * 3, reverseStr.length());
                break;
            }
            strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
        }
        // When the length is a multiple of three, the last pass appends an empty chunk after a
        // trailing comma; "123456" builds "654,321,", and dropping that comma returns "123,456".
        if (strTemp.endsWith(",")) {
            strTemp = strTemp.substring(0, strTemp.length() - 1);
        }

        return new StringBuilder(strTemp).reverse().toString();
    }
    // Colours the first word of the title green
    private void initRecommendationAdTitile(String title, TextView textView) {
        // Nothing is set for an empty title or a null view, so the view's earlier text stays.
        if (textView == null || TextUtils.isEmpty(title)) {
            return;
        }
        SpannableString spannableString = new SpannableString(title);
        int end = title.indexOf(" ");
        if (end < 0) {
            end = title.length();
        }
        // The colour stops at the first space: "Photo Editor" colours "Photo", and a title with no
        // space is coloured whole.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

}
