/*
 * Hands recorded audio to Unity in two steps. onAudioRecord stores the bytes in a static map under
 * a nanoTime key and sends only that key with the format details; Unity later calls
 * requestAudioRecordBuffer with the key to take the bytes out.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.ZegoAudioLiveRecordDelegate;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 音频录制回调
 */
public final class ZegoAudioLiveRecordDelegateImpl extends AbstractDelegate implements ZegoAudioLiveRecordDelegate {

    private static HashMap<Long,byte[]> s_RecorderDataMap = new HashMap<>();

    public ZegoAudioLiveRecordDelegateImpl(String gameObject, String callbackMethodName) {
        super(gameObject, callbackMethodName);
    }

    @Override
    public void onAudioRecord(byte[] data, int sampleRate, int channelCount, int bits, int type){
        // System.nanoTime serves as the map key; a repeated value replaces the earlier entry.
        long requestCode = System.nanoTime();
        synchronized (s_RecorderDataMap) {
            s_RecorderDataMap.put(requestCode,data);
        }

        JSONObject jsonData = new JSONObject();
        try
        {
            jsonData.put(JSONKeys.AudioRequest, requestCode);
            // Only the length is sent here, so Unity knows the buffer size before it fetches the
            // bytes.
            jsonData.put(JSONKeys.AudioDataLen, data.length);
            jsonData.put(JSONKeys.SampleRate, sampleRate);
            jsonData.put(JSONKeys.NumOfChannels, channelCount);
            jsonData.put(JSONKeys.BitDepth, bits);
            jsonData.put(JSONKeys.AudioType, type);
        }
        catch (Exception e)
        {
            Log.w(TAG, "onAudioRecord Error: ", e);
        }
        sendMessage(jsonData, "onAudioRecord");
    }

    /**
     * The entry is removed as it is returned, so each buffer can be fetched once; an unknown or
     * already-taken key gives null.
     */
    public static byte[] requestAudioRecordBuffer(long requestCode){
        byte[] result = null;
        synchronized (s_RecorderDataMap){
            if(s_RecorderDataMap.containsKey(requestCode)){
                result =  s_RecorderDataMap.remove(requestCode);
            }
        }
        return result;
    }

    /**
     * Entries otherwise stay until they are fetched, so this drops every unclaimed buffer.
     */
    public static void resetRecordData(){
        synchronized (s_RecorderDataMap)
        {
            s_RecorderDataMap.clear();
        }
    }
}
