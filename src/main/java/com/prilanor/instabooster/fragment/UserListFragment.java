/*
 * Dialog that lists the saved accounts taken from UserManager's history. Each row lets the user
 * pick or delete an account. Picking an account hands it to the listener, clicks the host's login
 * view and then closes the dialog. Deleting first asks for confirmation. It then removes the
 * account from the store and from the shown list. Once the list is empty, the dialog closes and
 * the listener gets null. The dialog is 80 percent of the screen wide.
 */
package com.prilanor.instabooster.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanor.instabooster.R;
import com.prilanor.instabooster.adapter.UserListAdapter;
import com.prilanor.instabooster.business.UserManager;
import com.prilanor.instabooster.business.mudel.UserInfo;
import com.prilanor.instabooster.entity.DividerItemDecoration;

import java.util.ArrayList;

public class UserListFragment extends DialogFragment {

    private RecyclerView UserRecyler;
    /**
     * The same list object backs the adapter, so removing from it and notifying the adapter
     * updates the rows.
     */
    private ArrayList<UserInfo> userList;
    /**
     * Set by newInstance. A dialog recreated with its host takes the new host as its listener in
     * onAttach, so no destroyed screen is kept or called.
     */
    private UserListListener userListListener;
    private UserListAdapter adapter;

    public static UserListFragment newInstance(int style, UserListListener listener) {
        UserListFragment dialogFragment = new UserListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        dialogFragment.setArguments(bundle);
        dialogFragment.userListListener = listener;
        return dialogFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given to newInstance wins. The host is used only when none was set and the
        // host implements the interface.
        if (userListListener == null && context instanceof UserListListener)
            userListListener = (UserListListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("style", 0);
        Log.d("aaa", "fragment Oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The content comes from onCreateDialog, so no extra view is built here.
        return super.onCreateView(inflater, container, savedInstanceState);


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_user_list, null);
        UserRecyler = (RecyclerView) view.findViewById(R.id.Userlist_recycler);
        // The list is reloaded from UserManager each time the dialog is built, so it reflects
        // earlier deletions.
        userList = UserManager.getInstance(getActivity()).getHistoryUserList();
        adapter = new UserListAdapter(getActivity(), userList);
        UserRecyler.setAdapter(adapter);
        UserRecyler.setLayoutManager(new LinearLayoutManager(getActivity()));
        UserRecyler.setItemAnimator(new DefaultItemAnimator());
        UserRecyler.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        adapter.setOnItemClickListener(new UserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // One callback serves the whole row and its delete control, so the clicked view's
                // id decides the action.
                switch (view.getId()) {
                    case R.id.user_layout:
                        if (userListListener != null) {
                            userListListener.onUserSelectListener(userList.get(position));
                            // The host must have a view with id login. Clicking it runs the host's
                            // own login handler right after the choice is handed over.
                            getActivity().findViewById(R.id.login).performClick();
                        }
                        // Dismisses even when no listener is set, so a tap on a row always closes
                        // the list.
                        UserListFragment.this.dismiss();

                        break;
                    case R.id.user_del:
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // The account is named in the title so the user confirms the right one
                        // before anything is removed.
                        builder.setTitle("Clear account @" + userList.get(position).username + " ?")
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes from the store by username and then from the list at the
                                // same position. This keeps the two in step as long as the list
                                // has not changed since the click.
                                UserManager.getInstance(getActivity()).removeUser(userList.get(position).username);
                                userList.remove(position);
                                adapter.notifyDataSetChanged();
                                // When the last account is removed, null tells the listener that
                                // no saved account is left.
                                if (userList.isEmpty()) {
                                    UserListFragment.this.dismiss();
                                    if (userListListener != null)
                                        userListListener.onUserSelectListener(null);
                                }
                            }
                        }).setNegativeButton("no", null).create().show();
                        break;
                }
            }
        });
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.user_list_bg));
     return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        //设置宽度
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Applied in onResume, when the dialog window exists. On a 1080-pixel screen the width is
        // 864 pixels.
        getDialog().getWindow().setLayout((int) (0.80 * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface UserListListener {
        public void onUserSelectListener(UserInfo userInfo);
    }
}
