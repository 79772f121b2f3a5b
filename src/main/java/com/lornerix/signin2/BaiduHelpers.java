/*
 * Connects a Unity game to BDGameSDK for sign-in, sign-out, real-name checks, payment and exit.
 * The host activity drives the static oCreate, oResume and oPause methods. Start creates and
 * attaches one retained fragment, and its public instance methods start each operation. Every
 * result goes back to Unity through UnitySendMessage, on the object named by UnityObjectName, with
 * one callback method name per operation. Sign-in runs in stages: loginListener reads the uid,
 * token and nickname; LoginCheck checks the token against a server on a worker thread; then
 * handler stores the user and reports success. All of these share the static fields bInitial, user
 * and the two activities, and sign-in, sign-out, real-name and pay requests stay rejected until
 * the init callback has set bInitial.
 */
package com.lornerix.signin2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lornerix.signin2.util.JsonUtils;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.PayOrderInfo;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A headless fragment. Its instance fields hold the SDK listeners and the handler, while session
 * state sits in static fields, so the static entry points and the instance methods see the same
 * values.
 */
public class BaiduHelpers extends Fragment {

    public static final String TAG = "BaiduHelpers";
    /**
     * Set only by Start, which creates and registers a new fragment each time it runs.
     */
    public static BaiduHelpers Instance = null;
    /**
     * Name of the Unity GameObject that receives every reply; the On*Callback strings below are
     * the method names invoked on it.
     */
    public static String UnityObjectName = "_BaiduHelpersGO";
    public static String OnSignInCallback = "OnBaiduSignIn";
    public static String OnSignOutCallback = "OnBaiduSignOut";
    public static String OnMessageCallback = "OnBaiduMessage";
    public static String OnPayCallback = "OnBaiduPay";
    public static String OnExitCallback = "OnBaiduExit";
    public static String OnRealNameCallback = "OnBaiduRealName";
    /**
     * Server endpoint for the token check. LoginCheck appends the query from createLoginURL
     * directly, so this value must end at the path and carry no query of its own.
     */
    public static String CP_LOGIN_CHECK_URL = "http://203.0.113.10:8006/server_http/baidu_login_check";
    /**
     * Message.what code that the LoginCheck worker posts to handler once the server's UID matches.
     */
    private static final int RETURN_NICKNAME_UID = 1;

