/*
 * Defines the JSON field names exchanged with the Unity side: envelope keys (method id, data,
 * error code, reason, request id) plus payload keys for streams, users, room events, audio data
 * and conversation messages. The string values are the wire format that both sides read, so
 * changing a value breaks any reader still using the old key.
 */
package com.zego.audioroom.unity3dproxy;

public final class JSONKeys {

    /**
     * Carries the numeric id from MethodIds that tells the Unity side which callback or event a
     * message belongs to.
     */
    public final static String MethodId = "methodId";

    public final static String Data = "data";
    // 错误码errorCode
    public final static String ErrorCode = "errorCode";
    // 错误信息
    public final static String Reason = "reason";
    // 请求的ID
    public final static String RequestId = "requestId";

    /**
     * Several constant names differ from their key strings: streamType, info, dataLength,
     * requestCode, and updateFlag under UserUpdateFlag. When matching fields, search by the string.
     */
    public final static String AudioStreamType = "streamType";
    /**
     * Key strings are case-sensitive; this one and its neighbours must match the Unity reader's
     * names exactly.
     */
    public final static String AudioStream = "audioStream";

    // 用户状态列表
    public final static String UserStateList = "userState";
    // 更新标志
    public final static String UserUpdateFlag = "updateFlag";
    // 用户角色
    public final static String UserRole = "role";

    /**
     * Distinct from UserUpdateFlag: the two constants map to different keys, "updateType" and
     * "updateFlag".
     */
    public final static String UserUpdateType = "updateType";
    // 消息内容
    public final static String Content = "content";
    // 房间的ID
    public final static String RoomID = "roomID";
    // 用户ID
    public final static String UserId = "userId";
    // 用户名称
    public final static String UserName = "userName";

    /**
     * UserId and UserName above are also the keys parseZegoUserArrayFromString reads from incoming
     * member lists, so renaming them changes what Unity must send.
     */
    public final static String StreamID = "streamID";
    // 事件信息
    public final static String AudioLiveEvent = "liveEvent";
    public final static String AudioLiveInfo = "info";

    public final static String AudioDeviceName = "deviceName";

    public final static String StateCode = "stateCode";
    public final static String StreamInfo = "streamInfo";
    public final static String SampleRate = "sampleRate";
    public final static String NumOfChannels = "numOfChannels";
    public final static String BitDepth = "bitDepth";

    //audioType
    public final static String AudioType = "audioType";
    public final static String AudioDataLen = "dataLength";
    public final static String AudioRequest = "requestCode";


    // 信息ID
    public final static String RoomMessageId = "messageId";
    public final static String ConversationId = "conversationId";
    /**
     * Conversation keys share a camelCase style; ConversationId here uses "conversationId", while
     * RoomID uses "roomID" with a capital D.
     */
    public final static String ConversationInfo = "conversationInfo";
    public final static String ConversationName = "conversationName";
    public final static String CreatorId = "creatorId";
    public final static String CreateTime = "createTime";
    public final static String Members = "members";
    public final static String MessageList = "messageList";
    // 消息类型
    public final static String MessageType = "messageType";
    // 消息优先级
    public final static String MessagePriority = "messagePriority";
    // 消息分类
    public final static String MessageCategory = "messageCategory";
    // 发送时间
    public final static String SendTime = "sendTime";

    public final static String ConversationMessage = "conversationMessage";
}
