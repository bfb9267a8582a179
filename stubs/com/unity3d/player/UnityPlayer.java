// Stand-in for the Unity engine's player (the engine is not part of this project): it holds the
// current activity and logs each message meant for a game object under the tag "Unity", as
// object.method(text), so that tests and the start can read what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
