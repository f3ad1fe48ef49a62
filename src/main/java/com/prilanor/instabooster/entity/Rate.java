/*
 * Process-wide singleton that keeps one boolean in a private SharedPreferences file. Callers get
 * it through getInstance, then write it with setRate and read it with isRate. Creating the
 * instance writes false first, so the value is reset each time the process builds the singleton.
 */
package com.prilanor.instabooster.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Rate {
    /**
     * preference keys
     */

    private static final String RATE = "Rate";
    private static final String ISRATE = "ISRate";
    private SharedPreferences sharedPreferences;
    /**
     * Created lazily by the first getInstance call and shared by every later caller.
     */
    private static Rate mrate;
    private Context mContext;

    private Rate(Context context) {
        // The application context is stored because the static instance outlives any Activity that
        // first asked for it.
        mContext = context.getApplicationContext();
        sharedPreferences = getSharedPreferences();
        // Runs once per instance, so a true stored earlier is cleared when the process creates the
        // singleton again.
        sharedPreferences.edit().putBoolean(ISRATE, false).apply();
    }

    public static Rate getInstance(Context context) {
        if (mrate == null)
            mrate = new Rate(context);
        return mrate;
    }

    public void setRate(boolean rate) {
        sharedPreferences.edit().putBoolean(ISRATE, rate).apply();
        Log.d("aaa", "setRate");
    }

    public boolean isRate() {
        // Returns false if the key has never been written.
        return sharedPreferences.getBoolean(ISRATE, false);

    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(RATE, Context.MODE_PRIVATE);
    }
}
