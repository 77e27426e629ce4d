// Stand-in for the voice-room SDK's publisher delegate: only the members the project uses.
package com.zego.zegoaudioroom;

import java.util.HashMap;

public interface ZegoAudioLivePublisherDelegate {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info);

    ZegoAuxData onAuxCallback(int dataLen);
}
