package com.zego.audioroom.unity3dproxy.impl;

import org.json.JSONObject;

/**
 * 消息发送器
 */
public interface UnityMessageSender
{
    String TAG = "SendMessage";

    /**
     * 向unity3d发送消息。消息将发送至游戏对象名指定的对象，并调用该对象脚本上的指定方法。
     * @param jsonData 要发送的消息
     * @param methodName 方法名称
     */
    void sendMessage(JSONObject jsonData, String methodName);
}
