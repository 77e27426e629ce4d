// Stand-in for the voice-room SDK's request callback: only the members the project uses.
package com.zego.zegoaudioroom.callback;

public interface ZegoCreateConversationDelegate {
    void onCreateConversation(int errorCode, String roomID, String conversationId);
}
