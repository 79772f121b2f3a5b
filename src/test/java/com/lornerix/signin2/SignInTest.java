/*
 * Robolectric tests of signing in and out through the plug-in. Each test launches the game against
 * its own login-check server, which is stopped afterwards, and answers the SDK's login dialog as a
 * player would. A sign-in only counts once the server has confirmed the access token. The float
 * view, a button the SDK adds to the activity, is how a player switches account.
 */
package com.lornerix.signin2;

import static com.lornerix.signin2.BaiduHelpers.OnSignInCallback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.gamesdk.BDGameSDK;
import com.lornerix.gameserver.LoginCheckServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginCheckServer server;
    private MainActivity activity;
    private BaiduHelpers helpers;

    @Before
    public void startGame() throws Exception {
        server = UnityHost.startGame();
        activity = (MainActivity) UnityPlayer.currentActivity;
        helpers = BaiduHelpers.Instance;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Null when the SDK has no float view attached, which the tests use to check that it closes on
     * sign-out and on failure.
     */
    private View floatView() {
        return activity.getWindow().getDecorView().findViewWithTag(BDGameSDK.FLOAT_VIEW_TAG);
    }

    @Test
    public void startAddsTheFragmentAndTellsUnity() {
        assertSame(helpers, activity.getFragmentManager().findFragmentByTag(BaiduHelpers.TAG));
        // Start's greeting is the first message on this callback, hence seen 0.
        assertEquals("Start Baidu", UnityHost.awaitUnity(BaiduHelpers.OnMessageCallback, 0));
    }

    @Test
    public void signInChecksTheLoginWithTheServerThenGivesThePlayerInfo() throws Exception {
        assertEquals("{\"code\":0,\"message\":\"SignIn success\"}", UnityHost.signIn("alice", "Alice"));

        assertNotNull(floatView());
        assertEquals(BDGameSDK.getLoginUid(), helpers.GetOpenId());
        assertEquals(BDGameSDK.getLoginAccessToken(), helpers.GetAccessToken());
        assertEquals("Alice", helpers.GetNickname());
        assertEquals("baidu", helpers.GetChannelId());

        // Signing in again while signed in answers at once with the already-connected text, the
        // second OnSignInCallback message.
        helpers.SignIn();
        assertEquals("{\"code\":0,\"message\":\"SignIn already connected\"}", UnityHost.awaitUnity(OnSignInCallback, 1));
    }

    @Test
    public void eachSignInFailureAnswersUnityAndLeavesThePlayerSignedOut() throws Exception {
        // Each step adds one sign-in answer: no init gives code 5, an empty account 4, a cancelled
        // dialog 5 and an unreachable server 5.
        UnityHost.setStatic("bInitial", false);
        helpers.SignIn();
        assertEquals("{\"code\":5,\"message\":\"SignIn: Session is null\"}", UnityHost.awaitUnity(OnSignInCallback, 0));
        UnityHost.setStatic("bInitial", true);

        assertTrue(UnityHost.signIn("", "nobody").startsWith("{\"code\":4,"));

        helpers.SignIn();
        UnityHost.idle();
        UnityHost.answerLogin("carol", "", false);
        assertTrue(UnityHost.awaitUnity(OnSignInCallback, 2).startsWith("{\"code\":5,"));

        // With the server down the token cannot be checked, so although the SDK holds a login, no
        // player is stored and the float view stays closed.
        server.stop();
        assertTrue(UnityHost.signIn("carol", "").startsWith("{\"code\":5,"));
        assertNull(helpers.GetOpenId());
        assertNull(floatView());
    }

    @Test
    public void signOutEndsTheLoginAndClosesTheFloatView() throws Exception {
        UnityHost.signIn("alice", "Alice");

        helpers.SignOut();
        UnityHost.idle();
        assertEquals("{\"code\":0,\"message\":\"SignOut success\"}", UnityHost.awaitUnity(BaiduHelpers.OnSignOutCallback, 0));
        assertNull(floatView());
        assertNull(helpers.GetOpenId());
        assertNull(helpers.GetNickname());

        // A second sign-out sends a message instead, at index 1 after Start's greeting.
        helpers.SignOut();
        assertEquals("Cannot sign out when not signed in.", UnityHost.awaitUnity(BaiduHelpers.OnMessageCallback, 1));
    }

    @Test
    public void theFloatViewSwitchesToAnotherAccount() throws Exception {
        UnityHost.signIn("alice", "Alice");
        String aliceUid = helpers.GetOpenId();

        floatView().performClick();
        UnityHost.idle();
        // bob signs in with an empty nickname, and GetNickname answers the account name instead.
        UnityHost.answerLogin("bob", "", true);
        assertEquals("{\"code\":0,\"message\":\"SignIn success\"}", UnityHost.awaitUnity(OnSignInCallback, 1));

        assertNotEquals(aliceUid, helpers.GetOpenId());
        assertEquals(BDGameSDK.getLoginUid(), helpers.GetOpenId());
        assertEquals("bob", helpers.GetNickname());
    }

    @Test
    public void anInvalidSessionOpensTheLoginAgain() throws Exception {
        UnityHost.signIn("alice", "Alice");
        String oldToken = helpers.GetAccessToken();

        // Ending the session at the SDK makes the plug-in open the login dialog again; the new
        // login gets a fresh random token.
        BDGameSDK.endSession();
        UnityHost.idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        UnityHost.answerLogin("alice", "Alice", true);
        assertEquals("{\"code\":0,\"message\":\"SignIn success\"}", UnityHost.awaitUnity(OnSignInCallback, 1));
        assertNotEquals(oldToken, helpers.GetAccessToken());
    }
}
