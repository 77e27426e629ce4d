// Stand-in for the voice-room SDK's room delegate: only the members the project uses.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface ZegoAudioRoomDelegate {
    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onStreamUpdate(ZegoAudioStreamType type, ZegoAudioStream audioStream);

    void onUserUpdate(ZegoUserState[] listUser, int updateType);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg);

    void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);

    void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
