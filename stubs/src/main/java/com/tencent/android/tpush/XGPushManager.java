/*
 * Stand-in for Tencent XG push, which cannot be had here: registration makes the device's token
 * once, keeps it in SharedPreferences and answers on the main looper; activity statistics only log.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    private static final String TAG = "XGPushManager";
    static final String PREFERENCES = "xg_push";
    static final String TOKEN = "token";

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String kept = preferences.getString(TOKEN, null);
        if (kept == null) {
            kept = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(TOKEN, kept).apply();
        }
        final String token = kept;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void onActivityStarted(Activity activity) {
        Log.i(TAG, "onActivityStarted: " + activity.getLocalClassName());
    }

    public static void onActivityStoped(Activity activity) {
        Log.i(TAG, "onActivityStoped: " + activity.getLocalClassName());
    }
}
