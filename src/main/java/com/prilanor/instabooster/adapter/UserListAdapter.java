/*
 * Binds user records into rows showing a username and a circular profile picture loaded through
 * Glide. The row layout and its delete button share one click handler, which passes the tapped
 * view and the holder's current position to the registered listener. The listener tells a delete
 * tap from a row tap by the view it receives.
 */
package com.prilanor.instabooster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.mudel.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> {


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public UserListAdapter(Context context,
                           ArrayList<UserInfo> userInfos) {
        // Keeps the caller's list by reference; getItemCount and binding read it directly.
        userlist = userInfos;
        mContext = context;
        mInflater = LayoutInflater.from(context);

    }


    private LayoutInflater mInflater;
    private List<Integer> mHeights;
    private ArrayList<UserInfo> userlist;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.user_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserInfo userInfo = userlist.get(position);

        holder.User_name.setText(userInfo.username);

        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk rather than resized
        // copies.
        Glide
                .with(mContext)
                .load(userInfo.profilePicUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.profile_image_small);

    }

    @Override
    public int getItemCount() {
        return userlist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {



        CircleImageView profile_image_small;
        Button user_del;
        TextView User_name;
        View User_layout;

        public MyViewHolder(View view) {
            super(view);

            profile_image_small = (CircleImageView) view.findViewById(R.id.profile_image_small);
            user_del = (Button)view.findViewById(R.id.user_del);
            User_name = (TextView)view.findViewById(R.id.User_name);
            User_layout = view.findViewById(R.id.user_layout);
            // The delete button and the whole row both route to the onClick below.
            user_del.setOnClickListener(this);
            User_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps before a listener is registered are dropped.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getPosition());
            }

        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Used as Glide's request context when binding profile pictures.
     */
    private Context mContext;
}
