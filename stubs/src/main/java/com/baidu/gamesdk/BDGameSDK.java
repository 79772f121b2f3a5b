/*
 * Stand-in for the Baidu game SDK (its sign-in and billing service), which cannot be had here.
 * It signs accounts in through a plain login dialog and keeps the login in this process, issues
 * access tokens that checkAccessToken verifies (as Baidu's server does for the game's server),
 * answers every payment unpaid unless a test calls setPaying(true), and only logs announcements,
 * resume and pause.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    public static final String FLOAT_VIEW_TAG = "bd_float_view";

    // access token -> uid, as the service's server knows them
    private static final Map<String, String> issuedTokens = new ConcurrentHashMap<String, String>();

    private static String loginUid;
    private static String loginAccessToken;
    private static BDPlatformUser loginUser;
    private static IResponse<Void> switchAccountListener;
    private static IResponse<Void> sessionInvalidListener;
    private static View floatView;
    private static int authenticateState;
    private static boolean paying;

    public static void initApplication(Application application) {
        Log.i(TAG, "initApplication: " + application.getPackageName());
        // a new process starts signed out, with the service's defaults
        loginUid = null;
        loginAccessToken = null;
        loginUser = null;
        floatView = null;
        authenticateState = 0;
        paying = false;
    }

    /**
     * Any positive app id with a non-empty key succeeds here with no server contact, unlike the
     * real SDK, which checks the app with Baidu.
     */
    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
        Log.i(TAG, "init: appID " + setting.appID + ", " + setting.domain + ", " + setting.orientation);
        if (setting.appID > 0 && !TextUtils.isEmpty(setting.appKey)) {
            listener.onResponse(0, "init success", null);
        } else {
            listener.onResponse(-10, "init failed: invalid app id or app key", null);
        }
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume: " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause: " + activity.getLocalClassName());
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "getAnnouncementInfo: no announcements");
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        switchAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    /**
     * This stub accepts any non-empty account with no password or network check, whereas the real
     * SDK signs players in through Baidu's own login pages.
     */
    public static void login(Activity activity, final IResponse<Void> listener) {
        final EditText account = new EditText(activity);
        account.setHint("account");
        account.setTag("account");
        final EditText nickname = new EditText(activity);
        nickname.setHint("nickname");
        nickname.setTag("nickname");
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(account);
        fields.addView(nickname);

        new AlertDialog.Builder(activity)
                .setTitle("Baidu login")
                .setView(fields)
                .setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(account.getText().toString().trim(), nickname.getText().toString().trim(), listener);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResponse(-21, "login cancelled", null);
                    }
                })
                .show();
    }

    private static void signIn(String account, String nickname, IResponse<Void> listener) {
        if (account.isEmpty()) {
            listener.onResponse(-20, "login failed: no account", null);
            return;
        }
        endLogin();
        // Here the uid is derived from the account name rather than issued by Baidu, so one
        // account always gets the same uid, while each login gets a new random token.
        loginUid = String.valueOf(UUID.nameUUIDFromBytes(account.getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
        loginAccessToken = UUID.randomUUID().toString().replace("-", "");
        loginUser = new BDPlatformUser(account, nickname);
        issuedTokens.put(loginAccessToken, loginUid);
        listener.onResponse(0, "login success", null);
    }

    private static void endLogin() {
        if (loginAccessToken != null) {
            issuedTokens.remove(loginAccessToken);
        }
        loginUid = null;
        loginAccessToken = null;
        loginUser = null;
    }

    /** The service's check of an access token: the uid it was issued to, or null. */
    public static String checkAccessToken(String accessToken) {
        return accessToken == null ? null : issuedTokens.get(accessToken);
    }

    /** Stands for the service's server ending the session: the session-invalid listener is told. */
    public static void endSession() {
        endLogin();
        if (sessionInvalidListener != null) {
            sessionInvalidListener.onResponse(0, "session invalid", null);
        }
    }

    public static boolean isLogined() {
        return loginUser != null;
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static BDPlatformUser getLoginUser(Activity activity) {
        return loginUser;
    }

    public static void logout() {
        endLogin();
    }

    public static void showFloatView(final Activity activity) {
        if (floatView != null) {
            return;
        }
        Button button = new Button(activity);
        button.setText("switch account");
        button.setTag(FLOAT_VIEW_TAG);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login(activity, switchAccountListener);
            }
        });
        activity.addContentView(button, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        floatView = button;
    }

    public static void closeFloatView(Activity activity) {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /** Test call: the real-name state of the signed-in account (0 none, 1 under age, 2 adult). */
    public static void setAuthenticateState(int state) {
        authenticateState = state;
    }

    public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> listener) {
        if (isLogined()) {
            listener.onResponse(0, "authenticate state", authenticateState);
        } else {
            listener.onResponse(-40, "not logged in", null);
        }
    }

    /** Test call: whether the next payments are paid. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    /**
     * No payment page is shown: the answer comes at once, unpaid unless setPaying(true) was
     * called, where the real SDK opens Baidu's cashier for the player.
     */
    public static void pay(Activity activity, PayOrderInfo order, String debugCallbackUrl, IResponse<PayOrderInfo> listener) {
        Log.i(TAG, "pay: " + order);
        if (TextUtils.isEmpty(order.getCooperatorOrderSerial()) || order.getTotalPriceCent() < 1) {
            listener.onResponse(-31, "pay failed: invalid order", order);
        } else if (paying) {
            listener.onResponse(0, "pay success", order);
        } else {
            listener.onResponse(-30, "pay cancelled: not paid", order);
        }
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }
}
