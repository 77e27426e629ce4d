package com.zego.audioroom.unity3dproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job through AudioRoomProxy, as a game calls it, with the stand-ins from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomProxyTest {

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.messages.clear();
    }

    /** A started player whose callback and delegates all report to the GameObject name. */
    static AudioRoomProxy player(String name) {
        AudioRoomProxy proxy = new AudioRoomProxy();
        proxy.setDefaultCallback(name, "OnCallback");
        proxy.setAudioRoomDelegate(name, "OnRoom");
        proxy.setAudioAVEngineDelegate(name, "OnEngine");
        proxy.setAudioPublisherDelegate(name, "OnPublish");
        proxy.setAudioPlayerDelegate(name, "OnPlay");
        assertTrue(proxy.initWithAppId(1L, new byte[32]));
        return proxy;
    }

    /** The data of the last message with methodId that the GameObject received. */
    static JSONObject received(String gameObject, int methodId) throws Exception {
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            String[] message = UnityPlayer.messages.get(i);
            JSONObject json = new JSONObject(message[2]);
            if (message[0].equals(gameObject) && json.optInt("methodId") == methodId) {
                return json.getJSONObject("data");
            }
        }
        fail(gameObject + " received no " + Integer.toHexString(methodId) + " in " + UnityPlayer.messages.size() + " messages");
        return null;
    }

    @Test
    public void loginReportsErrorCodeAndRequestId() throws Exception {
        AudioRoomProxy a = player("A");
        AudioRoomProxy.setUser("a", "Alice");
        assertTrue(a.loginRoom("login", 7));
        JSONObject data = received("A", 0x1001);
        assertEquals(0, data.getInt("errorCode"));
        assertEquals(7, data.getInt("requestId"));
    }

    @Test
    public void customCommandReachesTheListedMember() throws Exception {
        AudioRoomProxy a = player("A");
        AudioRoomProxy b = player("B");
        AudioRoomProxy.setUser("a", "Alice");
        a.loginRoom("command", 1);
        AudioRoomProxy.setUser("b", "Bob");
        b.loginRoom("command", 2);

        assertTrue(a.sendCustomCommand("[{\"userId\":\"b\",\"userName\":\"Bob\"}]", "hi", 3));
        JSONObject result = received("A", 0x2001);
        assertEquals(0, result.getInt("errorCode"));
        assertEquals("command", result.getString("roomID"));
        assertEquals(3, result.getInt("requestId"));
        JSONObject command = received("B", 0x105);
        assertEquals("a", command.getString("userId"));
        assertEquals("Alice", command.getString("userName"));
        assertEquals("hi", command.getString("content"));
        assertEquals("command", command.getString("roomID"));

        int sent = UnityPlayer.messages.size();
        assertFalse(a.sendCustomCommand("b", "hi", 4));
        assertFalse(a.sendCustomCommand("[]", "hi", 5));
        assertEquals(sent, UnityPlayer.messages.size());
    }
}
