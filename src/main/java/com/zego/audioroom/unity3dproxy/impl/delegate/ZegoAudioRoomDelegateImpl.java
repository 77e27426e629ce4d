package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.zegoaudioroom.ZegoAudioRoomDelegate;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges audio-room SDK callbacks to the Unity side. Each callback packs its arguments into a
 * JSON object and hands it to sendMessage together with an event name.
 */
public final class ZegoAudioRoomDelegateImpl extends AbstractDelegate implements ZegoAudioRoomDelegate {

    static final String TAG = "ZegoRoomDelegateImpl";

    public ZegoAudioRoomDelegateImpl(String gameObject, String method) {
        super(gameObject, method);
    }

    @Override
    public void onKickOut(int reason, String roomID) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("reason", reason);
            jsonData.put("roomID", roomID);
        }
        catch (JSONException e) {
            Log.w(TAG, "onKickOut Error: ", e);
        }
        // sendMessage runs even when a put fails, so the receiver can get a partial object that is
        // missing the keys after the failing one.
        this.sendMessage(jsonData, "onKickOut");

    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("errorCode", errorCode);
            jsonData.put("roomID", roomID);
        }
        catch (JSONException e) {
            Log.w(TAG, "onDisconnect Error: ", e);
        }
        this.sendMessage(jsonData, "onDisconnect");
    }

    @Override
    public void onStreamUpdate(ZegoAudioStreamType type, ZegoAudioStream audioStream) {
        JSONObject jsonData = new JSONObject();
        try {
            // The stream type goes out as its enum ordinal, so reordering or inserting
            // ZegoAudioStreamType constants changes the numbers the receiver sees.
            jsonData.put("streamType", type.ordinal());

            JSONObject jsonParams = new JSONObject();
            // The key here is "streamID" while the user fields use "userId". Receivers match these
            // exact spellings.
            jsonParams.put("streamID", audioStream.getStreamId());
            jsonParams.put("userId", audioStream.getUserId());
            jsonParams.put("userName", audioStream.getUserName());

            jsonData.put("audioStream", jsonParams);
        }
        catch (JSONException e) {
            Log.w(TAG, "onStreamUpdate Error: ", e);
        }
        this.sendMessage(jsonData, "onStreamUpdate");
    }

    @Override
    public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("updateType", updateType);

            JSONArray jsonArray = new JSONArray();
            // A null listUser throws inside the try. The catch takes any Exception, so an event
            // with only "updateType" is still sent.
            for (int i = 0; i < listUser.length; ++i) {
                JSONObject jsonParams = new JSONObject();
                ZegoUserState userState = listUser[i];
                jsonParams.put("userId", userState.userID);
                jsonParams.put("userName", userState.userName);
                jsonParams.put("role", userState.roomRole);
                jsonParams.put("updateFlag", userState.updateFlag);

                jsonArray.put(jsonParams);
            }
            jsonData.put("userState", jsonArray);
        }
        catch (Exception e) {
            Log.w(TAG, "onUserUpdate Error: ", e);
        }
        this.sendMessage(jsonData, "onUserUpdate");
    }

    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("roomID",roomID);

            JSONArray jsonArray = new JSONArray();
            // Every message becomes one object in "messageList", in array order. An empty array
            // yields an empty list, not a missing key.
            for (int i = 0; i < listMsg.length; ++i) {
                JSONObject jsonParams = new JSONObject();
                ZegoRoomMessage roomMessage = listMsg[i];

                jsonParams.put("userId", roomMessage.fromUserID);
                jsonParams.put("userName", roomMessage.fromUserName);
                jsonParams.put("messageId", roomMessage.messageID);
                jsonParams.put("content", roomMessage.content);
                jsonParams.put("messageType", roomMessage.messageType);
                jsonParams.put("messageCategory", roomMessage.messageCategory);
                jsonParams.put("messagePriority", roomMessage.messagePriority);

                jsonArray.put(jsonParams);
            }
            jsonData.put("messageList", jsonArray);
        }
        catch (Exception e) {
            Log.w(TAG, "onRecvRoomMessage Error: ", e);
        }
        // The event name differs from the callback name. The receiving side is keyed on
        // "onRecvAudioRoomMessage".
        this.sendMessage(jsonData, "onRecvAudioRoomMessage");
    }

    @Override
    public void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("roomID",roomID);
            // The key uses "Id" casing here while the room key uses "roomID". Both spellings are
            // part of the message format.
            jsonData.put("conversationId" , conversationID);

            JSONObject jsonParams = new JSONObject();
            // A null message throws here, so the event carries only "roomID" and "conversationId".
            jsonParams.put("userId", message.fromUserID);
            jsonParams.put("userName", message.fromUserName);
            jsonParams.put("messageId", message.messageID);
            jsonParams.put("content", message.content);
            jsonParams.put("messageType", message.messageType);
            jsonParams.put("sendTime", message.sendTime);

            jsonData.put("conversationMessage", jsonParams);
        }
        catch (Exception e) {
            Log.w(TAG, "onRecvConversationMessage Error: ", e);
        }
        this.sendMessage(jsonData, "onRecvConversationMessage");
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        JSONObject jsonData = new JSONObject();
        try{
            jsonData.put("userId", userID);
            jsonData.put("userName", userName);
            jsonData.put("content", content);
            jsonData.put("roomID", roomID);
        } catch(Exception e) {
            Log.w(TAG, "onRecvCustomCommand Error: ", e);
        }
        this.sendMessage(jsonData, "onReceiveCustomCommand");
    }
}
