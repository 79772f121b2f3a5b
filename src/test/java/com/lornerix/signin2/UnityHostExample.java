/*
 * Runs one whole session as Unity's C# side would: sign-in, a payment, a real-name check, sign-out
 * and exit, printing the player data and the order number. Account, nickname and order come from
 * system properties, with defaults.
 */
package com.lornerix.signin2;

import com.lornerix.gameserver.LoginCheckServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android launches the game (Robolectric stands for it), then this does what Unity's C# side does.
 * mvn -q test -Dtest=UnityHostExample -Drobolectric.logging=stdout -Daccount=alice -Dnickname=Alice -Dorder='{...}'
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        LoginCheckServer server = UnityHost.startGame();
        BaiduHelpers helpers = BaiduHelpers.Instance;

        UnityHost.signIn(System.getProperty("account", "player1"), System.getProperty("nickname", ""));
        System.out.println("OpenId: " + helpers.GetOpenId() + ", AccessToken: " + helpers.GetAccessToken()
                + ", Nickname: " + helpers.GetNickname() + ", ChannelId: " + helpers.GetChannelId());

        // The default order uses the signed-in OpenId as cpUid, so it must be built after signIn.
        helpers.Pay(System.getProperty("order", "{\"cooperatorOrderSerial\":\"89_order1\",\"productName\":\"60 金币\","
                + "\"totalPriceCent\":600,\"ratio\":10,\"extInfo\":\"89;pack60\",\"cpUid\":\"" + helpers.GetOpenId() + "\"}"));
        // Idles so that queued payment work runs before the order number is printed.
        UnityHost.idle();
        System.out.println("OrderNo: " + helpers.GetOrderNo());
        helpers.VerifyRealName();
        helpers.SignOut();
        helpers.Exit();
        UnityHost.idle();
        server.stop();
    }
}
