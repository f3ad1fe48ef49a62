/*
 * Stand-in for the analytics SDK: the served versions lack enableEncrypt. It sends nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
