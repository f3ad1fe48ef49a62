package com.prilanor.instabooster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tornedex.getxapi.models.GxModel;
import com.tornedex.getxapi.models.GxTask;

import java.util.ArrayList;

/**
 * Adapter of a PullToZoomRecyclerViewEx: position 0 is the header that the view hands in, the
 * other rows are the models (view type 2 for a GxTask, 1 for an offer), bound by the subclass
 * with their index in mChooseItem.
 */
public abstract class BuyMediaAbstructAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_TASK = 2;

    protected ArrayList<GxModel> mChooseItem;
    protected Context mContext;
    private View headerView;

    public BuyMediaAbstructAdapter(Context context, ArrayList<GxModel> chooseItems) {
        this.mContext = context;
        this.mChooseItem = chooseItems;
    }

    public abstract int getCount();

    public abstract VH onCreateContentView(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, int position);

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        return getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        return mChooseItem.get(position - 1) instanceof GxTask ? TYPE_TASK : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return onCreateContentView(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 0) {
            onBindView((VH) holder, position - 1);
        }
    }
}
