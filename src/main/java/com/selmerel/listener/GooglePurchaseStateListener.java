/*
 * Callbacks report whether a Google purchase succeeded or failed, then how consuming it went,
 * keyed by product and transaction id.
 */
package com.selmerel.listener;

public interface GooglePurchaseStateListener {
    void onGooglePurchaseFinished(String productId, String transactionId);
    void onGooglePurchaseFailed(String msg);
    void onGoogleConsumeFinished(String productId, String transactionId);
    void onGoogleConsumeFailed(String productId,String transactionId);
}
