/*
 * Sends the details of one conversation back to Unity. onGetConversationInfo puts the error code,
 * room id and conversation id into the payload, then calls convertZegoConversationInfo, which
 * turns the info's name, creator, creation time and member list into a separate JSON string stored
 * under ConversationInfo.
 */
package com.zego.audioroom.unity3dproxy.impl.callback;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoliveroom.entity.ZegoConversationInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ZegoGetConversationInfoCallbackImpl extends AbstractCallback implements ZegoGetConversationInfoDelegate {
    public ZegoGetConversationInfoCallbackImpl(String gameObject, String callbackMethodName, int requestId) {
        super(gameObject, callbackMethodName, requestId);
    }

    @Override
    public void onGetConversationInfo(int errorCode, String roomID, String conversationId, ZegoConversationInfo conversationInfo) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.ErrorCode, errorCode);
            jsonData.put(JSONKeys.RoomID, roomID);
            jsonData.put(JSONKeys.ConversationId, conversationId);
            // The value is a string, not a nested object, so Unity has to parse this field a
            // second time.
            jsonData.put(JSONKeys.ConversationInfo, convertZegoConversationInfo(conversationInfo));
        } catch (Exception e) {
            Log.w(TAG, "onGetConversationInfo Error: ", e);
        }
        sendMessage(jsonData, "onGetConversationInfo");
    }

    /**
     * A null info throws inside the try, is logged, and yields "{}". A null member list keeps the
     * name, creator and time but drops Members.
     */
    private String convertZegoConversationInfo(ZegoConversationInfo info) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(JSONKeys.ConversationName, info.conversationName);
            jsonData.put(JSONKeys.CreatorId, info.creatorID);
            jsonData.put(JSONKeys.CreateTime, info.createTime);

            JSONArray jsonArray = new JSONArray();
            // Each member becomes an object holding only its id and name, in list order; an empty
            // list gives an empty Members array.
            for (int i = 0; i < info.listMember.length; i++) {
                JSONObject jsonMember = new JSONObject();
                ZegoUser user = info.listMember[i];
                jsonMember.put(JSONKeys.UserId, user.userID);
                jsonMember.put(JSONKeys.UserName, user.userName);
                jsonArray.put(jsonMember);
            }
            jsonData.put(JSONKeys.Members, jsonArray);
        } catch (Exception e) {
            Log.w(TAG, "convertZegoConversationInfo failed", e);
        }
        return jsonData.toString();
    }
}
