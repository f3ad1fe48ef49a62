/*
 * Binds media nodes into a grid of thumbnail cells where each cell shows either a cover image or,
 * for video nodes, an info block, with an optional loading row after the last cell. As in the
 * photo grid, hasMore sets the row count and whether the last position is the footer, and
 * isLoadMore only switches the spinner in that footer. Taps on a thumbnail reach the registered
 * listener with the holder's position at tap time. The list passed to the constructor is the only
 * one it reads.
 */
package com.prilanor.instabooster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.tornedex.instagramprofile.module.MediaNode;

import java.util.ArrayList;

/**
 * Same footer rules as the media adapter, plus a per-item switch between a video info block and a
 * cover image. While hasMore is true, the footer is a row of its own after the last media cell.
 */
public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.MyViewHolder> {

    public static final int TYPE_AD_VIEW = 0;
    public static final int TYPE_DATA_VIEW = 1;
    public static final int TYPE_FOOTER_VIEW = 2;

    private LayoutInflater mInflater;
    private ArrayList<MediaNode> mediaList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;


    private boolean isLoadMore = false;
    /**
     * Starts true, so a footer row is reserved until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public SelectVideoAdapter(Context context, ArrayList<MediaNode> mediaList) {
        this.mediaList = mediaList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_DATA_VIEW) {
            view = mInflater.inflate(R.layout.selectvideo_item,
                    parent, false);
        } else {
            view = mInflater.inflate(R.layout.listitem_loading, parent, false);
        }
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (hasMore) {
            // Positions before the last are media; with 5 nodes the count is 6 and position 5 is
            // the footer.
            if (position < getItemCount() - 1) {
                MediaNode mediaNode = mediaList.get(position);
                Glide
                        .with(mContext)
                        .load(mediaNode.thumbnailSrc)
                        .centerCrop()
                        .placeholder(R.drawable.media_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time rather than bind time, so the reported index follows
                        // the holder if items shift.
                        int pos = holder.getPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);

                    }
                });
                // Both views are reset on every bind because holders are recycled: a holder last
                // bound to a video would otherwise keep its cover hidden when reused for a photo.
                holder.rlMediaInfo.setVisibility(View.GONE);
                holder.Iv_cover.setVisibility(View.VISIBLE);
                // Video nodes show the info block instead of the cover; other nodes keep the
                // cover.
                if(mediaNode.isVideo){
                    holder.Iv_cover.setVisibility(View.GONE);
                    holder.rlMediaInfo.setVisibility(View.VISIBLE);
                }
            } else if (position != 0 && position == getItemCount() - 1) {
                // Only the last position other than 0 gets here; an empty list's lone footer at
                // position 0 keeps the hidden spinner set in the holder constructor.
                if (isLoadMore) {
                    holder.rlLoadMore.setVisibility(View.VISIBLE);
                } else {
                    holder.rlLoadMore.setVisibility(View.GONE);
                }
            }
        } else {
            MediaNode mediaNode = mediaList.get(position);

            Glide
                    .with(mContext)
                    .load(mediaNode.thumbnailSrc)
                    .centerCrop()
                    .placeholder(R.drawable.media_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            // Same reset as in the footer case, needed for the same recycling reason.
            holder.rlMediaInfo.setVisibility(View.GONE);
            holder.Iv_cover.setVisibility(View.VISIBLE);
            if(mediaNode.isVideo){
                holder.Iv_cover.setVisibility(View.GONE);
                holder.rlMediaInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个Item设置为FooterView
        if (getItemCount() - 1 == position && hasMore) {
            return TYPE_FOOTER_VIEW;
        } else {
            return TYPE_DATA_VIEW;
        }
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. While hasMore, the footer is one row more.
        return (mediaList == null) ? 0 : mediaList.size() + (hasMore ? 1 : 0);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView,Iv_star,Iv_cover;
        View parentView;
        RelativeLayout rlLoadMore,rlMediaInfo;
        TextView tvMediaLikes;

        public MyViewHolder(View view, int type) {
            super(view);
            parentView = view;
            // These three lookups run for both layouts before the type check, unlike the data and
            // footer fields assigned below.
            Iv_cover = (ImageView) view.findViewById(R.id.id_cover);
            Iv_star = (ImageView) view.findViewById(R.id.id_star);
            rlMediaInfo = (RelativeLayout) view.findViewById(R.id.Rl_media_info);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // One third of the screen width by integer division, for data and footer rows alike: a
            // 720 px wide screen gives 240 px rows.
            layoutParams.height = GloabVariableHolder.screenWidth/3;
            parentView.setLayoutParams(layoutParams);


            if (type == TYPE_DATA_VIEW) {
                imageView = (ImageView) view.findViewById(R.id.id_num);
                tvMediaLikes = (TextView) view.findViewById(R.id.tv_media_Like);
            } else if (type == TYPE_FOOTER_VIEW) {
                rlLoadMore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
                // Starts hidden; onBindViewHolder shows it only while isLoadMore is true.
                rlLoadMore.setVisibility(View.GONE);
            }
        }

    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        // Adds or removes the footer row and changes the last position's view type, so the adapter
        // has to be notified after a change.
        this.hasMore = hasMore;
    }
}
