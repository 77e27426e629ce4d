// Stand-in for the voice-room SDK's user entity: only the members the project uses.
package com.zego.zegoliveroom.entity;

public class ZegoUser {
    public String userID;
    public String userName;
}
