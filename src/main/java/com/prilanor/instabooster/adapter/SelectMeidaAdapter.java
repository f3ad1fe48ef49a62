/*
 * Binds a list of media nodes into a grid of thumbnail cells, each showing its like count, with an
 * optional loading row after the last cell. The hasMore flag sets the row count and the view type
 * of the last position, and getItemViewType, onCreateViewHolder and onBindViewHolder all depend on
 * it. isLoadMore only switches the spinner inside that footer row. Taps on a thumbnail go to the
 * registered listener with the holder's position at the time of the tap.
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
 * Grid adapter over MediaNode items. While hasMore is true, a loading footer follows the last
 * media cell as a row of its own. With hasMore false, every row is a media cell.
 */
public class SelectMeidaAdapter extends RecyclerView.Adapter<SelectMeidaAdapter.MyViewHolder> {

    public static final int TYPE_AD_VIEW = 0;
    public static final int TYPE_DATA_VIEW = 1;
    public static final int TYPE_FOOTER_VIEW = 2;

    private LayoutInflater mInflater;
    private ArrayList<MediaNode> mediaList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;


    /**
     * Visibility of the footer spinner; it is read only when the footer row is bound, so a change
     * shows on that row's next bind.
     */
    private boolean isLoadMore = false;
    /**
     * Starts true, so a new adapter reserves a footer row until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Swaps the list reference only and sends no change notification, so the caller has to notify
     * the adapter before the grid shows the new list.
     */
    public void setMediaList(ArrayList<MediaNode> mediaList) {
        this.mediaList = mediaList;
    }


    public SelectMeidaAdapter(Context context, ArrayList<MediaNode> mediaList) {
        this.mediaList = mediaList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_DATA_VIEW) {
            view = mInflater.inflate(R.layout.selectmedia_item,
                    parent, false);
        } else {
            view = mInflater.inflate(R.layout.listitem_loading, parent, false);
        }
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (hasMore) {
            // With hasMore the last position is the footer, so only positions before it index into
            // mediaList; for 12 nodes the count is 13 and positions 0 to 11 are media.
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
                        // The position is read when tapped, not captured at bind time, so it
                        // follows the holder if items move after binding.
                        int pos = holder.getPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);

                    }
                });
                holder.tvMediaLikes.setText(String.valueOf(mediaNode.likes.count));
            } else if (position != 0 && position == getItemCount() - 1) {
                // Reached only for the last position when it is not 0; with an empty list the lone
                // footer at position 0 binds nothing, and its spinner stays hidden as the holder
                // constructor left it.
                if (isLoadMore) {
                    holder.rlLoadMore.setVisibility(View.VISIBLE);
                } else {
                    holder.rlLoadMore.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a footer every position maps straight to a mediaList index.
            MediaNode mediaNode = mediaList.get(position);

            Glide
                    .with(mContext)
                    .load(mediaNode.thumbnailSrc)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.media_place_holder)
                    .fitCenter()
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.tvMediaLikes.setText(String.valueOf(mediaNode.likes.count));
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

    public boolean isLoadMore() {
        return isLoadMore;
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

        ImageView imageView;
        View parentView;
        RelativeLayout rlLoadMore;
        TextView tvMediaLikes;

        public MyViewHolder(View view, int type) {
            super(view);
            parentView = view;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Every row, footer included, is one third of the screen width tall by integer
            // division: a 1080 px wide screen gives 360 px rows.
            layoutParams.height = GloabVariableHolder.screenWidth/3;
            parentView.setLayoutParams(layoutParams);


            // Only the views of the inflated layout are looked up, so a footer holder has no image
            // or like text and a data holder has no rlLoadMore.
            if (type == TYPE_DATA_VIEW) {
                imageView = (ImageView) view.findViewById(R.id.id_num);
                tvMediaLikes = (TextView) view.findViewById(R.id.tv_media_Like);
            } else if (type == TYPE_FOOTER_VIEW) {
                rlLoadMore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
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

    /**
     * Changing this flag adds or removes the footer row and changes the last position's view type,
     * so the adapter has to be notified afterwards.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
