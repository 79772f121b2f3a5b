/*
 * Holds one signed-in player's uid, access token and nickname; all three are set once by the
 * constructor and only read back afterwards.
 */
package com.lornerix.signin2;

public class BaiduOnlineUser {

    private final String uid;
    private final String accessToken;
    private final String nickname;

    public BaiduOnlineUser(String uid, String accessToken, String nickname) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }
}
