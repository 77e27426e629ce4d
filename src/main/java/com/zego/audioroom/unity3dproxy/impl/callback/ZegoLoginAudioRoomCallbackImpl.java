/*
 * Reports the login result of an audio room to Unity as a payload carrying only the error code,
 * which the base class tags with the request id of the login call.
 */
package com.zego.audioroom.unity3dproxy.impl.callback;

import android.util.Log;

import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.zegoaudioroom.ZegoLoginAudioRoomCallback;

import org.json.JSONObject;

/**
 * 语音房的登陆回调
 */
public final class ZegoLoginAudioRoomCallbackImpl extends AbstractCallback implements ZegoLoginAudioRoomCallback
{
    public ZegoLoginAudioRoomCallbackImpl(String gameObject, String callbackMethodName, int requestId) {
        super(gameObject, callbackMethodName, requestId);
    }

    @Override
    public void onLoginCompletion(int error)
    {
        JSONObject jsonData = new JSONObject();
        try
        {
            jsonData.put(JSONKeys.ErrorCode, error);
        }
        catch (Exception e)
        {
            Log.w(TAG, "onLoginCompletion Error: ", e);
        }
        // The reply goes out even when the put fails, so a failed put still produces a reply for
        // this request.
        sendMessage(jsonData, "onLoginCompletion");
    }
}
