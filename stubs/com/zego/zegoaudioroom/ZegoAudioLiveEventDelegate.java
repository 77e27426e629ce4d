// Stand-in for the voice-room SDK's live event delegate: only the members the project uses.
package com.zego.zegoaudioroom;

import java.util.HashMap;

public interface ZegoAudioLiveEventDelegate {
    void onAudioLiveEvent(ZegoAudioLiveEvent liveEvent, HashMap<String, String> info);
}
