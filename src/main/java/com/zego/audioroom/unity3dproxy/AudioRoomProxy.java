/*
 * Bridges Unity scripts to the ZegoAudioRoom SDK: static methods forward process-wide settings to
 * ZegoAudioRoom's static API, and instance methods forward to one SDK instance owned by each
 * proxy. One-shot operations such as login, messages and conversations wrap their result in a
 * callback object built from the default GameObject and method name plus the caller's requestId.
 * Event delegates are built from a GameObject and method name passed with each setter. Shared
 * static aux and record buffers live in the publisher and record delegate classes; logoutRoom and
 * enableAux(false) reset them. setDefaultCallback must run before any requestId-taking call, or
 * those callbacks get null targets.
 */
package com.zego.audioroom.unity3dproxy;

import com.unity3d.player.UnityPlayer;
import com.zego.audioroom.unity3dproxy.impl.callback.ZegoConversationMessageCallbackImpl;
import com.zego.audioroom.unity3dproxy.impl.callback.ZegoCreateConversationCallbackImpl;
import com.zego.audioroom.unity3dproxy.impl.callback.ZegoCustomCommandCallbackImpl;
import com.zego.audioroom.unity3dproxy.impl.callback.ZegoGetConversationInfoCallbackImpl;
import com.zego.audioroom.unity3dproxy.impl.callback.ZegoLoginAudioRoomCallbackImpl;
import com.zego.audioroom.unity3dproxy.impl.callback.ZegoRoomMessageCallbackImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioAVEngineDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioDeviceEventDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLiveEventDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLivePlayerDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLivePublisherDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLiveRecordDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioPrepDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioRoomDelegateImpl;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoliveroom.entity.ZegoUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * unity3d和AudioRoom SDK数据交换的代理层
 */
public class AudioRoomProxy {

    /**
     * sdk的版本号
     *
     * @return sdk的版本号
     */
    public static String version() {
        return ZegoAudioRoom.version();
    }

    /**
     * 获取SDK的版本号
     * */
    public static String version2()
    {
        return ZegoAudioRoom.version2();
    }

    /**
     * 设置是否使用测试环境
     *
     * @param useTestEnv 是否使用测试环境
     */
    public static void setUseTestEnv(boolean useTestEnv) {
        ZegoAudioRoom.setUseTestEnv(useTestEnv);
    }

    /**
     * 设置sdk的日志打印级别
     *
     * @param onVerbose 是否打印详细日志
     */
    public static void setVerbose(boolean onVerbose) {
        ZegoAudioRoom.setVerbose(onVerbose);
    }

    /**
     * 上传sdk的运行log
     */
    public static void uploadLog() {
        ZegoAudioRoom.uploadLog();
    }

    /**
     * 获取支持的最大播放路数
     *
     * @return 返回支持的最大播放路数
     */
    public static int getMaxPlayChannelCount() {
        return ZegoAudioRoom.getMaxPlayChannelCount();
    }

    /**
     * 开关预处理，当前未实现，调用时抛出异常
     * @param enable 是否开启预处理
     * @param configJson 预处理配置
     */
    public static void enableAudioPrep(boolean enable, String configJson) {
        // Always throws and never reaches the SDK, so any Unity caller of this method fails at
        // runtime.
        throw new RuntimeException("not impl");
    }

    /**
     * 设置当前用户信息
     * @param userId
     * @param userName
     * @return
     */
    public static boolean setUser(String userId, String userName)
    {
        // Static like the other settings above, so it sets process-wide SDK state shared by every
        // proxy instance; the boolean is the SDK's own return value.
        return ZegoAudioRoom.setUser(userId, userName);
    }

    /**
     * 设置当前的场景
     * @param bizType
     */
    public static void setBusinessType(int bizType)
    {
        ZegoAudioRoom.setBusinessType(bizType);
    }

    /**
     * Created when the proxy is constructed; every instance method below forwards to this one SDK
     * object, so separate proxies drive separate SDK instances.
     */
    private ZegoAudioRoom mZegoAudioRoom = new ZegoAudioRoom();

    /**
     * Target for one-shot result callbacks; both stay null until setDefaultCallback runs.
     */
    private String defaultGameObject;
    private String defaultCallbackMethodName;

    /**
     * 设置unity端的默认回调函数
     *
     * @param gameObject 默认的接受callback的GameObject对象名
     * @param methodName 默认的callback接收回调函数的函数名
     */
    public void setDefaultCallback(String gameObject, String methodName)
    {

        // Only callbacks created after this call see the new target, because each callback object
        // receives the string values when it is constructed.
        this.defaultGameObject = gameObject;
        this.defaultCallbackMethodName = methodName;
    }

