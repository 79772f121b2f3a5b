/*
 * Stand-in for Tencent XG push's settings, which cannot be had here: the token registration kept.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static String getToken(Context context) {
        return context.getSharedPreferences(XGPushManager.PREFERENCES, Context.MODE_PRIVATE)
                .getString(XGPushManager.TOKEN, null);
    }
}
