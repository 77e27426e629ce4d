// Stand-in for the voice-room SDK's request callback: only the members the project uses.
package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.entity.ZegoConversationInfo;

public interface ZegoGetConversationInfoDelegate {
    void onGetConversationInfo(int errorCode, String roomID, String conversationId, ZegoConversationInfo conversationInfo);
}