    /**
     * 初始化ZegoAudioSDK
     *
     * @param appID  从即构申请的appID
     * @param appKey 与appID对应的签名
     * @return 返回初始化结果  true方法调用成功, false方法调用失败
     */
    public boolean initWithAppId(long appID, byte[] appKey) {
        // Needs UnityPlayer.currentActivity to be non-null, so call this only once the Unity
        // activity exists; the application context is passed rather than the activity itself.
        return mZegoAudioRoom.initWithAppId(appID, appKey, UnityPlayer.currentActivity.getApplicationContext());
    }

    /**
     * 设置房间事件回调对象
     */
    public void setAudioRoomDelegate(String gameObject, String methodName) {
        // Delegate setters use their own GameObject and method name, not the defaults; each call
        // hands the SDK a fresh delegate object.
        mZegoAudioRoom.setAudioRoomDelegate(new ZegoAudioRoomDelegateImpl(gameObject, methodName));
    }

    /**
     * 登录房间
     *
     * @param roomID             房间ID
     * @return 返回登录房间结果  true方法调用成功, false方法调用失败
     */
    public boolean loginRoom(String roomID, int requestId) {
        // The requestId is stored in the callback object together with the current default target;
        // the boolean only reports whether the SDK accepted the call.
        return mZegoAudioRoom.loginRoom(roomID, new ZegoLoginAudioRoomCallbackImpl(this.defaultGameObject, this.defaultCallbackMethodName, requestId));
    }

    /**
     * 退出房间
     *
     * @return 返回退出房间结果  true方法调用成功, false方法调用失败
     */
    public boolean logoutRoom() {
        // Static aux and record buffers are cleared before leaving the room, so data from this
        // session does not carry over to the next login.
        ZegoAudioLivePublisherDelegateImpl.resetAuxData();
        ZegoAudioLiveRecordDelegateImpl.resetRecordData();
        return mZegoAudioRoom.logoutRoom();
    }

    /**
     * 设置多媒体事件监听对象
     */
    public void setAudioLiveEventDelegate(String gameObject, String methodName) {
        mZegoAudioRoom.setAudioLiveEventDelegate(new ZegoAudioLiveEventDelegateImpl(gameObject, methodName));
    }

    /**
     * 添加设备事件监听
     */
    public void setAudioDeviceEventDelegate(String gameObject, String methodName) {
        mZegoAudioRoom.setAudioDeviceEventDelegate(new ZegoAudioDeviceEventDelegateImpl(gameObject, methodName));
    }

    /**
     * 设置引擎状态回调
     */
    public void setAudioAVEngineDelegate(String gameObject, String methodName) {
        mZegoAudioRoom.setAudioAVEngineDelegate(new ZegoAudioAVEngineDelegateImpl(gameObject, methodName));
    }

    /**
     * 销毁ZegoAudioSDK
     */
    public void unInit() {
        mZegoAudioRoom.unInit();
    }

    /**
     * 发送会话消息
     *
     * @param type 消息类型
     * @return 方法调用是否成功
     */
    public boolean sendConversationMessage(int type, String conversationID, String message, int requestId) {

        return mZegoAudioRoom.sendConversationMessage(type, conversationID, message, new ZegoConversationMessageCallbackImpl(defaultGameObject, defaultCallbackMethodName, requestId));
    }

    /**
     * Returns false without calling the SDK when membersJson fails to parse or holds no entries;
     * for example "[]" yields a zero-length array and so returns false.
     */
    public boolean createConversation(String conversationName, String membersJson, int requestId) {

        ZegoUser[] listMember = parseZegoUserArrayFromString(membersJson);

        if (listMember != null && listMember.length > 0) {

            return mZegoAudioRoom.createConversation(conversationName, listMember, new ZegoCreateConversationCallbackImpl(defaultGameObject, defaultCallbackMethodName, requestId));
        }

        return false;
    }

    public boolean getConversationInfo(String conversationId, int requestId) {

        return mZegoAudioRoom.getConversationInfo(conversationId, new ZegoGetConversationInfoCallbackImpl(defaultGameObject, defaultCallbackMethodName, requestId));
    }

    /**
     * 发送房间级别的消息
     *
     * @param type     消息类别
     * @param category 消息分类
     * @param priority 消息优先级
     * @param content   内容
     * @return 发送结果 true方法调用成功, false方法调用失败
     */
    public boolean sendRoomMessage(int type, int category, int priority, String content, int requestId) {

        return mZegoAudioRoom.sendRoomMessage(type, category, priority, content, new ZegoRoomMessageCallbackImpl(defaultGameObject, defaultCallbackMethodName, requestId));
    }

