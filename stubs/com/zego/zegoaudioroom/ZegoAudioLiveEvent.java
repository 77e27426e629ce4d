// Stand-in for the voice-room SDK's live events: only the members the project uses.
package com.zego.zegoaudioroom;

public enum ZegoAudioLiveEvent {
    PLAY_DISCONNECTED(1), PLAY_RECONNECTED(2), PUBLISH_DISCONNECTED(3), PUBLISH_RECONNECTED(4);

    private final int value;

    ZegoAudioLiveEvent(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
