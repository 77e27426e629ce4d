/*
 * Relays the result of sending a room message to Unity; the error code, room id and message id go
 * into one JSON payload that the base class tags with the request id.
 */
package com.zego.audioroom.unity3dproxy.impl.callback;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;

import org.json.JSONObject;

public final class ZegoRoomMessageCallbackImpl extends AbstractCallback implements ZegoRoomMessageDelegate {

    public ZegoRoomMessageCallbackImpl(String gameObject, String callbackMethodName, int requestId) {
        super(gameObject, callbackMethodName, requestId);
    }

    @Override
    public void onSendRoomMessage(int errorCode, String roomID, long messageId) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.ErrorCode, errorCode);
            jsonData.put(JSONKeys.RoomID, roomID);
            jsonData.put(JSONKeys.RoomMessageId, messageId);
        } catch (Exception e) {
            Log.w(TAG, "onSendRoomMessage Error: ", e);
        }
        // As in the other callbacks, a failed put is only logged, and whatever was already added
        // is still delivered.
        sendMessage(jsonData, "onSendRoomMessage");
    }
}
