/*
 * Stand-in for the Baidu platform SDK's signed-in user, which cannot be had here.
 */
package com.baidu.platformsdk;

public class BDPlatformUser {

    private final String baiduAccountName;
    private final String displayName;

    public BDPlatformUser(String baiduAccountName, String displayName) {
        this.baiduAccountName = baiduAccountName;
        this.displayName = displayName;
    }

    public String getBaiduAccountName() {
        return baiduAccountName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
