/*
 * Forwards audio device events to Unity, pairing the device name with the error code the SDK
 * reports for it in one JSON payload sent through the delegate base.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.ZegoAudioDeviceEventDelegate;

import org.json.JSONObject;

/**
 * 音频设备事件回调
 */
public final class ZegoAudioDeviceEventDelegateImpl extends AbstractDelegate implements ZegoAudioDeviceEventDelegate {
    public ZegoAudioDeviceEventDelegateImpl(String gameObject, String callbackMethodName) {
        super(gameObject, callbackMethodName);
    }

    @Override
    public void onAudioDevice(String deviceName, int errorCode) {
        JSONObject jsonData = new JSONObject();
        try
        {
            // A null device name makes JSONObject.put remove the key rather than store it, so
            // Unity then sees only ErrorCode.
            jsonData.put(JSONKeys.AudioDeviceName, deviceName);
            jsonData.put(JSONKeys.ErrorCode, errorCode);
        }
        catch (Exception e)
        {
            Log.w(TAG, "onAudioDevice Error: ", e);
        }
        sendMessage(jsonData, "onAudioDevice");
    }
}