    /**
     * 发送房间级别的自定义消息
     *
     * @param membersJson 目标成员列表的JSON数组
     * @param content     自定义消息内容
     * @return 发送结果 true方法调用成功, false方法调用失败
     */
    public boolean sendCustomCommand(String membersJson, String content, int requestId) {

        ZegoUser[] listMember = parseZegoUserArrayFromString(membersJson);

        if (listMember != null && listMember.length > 0) {

            // Reached only with at least one parsed entry, as in createConversation.
            return mZegoAudioRoom.sendCustomCommand(listMember, content, new ZegoCustomCommandCallbackImpl(defaultGameObject, defaultCallbackMethodName, requestId));
        }

        return false;
    }

    /**
     * 设置直播推流回调
     */
    public void setAudioPublisherDelegate(String gameObject, String methodName) {
        mZegoAudioRoom.setAudioPublisherDelegate(new ZegoAudioLivePublisherDelegateImpl(gameObject, methodName));
    }

    public void setAudioPrepDelegate(String gameObject, String methodName) {
        // Forwards to the SDK's setAudioPrepDelegate2 variant, not setAudioPrepDelegate.
        mZegoAudioRoom.setAudioPrepDelegate2(new ZegoAudioPrepDelegateImpl(gameObject, methodName));
    }

    /**
     * 是否设置用户状态提示
     *
     * @param enableUpdate 是否需要用户状态更新提示
     */
    public void setUserStateUpdate(boolean enableUpdate) {
        mZegoAudioRoom.setUserStateUpdate(enableUpdate);
    }

    /**
     * 控制麦克风的开关，为true时表示打开麦克风，为false时表示关闭麦克风
     *
     * @param enable 是否打开麦克风
     * @return 方法调用是否成功
     */
    public boolean enableMic(boolean enable) {
        return mZegoAudioRoom.enableMic(enable);
    }

    /**
     * 控制自动音量AGC的开关，为true时表示打开自动增益，为false时表示关闭自动增益
     *
     * @param enable 是否打开自动增益功能
     */
    public void enableAGC(boolean enable) {
        mZegoAudioRoom.enableAGC(enable);
    }

    /**
     * 控制回声消除AEC的开关，为true时表示打开回声消除，为false时表示关闭回声消除
     *
     * @param enable 是否打开回声消除
     */
    public void enableAEC(boolean enable) {
        mZegoAudioRoom.enableAEC(enable);
    }

    /**
     * 控制耳返的开关，为true时表示打开耳返，为false时表示关闭耳返
     *
     * @param enable 是否打开耳返
     * @return 方法调用是否成功
     */
    public boolean enableLoopback(boolean enable) {
        return mZegoAudioRoom.enableLoopback(enable);
    }

    /**
     * 控制外部音频输入开关，为true时表示打开外部音频输入，为false时表示关闭外部音频输入
     *
     * @param enable 是否打开外部音频输入
     * @return 方法调用是否成功
     */
    public boolean enableAux(boolean enable) {
        //如果设置为false，即为关辅助音输入，那么清空辅助音数据，避免出现残留
        if (!enable) {
            // Only disabling resets the aux data offset; enabling leaves the static aux state as
            // it is.
            ZegoAudioLivePublisherDelegateImpl.resetAuxDataOffset();
        }
        return mZegoAudioRoom.enableAux(enable);
    }

    /**
     * 控制外部音频输入的静音，为true时表示静音，为false时表示关闭静音
     *
     * @param mute 是否打开静音
     * @return 方法调用是否成功
     */
    public boolean muteAux(boolean mute) {
        return mZegoAudioRoom.muteAux(mute);
    }

    /**
     * 获取麦克风采集的音量
     *
     * @return 音量值
     */
    public float getCaptureSoundLevel() {
        return mZegoAudioRoom.getCaptureSoundLevel();
    }

    /**
     * 设置延时模式
     *
     * @param latencyMode 延时模式
     */
    public void setLatencyMode(int latencyMode) {
        mZegoAudioRoom.setLatencyMode(latencyMode);
    }

    /**
     * 设置是否手动推流
     *
     * @param enable true: 可以手动控制推流 false: 登录房间后自动推流
     */
    public void setManualPublish(boolean enable) {
        mZegoAudioRoom.setManualPublish(enable);
    }

    /**
     * 开始推流
     *
     * @return 方法调用是否成功
     */
    public boolean startPublish() {
        return mZegoAudioRoom.startPublish();
    }

    /**
     * 停止推流
     *
     * @return 方法调用是否成功
     */
    public boolean stopPublish() {
        return mZegoAudioRoom.stopPublish();
    }

    /**
     * 是否使能降噪模式
     *
     * @param enable 是否使能降噪
     * @return 方法调用是否成功
     */
    public boolean enableNoiseSuppress(boolean enable) {
        return mZegoAudioRoom.enableNoiseSuppress(enable);
    }

    /**
     * 暂停模块功能
     *
     * @param moduleType 模块类型
     */
    public void pauseModule(int moduleType) {
        mZegoAudioRoom.pauseModule(moduleType);
    }

