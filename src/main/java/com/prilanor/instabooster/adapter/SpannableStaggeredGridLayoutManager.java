/*
 * A RecyclerView layout manager that supplies null as its default layout params and adds nothing
 * else.
 */
package com.prilanor.instabooster.adapter;

import android.support.v7.widget.RecyclerView;

public class SpannableStaggeredGridLayoutManager extends RecyclerView.LayoutManager{
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }
}
