package com.lornerix.signin2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.lornerix.gameserver.LoginCheckServer;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: launches MainActivity as Android does and reads what the plug-in sends to Unity. */
public class UnityHost {

    /** Launches the game's activity in a fresh process: the plug-in's static state starts as the JVM would. */
    public static ActivityController<MainActivity> launch() throws Exception {
        setStatic("bInitial", false);
        setStatic("user", null);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the game-server stand-in, points the plug-in at it, launches the game and calls Start() as Unity does. */
    public static LoginCheckServer startGame() throws Exception {
        LoginCheckServer server = new LoginCheckServer();
        BaiduHelpers.CP_LOGIN_CHECK_URL = server.url();
        launch();
        BaiduHelpers.Start();
        idle();
        return server;
    }

    static void setStatic(String name, Object value) throws Exception {
        Field field = BaiduHelpers.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages sent to Unity's callback method, oldest first. */
    public static List<String> unityMessages(String method) {
        String prefix = BaiduHelpers.UnityObjectName + "." + method + ": ";
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    /** Runs the main looper until Unity's callback method has more than `seen` messages; returns the newest. */
    public static String awaitUnity(String method, int seen) {
        for (int i = 0; i < 200; i++) {
            idle();
            List<String> messages = unityMessages(method);
            if (messages.size() > seen) {
                return messages.get(messages.size() - 1);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Unity got no " + method);
    }

    /** Fills the Baidu login dialog that is showing and presses Login, or Cancel. */
    public static void answerLogin(String account, String nickname, boolean login) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.getWindow().getDecorView().findViewWithTag("account")).setText(account);
        ((EditText) dialog.getWindow().getDecorView().findViewWithTag("nickname")).setText(nickname);
        dialog.getButton(login ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** What Unity's C# side does to sign a player in; returns the OnBaiduSignIn answer. */
    public static String signIn(String account, String nickname) {
        int seen = unityMessages(BaiduHelpers.OnSignInCallback).size();
        BaiduHelpers.Instance.SignIn();
        idle();
        answerLogin(account, nickname, true);
        return awaitUnity(BaiduHelpers.OnSignInCallback, seen);
    }
}