    /**
     * 恢复模块功能
     *
     * @param moduleType 模块类型
     */
    public void resumeModule(int moduleType) {
        mZegoAudioRoom.resumeModule(moduleType);
    }

    /**
     * 设置直播观看事件监听
     */
    public void setAudioPlayerDelegate(String gameObject, String methodName) {
        mZegoAudioRoom.setAudioPlayerDelegate(new ZegoAudioLivePlayerDelegateImpl(gameObject, methodName));
    }

    /**
     * 控制扬声器的开关，为true时表示打开扬声器，为false时表示关闭扬声器
     *
     * @param enable 是否打开扬声器
     * @return 方法调用是否成功
     */
    public boolean enableSpeaker(boolean enable) {
        return mZegoAudioRoom.enableSpeaker(enable);
    }

    /**
     * 控制使用扬声器播放还是听筒播放
     *
     * @param switchOn 是否使用扬声器播放，为true时表示使用扬声器播放，为false时表示使用听筒播放
     * @return 方法调用是否成功
     */
    public boolean setBuiltinSpeakerOn(boolean switchOn) {
        return mZegoAudioRoom.setBuiltinSpeakerOn(switchOn);
    }

    /**
     * 设置播放音量
     *
     * @param volume 播放音量
     */
    public void setPlayVolume(int volume) {
        mZegoAudioRoom.setPlayVolume(volume);
    }

    /**
     * 获取播放中流对应的音量
     *
     * @param streamID 直播流ID
     * @return 流的音量值
     */
    public float getSoundLevelOfStream(String streamID) {
        return mZegoAudioRoom.getSoundLevelOfStream(streamID);
    }

    /**
     * Forwards the record type and sample rate unchanged; results arrive through the delegate set
     * by setAudioRecordDelegate.
     */
    public boolean enableSelectedAudioRecord(int selectedRecordType, int sampleRate) {
        return mZegoAudioRoom.enableSelectedAudioRecord(selectedRecordType, sampleRate);
    }

    public void setAudioRecordDelegate(String gameObject, String methodName) {
        mZegoAudioRoom.setAudioRecordDelegate(new ZegoAudioLiveRecordDelegateImpl(gameObject, methodName));
    }

    /**
     * 设置发送静默包机制是否开启
     *
     * @param enable 是否开启
     */
    public void enableDTX(boolean enable) {
        mZegoAudioRoom.enableDTX(enable);
    }

    /**
     * 设置音频比特率
     * @param bitrate 音频比特率
     * @return true方法调用成功, false方法调用失败
     */
    public boolean setAudioBitrate(int bitrate){
        return mZegoAudioRoom.setAudioBitrate(bitrate);
    }

    /**
     * 按请求码取出录制的音频数据
     */
    public static byte[] requestAudioRecordBuffer(long requestCode) {
        // Static, so it works without a proxy instance; it reads from the record delegate class's
        // static store using the given requestCode.
        return ZegoAudioLiveRecordDelegateImpl.requestAudioRecordBuffer(requestCode);
    }

    /**
     * 设置unity端提供的外部音频输入数据
     *
     * @param dataBuf      音频数据
     * @param sampleRate   音频数据的采样率
     * @param channelCount 音频数据的声道数
     */
    public static void setUnityAuxData(byte[] dataBuf, int sampleRate, int channelCount) {
        // Static entry point for aux audio; the data goes to the publisher delegate class's static
        // state, which logoutRoom and enableAux(false) reset.
        ZegoAudioLivePublisherDelegateImpl.setUnityAuxData(dataBuf, sampleRate, channelCount);
    }

    // region private

    private ZegoUser[] parseZegoUserArrayFromString(String membersJson) {

        // Remains null when the JSON cannot be parsed, and callers treat null as failure.
        ZegoUser[] listMember = null;

        try {

            JSONArray jsonArray = new JSONArray(membersJson);

            // Sized to the full JSON length, so any entry that is not an object leaves a null slot
            // at its index; for example '[{"userId":"a"}, 5]' gives a length-2 array whose second
            // slot is null.
            listMember = new ZegoUser[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonUser = jsonArray.optJSONObject(i);

                if (jsonUser != null) {

                    ZegoUser user = new ZegoUser();
                    // optString returns an empty string when the key is missing, so an object
                    // without "userId" or "userName" still produces a user, with empty fields.
                    user.userID = jsonUser.optString(JSONKeys.UserId);
                    user.userName = jsonUser.optString(JSONKeys.UserName);

                    listMember[i] = user;
                }
            }

        } catch (JSONException e) {
            // The exception is only printed; the method returns null and the caller returns false.
            e.printStackTrace();
        }

        return listMember;
    }

    // endregion private
}
