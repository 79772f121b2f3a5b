/*
 * Static helpers that take an Activity to register the device with the XG push service and log the
 * result and token, and to report that Activity as started or stopped to the push SDK.
 */
package com.lornerix.signin2;

import android.app.Activity;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGHelpers {
	public static final String TAG = "XGHelpers";
	
	public static void onCreate(Activity context) {
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object token, int flag) {
				Log.i(TAG, "register push success. token: " + token + ", flag: " + flag);				
			}

			@Override
			public void onFail(Object token, int errCode, String msg) {
				Log.i(TAG, "register push fail. token: " + token + ", errCode: " + errCode + ", msg: " + msg);				
			}
    	});
		// Read straight after registerPush is called, without waiting for either callback.
		String token = XGPushConfig.getToken(context);
		Log.i(TAG, "token: " + token);
	}
	
	public static void onResume(Activity context) {
		//推送SDK统计用户活跃
		XGPushManager.onActivityStarted(context);
	}
	
	public static void onPause(Activity context) {
		//推送SDK统计用户活跃
		XGPushManager.onActivityStoped(context);
	}

}
