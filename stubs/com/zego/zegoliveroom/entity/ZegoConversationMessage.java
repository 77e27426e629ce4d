// Stand-in for the voice-room SDK's conversation message: only the members the project uses.
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
    public String fromUserID;
    public String fromUserName;
    public long messageID;
    public String content;
    public int messageType;
    public long sendTime;
}
