// Stand-in for the voice-room SDK's audio prep delegate: only the members the project uses.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoAudioFrame;

public interface ZegoAudioPrepDelegate2 {
    ZegoAudioFrame onAudioPrep(ZegoAudioFrame frame);
}
