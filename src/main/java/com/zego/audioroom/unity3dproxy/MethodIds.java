/*
 * Maps callback and event names to the integer ids sent to Unity. One-shot results use 0x1001 to
 * 0x6001, with the top digit per operation. Delegate events use 0x101 to 0x901, with the hundreds
 * digit per delegate kind; for example the publisher's onPublishStateUpdate is 0x501 and
 * onAuxCallback 0x502.
 */
package com.zego.audioroom.unity3dproxy;

import java.util.HashMap;

public final class MethodIds {
    /**
     * Filled once in the static initializer and only read afterwards.
     */
    private static final HashMap<String, Integer> _MethodIds = new HashMap<String, Integer>();
    static {
        // callback
        _MethodIds.put("onLoginCompletion", 0x1001);
        _MethodIds.put("onCustomCommandCompletion", 0x2001);
        _MethodIds.put("onSendRoomMessage", 0x3001);
        _MethodIds.put("onCreateConversation", 0x4001);
        _MethodIds.put("onGetConversationInfo", 0x5001);
        _MethodIds.put("onSendConversationMessage", 0x6001);

        // delegate
        _MethodIds.put("onKickOut", 0x101);
        _MethodIds.put("onDisconnect", 0x102);
        _MethodIds.put("onStreamUpdate", 0x103);
        _MethodIds.put("onUserUpdate", 0x104);
        _MethodIds.put("onReceiveCustomCommand", 0x105);
        _MethodIds.put("onAudioLiveEvent", 0x201);
        _MethodIds.put("onAudioDevice", 0x301);
        _MethodIds.put("onAVEngineStop", 0x401);
        _MethodIds.put("onPublishStateUpdate", 0x501);
        _MethodIds.put("onAuxCallback", 0x502);
        _MethodIds.put("onPlayStateUpdate", 0x601);
        _MethodIds.put("onAudioRecord", 0x701);
        _MethodIds.put("onRecvAudioRoomMessage", 0x801);
        _MethodIds.put("onRecvConversationMessage", 0x802);
        _MethodIds.put("onAudioPrep", 0x901);
    }

    public static int get(String methodName) {
        // Auto-unboxing a missing entry throws NullPointerException, so an unknown or misspelled
        // name fails here rather than returning a default id.
        return _MethodIds.get(methodName);
    }
}
