/*
 * Plays Unity's part for Alice and Bob and makes each proxy call once, printing each return value
 * with show() while the UnityPlayer stub prints what each GameObject receives. A single run() goes
 * in order through setup, start, login with publishing, room messages, commands, conversations,
 * settings, playing, capture, aux, recording, events, a kick-out and shutdown. The SDK stub
 * answers each call before returning, and show() prints only after its argument is evaluated, so
 * the GameObject lines a call causes print just above its "> " line. Events the stub never raises
 * come from delegate implementations built directly.
 */
package com.zego.audioroom.unity3dproxy;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioDeviceEventDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLiveEventDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLivePublisherDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLiveRecordDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioRoomDelegateImpl;
import com.zego.zegoaudioroom.ZegoAudioLiveEvent;
import com.zego.zegoaudioroom.ZegoAuxData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Does Unity's part for two players, Alice and Bob, and drives every call once. Each line that
 * starts with a GameObject name is what Unity receives; the others are the calls' return values.
 * Run it with: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * The leading "> " keeps return values apart from the stub's "GameObject.method: message"
     * lines.
     */
    static void show(String call, Object result) {
        System.out.println("> " + call + " = " + result);
    }

    /**
     * Unlike the test helper, this sets every delegate, turns on user state updates so each player
     * sees others arrive and leave, and leaves initialization to run().
     */
    static AudioRoomProxy player(String name) {
        AudioRoomProxy proxy = new AudioRoomProxy();
        proxy.setDefaultCallback(name, "OnCallback");
        proxy.setAudioRoomDelegate(name, "OnRoomEvent");
        proxy.setAudioLiveEventDelegate(name, "OnLiveEvent");
        proxy.setAudioDeviceEventDelegate(name, "OnDeviceEvent");
        proxy.setAudioAVEngineDelegate(name, "OnEngineEvent");
        proxy.setAudioPublisherDelegate(name, "OnPublishEvent");
        proxy.setAudioPlayerDelegate(name, "OnPlayEvent");
        proxy.setAudioRecordDelegate(name, "OnRecordEvent");
        proxy.setAudioPrepDelegate(name, "OnPrepEvent");
        proxy.setUserStateUpdate(true);
        return proxy;
    }

    @Test
    public void run() throws Exception {
        // There is no setup method here, so the activity is set before any proxy is made.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== 1. SDK setup");
        show("version()", AudioRoomProxy.version());
        show("version2()", AudioRoomProxy.version2());
        AudioRoomProxy.setUseTestEnv(true);
        AudioRoomProxy.setVerbose(false);
        AudioRoomProxy.uploadLog();
        show("getMaxPlayChannelCount()", AudioRoomProxy.getMaxPlayChannelCount());
        AudioRoomProxy.setBusinessType(2);

        System.out.println("== 2. Start");
        AudioRoomProxy alice = player("Alice");
        AudioRoomProxy bob = player("Bob");
        show("alice.initWithAppId", alice.initWithAppId(1739272706L, new byte[32]));
        show("bob.initWithAppId", bob.initWithAppId(1739272706L, new byte[32]));

        System.out.println("== 3. Log in (with 7. user and stream updates, 8. publishing, 9. playing)");
        show("setUser(alice)", AudioRoomProxy.setUser("alice", "Alice"));
        show("alice.loginRoom(room-1, 1)", alice.loginRoom("room-1", 1));
        show("setUser(bob)", AudioRoomProxy.setUser("bob", "Bob"));
        // With manual publish Bob logs in without a stream; his startPublish then raises a stream
        // update and a play state on Alice.
        bob.setManualPublish(true);
        show("bob.loginRoom(room-1, 2)", bob.loginRoom("room-1", 2));
        show("bob.startPublish()", bob.startPublish());

        System.out.println("== 4. Room messages");
        show("alice.sendRoomMessage", alice.sendRoomMessage(1, 1, 2, "hello room", 3));

        System.out.println("== 5. Custom commands");
        show("alice.sendCustomCommand", alice.sendCustomCommand("[{\"userId\":\"bob\",\"userName\":\"Bob\"}]", "wave", 4));
        // Text that is not a JSON array is expected to print false with no GameObject line.
        show("alice.sendCustomCommand(not JSON)", alice.sendCustomCommand("bob", "wave", 5));

        System.out.println("== 6. Conversations");
        show("alice.createConversation", alice.createConversation("team", "[{\"userId\":\"bob\",\"userName\":\"Bob\"}]", 6));
        // In the stub, createConversation sends only its reply, so the last message holds the new
        // conversation id.
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
        String conversationId = new JSONObject(last).getJSONObject("data").getString("conversationId");
        show("bob.getConversationInfo", bob.getConversationInfo(conversationId, 7));
        show("bob.sendConversationMessage", bob.sendConversationMessage(1, conversationId, "on my way", 8));

        System.out.println("== 8. Publishing settings");
        show("alice.setAudioBitrate(48000)", alice.setAudioBitrate(48000));
        alice.enableDTX(true);
        alice.setLatencyMode(1);
        // Stopping Bob's stream raises a deleted-stream update on Alice.
        show("bob.stopPublish()", bob.stopPublish());

        System.out.println("== 9. Playing");
        show("alice.enableSpeaker(true)", alice.enableSpeaker(true));
        show("alice.setBuiltinSpeakerOn(false)", alice.setBuiltinSpeakerOn(false));
        alice.setPlayVolume(80);
        // The stub names streams roomID-userID, so "room-1-bob" is Bob's stream; its level prints
        // 0.
        show("alice.getSoundLevelOfStream(room-1-bob)", alice.getSoundLevelOfStream("room-1-bob"));

        System.out.println("== 10. Capture");
        show("alice.enableMic(true)", alice.enableMic(true));
        alice.enableAGC(true);
        alice.enableAEC(true);
        show("alice.enableNoiseSuppress(true)", alice.enableNoiseSuppress(true));
        show("alice.enableLoopback(false)", alice.enableLoopback(false));
        show("alice.getCaptureSoundLevel()", alice.getCaptureSoundLevel());
        alice.pauseModule(1);
        alice.resumeModule(1);

        System.out.println("== 11. Unity's aux audio (the engine's pulls are played here)");
        AudioRoomProxy.setUnityAuxData(new byte[1000], 44100, 2);
        show("alice.enableAux(true)", alice.enableAux(true));
        show("alice.muteAux(false)", alice.muteAux(false));
        ZegoAudioLivePublisherDelegateImpl engineSide = new ZegoAudioLivePublisherDelegateImpl("Alice", "OnPublishEvent");
        // The 1000 zero bytes come out as slices of 400, 400 and 200 bytes; the last slice is what
        // remains from byte 800.
        for (int i = 0; i < 3; i++) {
            ZegoAuxData slice = engineSide.onAuxCallback(400);
            show("onAuxCallback(400) bytes", slice.dataBuf.length);
        }
        show("alice.enableAux(false)", alice.enableAux(false));

        System.out.println("== 12. Recording to Unity (the engine's recorded audio is played here)");
        show("alice.enableSelectedAudioRecord(1, 44100)", alice.enableSelectedAudioRecord(1, 44100));
        // The record event is the last message, and its requestCode fetches the 320 bytes once;
        // the second request prints null.
        new ZegoAudioLiveRecordDelegateImpl("Alice", "OnRecordEvent").onAudioRecord(new byte[320], 16000, 1, 16, 1);
        last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
        long requestCode = new JSONObject(last).getJSONObject("data").getLong("requestCode");
        show("requestAudioRecordBuffer bytes", AudioRoomProxy.requestAudioRecordBuffer(requestCode).length);
        show("requestAudioRecordBuffer again", AudioRoomProxy.requestAudioRecordBuffer(requestCode));

        System.out.println("== 13. Live events, 14. device events, 7. disconnect (played here)");
        HashMap<String, String> info = new HashMap<>();
        info.put("StreamID", "room-1-bob");
        new ZegoAudioLiveEventDelegateImpl("Alice", "OnLiveEvent").onAudioLiveEvent(ZegoAudioLiveEvent.PLAY_DISCONNECTED, info);
        new ZegoAudioDeviceEventDelegateImpl("Alice", "OnDeviceEvent").onAudioDevice("microphone", -1);
        new ZegoAudioRoomDelegateImpl("Alice", "OnRoomEvent").onDisconnect(1, "room-1");

        System.out.println("== 15. Audio prep");
        alice.setAudioPrepDelegate("Alice", "OnPrepEvent");

        System.out.println("== 7. Kick-out: a second Alice logs in");
        // The second Alice reports to "Alice2".
        AudioRoomProxy aliceAgain = player("Alice2");
        aliceAgain.initWithAppId(1739272706L, new byte[32]);
        AudioRoomProxy.setUser("alice", "Alice");
        // The user ID and room are the same, so the stub removes the first Alice, drops her stream
        // and user for Bob and sends her a kick-out; aliceAgain then publishes on login.
        show("aliceAgain.loginRoom(room-1, 9)", aliceAgain.loginRoom("room-1", 9));

        System.out.println("== 3. Log out and 2. stop");
        // Bob's logout raises an engine stop for him.
        show("bob.logoutRoom()", bob.logoutRoom());
        // aliceAgain is still in the room, so its unInit leaves first. Alice was kicked out and
        // Bob logged out, so their unInit calls only raise an engine stop, which gives Bob a
        // second one.
        aliceAgain.unInit();
        alice.unInit();
        bob.unInit();
    }
}
