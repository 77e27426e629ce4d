// Stand-in for Unity's player (the game supplies the real one): holds the current activity and
// prints and keeps each message that the plug-in sends to Unity.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent, in order, as {gameObject, methodName, message}. */
    public static final List<String[]> messages = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println(gameObject + "." + methodName + ": " + message);
        messages.add(new String[]{gameObject, methodName, message});
    }
}
