// Stand-in for the voice-room SDK's audio frame, handed to a prep delegate: only the members the project uses.
package com.zego.zegoliveroom.entity;

public class ZegoAudioFrame {
}
