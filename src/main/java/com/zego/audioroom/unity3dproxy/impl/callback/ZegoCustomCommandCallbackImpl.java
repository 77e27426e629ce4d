/*
 * Relays the completion of a custom command to Unity, packing the error code and room id into a
 * JSON payload that the base class tags with the request id.
 */
package com.zego.audioroom.unity3dproxy.impl.callback;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;

import org.json.JSONObject;

public final class ZegoCustomCommandCallbackImpl extends AbstractCallback implements ZegoCustomCommandDelegate {

    public ZegoCustomCommandCallbackImpl(String gameObject, String callbackMethodName, int requestId) {
        super(gameObject, callbackMethodName, requestId);
    }

    @Override
    public void onSendCustomCommand(int errorCode, String roomID) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.ErrorCode, errorCode);
            jsonData.put(JSONKeys.RoomID, roomID);
        } catch (Exception e) {
            Log.w(TAG, "onSendCustomCommand Error: ", e);
        }
        // This is sent under the name onCustomCommandCompletion rather than the SDK method's own
        // name, so the method id lookup uses that name.
        sendMessage(jsonData, "onCustomCommandCompletion");
    }
}
