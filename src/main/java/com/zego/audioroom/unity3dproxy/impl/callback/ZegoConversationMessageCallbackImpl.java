/*
 * Reports the outcome of sending a conversation message back to Unity; the error code, room id,
 * conversation id and message id go into one JSON object, which the base class tags with the
 * request id and delivers.
 */
package com.zego.audioroom.unity3dproxy.impl.callback;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;

import org.json.JSONObject;

public final class ZegoConversationMessageCallbackImpl extends AbstractCallback implements ZegoConversationMessageDelegate {
    public ZegoConversationMessageCallbackImpl(String gameObject, String callbackMethodName, int requestId) {
        super(gameObject, callbackMethodName, requestId);
    }

    @Override
    public void onSendConversationMessage(int errorCode, String roomID, String conversationId, long messageId) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.ErrorCode, errorCode);
            jsonData.put(JSONKeys.RoomID, roomID);
            jsonData.put(JSONKeys.ConversationId, conversationId);
            // The message id is stored under the same RoomMessageId key that the room message
            // callback uses.
            jsonData.put(JSONKeys.RoomMessageId, messageId);
        } catch (Exception e) {
            Log.w(TAG, "onSendConversationMessage Error: ", e);
        }
        // If a put fails, the warning is logged and the partial object is still sent, so Unity
        // still gets a reply for this request.
        sendMessage(jsonData, "onSendConversationMessage");
    }
}
