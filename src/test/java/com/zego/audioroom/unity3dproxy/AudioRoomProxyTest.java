/*
 * Drives AudioRoomProxy the way a game would and checks the JSON that reaches Unity through the
 * UnityPlayer stub's list of recorded messages. Each test builds players with player(), logs them
 * in with twoPlayers() and calls proxy methods. It then uses received() to pick the latest message
 * a GameObject got with a given methodId. The SDK stub answers each request before the call
 * returns, so the reply is already in the list when a proxy method comes back. The stub's rooms,
 * conversations and current user are static and setUp does not reset them, so each test logs into
 * its own room ID and sets the user right before each login.
 */
package com.zego.audioroom.unity3dproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioDeviceEventDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLiveEventDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLivePublisherDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioLiveRecordDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioPrepDelegateImpl;
import com.zego.audioroom.unity3dproxy.impl.delegate.ZegoAudioRoomDelegateImpl;
import com.zego.zegoaudioroom.ZegoAudioLiveEvent;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAuxData;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Each feature through AudioRoomProxy, as a game calls it, with the stand-ins from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomProxyTest {

    @Before
    public void setUp() {
        // Robolectric builds and starts a plain Activity so that UnityPlayer.currentActivity holds
        // a live Activity before any proxy is made.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The message list is static, so it is emptied before each test; otherwise received()
        // could match a message left behind by an earlier test.
        UnityPlayer.messages.clear();
    }

    /** A started player whose callback and delegates all report to the GameObject name. */
    static AudioRoomProxy player(String name) {
        // Only the default callback and the room, engine, publisher and player delegates are set
        // here; a test that needs record or prep events sets that delegate itself.
        AudioRoomProxy proxy = new AudioRoomProxy();
        proxy.setDefaultCallback(name, "OnCallback");
        proxy.setAudioRoomDelegate(name, "OnRoom");
        proxy.setAudioAVEngineDelegate(name, "OnEngine");
        proxy.setAudioPublisherDelegate(name, "OnPublish");
        proxy.setAudioPlayerDelegate(name, "OnPlay");
        // Initialization must succeed, because the stub's loginRoom refuses an uninitialized
        // instance and its switches return the initialized flag.
        assertTrue(proxy.initWithAppId(1L, new byte[32]));
        return proxy;
    }

    /** Alice (the given player, user a) and Bob ("B", user b), logged into the room in that order. */
    static AudioRoomProxy[] twoPlayers(AudioRoomProxy a, String roomID) {
        // Bob reports to GameObject "B", while the given player keeps its own name.
        AudioRoomProxy b = player("B");
        // setUser changes one shared current user, and the stub's loginRoom takes whichever user
        // was set last, so each setUser has to come right before its own login. Alice logs in
        // first, so it is Bob's login that reaches her as a user update and, when publishing
        // starts on login, as a new stream.
        AudioRoomProxy.setUser("a", "Alice");
        assertTrue(a.loginRoom(roomID, 1));
        AudioRoomProxy.setUser("b", "Bob");
        assertTrue(b.loginRoom(roomID, 2));
        return new AudioRoomProxy[]{a, b};
    }

    /** The data of the last message with methodId that the GameObject received. */
    static JSONObject received(String gameObject, int methodId) throws Exception {
        // Walks the list from the end so that the latest matching message wins; a test that
        // triggers the same methodId twice, as the record test does, gets the second message.
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            String[] message = UnityPlayer.messages.get(i);
            // The third element of each message is a JSON text with a "methodId" and a "data"
            // object; optInt gives 0 when methodId is absent, and no test asks for id 0.
            JSONObject json = new JSONObject(message[2]);
            if (message[0].equals(gameObject) && json.optInt("methodId") == methodId) {
                return json.getJSONObject("data");
            }
        }
        // fail throws, so the return below never runs; the text shows the id in hex, so 0x1001
        // prints as 1001.
        fail(gameObject + " received no " + Integer.toHexString(methodId) + " in " + UnityPlayer.messages.size() + " messages");
        return null;
    }

    @Test
    public void loginReportsErrorCodeAndRequestId() throws Exception {
        AudioRoomProxy a = player("A");
        AudioRoomProxy.setUser("a", "Alice");
        // The stub calls the login callback before loginRoom returns, so the reply is already
        // recorded when received() looks for it.
        assertTrue(a.loginRoom("login", 7));
        JSONObject data = received("A", 0x1001);
        // The stub always reports error 0; requestId 7 is the value passed to loginRoom and must
        // come back unchanged.
        assertEquals(0, data.getInt("errorCode"));
        assertEquals(7, data.getInt("requestId"));
    }

    @Test
    public void customCommandReachesTheListedMember() throws Exception {
        AudioRoomProxy a = twoPlayers(player("A"), "command")[0];

        // The member list is a JSON array of {userId, userName} objects; the stub delivers the
        // command only to other room members whose userID is listed, so Bob gets it.
        assertTrue(a.sendCustomCommand("[{\"userId\":\"b\",\"userName\":\"Bob\"}]", "hi", 3));
        JSONObject result = received("A", 0x2001);
        assertEquals(0, result.getInt("errorCode"));
        assertEquals("command", result.getString("roomID"));
        assertEquals(3, result.getInt("requestId"));
        // Bob's event names the sender, Alice, not the listed recipient.
        JSONObject command = received("B", 0x105);
        assertEquals("a", command.getString("userId"));
        assertEquals("Alice", command.getString("userName"));
        assertEquals("hi", command.getString("content"));
        assertEquals("command", command.getString("roomID"));

        // Text that is not a JSON array and an empty array must both give false and add no message
        // at all, not even an error reply.
        int sent = UnityPlayer.messages.size();
        assertFalse(a.sendCustomCommand("b", "hi", 4));
        assertFalse(a.sendCustomCommand("[]", "hi", 5));
        assertEquals(sent, UnityPlayer.messages.size());
    }

    @Test
    public void sdkSetupPassesThrough() {
        // The static calls are expected to return exactly what ZegoAudioRoom itself gives.
        assertEquals(ZegoAudioRoom.version(), AudioRoomProxy.version());
        assertEquals(ZegoAudioRoom.version2(), AudioRoomProxy.version2());
        assertEquals(ZegoAudioRoom.getMaxPlayChannelCount(), AudioRoomProxy.getMaxPlayChannelCount());
        AudioRoomProxy.setUseTestEnv(true);
        AudioRoomProxy.setVerbose(true);
        AudioRoomProxy.uploadLog();
        AudioRoomProxy.setBusinessType(2);
        assertTrue(AudioRoomProxy.setUser("u", "User"));
    }

    @Test
    public void unInitStopsTheEngine() throws Exception {
        // A is initialized but in no room, so the stub's unInit skips leaving and only raises the
        // engine stop, which must reach A with message "stop".
        player("A").unInit();
        assertEquals("stop", received("A", 0x401).getString("message"));
    }

    @Test
    public void roomMessageReachesTheOthers() throws Exception {
        AudioRoomProxy a = twoPlayers(player("A"), "message")[0];
        // The arguments are type 1, category 2, priority 3, the content and requestId 4.
        assertTrue(a.sendRoomMessage(1, 2, 3, "hello", 4));
        JSONObject result = received("A", 0x3001);
        assertEquals(0, result.getInt("errorCode"));
        assertEquals(4, result.getInt("requestId"));
        // The stub hands each other member a one-element array, so index 0 is Alice's message, and
        // its messageId must equal the one in her send reply.
        JSONObject message = received("B", 0x801).getJSONArray("messageList").getJSONObject(0);
        assertEquals(result.getLong("messageId"), message.getLong("messageId"));
        assertEquals("a", message.getString("userId"));
        assertEquals("hello", message.getString("content"));
        assertEquals(2, message.getInt("messageCategory"));
        assertEquals(3, message.getInt("messagePriority"));
    }

    @Test
    public void conversationIsCreatedReadAndMessaged() throws Exception {
        AudioRoomProxy[] players = twoPlayers(player("A"), "conversation");
        // An empty member list must be refused with false, although the stub itself would accept
        // it.
        assertFalse(players[0].createConversation("team", "[]", 5));
        assertTrue(players[0].createConversation("team", "[{\"userId\":\"b\",\"userName\":\"Bob\"}]", 6));
        String id = received("A", 0x4001).getString("conversationId");

        assertTrue(players[1].getConversationInfo(id, 7));
        // conversationInfo arrives as a JSON string inside data, so it is parsed a second time.
        JSONObject info = new JSONObject(received("B", 0x5001).getString("conversationInfo"));
        assertEquals("team", info.getString("conversationName"));
        assertEquals("a", info.getString("creatorId"));
        assertEquals("Bob", info.getJSONArray("members").getJSONObject(0).getString("userName"));

        // The stub delivers a conversation message to the other members who are its creator or are
        // listed, so Alice, the creator, receives Bob's message even though the member list names
        // only Bob.
        assertTrue(players[1].sendConversationMessage(1, id, "go", 8));
        assertEquals(8, received("B", 0x6001).getInt("requestId"));
        JSONObject message = received("A", 0x802);
        assertEquals(id, message.getString("conversationId"));
        assertEquals("go", message.getJSONObject("conversationMessage").getString("content"));
    }

    @Test
    public void roomStateEventsReachUnity() throws Exception {
        AudioRoomProxy a = player("A");
        // This has to come before twoPlayers, because the stub checks each listener's
        // userStateUpdate at the moment another user logs in.
        a.setUserStateUpdate(true);
        twoPlayers(a, "state");
        // Bob's login gives Alice one incremental update whose userState array holds only Bob.
        JSONObject user = received("A", 0x104).getJSONArray("userState").getJSONObject(0);
        assertEquals("b", user.getString("userId"));
        // Bob publishes on login, so Alice's latest stream update is his stream being added,
        // expected as streamType 0.
        JSONObject stream = received("A", 0x103);
        assertEquals(0, stream.getInt("streamType"));
        assertEquals("Bob", stream.getJSONObject("audioStream").getString("userName"));

        // A2 logs in as user a to the same room, so the stub removes A and raises a kick-out on
        // A's room delegate; the message therefore reaches "A", not "A2".
        AudioRoomProxy.setUser("a", "Alice");
        player("A2").loginRoom("state", 3);
        assertEquals("state", received("A", 0x101).getString("roomID"));
        // The stub never raises a disconnect, so the delegate implementation is called directly
        // with error 5.
        new ZegoAudioRoomDelegateImpl("A", "OnRoom").onDisconnect(5, "state");
        assertEquals(5, received("A", 0x102).getInt("errorCode"));
    }

    @Test
    public void manualPublishStartsAndStops() throws Exception {
        AudioRoomProxy a = player("A");
        // Because this is set before login, the stub's loginRoom skips its automatic startPublish
        // and Alice has no stream until she calls startPublish.
        a.setManualPublish(true);
        twoPlayers(a, "publish");
        // The bitrate, DTX and latency calls only store settings and must send nothing to Unity.
        int sent = UnityPlayer.messages.size();
        assertTrue(a.setAudioBitrate(48000));
        a.enableDTX(true);
        a.setLatencyMode(1);
        assertEquals(sent, UnityPlayer.messages.size());

        assertTrue(a.startPublish());
        JSONObject state = received("A", 0x501);
        assertEquals(0, state.getInt("stateCode"));
        // The stub names a stream roomID + "-" + userID, so room "publish" and user "a" give
        // "publish-a".
        assertEquals("publish-a", state.getString("streamID"));
        assertTrue(a.stopPublish());
        // Stopping raises a deleted-stream update on Bob's side, expected as streamType 1.
        assertEquals(1, received("B", 0x103).getInt("streamType"));
    }

    @Test
    public void playerHearsAPublishedStream() throws Exception {
        AudioRoomProxy b = twoPlayers(player("A"), "play")[1];
        b.stopPublish();
        AudioRoomProxy a2 = player("A2");
        // Carol's user ID is new, so her login kicks no one. She publishes "play-c" on login, and
        // the stub raises a play state for that stream on every other member, Bob included.
        AudioRoomProxy.setUser("c", "Carol");
        a2.loginRoom("play", 3);
        JSONObject play = received("B", 0x601);
        assertEquals(0, play.getInt("stateCode"));
        assertEquals("play-c", play.getJSONObject("audioStream").getString("streamID"));
        assertTrue(b.enableSpeaker(true));
        assertTrue(b.setBuiltinSpeakerOn(false));
        b.setPlayVolume(50);
        // The stub reports 0 as the level of every stream.
        assertEquals(0f, b.getSoundLevelOfStream("play-c"), 0f);
    }

    @Test
    public void captureSwitchesAct() {
        AudioRoomProxy a = player("A");
        // Each switch returns the stub's initialized flag, which is true after player().
        assertTrue(a.enableMic(false));
        a.enableAGC(true);
        a.enableAEC(true);
        assertTrue(a.enableNoiseSuppress(true));
        assertTrue(a.enableLoopback(true));
        assertEquals(0f, a.getCaptureSoundLevel(), 0f);
        a.pauseModule(1);
        a.resumeModule(1);
    }

    @Test
    public void recordedAudioIsHandedOutOnceThenLogoutClearsTheRest() throws Exception {
        AudioRoomProxy a = twoPlayers(player("A"), "record")[0];
        // player() sets no record delegate, so it is set here before recording is enabled.
        a.setAudioRecordDelegate("A", "OnRecord");
        assertTrue(a.enableSelectedAudioRecord(1, 16000));
        // The stub never produces recorded audio, so a delegate built directly plays the engine's
        // side.
        ZegoAudioLiveRecordDelegateImpl engine = new ZegoAudioLiveRecordDelegateImpl("A", "OnRecord");
        engine.onAudioRecord(new byte[]{1, 2, 3}, 16000, 1, 16, 1);
        // Unity's message carries the length, 3 here, and a requestCode used to fetch the bytes.
        JSONObject record = received("A", 0x701);
        assertEquals(3, record.getInt("dataLength"));
        long code = record.getLong("requestCode");
        // The first request with that code returns the three bytes {1, 2, 3}, so index 1 holds 2.
        assertEquals(2, AudioRoomProxy.requestAudioRecordBuffer(code)[1]);
        // A second request with the same code gives null, as does an unknown code: each buffer is
        // handed out only once.
        assertNull(AudioRoomProxy.requestAudioRecordBuffer(code));
        assertNull(AudioRoomProxy.requestAudioRecordBuffer(code + 1));

        // A second buffer of 4 bytes is left unclaimed so that the test can check whether
        // logoutRoom drops pending buffers.
        engine.onAudioRecord(new byte[4], 16000, 1, 16, 1);
        code = received("A", 0x701).getLong("requestCode");
        assertTrue(a.logoutRoom());
        assertNull(AudioRoomProxy.requestAudioRecordBuffer(code));
    }

    @Test
    public void liveAndDeviceEventsReachUnity() throws Exception {
        HashMap<String, String> info = new HashMap<>();
        info.put("streamID", "s1");
        // The stub raises no live or device events, so both delegates are called directly. The
        // info map must arrive as a nested JSON object and the event as its intValue.
        new ZegoAudioLiveEventDelegateImpl("A", "OnLive").onAudioLiveEvent(ZegoAudioLiveEvent.PUBLISH_RECONNECTED, info);
        JSONObject live = received("A", 0x201);
        assertEquals(ZegoAudioLiveEvent.PUBLISH_RECONNECTED.intValue(), live.getInt("liveEvent"));
        assertEquals("s1", live.getJSONObject("info").getString("streamID"));

        new ZegoAudioDeviceEventDelegateImpl("A", "OnDevice").onAudioDevice("speaker", -3);
        JSONObject device = received("A", 0x301);
        assertEquals("speaker", device.getString("deviceName"));
        assertEquals(-3, device.getInt("errorCode"));
    }

    @Test(expected = RuntimeException.class)
    public void audioPrepGivesNoFrameAndEnablingItIsNotImplemented() {
        player("A").setAudioPrepDelegate("A", "OnPrep");
        // For an empty frame the prep delegate gives back no frame, only null.
        assertNull(new ZegoAudioPrepDelegateImpl("A", "OnPrep").onAudioPrep(new ZegoAudioFrame()));
        AudioRoomProxy.enableAudioPrep(true, "{}");
    }

    // The rules the features rest on

    @Test
    public void auxBufferLoopsRestartsAndIsClearedOnLogout() {
        AudioRoomProxy a = twoPlayers(player("A"), "aux")[0];
        ZegoAudioLivePublisherDelegateImpl engine = new ZegoAudioLivePublisherDelegateImpl("A", "OnPublish");
        // With no aux data set, a pull gives null.
        AudioRoomProxy.setUnityAuxData(null, 0, 0);
        assertNull(engine.onAuxCallback(400));

        byte[] buffer = new byte[1000];
        // Byte i holds i / 100, so each run of 100 bytes has its own value and a slice's first
        // byte shows where it started: byte 400 holds 4 and byte 800 holds 8.
        for (int i = 0; i < buffer.length; i++) buffer[i] = (byte) (i / 100);
        AudioRoomProxy.setUnityAuxData(buffer, 44100, 2);
        assertTrue(a.enableAux(true));
        assertTrue(a.muteAux(false));
        // The first pull takes bytes 0 to 399 and carries the sample rate and channel count that
        // were given.
        ZegoAuxData slice = engine.onAuxCallback(400);
        assertEquals(400, slice.dataBuf.length);
        assertEquals(44100, slice.sampleRate);
        assertEquals(2, slice.channelCount);
        // The second pull starts at byte 400, so its first value is 4.
        assertEquals(4, engine.onAuxCallback(400).dataBuf[0]);
        // Only 200 bytes remain from byte 800, so the third slice is 200 bytes long and starts
        // with 8.
        slice = engine.onAuxCallback(400);
        assertEquals(200, slice.dataBuf.length);
        assertEquals(8, slice.dataBuf[0]);
        // Once the end has been reached, the next pull starts again at byte 0.
        assertEquals(0, engine.onAuxCallback(400).dataBuf[0]);

        a.enableAux(false);
        // After enableAux(false) a pull is expected to start at byte 0 again (value 0), where
        // going on from the fourth pull's 400 bytes would give 4.
        assertEquals(0, engine.onAuxCallback(400).dataBuf[0]);
        a.logoutRoom();
        // Logging out clears the aux data, so a pull gives null again.
        assertNull(engine.onAuxCallback(400));
    }

    @Test
    public void memberListKeepsSlotsAndFillsMissingNames() throws Exception {
        AudioRoomProxy a = twoPlayers(player("A"), "members")[0];
        // "[5]" holds an element that is not an object, and the call must still be accepted.
        assertTrue(a.createConversation("odd", "[5]", 1));
        assertTrue(a.createConversation("blank", "[{}]", 2));
        // The latest create reply belongs to "blank", so that conversation's info is read.
        a.getConversationInfo(received("A", 0x4001).getString("conversationId"), 3);
        JSONObject member = new JSONObject(received("A", 0x5001).getString("conversationInfo"))
                .getJSONArray("members").getJSONObject(0);
        // Missing fields must come back as empty strings.
        assertEquals("", member.getString("userId"));
        assertEquals("", member.getString("userName"));
    }

    @Test
    public void eachReplyGoesWithItsRequestIdToTheTargetSetBeforeTheRequest() throws Exception {
        AudioRoomProxy a = player("A");
        // The login reply, requestId 11, must go to First, and the room-message reply, 12, to
        // Second, the target set just before that request.
        a.setDefaultCallback("First", "OnCallback");
        AudioRoomProxy.setUser("a", "Alice");
        a.loginRoom("targets", 11);
        a.setDefaultCallback("Second", "OnCallback");
        a.sendRoomMessage(1, 1, 1, "x", 12);
        assertEquals(11, received("First", 0x1001).getInt("requestId"));
        assertEquals(12, received("Second", 0x3001).getInt("requestId"));
        // Only the login reply goes to First; the publish and room events stay with "A", the name
        // that player() set.
        assertEquals(1, UnityPlayer.messages.stream().filter(m -> m[0].equals("First")).count());
    }

    @Test
    public void failedConversionsStillSendWhatWasPut() throws Exception {
        AudioRoomProxy a = twoPlayers(player("A"), "errors")[0];
        // For an unknown id the stub answers NO_SUCH_CONVERSATION with null info; the reply must
        // still carry errorCode and conversationId, with conversationInfo as "{}".
        a.getConversationInfo("missing", 1);
        JSONObject reply = received("A", 0x5001);
        assertEquals(ZegoAudioRoom.NO_SUCH_CONVERSATION, reply.getInt("errorCode"));
        assertEquals("missing", reply.getString("conversationId"));
        assertEquals("{}", reply.getString("conversationInfo"));

        // A null user list gives an update that keeps updateType 2 and has no userState key,
        // instead of failing.
        new ZegoAudioRoomDelegateImpl("A", "OnRoom").onUserUpdate(null, 2);
        JSONObject update = received("A", 0x104);
        assertEquals(2, update.getInt("updateType"));
        assertFalse(update.has("userState"));
    }
}
