package com.prilanor.instabooster.Activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.IapManager;
import com.prilanor.instabooster.fragment.LoadingFragment;
import com.selmerel.SelmeRelIap;
import com.selmerel.listener.GooglePurchaseStateListener;
import com.selmerel.util.IapToastUtils;
import com.tornedex.getxapi.models.GxOffer;
import com.tornedex.instagramprofile.module.MediaNode;

/**
 * Base of every screen: the toolbar as action bar with an up arrow that closes the screen, the
 * status bar colour, snackbars, the loading dialog and the purchase of an offer.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String LOADING_TAG = "LOADING";
    protected Toolbar toolbar;
    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        GloabVariableHolder.screenWidth = metrics.widthPixels;
        GloabVariableHolder.screenHeight = metrics.heightPixels;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindow().setStatusBarColor(onSetStatusBarColor());
        initView();
    }

    /** Looks up the screen's own views; the toolbar is set up once, before this, by setContentView. */
    public void initView() {
    }

    protected int onSetStatusBarColor() {
        return getResources().getColor(R.color.colorPrimaryDark);
    }

    public void setToolbarBackgroundColor(int colorRes) {
        toolbar.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void showSnackBar(int resId, int duration) {
        showSnackBar(getString(resId), duration);
    }

    public void showSnackBar(String msg, int duration) {
        Snackbar.make(findViewById(android.R.id.content), msg, duration).show();
    }

    public void showSnackBar(int resId, int duration, int colorRes) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), resId, duration);
        snackbar.getView().setBackgroundColor(getResources().getColor(colorRes));
        snackbar.show();
    }

    public void showSnackBarWithAction(String msg, String action) {
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    public void showLoadingDialog(String msg) {
        LoadingFragment.getInstance(msg).show(getSupportFragmentManager(), LOADING_TAG);
    }

    public void dismissLoadingDialog() {
        Fragment loading = getSupportFragmentManager().findFragmentByTag(LOADING_TAG);
        if (loading instanceof LoadingFragment) {
            ((LoadingFragment) loading).dismissAllowingStateLoss();
        }
    }

    /**
     * Buys the product, then posts the order to GetX: a user offer (followers, golden followers)
     * or a media offer (a post's likes or a video's views). The purchase is consumed once the
     * server has answered.
     */
    public void purchase(final String productId, final GxOffer offer, final MediaNode mediaNode, final boolean userOffer) {
        final GooglePurchaseStateListener listener = new GooglePurchaseStateListener() {
            @Override
            public void onGooglePurchaseFinished(final String productId, final String transactionId) {
                final GooglePurchaseStateListener purchaseListener = this;
                IapManager.PostOfferListener postOfferListener = new IapManager.PostOfferListener() {
                    @Override
                    public void onFailure(String error) {
                        dismissLoadingDialog();
                        showSnackBar(error, Snackbar.LENGTH_LONG);
                        SelmeRelIap.consume(productId, transactionId, purchaseListener);
                    }

                    @Override
                    public void onSuccessful(String result) {
                        dismissLoadingDialog();
                        showSnackBarWithAction(result, getString(R.string.label_got_it));
                        SelmeRelIap.consume(productId, transactionId, purchaseListener);
                    }
                };
                String purchaseData = SelmeRelIap.getPurchaseData(transactionId);
                showLoadingDialog(getString(R.string.msg_process_offer));
                if (userOffer) {
                    IapManager.postUserOffer(activity, offer, productId, purchaseData, postOfferListener);
                } else {
                    IapManager.postMediaOffer(activity, mediaNode, offer, productId, purchaseData, postOfferListener);
                }
            }

            @Override
            public void onGooglePurchaseFailed(String msg) {
                IapToastUtils.show(activity, msg);
            }

            @Override
            public void onGoogleConsumeFinished(String productId, String transactionId) {
            }

            @Override
            public void onGoogleConsumeFailed(String productId, String transactionId) {
            }
        };
        SelmeRelIap.purchase(this, productId, listener);
    }
}
