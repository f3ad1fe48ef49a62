/*
 * Shows a list of GxModel entries as purchase offers, rate-us rewards and ads in one RecyclerView.
 * getItemViewType sorts the entries: a GxTask whose isRate is true is a rate-us row, any other
 * GxTask is an ad, and everything else is an offer. Offers and rate-us rows share the buy_item
 * layout and MyViewHolder, so onBindViewHolder asks getItemViewType again to tell them apart. Ads
 * get ad_item and AdViewHolder. Offer taps call purchase on the BaseActivity with the stored
 * MediaNode. Rate-us taps go to the optional OnRateUsClickListener, and ad taps go to
 * RecommendationHandler.onChooseMenuSelect.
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

public class BuyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids; TYPE_RATE_US and TYPE_DATA_ITEM both end up in MyViewHolder, and only
     * TYPE_AD_ITEM gets its own holder.
     */
    private static final int TYPE_RATE_US = 0;
    private static final int TYPE_DATA_ITEM = 1;
    private static final int TYPE_AD_ITEM = 2;

    private LayoutInflater mInflater;
    private BaseActivity mContext;
    private List<Integer> mHeights;
    private ArrayList<GxModel> mChooseItem;
    /**
     * Null when the adapter was built with the two-argument constructor; the offer click passes it
     * on as it stands.
     */
    private  MediaNode  mediaNode;
    /**
     * Optional; rate-us taps do nothing until it is set.
     */
    private OnRateUsClickListener mOnRateUsClickListener;

    public void setmOnRateUsClickListener(OnRateUsClickListener mOnRateUsClickListener) {
        this.mOnRateUsClickListener = mOnRateUsClickListener;
    }

    public BuyViewAdapter(BaseActivity context, ArrayList<GxModel> gxOffers,MediaNode mediaNode) {
        // Delegates the list, context and inflater setup to the two-argument constructor, then
        // adds the media node.
        this(context,gxOffers);
        this.mediaNode=mediaNode;
    }
    public BuyViewAdapter(BaseActivity context, ArrayList<GxModel> gxOffers) {
        this.mChooseItem = gxOffers;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the ad type gets ad_item; rate-us rows and offer rows both inflate buy_item.
        return viewType == TYPE_AD_ITEM ? new AdViewHolder(mInflater.inflate(R.layout.ad_item, parent, false)) : new MyViewHolder(mInflater.inflate(
                R.layout.buy_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       if(holder instanceof MyViewHolder) {
           final MyViewHolder myholder = (MyViewHolder) holder;
           // Needed because MyViewHolder serves two view types; a rate-us position falls through
           // to the else branch.
           if (getItemViewType(position) == TYPE_DATA_ITEM) {
               final GxOffer gxOffer = (GxOffer) mChooseItem.get(position);
               final GxIap iap = gxOffer.iap;
               // With no iap the price label is empty and a tap on the row does nothing.
               myholder.buy_confirm.setText(iap != null ? iap.price : "");
               // A discount of exactly 100 shows the starter label; any other value, for example
               // 40, fills the offer_discount format.
               if (gxOffer.discount == 100) {
                   myholder.buy_sales.setText(mContext.getString(R.string.starter));
               } else {
                   myholder.buy_sales.setText(String.format(mContext.getString(R.string.offer_discount), gxOffer.discount));
               }
               // An effect of 1000 is shown as "1,000" inside offer_effect.
               myholder.buy_amount.setText(String.format(mContext.getString(R.string.offer_effect), addComma("" + gxOffer.effect)));
               myholder.buy_image_item.setImageResource(getIconRes(gxOffer));
               // A rebound holder stops its badge's earlier animator, so one at most rocks it.
               if (myholder.badgeAnimator != null) {
                   myholder.badgeAnimator.cancel();
               }
               // Hidden first so that a reused holder does not show an earlier offer's badge.
               myholder.best_deal.setVisibility(View.GONE);
               if (gxOffer.isBestDeal) {
                   myholder.best_deal.setVisibility(View.VISIBLE);
                   // Swings between -6 and 6 degrees, taking 160 ms each way, and reverses without
                   // end until the next bind cancels it.
                   ValueAnimator badgeAnimator = myholder.badgeAnimator = ObjectAnimator.ofFloat(myholder.best_deal, "rotation", -6, 6f);
                   badgeAnimator.setDuration(160);
                   badgeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                   badgeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                   badgeAnimator.start();
               }
               myholder.buy_confirm.setBackgroundResource(getBtnRes(gxOffer));

               myholder.layout_buy_item.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (iap != null) {
                           // The final flag is true for follow or golden-follow offers.
                           mContext.purchase(iap.productId, gxOffer, mediaNode, gxOffer.isFollow() || gxOffer.isGoldenFollow());
                       }
                   }
               });
           } else {
               // Rate-us row: the task's reward is shown as the amount, with the free label, the
               // rate-us text on a green button and the followers icon.
               final GxTask rateTask = (GxTask) mChooseItem.get(position);
               myholder.buy_sales.setText(R.string.label_free);
               myholder.buy_confirm.setText(R.string.label_rete_us);
               myholder.buy_confirm.setBackgroundResource(R.drawable.buybutton_green);
               myholder.buy_amount.setText(String.format(mContext.getString(R.string.offer_effect), addComma("" + rateTask.reward)));
               myholder.buy_image_item.setImageResource(R.mipmap.purchase_followers);
               // The tapped task goes to the listener; no purchase is started from this row.
               myholder.layout_buy_item.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (mOnRateUsClickListener != null) {
                           mOnRateUsClickListener.onRateUsClick(rateTask);
                       }
                   }
               });
           }
       } else  if (holder instanceof  AdViewHolder){

               // Only non-rate GxTask entries reach here, since only TYPE_AD_ITEM creates an
               // AdViewHolder.
               final GxTask InsatllTask = (GxTask) mChooseItem.get(position);
               AdViewHolder myholder = (AdViewHolder) holder;
               initRecommendationAdTitile(InsatllTask.appName, myholder.Tv_ad_title);
               myholder.Tv_ad_des.setText(InsatllTask.appDesc);
               Glide.with(mContext).load(InsatllTask.appIcon).transform(new GlideRoundTransform(mContext, 8))
                  .into(myholder.Iv_ad_icon);
               myholder.ll_ad.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    RecommendationHandler.onChooseMenuSelect(mContext);
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        // isRate decides between the two task types; every entry that is not a task is treated as
        // an offer.
        if(mChooseItem.get(position) instanceof  GxTask){
            GxTask gx= (GxTask) mChooseItem.get(position);
            return gx.isRate() ? TYPE_RATE_US:TYPE_AD_ITEM;
        } else  {
            return TYPE_DATA_ITEM;
        }

    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and onBindViewHolder are never called
        // on it.
        return mChooseItem == null ? 0 : mChooseItem.size();
    }

    /**
     * Holds the buy_item views; badgeAnimator keeps the running badge animation so that the next
     * bind can cancel it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView buy_amount;
        TextView buy_confirm;
        TextView buy_sales;
        ImageView buy_image_item;
        ImageView best_deal;
        LinearLayout layout_buy_item;
        ValueAnimator badgeAnimator;

        public MyViewHolder(View view) {
            super(view);
            buy_amount = (TextView) view.findViewById(R.id.buy_amount);
            buy_confirm = (TextView) view.findViewById(R.id.buy_confirm);
            buy_sales = (TextView) view.findViewById(R.id.buy_sales);
            buy_image_item = (ImageView) view.findViewById(R.id.buy_image_item);
            best_deal = (ImageView)view.findViewById(R.id.best_deal);
            layout_buy_item = (LinearLayout) view.findViewById(R.id.layout_buy_item);
        }
    }
    class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView Iv_ad_icon;
        TextView Tv_ad_title;
        TextView Tv_ad_des;
        LinearLayout ll_ad;
        public AdViewHolder(View view) {
            super(view);
            Iv_ad_icon = (ImageView)view.findViewById(R.id.Iv_ad_icon);
            Tv_ad_title = (TextView) view.findViewById(R.id.Tv_ad_title);
            Tv_ad_des = (TextView) view.findViewById(R.id.Tv_ad_des);
            ll_ad = (LinearLayout) view.findViewById(R.id.layout_ad_item);
        }
    }
    private int getIconRes(GxOffer gxOffer){
    // Checked in the order follow, likes, view; an offer that matches none of them falls back to
    // the golden icon.
    return gxOffer.isFollow()?R.mipmap.purchase_followers: gxOffer.isLikes()?R.mipmap.purchase_like: gxOffer.isView()?R.mipmap.purchase_view:R.mipmap.purchase_golden;
    }
    private int getBtnRes(GxOffer gxOffer){
        // Uses the same order as getIconRes, so each offer's button colour matches its icon.
        return gxOffer.isFollow()?R.drawable.buybutton_blue: gxOffer.isLikes()?R.drawable.buybutton_red: gxOffer.isView()?R.drawable.buybutton_green:R.drawable.buybutton_yellow;
    }

    // Inserts thousands separators into a number string
    private static String addComma(String str) {
        // Groups of three are cut from the reversed string: "98765" reverses to "56789", which
        // gives "567,89" and then "98,765"; an empty string skips the loop and returns "".
        String reverseStr = new StringBuilder(str).reverse().toString();
        String strTemp = "";
        for (int i = 0; i < reverseStr.length(); i++) {
            if (i * 3 + 3 > reverseStr.length()) {
                strTemp += reverseStr.substring(i * 3, reverseStr.length());
                break;
            }
            strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
        }
        // A length that is a multiple of three leaves a trailing comma: "987654" builds "456,789,"
        // before this trim, and the method then returns "987,654".
        if (strTemp.endsWith(",")) {
            strTemp = strTemp.substring(0, strTemp.length() - 1);
        }

        return new StringBuilder(strTemp).reverse().toString();
    }

    /**
     * Callback for taps on a rate-us row, given that row's task.
     */
    public interface OnRateUsClickListener {
        void onRateUsClick(GxTask task);
    }
    // Colours the first word of the title green
    private void initRecommendationAdTitile(String title, TextView textView) {
        // Returns without changes for an empty title or a null view, leaving the earlier text in
        // place.
        if (textView == null || TextUtils.isEmpty(title)) {
            return;
        }
        SpannableString spannableString = new SpannableString(title);
        // The first space ends the coloured span: "Photo Editor" colours "Photo", and a title
        // without a space is coloured whole.
        int end = title.indexOf(" ");
        if (end < 0) {
            end = title.length();
        }
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }
}
