/*
 * Reports publish state changes to Unity and also acts as the source of auxiliary audio that the
 * SDK pulls through onAuxCallback. Unity hands a whole audio buffer to setUnityAuxData, and each
 * onAuxCallback returns the next slice of it, wrapping to the start after the last slice. The
 * buffer and read offset are static, so every instance shares them, and each access is guarded by
 * the s_AuxData lock.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.ZegoAudioLivePublisherDelegate;
import com.zego.zegoaudioroom.ZegoAuxData;

import java.util.HashMap;

import org.json.JSONObject;

public final class ZegoAudioLivePublisherDelegateImpl extends AbstractDelegate implements ZegoAudioLivePublisherDelegate {

    /**
     * Holds the buffer, sample rate and channel count, and also serves as the lock for each
     * aux-data access.
     */
    private static ZegoAuxData s_AuxData = new ZegoAuxData();
    private static int s_CurrentAuxDataOffset = 0;

    public ZegoAudioLivePublisherDelegateImpl(String gameObject, String callbackMethodName) {
        super(gameObject, callbackMethodName);
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
        JSONObject jsonData = new JSONObject();
        try
        {
            jsonData.put(JSONKeys.StateCode, stateCode);
            jsonData.put(JSONKeys.StreamID, streamID);
            if(info != null)
            {
                JSONObject jsonExtInfo = new JSONObject();
                for (String key: info.keySet()) {
                    jsonExtInfo.put(key,info.get(key));
                }
                jsonData.put(JSONKeys.StreamInfo, jsonExtInfo);
            }
        }
        catch (Exception e)
        {
            Log.w(TAG, "onPublishStateUpdate Error: ", e);
        }
        sendMessage(jsonData, "onPublishStateUpdate");
    }

    @Override
    public ZegoAuxData onAuxCallback(int dataLen)
    {
        synchronized (s_AuxData) {
            // When no buffer has been set, or after resetAuxData, this returns null.
            if (s_AuxData.dataBuf == null) return null;

            ZegoAuxData auxData = new ZegoAuxData();
            auxData.channelCount = s_AuxData.channelCount;
            auxData.sampleRate = s_AuxData.sampleRate;
            int offset = s_CurrentAuxDataOffset;
            // Example: a 1000-byte buffer read in 400-byte requests gives slices at 0, 400 and
            // 800. The third slice is cut to 200 bytes and the offset resets to 0; an exact fit
            // also resets it.
            if (s_AuxData.dataBuf.length - s_CurrentAuxDataOffset <= dataLen) {
                dataLen = s_AuxData.dataBuf.length - s_CurrentAuxDataOffset;
                s_CurrentAuxDataOffset = 0;
            } else {
                s_CurrentAuxDataOffset += dataLen;
            }

            auxData.dataBuf = new byte[dataLen];
            System.arraycopy(s_AuxData.dataBuf, offset, auxData.dataBuf, 0, dataLen);
            return auxData;
        }
    }

    public static void resetAuxDataOffset() {
        synchronized (s_AuxData) {
            s_CurrentAuxDataOffset = 0;
        }
    }

    public static void resetAuxData() {
        synchronized (s_AuxData) {
            s_AuxData.dataBuf = null;
            s_CurrentAuxDataOffset = 0;
        }
    }

    /**
     * The array is kept by reference, not copied, and reading starts again from its beginning.
     */
    public static void setUnityAuxData(byte[] data, int sampleRate, int channel) {
        synchronized (s_AuxData) {
            s_CurrentAuxDataOffset = 0;
            s_AuxData.sampleRate = sampleRate;
            s_AuxData.channelCount = channel;
            s_AuxData.dataBuf = data;
        }
    }
}
