// Stand-in for the voice-room SDK's engine and room service: no audio and no network. It keeps
// what it is given and answers each request synchronously from its own state. Rooms live in this
// process, so two instances logged into one room ID stand for two players. Aux pulls, recorded
// audio, device, live and disconnect events come only from a real engine and are never raised here.
package com.zego.zegoaudioroom;

import android.content.Context;

import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;
import com.zego.zegoliveroom.entity.ZegoConversationInfo;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class ZegoAudioRoom {

    public static final int KICKED_BY_SAME_USER = 1;
    public static final int NO_SUCH_CONVERSATION = 404;
    public static final int USER_ADDED = 1;
    public static final int USER_DELETED = 2;
    public static final int INCREMENTAL_UPDATE = 2;

    /** Room ID to the instances logged into it, in login order. */
    private static final HashMap<String, List<ZegoAudioRoom>> ROOMS = new HashMap<>();
    private static final HashMap<String, ZegoConversationInfo> CONVERSATIONS = new HashMap<>();
    private static final HashMap<String, Object> GLOBAL_SETTINGS = new HashMap<>();
    private static ZegoUser sUser;
    /** Numbers messages and conversations. */
    private static long sLastId;

    private final HashMap<String, Object> settings = new HashMap<>();
    private boolean initialized;
    private ZegoUser user;
    private String roomID;
    private String streamID;
    private ZegoAudioRoomDelegate roomDelegate;
    private ZegoAudioAVEngineDelegate engineDelegate;
    private ZegoAudioLivePublisherDelegate publisherDelegate;
    private ZegoAudioLivePlayerDelegate playerDelegate;

    public static String version() {
        // This stub returns a fixed label; the real SDK reports its own version.
        return "audio-room stand-in 1.0";
    }

    public static String version2() {
        return "audio-room stand-in engine 1.0";
    }

    public static void setUseTestEnv(boolean useTestEnv) {
        GLOBAL_SETTINGS.put("useTestEnv", useTestEnv);
    }

    public static void setVerbose(boolean verbose) {
        GLOBAL_SETTINGS.put("verbose", verbose);
    }

    /** There is no log server to take it. */
    public static void uploadLog() {
    }

    public static int getMaxPlayChannelCount() {
        return 8;
    }

    public static boolean setUser(String userID, String userName) {
        if (userID == null || userID.isEmpty()) return false;
        sUser = new ZegoUser();
        sUser.userID = userID;
        sUser.userName = userName;
        return true;
    }

    public static void setBusinessType(int type) {
        GLOBAL_SETTINGS.put("businessType", type);
    }

    /**
     * The app key is ignored in this stub and true comes back at once; the real SDK needs the app
     * ID and key to sign in to its service.
     */
    public boolean initWithAppId(long appID, byte[] appKey, Context context) {
        settings.put("appID", appID);
        settings.put("context", context);
        initialized = true;
        return true;
    }

    public void unInit() {
        if (!initialized) return;
        if (roomID != null) leave();
        initialized = false;
        call(engineDelegate, ZegoAudioAVEngineDelegate::onAVEngineStop);
    }

    public void setAudioRoomDelegate(ZegoAudioRoomDelegate delegate) {
        roomDelegate = delegate;
    }

    public void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate delegate) {
        engineDelegate = delegate;
    }

    public void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate delegate) {
        publisherDelegate = delegate;
    }

    public void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate delegate) {
        playerDelegate = delegate;
    }

    public void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate delegate) {
        settings.put("liveEventDelegate", delegate);
    }

    public void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate delegate) {
        settings.put("deviceEventDelegate", delegate);
    }

    public void setAudioRecordDelegate(ZegoAudioLiveRecordDelegate delegate) {
        settings.put("recordDelegate", delegate);
    }

    public void setAudioPrepDelegate2(ZegoAudioPrepDelegate2 delegate) {
        settings.put("prepDelegate", delegate);
    }

    public boolean loginRoom(String roomID, ZegoLoginAudioRoomCallback callback) {
        if (!initialized || this.roomID != null || sUser == null) return false;
        user = sUser;
        List<ZegoAudioRoom> members = ROOMS.computeIfAbsent(roomID, k -> new ArrayList<>());
        for (ZegoAudioRoom member : new ArrayList<>(members)) {
            if (member.user.userID.equals(user.userID)) {
                member.leave();
                call(member.roomDelegate, d -> d.onKickOut(KICKED_BY_SAME_USER, roomID));
            }
        }
        members.add(this);
        this.roomID = roomID;
        callback.onLoginCompletion(0);
        updateUserForOthers(USER_ADDED);
        if (!Boolean.TRUE.equals(settings.get("manualPublish"))) startPublish();
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) return false;
        leave();
        call(engineDelegate, ZegoAudioAVEngineDelegate::onAVEngineStop);
        return true;
    }

    public boolean startPublish() {
        if (roomID == null || streamID != null) return false;
        streamID = roomID + "-" + user.userID;
        ZegoAudioStream stream = new ZegoAudioStream(streamID, user.userID, user.userName);
        call(publisherDelegate, d -> d.onPublishStateUpdate(0, stream.getStreamId(), null));
        for (ZegoAudioRoom other : others()) {
            call(other.roomDelegate, d -> d.onStreamUpdate(ZegoAudioStreamType.ADDED, stream));
            call(other.playerDelegate, d -> d.onPlayStateUpdate(0, stream));
        }
        return true;
    }

    public boolean stopPublish() {
        if (streamID == null) return false;
        ZegoAudioStream stream = new ZegoAudioStream(streamID, user.userID, user.userName);
        streamID = null;
        for (ZegoAudioRoom other : others()) {
            call(other.roomDelegate, d -> d.onStreamUpdate(ZegoAudioStreamType.DELETED, stream));
        }
        return true;
    }

    public boolean sendRoomMessage(int type, int category, int priority, String content, ZegoRoomMessageDelegate callback) {
        if (roomID == null) return false;
        ZegoRoomMessage message = new ZegoRoomMessage();
        message.fromUserID = user.userID;
        message.fromUserName = user.userName;
        message.messageID = ++sLastId;
        message.content = content;
        message.messageType = type;
        message.messageCategory = category;
        message.messagePriority = priority;
        callback.onSendRoomMessage(0, roomID, message.messageID);
        for (ZegoAudioRoom other : others()) {
            call(other.roomDelegate, d -> d.onRecvRoomMessage(roomID, new ZegoRoomMessage[]{message}));
        }
        return true;
    }

    public boolean sendCustomCommand(ZegoUser[] listMember, String content, ZegoCustomCommandDelegate callback) {
        if (roomID == null) return false;
        callback.onSendCustomCommand(0, roomID);
        for (ZegoAudioRoom other : others()) {
            if (listed(listMember, other.user.userID)) {
                call(other.roomDelegate, d -> d.onRecvCustomCommand(user.userID, user.userName, content, roomID));
            }
        }
        return true;
    }

    public boolean createConversation(String name, ZegoUser[] listMember, ZegoCreateConversationDelegate callback) {
        if (roomID == null) return false;
        ZegoConversationInfo info = new ZegoConversationInfo();
        info.conversationName = name;
        info.creatorID = user.userID;
        info.createTime = System.currentTimeMillis();
        info.listMember = listMember;
        String conversationId = "conversation-" + (++sLastId);
        CONVERSATIONS.put(conversationId, info);
        callback.onCreateConversation(0, roomID, conversationId);
        return true;
    }

    public boolean getConversationInfo(String conversationId, ZegoGetConversationInfoDelegate callback) {
        if (roomID == null) return false;
        ZegoConversationInfo info = CONVERSATIONS.get(conversationId);
        callback.onGetConversationInfo(info == null ? NO_SUCH_CONVERSATION : 0, roomID, conversationId, info);
        return true;
    }

    public boolean sendConversationMessage(int type, String conversationId, String content, ZegoConversationMessageDelegate callback) {
        if (roomID == null) return false;
        ZegoConversationInfo info = CONVERSATIONS.get(conversationId);
        if (info == null) {
            callback.onSendConversationMessage(NO_SUCH_CONVERSATION, roomID, conversationId, 0);
            return true;
        }
        ZegoConversationMessage message = new ZegoConversationMessage();
        message.fromUserID = user.userID;
        message.fromUserName = user.userName;
        message.messageID = ++sLastId;
        message.content = content;
        message.messageType = type;
        message.sendTime = System.currentTimeMillis();
        callback.onSendConversationMessage(0, roomID, conversationId, message.messageID);
        for (ZegoAudioRoom other : others()) {
            String id = other.user.userID;
            if (id.equals(info.creatorID) || listed(info.listMember, id)) {
                call(other.roomDelegate, d -> d.onRecvConversationMessage(roomID, conversationId, message));
            }
        }
        return true;
    }

    public void setUserStateUpdate(boolean enable) {
        settings.put("userStateUpdate", enable);
    }

    public void setManualPublish(boolean enable) {
        settings.put("manualPublish", enable);
    }

    public boolean enableMic(boolean enable) {
        return keep("mic", enable);
    }

    public boolean enableAGC(boolean enable) {
        return keep("agc", enable);
    }

    public boolean enableAEC(boolean enable) {
        return keep("aec", enable);
    }

    public boolean enableLoopback(boolean enable) {
        return keep("loopback", enable);
    }

    public boolean enableAux(boolean enable) {
        return keep("aux", enable);
    }

    public boolean muteAux(boolean mute) {
        return keep("muteAux", mute);
    }

    public boolean enableNoiseSuppress(boolean enable) {
        return keep("noiseSuppress", enable);
    }

    public boolean enableSpeaker(boolean enable) {
        return keep("speaker", enable);
    }

    public boolean setBuiltinSpeakerOn(boolean on) {
        return keep("builtinSpeaker", on);
    }

    public boolean enableDTX(boolean enable) {
        return keep("dtx", enable);
    }

    public boolean setAudioBitrate(int bitrate) {
        return keep("bitrate", bitrate);
    }

    public void setLatencyMode(int mode) {
        keep("latencyMode", mode);
    }

    public void setPlayVolume(int volume) {
        keep("playVolume", volume);
    }

    public void pauseModule(int moduleType) {
        keep("module" + moduleType, "paused");
    }

    public void resumeModule(int moduleType) {
        keep("module" + moduleType, "resumed");
    }

    public boolean enableSelectedAudioRecord(int recordType, int sampleRate) {
        keep("recordSampleRate", sampleRate);
        return keep("recordType", recordType);
    }

    /** No device: every level is 0. */
    public float getCaptureSoundLevel() {
        return 0f;
    }

    public float getSoundLevelOfStream(String streamID) {
        // This stub gives 0 for any stream ID, known or not; the real SDK reports the measured
        // level of a playing stream.
        return 0f;
    }

    private boolean keep(String name, Object value) {
        settings.put(name, value);
        return initialized;
    }

    private List<ZegoAudioRoom> others() {
        List<ZegoAudioRoom> others = new ArrayList<>(ROOMS.getOrDefault(roomID, new ArrayList<>()));
        others.remove(this);
        return others;
    }

    /** Leaves the room: the stream and the user go away for the others. */
    private void leave() {
        stopPublish();
        ROOMS.get(roomID).remove(this);
        updateUserForOthers(USER_DELETED);
        roomID = null;
    }

    private void updateUserForOthers(int flag) {
        ZegoUserState state = new ZegoUserState();
        state.userID = user.userID;
        state.userName = user.userName;
        state.updateFlag = flag;
        for (ZegoAudioRoom other : others()) {
            if (Boolean.TRUE.equals(other.settings.get("userStateUpdate"))) {
                call(other.roomDelegate, d -> d.onUserUpdate(new ZegoUserState[]{state}, INCREMENTAL_UPDATE));
            }
        }
    }

    private static boolean listed(ZegoUser[] users, String userID) {
        if (users == null) return false;
        for (ZegoUser u : users) {
            if (u != null && userID.equals(u.userID)) return true;
        }
        return false;
    }

    private static <T> void call(T delegate, Consumer<T> action) {
        if (delegate != null) action.accept(delegate);
    }
}
