/*
 * Callbacks report whether consuming a queried product succeeded or failed, given its product name
 * and order id.
 */
package com.selmerel.listener;

public interface SelmeRelQueryListener {
    void onGoogleConsumeFailed(String pruductName,String orderId);
    void onGoogleConsumeFinished(String productName,String orderId);
}
