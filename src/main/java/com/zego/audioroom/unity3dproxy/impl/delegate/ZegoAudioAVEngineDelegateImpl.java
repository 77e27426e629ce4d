/*
 * Tells Unity when the audio engine stops by sending a one-field payload through the shared
 * delegate base.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.zegoaudioroom.ZegoAudioAVEngineDelegate;

import org.json.JSONObject;

/**
 * 音频 AVEngine 相关回调
 */
public final class ZegoAudioAVEngineDelegateImpl extends AbstractDelegate implements ZegoAudioAVEngineDelegate {
    public ZegoAudioAVEngineDelegateImpl(String gameObject, String callbackMethodName) {
        super(gameObject, callbackMethodName);
    }

    @Override
    public void onAVEngineStop() {
        JSONObject jsonData = new JSONObject();
        try
        {
            // The literal key "message" is used here instead of a JSONKeys constant, with the
            // fixed value "stop".
            jsonData.put("message", "stop");
        }
        catch (Exception e)
        {
            Log.w(TAG, "onAVEngineStop Error: ", e);
        }
        sendMessage(jsonData, "onAVEngineStop");
    }
}
