// Stand-in for the voice-room SDK's conversation entity: only the members the project uses.
package com.zego.zegoliveroom.entity;

public class ZegoConversationInfo {
    public String conversationName;
    public String creatorID;
    public long createTime;
    public ZegoUser[] listMember;
}
