/*
 * Multidex-enabled Application that calls BDGameSDK.initApplication at each process start, before
 * any activity is created.
 */
package com.lornerix.signin2;

import android.support.multidex.MultiDexApplication;

import com.baidu.gamesdk.BDGameSDK;

public class BaiduOnlineApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        BDGameSDK.initApplication(this);
    }
}
