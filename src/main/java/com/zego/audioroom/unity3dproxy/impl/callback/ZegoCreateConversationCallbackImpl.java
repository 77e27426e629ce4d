/*
 * Forwards the result of creating a conversation to Unity as a JSON object holding the error code,
 * room id and conversation id; the shared base adds the request id so Unity can match the reply to
 * its request.
 */
package com.zego.audioroom.unity3dproxy.impl.callback;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;

import org.json.JSONObject;

public final class ZegoCreateConversationCallbackImpl extends AbstractCallback implements ZegoCreateConversationDelegate {

    public ZegoCreateConversationCallbackImpl(String gameObject, String callbackMethodName, int requestId) {
        super(gameObject, callbackMethodName, requestId);
    }

    @Override
    public void onCreateConversation(int errorCode, String roomID, String conversationId) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.ErrorCode, errorCode);
            jsonData.put(JSONKeys.RoomID, roomID);
            jsonData.put(JSONKeys.ConversationId, conversationId);
        } catch (Exception e) {
            Log.w(TAG, "onCreateConversation Error: ", e);
        }
        // The method name selects the method id that the base class places beside the payload.
        sendMessage(jsonData, "onCreateConversation");
    }
}
