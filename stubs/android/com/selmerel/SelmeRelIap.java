/*
 * Stand-in for Google Play billing, which cannot be had off a phone. It answers unpaid: every
 * purchase fails with a message. Only a test's own call to setAnswerPaidForTest(true) makes it
 * answer paid; a purchase then gets a record (orderId, packageName, productId, purchaseTime,
 * purchaseState, developerPayload, purchaseToken) made from its input, kept until it is consumed.
 */
package com.selmerel;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.selmerel.listener.GooglePurchaseStateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SelmeRelIap {
    public static final String MSG_UNPAID = "Purchase not completed: Google Play billing is not available.";

    private static boolean answerPaid = false;
    private static final Map<String, String> purchases = new HashMap<>();

    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void purchase(Activity activity, String productId, GooglePurchaseStateListener listener) {
        if (!answerPaid) {
            listener.onGooglePurchaseFailed(MSG_UNPAID);
            return;
        }
        String orderId = "GPA." + UUID.randomUUID();
        JsonObject record = new JsonObject();
        record.addProperty("orderId", orderId);
        record.addProperty("packageName", activity.getPackageName());
        record.addProperty("productId", productId);
        record.addProperty("purchaseTime", System.currentTimeMillis());
        record.addProperty("purchaseState", 0);
        record.addProperty("developerPayload", productId);
        record.addProperty("purchaseToken", UUID.randomUUID().toString());
        purchases.put(orderId, record.toString());
        listener.onGooglePurchaseFinished(productId, orderId);
    }

    /** The purchase record as JSON, or null once consumed. */
    public static String getPurchaseData(String orderId) {
        return purchases.get(orderId);
    }

    public static void consume(String productId, String orderId, GooglePurchaseStateListener listener) {
        if (purchases.remove(orderId) != null) {
            listener.onGoogleConsumeFinished(productId, orderId);
        } else {
            listener.onGoogleConsumeFailed(productId, orderId);
        }
    }
}
