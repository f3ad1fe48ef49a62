/*
 * Keeps one process-wide GxSetting, seeded from the bundled GetXSetting.json asset and persisted
 * as JSON in the GetXSetting shared preferences. On first run, or when the app version rises,
 * construction copies the asset into preferences and then loads the stored copy into mGxSetting.
 * updateSetting replaces both the in-memory and the stored setting. The offer accessors read lists
 * from the in-memory setting and split them by isIap into in-app-purchase and coin offers,
 * returned as either GxOffer or GxModel lists. A separate preferences file holds a single rate-us
 * flag.
 */
package com.tornedex.getxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tornedex.getxapi.models.GxAds;
import com.tornedex.getxapi.models.GxAlternativeApp;
import com.tornedex.getxapi.models.GxModel;
import com.tornedex.getxapi.models.GxOffer;
import com.tornedex.getxapi.models.GxSetting;
import com.tornedex.getxapi.models.GxTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GetXSettingManager {

    public static final String NAME = "GetXSetting";
    public static final String SETTING_NAME_KEY = NAME + "_KEY";

    public static final String RATE_NAME = NAME + "_RATE_US";
    public static final String RATE_US_KEY = "RATE_US_KEY";

    /**
     * Volatile so the double-checked lock in getGetXSettingManager publishes a fully built
     * instance to other threads.
     */
    private static volatile GetXSettingManager getXSettingManager = null;
    /**
     * Shares its string with RATE_US_KEY but is written to the GetXSetting file, not the rate-us
     * file, so the two values do not collide.
     */
    public static final String VERSION_KEY = "RATE_US_KEY";

    /**
     * Only the first caller's context is used to build the instance; contexts passed on later
     * calls are ignored.
     */
    public static GetXSettingManager getGetXSettingManager(Context context) {
        if (getXSettingManager == null) {
            synchronized (GetXSettingManager.class) {
                if (getXSettingManager == null) {
                    getXSettingManager = new GetXSettingManager(context);
                }
            }
        }

        return getXSettingManager;
    }

    private Context applicationContext = null;

    private Gson gson;
    private GxSetting mGxSetting;

    private GetXSettingManager(Context context) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // Activity alive.
        applicationContext = context.getApplicationContext();
        gson = new Gson();

        init();
    }

    private SharedPreferences getSharePreference() {
        return applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void init() {
        // The asset is copied on a first start or a newer app version only, so a setting stored
        // through updateSetting survives a restart.
        if (!getSharePreference().contains(SETTING_NAME_KEY)
                || isNeedUpdate()) {
            copySettingToCacheFromAsset();
        }

        mGxSetting = getSettingFromCache();
    }

    public GxSetting getGxSetting() {
        return mGxSetting;
    }

    /**
     * A null argument is ignored; otherwise the setting replaces the in-memory copy and is written
     * back with apply, which persists asynchronously. The stored copy lasts until the app version
     * rises, when init copies the asset over it.
     */
    public void updateSetting(GxSetting gxSetting) {
        if (gxSetting != null) {
            mGxSetting = gxSetting;
            saveSettingToCache(mGxSetting);
        }
    }

    private void copySettingToCacheFromAsset() {
        // Reads the whole asset byte by byte and decodes it with the platform default charset. On
        // IOException nothing is stored and no version is recorded, so the next start tries the
        // copy again.
        try (InputStream is = applicationContext.getAssets().open(NAME + ".json")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i;
            while ((i = is.read()) != -1) {
                baos.write(i);
            }
            baos.flush();
            GxSetting gxSetting = gson.fromJson(baos.toString(), GxSetting.class);
            saveSettingToCache(gxSetting);
            // Recording the current version here is what stops isNeedUpdate from forcing another
            // copy on the next start.
            getSharePreference().edit().putInt(VERSION_KEY, Config.getAppVersion(applicationContext)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: a stored version of 12 and an app version of 13 give true, so init re-copies the
     * asset; equal versions give false. A missing entry counts as 0.
     */
    private boolean isNeedUpdate() {
        int oldVersionCode = getSharePreference().getInt(VERSION_KEY, 0);
        return Config.getAppVersion(applicationContext) > oldVersionCode;
    }

    private GxSetting getSettingFromCache() {
        String json = getSharePreference().getString(SETTING_NAME_KEY, "");

        return gson.fromJson(json, GxSetting.class);
    }

    private void saveSettingToCache(GxSetting gxSetting) {
        if (gxSetting != null) {
            String json = gson.toJson(gxSetting);
            getSharePreference().edit().putString(SETTING_NAME_KEY, json).apply();
        }
    }

    /**
     * Keeps the offers whose isIap is true, in input order. A null list yields an empty list, and
     * a null element would throw when isIap is called on it.
     */
    public  ArrayList<GxOffer> getIap(ArrayList<GxOffer> offers) {
        ArrayList<GxOffer> gxOffers = new ArrayList<GxOffer>();
        if (offers != null) {
            for (GxOffer gxOffer : offers) {
                if (gxOffer.isIap()) {
                    gxOffers.add(gxOffer);
                }
            }
        }
        return gxOffers;
    }

    /**
     * Complement of getIap: keeps the offers whose isIap is false, with the same null handling.
     */
    public  ArrayList<GxOffer> getCoinOffer(ArrayList<GxOffer> offers) {
        ArrayList<GxOffer> gxOffers = new ArrayList<GxOffer>();
        if (offers != null) {
            for (GxOffer gxOffer : offers) {
                if (!gxOffer.isIap()) {
                    gxOffers.add(gxOffer);
                }
            }
        }
        return gxOffers;
    }

    /**
     * Same filter as getIap but typed as GxModel, which compiles because each GxOffer is added as
     * a GxModel; the elements are the same objects, not copies.
     */
    public  ArrayList<GxModel> getIapToGxModel(ArrayList<GxOffer> offers) {
        ArrayList<GxModel> gxOffers = new ArrayList<GxModel>();
        if (offers != null) {
            for (GxOffer gxOffer : offers) {
                if (gxOffer.isIap()) {
                    gxOffers.add(gxOffer);
                }
            }
        }
        return gxOffers;
    }

    public  ArrayList<GxModel> getCoinToGxModel(ArrayList<GxOffer> offers) {
        ArrayList<GxModel> gxOffers = new ArrayList<GxModel>();
        if (offers != null) {
            for (GxOffer gxOffer : offers) {
                if (!gxOffer.isIap()) {
                    gxOffers.add(gxOffer);
                }
            }
        }
        return gxOffers;
    }

    /**
     * This and the other convenience accessors down to getRateTask dereference mGxSetting without
     * a null check, so they need a loaded setting.
     */
    public  ArrayList<GxOffer> getCoinFollows(){
        return getCoinOffer(mGxSetting.followOffers);
    }

    public  ArrayList<GxOffer> getIapFollows(){
        return getIap(mGxSetting.followOffers);
    }

    public  ArrayList<GxModel> getIapFollowsModel(){
        return getIapToGxModel(mGxSetting.followOffers);
    }

    public  ArrayList<GxModel> getCoinFollowsModel(){
        return getCoinToGxModel(mGxSetting.followOffers);
    }

    public  ArrayList<GxOffer> getCoinGoldenFollow(){
        return getCoinOffer(mGxSetting.goldenFollowOffers);
    }

    public  ArrayList<GxOffer> getIapGoldenFollow(){
        return getIap(mGxSetting.goldenFollowOffers);
    }

    public  ArrayList<GxModel> getIapGoldenFollowModel(){
        return getIapToGxModel(mGxSetting.goldenFollowOffers);
    }

    public  ArrayList<GxModel> getCoinGoldenFollowModel(){
        return getCoinToGxModel(mGxSetting.goldenFollowOffers);
    }

    public  ArrayList<GxOffer> getCoinLikes(){
        return getCoinOffer(mGxSetting.likeOffers);
    }

    public  ArrayList<GxOffer> getIapLikes(){
        return getIap(mGxSetting.likeOffers);
    }

    public  ArrayList<GxModel> getIapLikesModel(){
        return getIapToGxModel(mGxSetting.likeOffers);
    }

    public  ArrayList<GxModel> getCoinLikesModel(){
        return getCoinToGxModel(mGxSetting.likeOffers);
    }

    public  ArrayList<GxOffer> getCoinViews(){
        return getCoinOffer(mGxSetting.viewOffers);
    }

    public  ArrayList<GxOffer> getIapViews(){
        return getIap(mGxSetting.viewOffers);
    }

    public  ArrayList<GxModel> getIapViewsModel(){
        return getIapToGxModel(mGxSetting.viewOffers);
    }

    public  ArrayList<GxModel> getCoinViewsModel(){
        return getCoinToGxModel(mGxSetting.viewOffers);
    }

    /**
     * Returns the setting's own list, so changes made to it alter mGxSetting in memory without
     * saving them.
     */
    public ArrayList<GxOffer> getFollowOffers() {
        return mGxSetting.followOffers;
    }

    public ArrayList<GxOffer> getGoldenFollowOffers() {
        return mGxSetting.goldenFollowOffers;
    }

    public ArrayList<GxOffer> getLikeOffers() {
        return mGxSetting.likeOffers;
    }

    public ArrayList<GxOffer> getViewOffers() {
        return mGxSetting.viewOffers;
    }

    public GxTask getRateTask() {
        return mGxSetting.rateTask;
    }

    /**
     * Reads a flag from the separate GetXSetting_RATE_US file; it stays false until recordRate has
     * run.
     */
    public boolean isRate(String userId) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(RATE_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(RATE_US_KEY, false);
    }

    public void recordRate(String userId) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(RATE_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(RATE_US_KEY, true).apply();
    }

    /**
     * Unlike the offer accessors, this and the next two methods return null or false when no
     * setting is loaded.
     */
    public GxAds getAdSetting() {
        return mGxSetting != null ? mGxSetting.ads : null;
    }

    public ArrayList<GxTask> getRecommendationTask() {
        return mGxSetting != null ? mGxSetting.recommendation : null;
    }

    public boolean isNeedAlternative() {
        return (mGxSetting != null && mGxSetting.alternativeApp != null);
    }

    /**
     * Has no null check; call isNeedAlternative first to know that both the setting and its
     * alternative app exist.
     */
    public GxAlternativeApp getAlternativeApp() {
        return mGxSetting.alternativeApp;
    }
}
