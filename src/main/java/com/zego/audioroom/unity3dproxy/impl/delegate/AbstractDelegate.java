/*
 * Base for long-lived event listeners that push SDK events to a Unity script. Subclasses build a
 * JSON payload and call sendMessage, which wraps it with a method id and passes the string to
 * UnityPlayer.UnitySendMessage for the stored game object and method.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.zego.audioroom.unity3dproxy.JSONKeys;
import com.zego.audioroom.unity3dproxy.MethodIds;
import com.zego.audioroom.unity3dproxy.impl.UnityMessageSender;

import org.json.JSONObject;

/**
 * 所有delegate类型的父类
 */
public abstract class AbstractDelegate implements UnityMessageSender
{
    protected String gameObject;
    protected String callbackMethodName;

    public AbstractDelegate(String gameObject, String callbackMethodName) {
        this.gameObject = gameObject;
        this.callbackMethodName = callbackMethodName;
    }

    @Override
    public void sendMessage(JSONObject jsonData, String methodName)
    {
        JSONObject jsonResult = new JSONObject();
        try
        {
            // Unlike the callback base, no request id is added, since a delegate holds none.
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
