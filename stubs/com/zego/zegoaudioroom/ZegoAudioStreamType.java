// Stand-in for the voice-room SDK's stream update kinds: only the members the project uses.
package com.zego.zegoaudioroom;

public enum ZegoAudioStreamType {
    ADDED, DELETED
}
