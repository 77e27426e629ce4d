package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.zegoaudioroom.ZegoAudioLivePlayerDelegate;
import com.zego.zegoaudioroom.ZegoAudioStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZegoAudioLivePlayerDelegateImpl extends AbstractDelegate implements ZegoAudioLivePlayerDelegate {

    public ZegoAudioLivePlayerDelegateImpl(String gameObject, String callbackMethodName) {
        super(gameObject, callbackMethodName);
    }

    @Override
    public void onPlayStateUpdate(int stateCode, ZegoAudioStream audioStream) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("stateCode", stateCode);

            JSONObject streamInfo = new JSONObject();
            streamInfo.put("streamID", audioStream.getStreamId());
            streamInfo.put("userId", audioStream.getUserId());
            streamInfo.put("userName", audioStream.getUserName());
            jsonData.put("audioStream", streamInfo);
        } catch (JSONException e) {
            Log.w(TAG, "onPlayStateUpdate Error: ", e);
        }
        sendMessage(jsonData, "onPlayStateUpdate");
    }
}
