/*
 * Turns each audio-room callback into a JSON payload and passes it, with an event name, to the
 * inherited sendMessage. Every handler follows the same steps: build a JSONObject, fill it inside
 * a try block, log a warning if filling fails, then send whatever was built. So a failure partway
 * through still sends a payload, missing only the keys after the failing put. The constructor
 * forwards its gameObject and method strings to AbstractDelegate; this class adds no state of its
 * own.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.ZegoAudioRoomDelegate;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZegoAudioRoomDelegateImpl extends AbstractDelegate implements ZegoAudioRoomDelegate {

    /**
     * Log tag shared by every handler's warning in this class.
     */
    static final String TAG = "ZegoRoomDelegateImpl";

    public ZegoAudioRoomDelegateImpl(String gameObject, String method) {
        // The two strings are kept only by the superclass; the handlers here read neither of them
        // directly.
        super(gameObject, method);
    }

    @Override
    public void onKickOut(int reason, String roomID) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.Reason, reason);
            jsonData.put(JSONKeys.RoomID, roomID);
        }
        catch (JSONException e) {
            Log.w(TAG, "onKickOut Error: ", e);
        }
        // This runs after the catch, so a JSONException still sends the payload built up to that
        // point.
        this.sendMessage(jsonData, "onKickOut");

    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.ErrorCode, errorCode);
            jsonData.put(JSONKeys.RoomID, roomID);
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
            // The stream type is sent as its enum position, not its name: the first constant of
            // ZegoAudioStreamType becomes 0, the second 1. Reordering the enum therefore changes
            // the numbers receivers see.
            jsonData.put(JSONKeys.AudioStreamType, type.ordinal());

            // Stream id, user id and user name sit in a nested object under AudioStream rather
            // than at the top level.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put(JSONKeys.StreamID, audioStream.getStreamId());
            jsonParams.put(JSONKeys.UserId, audioStream.getUserId());
            jsonParams.put(JSONKeys.UserName, audioStream.getUserName());

            // If any put above throws, this line is skipped and the payload carries only
            // AudioStreamType.
            jsonData.put(JSONKeys.AudioStream, jsonParams);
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
            jsonData.put(JSONKeys.UserUpdateType, updateType);

            JSONArray jsonArray = new JSONArray();
            // Array order is kept: element i of listUser becomes element i of UserStateList. An
            // empty array yields an empty JSON array.
            for (int i = 0; i < listUser.length; ++i) {
                JSONObject jsonParams = new JSONObject();
                ZegoUserState userState = listUser[i];
                jsonParams.put(JSONKeys.UserId, userState.userID);
                jsonParams.put(JSONKeys.UserName, userState.userName);
                jsonParams.put(JSONKeys.UserRole, userState.roomRole);
                jsonParams.put(JSONKeys.UserUpdateFlag, userState.updateFlag);

                jsonArray.put(jsonParams);
            }
            jsonData.put(JSONKeys.UserStateList, jsonArray);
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
            jsonData.put(JSONKeys.RoomID,roomID);

            JSONArray jsonArray = new JSONArray();
            // Each message becomes one flat object carrying sender, id, content and its type,
            // category and priority fields, in the same order as listMsg.
            for (int i = 0; i < listMsg.length; ++i) {
                JSONObject jsonParams = new JSONObject();
                ZegoRoomMessage roomMessage = listMsg[i];

                jsonParams.put(JSONKeys.UserId, roomMessage.fromUserID);
                jsonParams.put(JSONKeys.UserName, roomMessage.fromUserName);
                jsonParams.put(JSONKeys.RoomMessageId, roomMessage.messageID);
                jsonParams.put(JSONKeys.Content, roomMessage.content);
                jsonParams.put(JSONKeys.MessageType, roomMessage.messageType);
                jsonParams.put(JSONKeys.MessageCategory, roomMessage.messageCategory);
                jsonParams.put(JSONKeys.MessagePriority, roomMessage.messagePriority);

                jsonArray.put(jsonParams);
            }
            jsonData.put(JSONKeys.MessageList, jsonArray);
        }
        catch (Exception e) {
            Log.w(TAG, "onRecvRoomMessage Error: ", e);
        }
        // The event name here differs from the callback's name, so receivers must listen for
        // onRecvAudioRoomMessage.
        this.sendMessage(jsonData, "onRecvAudioRoomMessage");
    }

    @Override
    public void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.RoomID,roomID);
            jsonData.put(JSONKeys.ConversationId , conversationID);

            JSONObject jsonParams = new JSONObject();
            jsonParams.put(JSONKeys.UserId, message.fromUserID);
            jsonParams.put(JSONKeys.UserName, message.fromUserName);
            // The conversation message id reuses the RoomMessageId key, so consumers read it the
            // same way for both message kinds.
            jsonParams.put(JSONKeys.RoomMessageId, message.messageID);
            jsonParams.put(JSONKeys.Content, message.content);
            jsonParams.put(JSONKeys.MessageType, message.messageType);
            // sendTime is copied unchanged; it is the one field here that room messages do not
            // carry.
            jsonParams.put(JSONKeys.SendTime, message.sendTime);

            jsonData.put(JSONKeys.ConversationMessage, jsonParams);
        }
        catch (Exception e) {
            Log.w(TAG, "onRecvConversationMessage Error: ", e);
        }
        this.sendMessage(jsonData, "onRecvConversationMessage");
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        // Unlike the other message handlers, all four values sit directly at the top level, with
        // no nested object or array.
        JSONObject jsonData = new JSONObject();
        try{
            jsonData.put(JSONKeys.UserId, userID);
            jsonData.put(JSONKeys.UserName, userName);
            jsonData.put(JSONKeys.Content, content);
            jsonData.put(JSONKeys.RoomID, roomID);
        } catch(Exception e) {
            Log.w(TAG, "onRecvCustomCommand Error: ", e);
        }
        // Sent under onReceiveCustomCommand, not the callback's own name onRecvCustomCommand.
        this.sendMessage(jsonData, "onReceiveCustomCommand");
    }
}