    /**
     * Taken from UnityPlayer.currentActivity in Start; it hosts the SDK login, real-name, pay and
     * exit flows.
     */
    private static Activity mainUnityPlayerActivity = null;
    /**
     * Activity passed to oCreate; it is preferred over mainUnityPlayerActivity when the float view
     * is shown or closed.
     */
    private static Activity mainExternActivity = null;
    /**
     * Becomes true only when the BDGameSDK.init callback gets resultCode 0, and nothing here sets
     * it back to false.
     */
    private static boolean bInitial = false;
    private static String mChannelId = "baidu";
    /**
     * Non-null only after handler builds it from a passed server check. It is cleared on login
     * cancel, on every LoginCheck failure and on sign-out, and isConnected treats it as the
     * signed-in state.
     */
    private static BaiduOnlineUser user = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across activity re-creation, so the listener and handler
        // fields stay the same objects.
        setRetainInstance(true);
    }

    /**
     * Constructing BaiduHelpers runs the handler field initializer, and a Handler built without a
     * looper needs the calling thread to have one. This method also needs
     * UnityPlayer.currentActivity to be set.
     */
    public static void Start() {
        Instance = new BaiduHelpers();
        mainUnityPlayerActivity = UnityPlayer.currentActivity;
        // commit is asynchronous, so the fragment's onCreate and setRetainInstance run later,
        // after buildBaiduApiClient has already been called below.
        mainUnityPlayerActivity.getFragmentManager().beginTransaction()
                .add(Instance, TAG).commit();
        Instance.buildBaiduApiClient();
    }

    /**
     * Routes the SDK's float-window account change and session-invalid events to this instance's
     * listeners, then asks for announcement info. It relies on mainUnityPlayerActivity having been
     * set just before in Start.
     */
    private void buildBaiduApiClient() {
        BDGameSDK.setSuspendWindowChangeAccountListener(mainUnityPlayerActivity, loginListener);
        BDGameSDK.setSessionInvalidListener(sessionInvalidListener);
        BDGameSDK.getAnnouncementInfo(mainUnityPlayerActivity);

        logUnityMessage("Start Baidu");
    }

    /**
     * Called from the host activity's onCreate. Init is asynchronous, so requests made before the
     * callback reports resultCode 0 are rejected as uninitialized.
     */
    public static void oCreate(Activity activity, String appID, String appKey) {
        BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
        // Integer.valueOf throws NumberFormatException when appID is not a decimal integer, and
        // then init is never attempted.
        bdGameSDKSetting.setAppID(Integer.valueOf(appID));//设置 App ID
        bdGameSDKSetting.setAppKey(appKey);

        //设置环境 RELEASE 表示线上正式环境
        bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

        // 游戏横竖屏设置，LANDSCAPE 横屏
        bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);

        BDGameSDK.init(
                activity,
                bdGameSDKSetting,
                new IResponse<Void>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc, Void extraData) {
                        Log.i(TAG, "init resultCode: " + resultCode + ", resultDesc: " + resultDesc + ", extraData: " + extraData);
                        //callback after init resultCode = 0 表示成功，其他的表示失败
                        if (resultCode == 0) {
                            bInitial = true;
                        }
                    }
                }
        );

        // Recorded whether or not init later succeeds; handler and SignOut use it in preference to
        // the Unity activity for the float view.
        mainExternActivity = activity;
    }

    /**
     * oResume and oPause forward the host activity's lifecycle to the SDK; MainActivity calls them
     * from its onResume and onPause.
     */
    public static void oResume(Activity activity) {
        BDGameSDK.onResume(activity);
    }

    public static void oPause(Activity activity) {
        BDGameSDK.onPause(activity);
    }

    /**
     * Called by the SDK when the session becomes invalid. On resultCode 0 it reopens login with
     * loginListener, so a new login passes through the same server check as SignIn.
     */
    IResponse sessionInvalidListener = new IResponse() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Object extraData) {
            Log.i(TAG, "receiver resultCode: " + resultCode + ", resultDesc: " + resultDesc + ", extraData: " + extraData);
            //会话失效
            if (resultCode == 0) {
                //切换到登录界面
                BDGameSDK.login(mainUnityPlayerActivity, loginListener);
            }
        }
    };

    public String GetChannelId() {
        return mChannelId;
    }

    /**
     * Starts an SDK login only when init succeeded and no verified user is stored. Otherwise it
     * replies at once: status 0 when already signed in, status 5 when not initialized. The outcome
     * of a started login arrives later through loginListener.
     */
    public void SignIn() {
        if (bInitial) {
            if (!isConnected()) {
                BDGameSDK.login(mainUnityPlayerActivity, loginListener);
            } else {
                String msg = Shared.jsonMessage(0, "SignIn already connected");
                sendUnityMessage(OnSignInCallback, msg);
            }
        } else {
            String msg = Shared.jsonMessage(5, "SignIn: Session is null");
            sendUnityMessage(OnSignInCallback, msg);
        }
    }

    /**
     * Shared by SignIn, the session-invalid listener and the SDK's account-change hook. Code 0
     * passes the uid, token and nickname to LoginCheck; any code other than 0, -20 and -21 is only
     * logged and sends Unity nothing.
     */
    IResponse loginListener = new IResponse() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Object extraData) {
            Log.i(TAG, "login resultCode: " + resultCode + ", resultDesc: " + resultDesc + ", extraData: " + extraData);
            if (resultCode == 0) {
                //登录成功
                String uid = BDGameSDK.getLoginUid();
                String accessToken = BDGameSDK.getLoginAccessToken();

                // The nickname falls back from display name to account name, and it stays empty
                // when getLoginUser returns null. Example: a display name of "" and an account
                // name of "abc" give "abc".
                String nickname = "";
                BDPlatformUser platformUser = BDGameSDK.getLoginUser(mainUnityPlayerActivity);
                if (platformUser != null) {
                    nickname = platformUser.getDisplayName();
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = platformUser.getBaiduAccountName();
                    }
                }
                Log.i(TAG, "uid: " + uid);
                Log.i(TAG, "nickname: " + nickname);

                //make cp server http request to check
                LoginCheck(uid, accessToken, nickname);
            } else if (resultCode == -20) {
                //登录失败
                String msg = Shared.jsonMessage(4, resultDesc);
                sendUnityMessage(OnSignInCallback, msg);
            } else if (resultCode == -21) {
                //取消登录
                user = null;
                String msg = Shared.jsonMessage(5, resultDesc);
                sendUnityMessage(OnSignInCallback, msg);
            }
        }
    };

    /**
     * Built without an explicit looper, so it runs on the looper of the thread that constructed
     * this fragment. That is how the user is stored and the float view is requested off the
     * network thread. Other what values are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RETURN_NICKNAME_UID:
                    Bundle bundle = (Bundle) msg.obj;
                    String uid = bundle.getString("uid");
                    String accessToken = bundle.getString("accessToken");
                    String nickname = bundle.getString("nickname");
                    Log.i(TAG, "uid: " + uid);
                    Log.i(TAG, "nickname: " + nickname);
                    // The only place user becomes non-null, which makes isConnected true and lets
                    // the Get* accessors return values.
                    user = new BaiduOnlineUser(uid, accessToken, nickname);
                    String successMsg = Shared.jsonMessage(0, "SignIn success");
                    sendUnityMessage(OnSignInCallback, successMsg);

                    //显示悬浮条
                    if (mainExternActivity != null) {
                        // The float view is shown on an activity's UI thread. The oCreate activity
                        // is preferred and the Unity activity is the fallback; if neither is set,
                        // nothing is shown.
                        mainExternActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //显示悬浮条
                                BDGameSDK.showFloatView(mainExternActivity);
                            }
                        });
                    } else if (mainUnityPlayerActivity != null) {
                        mainUnityPlayerActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //显示悬浮条
                                BDGameSDK.showFloatView(mainUnityPlayerActivity);
                            }
                        });
                    }
                    break;
            }
        }
    };


    /**
     * Runs the check on a new thread because the HTTP call blocks. It builds the query from the
     * token, does a GET, compares the returned UID with the SDK uid ignoring case, then posts to
     * handler. Every failure path clears user and reports status 5 on OnSignInCallback, using the
     * exception message when one was thrown.
     */
    private void LoginCheck(final String uid, final String accessToken, final String nickname) {
        new Thread() {
            public void run() {
                try {
                    //1、拼接url
                    String loginParams = createLoginURL(accessToken);
                    // The null check below returns before url is read, so building url first has
                    // no effect on the failure path.
                    String url = CP_LOGIN_CHECK_URL + loginParams;
                    Log.i(TAG, "LoginCheck: " + CP_LOGIN_CHECK_URL);
                    // Null means the access token was empty, so no request is sent.
                    if (loginParams == null) {
                        user = null;
                        String msg = Shared.jsonMessage(5, "未通过验证");
                        sendUnityMessage(OnSignInCallback, msg);
                        return;
                    }
                    //2、调用拼接好的url地址 返回uid
                    String UID = null;
                    // The blocking GET runs on this worker thread; TextUtils.isEmpty also treats a
                    // null body as empty and sends it to the failure branch.
                    String result = JsonUtils.executeHttpGet(url);
                    Log.i(TAG, "LoginCheckResult: " + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string when UID is absent, so a missing field
                        // is compared as "" against uid instead of throwing.
                        UID = jsonObject.optString("UID").trim();
                        Log.i(TAG, "UID: " + UID);
                        //3、使用返回的uid和之前的进行比较，验证一致性
                        if (UID.compareToIgnoreCase(uid) != 0) {
                            Log.w(TAG, "UID is different from uid: " + uid);
                            user = null;
                            String failMsg = Shared.jsonMessage(5, "未通过验证");
                            sendUnityMessage(OnSignInCallback, failMsg);
                            return;
                        }

                        //4、发送消息
                        Message msg = handler.obtainMessage();
                        msg.what = RETURN_NICKNAME_UID;
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", uid);
                        bundle.putString("accessToken", accessToken);
                        bundle.putString("nickname", nickname);
                        msg.obj = bundle;
                        handler.sendMessage(msg);
                    } else {
                        user = null;
                        String msg = Shared.jsonMessage(5, "未通过验证");
                        sendUnityMessage(OnSignInCallback, msg);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    user = null;
                    String msg = Shared.jsonMessage(5, e.getMessage());
                    sendUnityMessage(OnSignInCallback, msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    user = null;
                    String msg = Shared.jsonMessage(5, e.getMessage());
                    sendUnityMessage(OnSignInCallback, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    user = null;
                    String msg = Shared.jsonMessage(5, e.getMessage());
                    sendUnityMessage(OnSignInCallback, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    user = null;
                    String msg = Shared.jsonMessage(5, e.getMessage());
                    sendUnityMessage(OnSignInCallback, msg);
                }
            }
        }.start();
    }

    /**
     * Returns "?accessToken=" plus the UTF-8 URL-encoded token, or null for a null or empty token.
     * Example: the token "a b+c" yields "?accessToken=a+b%2Bc".
     */
    private String createLoginURL(final String accessToken)
            throws UnsupportedEncodingException {

        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }

        StringBuffer sbParams = new StringBuffer();
        sbParams.append("?");
        sbParams.append("accessToken=").append(URLEncoder.encode(accessToken, "utf-8"));


        return sbParams.toString();
    }

    /**
     * Logs out of the SDK only when a verified user is stored. It then clears user, reports status
     * 0 and closes the float view on the same activity that handler prefers when showing it. When
     * not connected, it only sends a log message.
     */
    public void SignOut() {
        if (isConnected()) {
            Log.i(TAG, "onLogout");
            BDGameSDK.logout();
            user = null;
            String msg = Shared.jsonMessage(0, "SignOut success");
            sendUnityMessage(OnSignOutCallback, msg);
            //移除悬浮条
            if (mainExternActivity != null) {
                mainExternActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //移除悬浮条
                        BDGameSDK.closeFloatView(mainExternActivity);
                    }
                });
            } else if (mainUnityPlayerActivity != null) {
                mainUnityPlayerActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //移除悬浮条
                        BDGameSDK.closeFloatView(mainUnityPlayerActivity);
                    }
                });
            }
        } else {
            logUnityMessage("Cannot sign out when not signed in.");
        }
    }

    /**
     * Maps the state that the SDK passes as an Integer in extraData to Unity codes: 0 gives 13, 1
     * gives 12, 2 gives 0 and any other number gives 14. resultCode is only logged, and extraData
     * that is not an Integer sends no reply at all.
     */
    IResponse verifyListener = new IResponse() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Object extraData) {
            Log.i(TAG, "verify resultCode: " + resultCode + ", resultDesc: " + resultDesc + ", extraData: " + extraData);
            if (extraData instanceof Integer) {
                int result = (Integer) extraData;
                if (result == 0) {
                    String msg = Shared.jsonMessage(13, "该用户未进行实名认证");
                    sendUnityMessage(OnRealNameCallback, msg);
                } else if (result == 1) {
                    //防沉迷提示
                    String msg = Shared.jsonMessage(12, "已实名但未成年，开始处理防沉迷");
                    sendUnityMessage(OnRealNameCallback, msg);
                } else if (result == 2) {
                    String msg = Shared.jsonMessage(0, "已实名且已成年，尽情玩游戏吧");
                    sendUnityMessage(OnRealNameCallback, msg);
                } else {
                    String msg = Shared.jsonMessage(14, "该用户未进行实名认证");
                    sendUnityMessage(OnRealNameCallback, msg);
                }
            }
        }
    };

    /**
     * The answer comes through verifyListener. The request is refused when init failed, or when
     * the SDK reports a login but no verified local user exists; refusals go to OnMessageCallback,
     * not OnRealNameCallback.
     */
    public void VerifyRealName() {
        if (!bInitial) {
            logUnityMessage("初始化失败");
        } else {
            if (BDGameSDK.isLogined() && (user == null || TextUtils.isEmpty(user.getUid()))) {
                logUnityMessage("需要登录才能执行此操作");
            } else {
                BDGameSDK.queryLoginUserAuthenticateState(mainUnityPlayerActivity, verifyListener);
            }
        }
    }

    /**
     * Invoked by the SDK through gameExit; it reports status 0 on OnExitCallback.
     */
    OnGameExitListener exitListener = new OnGameExitListener() {
        @Override
        public void onGameExit() {
            String msg = Shared.jsonMessage(0, "Exit success");
            sendUnityMessage(OnExitCallback, msg);
        }
    };

    /**
     * Makes no init or login check; the SDK's exit flow decides when exitListener runs.
     */
    public void Exit() {
        BDGameSDK.gameExit(mainUnityPlayerActivity, exitListener);
    }

    /**
     * Signed in means init succeeded and handler has stored a verified user; the SDK's own
     * isLogined is not consulted.
     */
    private boolean isConnected() {
        return bInitial && user != null;
    }

    /**
     * GetOpenId, GetAccessToken and GetNickname each return null unless isConnected holds.
     */
    public String GetOpenId() {
        return isConnected() && user != null ? user.getUid() : null;
    }

    public String GetAccessToken() {
        return isConnected() && user != null ? user.getAccessToken() : null;
    }

    public String GetNickname() {
        return isConnected() && user != null ? user.getNickname() : null;
    }

    /**
     * GetEmail and GetAccountInfo always return null.
     */
    public String GetEmail() {
        return null;
    }

    public String GetAccountInfo() {
        return null;
    }

    /**
     * Places a fixed test order. Its serial is "89_" plus the random UUID with its 4 hyphens
     * removed, leaving 32 hex characters; it uses a price of 1 cent, ratio 0, a fixed pass-through
     * string and the current open id. Refusals report status 9, as in Pay.
     */
    public void PayTest() {

        if (!bInitial) {
            String msg = Shared.jsonMessage(9, "初始化失败");
            sendUnityMessage(OnPayCallback, msg);
        } else {
            //已登录百度但未取得本地账号信息时不允许支付
            if (BDGameSDK.isLogined() && (user == null || TextUtils.isEmpty(user.getUid()))) {
                String msg = Shared.jsonMessage(9, "需要登录才能执行此操作");
                sendUnityMessage(OnPayCallback, msg);
            } else {
                String cpId = UUID.randomUUID().toString().replace("-", "");
                String cooperatorOrderSerial = "89_" + cpId;
                String productName = "1 金币";
                long totalPriceCent = 1;
                int ratio = 0;
                String extInfo = "89;d66f3a70-fa48-41b4-7b66-8fcd1ce7f91b;com.lornerix.oceantradekings.1points;1;PurchaseOK";
                // Null when no verified user is stored, which the guard above lets through
                // whenever the SDK itself reports no login.
                String cpUid = GetOpenId();
                String debugCallbackUrl = null;

                PayOrderInfo payOrderInfo = new PayOrderInfo();
                payOrderInfo.setCooperatorOrderSerial(cooperatorOrderSerial);//设置自己的订单 ID
                payOrderInfo.setProductName(productName);//设置产品名称
                payOrderInfo.setTotalPriceCent(totalPriceCent);//设置支付游戏币的总价格
                payOrderInfo.setRatio(ratio);//设置该游戏的比例
                payOrderInfo.setExtInfo(extInfo);//设置游戏透传信息
                payOrderInfo.setCpUid(cpUid);//设置 CP 用户 ID

                //保存订单号
                mOrderNo = cooperatorOrderSerial;

                //debugCallbackUrl 默认不设置（为 null）
                BDGameSDK.pay(mainUnityPlayerActivity, payOrderInfo, debugCallbackUrl, payResultListener);
            }
        }
    }

    /**
     * Builds an order from a JSON object with the keys cooperatorOrderSerial, productName,
     * totalPriceCent, ratio, extInfo and cpUid. The guards and status 9 refusals match PayTest,
     * and the outcome arrives through payResultListener.
     */
    public void Pay(String rawData) {
        if (!bInitial) {
            String msg = Shared.jsonMessage(9, "初始化失败");
            sendUnityMessage(OnPayCallback, msg);
        } else {
            if (BDGameSDK.isLogined() && (user == null || TextUtils.isEmpty(user.getUid()))) {
                String msg = Shared.jsonMessage(9, "需要登录才能执行此操作");
                sendUnityMessage(OnPayCallback, msg);
            } else {
                try {
                    // When the JSON is malformed, the catch below only prints the trace, so Unity
                    // receives no pay reply.
                    JSONObject jsonObject = new JSONObject(rawData);
                    // optString never returns null, so trim cannot throw; missing keys become
                    // empty strings, and missing numbers become 0 through optLong and optInt.
                    String cooperatorOrderSerial = jsonObject.optString("cooperatorOrderSerial").trim();
                    String productName = jsonObject.optString("productName").trim();
                    long totalPriceCent = jsonObject.optLong("totalPriceCent");
                    int ratio = jsonObject.optInt("ratio");
                    String extInfo = jsonObject.optString("extInfo").trim();
                    String cpUid = jsonObject.optString("cpUid").trim();

                    Log.i(TAG, "cooperatorOrderSerial: " + cooperatorOrderSerial);
                    Log.i(TAG, "productName: " + productName);
                    Log.i(TAG, "totalPriceCent: " + totalPriceCent);
                    Log.i(TAG, "ratio: " + ratio);
                    Log.i(TAG, "extInfo: " + extInfo);
                    Log.i(TAG, "cpUid: " + cpUid);

                    PayOrderInfo payOrderInfo = new PayOrderInfo();
                    payOrderInfo.setCooperatorOrderSerial(cooperatorOrderSerial);//设置自己的订单 ID
                    payOrderInfo.setProductName(productName);//设置产品名称
                    payOrderInfo.setTotalPriceCent(totalPriceCent);//设置支付游戏币的总价格
                    payOrderInfo.setRatio(ratio);//设置该游戏的比例
                    payOrderInfo.setExtInfo(extInfo);//设置游戏透传信息
                    payOrderInfo.setCpUid(cpUid);//设置 CP 用户 ID

                    //保存订单号
                    mOrderNo = cooperatorOrderSerial;
                    // mOrderNo is set before pay is called, so GetOrderNo returns this serial even
                    // if the payment then fails or is cancelled.
                    BDGameSDK.pay(mainUnityPlayerActivity, payOrderInfo, null, payResultListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Code 0 forwards resultDesc with status 0, -30 with status 8, and -31 and -32 with status 9;
     * any other code is only logged and sends Unity nothing.
     */
    IResponse payResultListener = new IResponse() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Object extraData) {
            Log.i(TAG, "pay resultCode: " + resultCode + ", resultDesc: " + resultDesc + ", extraData: " + extraData);
            //支付成功
            if (resultCode == 0) {
                String msg = Shared.jsonMessage(0, resultDesc);
                sendUnityMessage(OnPayCallback, msg);
            } else if (resultCode == -30) {
                //充值失败或取消支付
                String msg = Shared.jsonMessage(8, resultDesc);
                sendUnityMessage(OnPayCallback, msg);
            } else if (resultCode == -31) {
                String msg = Shared.jsonMessage(9, resultDesc);
                sendUnityMessage(OnPayCallback, msg);
            } else if (resultCode == -32) {
                String msg = Shared.jsonMessage(9, resultDesc);
                sendUnityMessage(OnPayCallback, msg);
            }
        }
    };

    /**
     * The last order serial handed to BDGameSDK.pay by Pay or PayTest; null until the first
     * payment attempt.
     */
    private String mOrderNo;

    public String GetOrderNo() {
        return mOrderNo;
    }

    /**
     * Every reply in this class goes through here. UnitySendMessage delivers by object and method
     * name, so the static name fields must match the Unity object and its method names.
     */
    private void sendUnityMessage(String methodName, String parameter) {
        UnityPlayer.UnitySendMessage(UnityObjectName, methodName, parameter);
    }

    /**
     * Sends free-form text, not a status message, to OnMessageCallback.
     */
    private void logUnityMessage(String message) {
        sendUnityMessage(OnMessageCallback, message);
    }

    /**
     * Falls back to the current Unity activity when Start has not run yet.
     */
    private void showToast(String message) {
        if (mainUnityPlayerActivity == null) { mainUnityPlayerActivity = UnityPlayer.currentActivity; }
        Toast toast = Toast.makeText(mainUnityPlayerActivity, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
