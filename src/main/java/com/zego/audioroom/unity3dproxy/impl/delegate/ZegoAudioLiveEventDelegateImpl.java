/*
 * Passes audio live events to Unity. The event becomes its integer value, and any extra string
 * details from the SDK are copied into a nested object, then sent through the delegate base.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.ZegoAudioLiveEvent;
import com.zego.zegoaudioroom.ZegoAudioLiveEventDelegate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 音频直播相关回调
 */
public final class ZegoAudioLiveEventDelegateImpl extends AbstractDelegate implements ZegoAudioLiveEventDelegate {
    public ZegoAudioLiveEventDelegateImpl(String gameObject, String callbackMethodName) {
        super(gameObject, callbackMethodName);
    }

    @Override
    public void onAudioLiveEvent(ZegoAudioLiveEvent liveEvent, HashMap<String, String> info) {
        JSONObject jsonData = new JSONObject();
        try
        {
            // A null liveEvent throws here; the exception is logged and an empty payload is still
            // sent.
            jsonData.put(JSONKeys.AudioLiveEvent, liveEvent.intValue());
            // With no info map the AudioLiveInfo key is simply absent, and an empty map gives an
            // empty object.
            if(info != null){
                JSONObject jsonExtInfo = new JSONObject();
                for (Map.Entry<String,String> element : info.entrySet()) {
                    jsonExtInfo.put(element.getKey(),element.getValue());
                }
                jsonData.put(JSONKeys.AudioLiveInfo, jsonExtInfo);
            }
        }
        catch (Exception e)
        {
            Log.w(TAG, "onAudioLiveEvent Error: ", e);
        }
        sendMessage(jsonData, "onAudioLiveEvent");
    }
}
