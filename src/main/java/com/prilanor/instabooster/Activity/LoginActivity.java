/*
 * Lets the user enter an account name, fetches that account's profile through ProfileInfoHelper,
 * stores the result in the static GloabVariableHolder.profileData and opens ConfirmActivity. The
 * form is prefilled by refreshView. onResume calls it with UserManager's current user, and
 * onUserSelectListener calls it with an entry picked from the history dialog. showUserHistory
 * opens that dialog as a UserListFragment only when UserManager holds saved accounts. The
 * action-bar menu has a contact item that passes the current user's name and id, when there is a
 * current user, to ContactUsUtil.
 */
package com.prilanor.instabooster.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.ContactUsUtil;
import com.prilanor.instabooster.business.UserManager;
import com.prilanor.instabooster.business.mudel.UserInfo;
import com.prilanor.instabooster.fragment.UserListFragment;
import com.tornedex.instagramprofile.module.ProfileModule;
import com.tornedex.instagramprofile.utils.ProfileInfoHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements UserListListener because showUserHistory passes this activity to the dialog as its
 * listener, and the chosen account comes back through onUserSelectListener.
 */
public class LoginActivity extends BaseActivity implements UserListFragment.UserListListener {

    private Button btn_login;
    private EditText et_inputAccount;
    private RelativeLayout rl_info;
    private CircleImageView iv_profile_image;
    private AVLoadingIndicatorView iv_loading;
    private ImageView iv_username_input_arrow;
    private ImageView iv_profile_arrow;
    /**
     * Reloaded from UserManager on every history request; this class only checks its size.
     */
    private ArrayList<UserInfo> userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Enables encryption in the analytics library's configuration before the rest of the
        // screen is set up.
        AnalyticsConfig.enableEncrypt(true);

        // Removes the navigation icon from the toolbar inherited from BaseActivity.
        toolbar.setNavigationIcon(null);
        setTitle(R.string.login_title);

        // The info panel is hidden here, and nothing in this class makes it visible again.
        rl_info.setVisibility(View.GONE);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a name made only of spaces counts as empty and gets the
                // snackbar instead of a profile lookup.
                String username = et_inputAccount.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    showSnackBar(R.string.msg_no_enter_username, Snackbar.LENGTH_SHORT);
                } else {
                    // The helper calls onPreLoad before the lookup and then either onSuccessful or
                    // onFailure. Each of those two hides the spinner again.
                    ProfileInfoHelper.getProfileJsonFromHtml(username, new ProfileInfoHelper.LoadProfileListener() {
                        @Override
                        public void onPreLoad() {
                            iv_loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccessful(ProfileModule profileModule) {
                            iv_loading.setVisibility(View.GONE);

                            // The profile is handed on through the static holder rather than the
                            // intent, which carries no extras. SelectMediaActivity and
                            // SelectVideoActivity read the same field.
                            GloabVariableHolder.profileData = profileModule;
                            ComponentName comp = new ComponentName(LoginActivity.this, ConfirmActivity.class);
                            Intent intent = new Intent();
                            intent.setComponent(comp);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            iv_loading.setVisibility(View.GONE);

                            showSnackBar(errorMsg,Snackbar.LENGTH_SHORT);
                        }
                    });
                }
            }
        });

        // The input arrow, the avatar and the profile arrow all open the same history dialog.
        iv_username_input_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserHistory();
            }
        });

        iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserHistory();
            }
        });

        iv_profile_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserHistory();
            }
        });
        et_inputAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    et_inputAccount.setTextColor(getResources().getColor(R.color.dark));
                } else {
                    et_inputAccount.setTextColor(getResources().getColor(R.color.dark));
                }
            }
        });
        Log.d("TAGGG",getSignature(activity));
    }

    /**
     * Loads the saved accounts from UserManager. With none, it only shows a snackbar; otherwise it
     * shows the list dialog under the tag USER_LIST with this activity as listener.
     */
    private void showUserHistory() {
        userList = UserManager.getInstance(this).getHistoryUserList();
        if(userList.size() == 0) {
            showSnackBar(R.string.no_history, Snackbar.LENGTH_SHORT);
            return;
        }

        UserListFragment userListFragment = UserListFragment.newInstance(1, this);
        userListFragment.show(getSupportFragmentManager(), "USER_LIST");
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen. The form is refilled from UserManager's current
        // user, or cleared when there is none, replacing whatever was typed.
        UserInfo currentUser = UserManager.getInstance(this).getCurrentUser();
        refreshView(currentUser);
        super.onResume();
    }

    /**
     * Fills the avatar and name box from user. A null user resets the avatar to the placeholder
     * image and empties the box.
     */
    private void refreshView(UserInfo user) {
        if(user != null) {
            Glide.with(this).load(user.profilePicUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_profile_image);
            et_inputAccount.setText(user.username);
            // Puts the cursor after the last character; for the name "alice" that is index 5.
            et_inputAccount.setSelection(user.username.length());
        } else {
            Glide.with(this).load(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_profile_image);
            et_inputAccount.setText("");
        }
    }

    @Override
    public void initView() {
        super.initView();
        btn_login = (Button) findViewById(R.id.login);
        iv_profile_image = (CircleImageView) findViewById(R.id.iv_profile_image);
        et_inputAccount = (EditText) findViewById(R.id.input_Account);
        rl_info = (RelativeLayout) findViewById(R.id.info);
        iv_loading = (AVLoadingIndicatorView) findViewById(R.id.iv_loading);
        iv_username_input_arrow = (ImageView) findViewById(R.id.input_arrow);
        iv_profile_arrow = (ImageView) findViewById(R.id.profile_arrow);
    }

    /**
     * Returns the first signing certificate of this app's own package as a character string. If
     * PackageManager cannot find the package, the exception is printed and null is returned.
     */
    public static String getSignature(Context context) {
        PackageInfo packageInfo;
        String signs = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signs = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signs;
    }

    @Override
    public void onUserSelectListener(UserInfo userInfo) {
        refreshView(userInfo);
    }

    //-------------------menu-------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.contact:
                UserInfo currentUser = UserManager.getInstance(activity).getCurrentUser();
                String username = null;
                String userid = null;
                // With no current user, both username and userid reach ContactUsUtil as null.
                if( currentUser != null) {
                    username = currentUser.username;
                    userid = currentUser.id;
                }
                ContactUsUtil.contact(activity, "support@mail.example", username, userid);
                // The contact click is consumed here, and any other item falls through to
                // BaseActivity.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
