// Stand-in for the voice-room SDK's user state, as reported in user updates: only the members the project uses.
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID;
    public String userName;
    public int roomRole;
    public int updateFlag;
}
