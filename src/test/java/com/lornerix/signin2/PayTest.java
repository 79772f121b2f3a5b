/*
 * Robolectric tests of the plug-in's payment, real-name and exit calls. Before each test, a game
 * is launched against a fresh login-check server, alice is signed in and checked, and the server
 * is stopped, so the calls run with only the stored user. Each Unity answer is awaited with the
 * count of answers that callback already had.
 */
package com.lornerix.signin2;

import static com.lornerix.signin2.BaiduHelpers.OnPayCallback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.lornerix.gameserver.LoginCheckServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * A full order as Unity sends it; each field must reach the SDK's PayOrderInfo log unchanged.
     */
    private static final String ORDER = "{\"cooperatorOrderSerial\":\"89_a1\",\"productName\":\"60 金币\","
            + "\"totalPriceCent\":600,\"ratio\":10,\"extInfo\":\"89;pack60\",\"cpUid\":\"u42\"}";

    private BaiduHelpers helpers;

    @Before
    public void startGameSignedIn() throws Exception {
        LoginCheckServer server = UnityHost.startGame();
        helpers = BaiduHelpers.Instance;
        UnityHost.signIn("alice", "Alice");
        server.stop();
    }

    private static int code(String message) throws Exception {
        return new org.json.JSONObject(message).getInt("code");
    }

    @Test
    public void verifyRealNameAnswersTheCodeOfEachState() throws Exception {
        // Expected codes by state: state 0 gives 13, 1 gives 12, 2 gives 0 and 3 gives 14; the
        // state doubles as the seen count, since each pass adds one answer.
        int[] codes = {13, 12, 0, 14};
        for (int state = 0; state < codes.length; state++) {
            BDGameSDK.setAuthenticateState(state);
            helpers.VerifyRealName();
            assertEquals(codes[state], code(UnityHost.awaitUnity(BaiduHelpers.OnRealNameCallback, state)));
        }
    }

    @Test
    public void payPassesTheWholeOrderAndAnswersItsResult() throws Exception {
        helpers.Pay(ORDER);
        assertEquals("89_a1", helpers.GetOrderNo());
        // The stub answers unpaid by default, which Unity receives as code 8; setPaying(true)
        // below turns the next answer into 0.
        assertEquals(8, code(UnityHost.awaitUnity(OnPayCallback, 0)));
        assertTrue(ShadowLog.getLogsForTag("BDGameSDK").toString().contains("PayOrderInfo{cooperatorOrderSerial=89_a1, "
                + "productName=60 金币, totalPriceCent=600, ratio=10, extInfo=89;pack60, cpUid=u42}"));

        BDGameSDK.setPaying(true);
        helpers.Pay(ORDER);
        assertEquals(0, code(UnityHost.awaitUnity(OnPayCallback, 1)));

        // Without an order serial the SDK rejects the order, which reaches Unity as code 9.
        helpers.Pay(ORDER.replace("89_a1", ""));
        assertEquals(9, code(UnityHost.awaitUnity(OnPayCallback, 2)));

        // Malformed JSON must give no answer at all, so after idling there are still only the
        // three earlier ones.
        helpers.Pay("{not json");
        UnityHost.idle();
        assertEquals(3, UnityHost.unityMessages(OnPayCallback).size());
    }

    @Test
    public void payTestSendsTheOneCentTestOrder() throws Exception {
        helpers.PayTest();
        assertTrue(helpers.GetOrderNo().startsWith("89_"));
        assertEquals(8, code(UnityHost.awaitUnity(OnPayCallback, 0)));
    }

    @Test
    public void realNameAndPayNeedInitAndACheckedUser() throws Exception {
        // With init marked failed, both calls answer the init-failure text: real-name on the
        // message callback, and Pay as code 9.
        UnityHost.setStatic("bInitial", false);
        helpers.VerifyRealName();
        assertEquals("初始化失败", UnityHost.awaitUnity(BaiduHelpers.OnMessageCallback, 1));
        helpers.Pay(ORDER);
        assertEquals("{\"code\":9,\"message\":\"初始化失败\"}", UnityHost.awaitUnity(OnPayCallback, 0));
        UnityHost.setStatic("bInitial", true);

        helpers.SignOut();
        UnityHost.signIn("bob", "");  // signed in at Baidu, but the server is down: no checked user
        helpers.VerifyRealName();
        assertEquals("需要登录才能执行此操作", UnityHost.awaitUnity(BaiduHelpers.OnMessageCallback, 2));
        helpers.PayTest();
        assertEquals("{\"code\":9,\"message\":\"需要登录才能执行此操作\"}", UnityHost.awaitUnity(OnPayCallback, 1));
    }

    @Test
    public void exitAnswersUnity() {
        helpers.Exit();
        assertEquals("{\"code\":0,\"message\":\"Exit success\"}", UnityHost.awaitUnity(BaiduHelpers.OnExitCallback, 0));
    }
}
