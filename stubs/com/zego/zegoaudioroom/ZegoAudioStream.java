// Stand-in for the voice-room SDK's audio stream: only the members the project uses.
package com.zego.zegoaudioroom;

public class ZegoAudioStream {
    private final String streamId;
    private final String userId;
    private final String userName;

    public ZegoAudioStream(String streamId, String userId, String userName) {
        this.streamId = streamId;
        this.userId = userId;
        this.userName = userName;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
