/*
 * Base for one-shot result callbacks that forward an SDK result to a Unity script. A subclass
 * builds a JSON payload and calls sendMessage, which adds the request id given at construction,
 * wraps the payload with a method id, and passes the string to UnityPlayer.UnitySendMessage for
 * the stored game object and method.
 */
package com.zego.audioroom.unity3dproxy.impl.callback;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.audioroom.unity3dproxy.MethodIds;
import com.zego.audioroom.unity3dproxy.impl.UnityMessageSender;

import org.json.JSONObject;

/**
 * 所有callback类型的父类
 */
public abstract class AbstractCallback implements UnityMessageSender
{
    protected String gameObject;
    protected String callbackMethodName;
    protected int requestId;

    public AbstractCallback(String gameObject, String callbackMethodName, int requestId)
    {
        this.gameObject = gameObject;
        this.callbackMethodName = callbackMethodName;
        this.requestId = requestId;
    }

    @Override
    public void sendMessage(JSONObject jsonData, String methodName)
    {
        JSONObject jsonResult = new JSONObject();
        try
        {
            // The request id is written into the caller's payload object, so it travels inside
            // Data rather than beside MethodId.
            jsonData.put(JSONKeys.RequestId,requestId);
            jsonResult.put(JSONKeys.MethodId,MethodIds.get(methodName));
            jsonResult.put(JSONKeys.Data,jsonData);
        }
        catch (Exception e)
        {
            Log.w(TAG, methodName + " Error: ", e);
        }
        UnityPlayer.UnitySendMessage(gameObject, callbackMethodName, jsonResult.toString());
    }
}
