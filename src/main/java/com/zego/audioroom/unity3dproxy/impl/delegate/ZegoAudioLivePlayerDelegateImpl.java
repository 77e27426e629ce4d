/*
 * Reports playback state changes to Unity. The state code is sent with the stream id, user id and
 * user name of the affected stream, nested under AudioStream, through the delegate base.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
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
            jsonData.put(JSONKeys.StateCode, stateCode);

            // The stream's fields go into their own object rather than beside StateCode.
            JSONObject streamInfo = new JSONObject();
            streamInfo.put(JSONKeys.StreamID, audioStream.getStreamId());
            streamInfo.put(JSONKeys.UserId, audioStream.getUserId());
            streamInfo.put(JSONKeys.UserName, audioStream.getUserName());
            jsonData.put(JSONKeys.AudioStream, streamInfo);
        } catch (JSONException e) {
            Log.w(TAG, "onPlayStateUpdate Error: ", e);
        }
        sendMessage(jsonData, "onPlayStateUpdate");
    }
}
