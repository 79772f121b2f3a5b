/*
 * Stand-in for the Unity engine's UnityPlayer, which cannot be had here: it only keeps the game's
 * activity and logs each message the plug-in sends to the C# side, under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + ": " + message);
    }
}
