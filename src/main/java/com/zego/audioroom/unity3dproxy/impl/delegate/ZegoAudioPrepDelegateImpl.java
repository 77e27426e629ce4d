/*
 * Registers as the audio pre-processing hook but does no processing: onAudioPrep ignores the frame
 * it is given and returns null, and nothing is sent to Unity.
 */
package com.zego.audioroom.unity3dproxy.impl.delegate;

import com.zego.zegoaudioroom.ZegoAudioPrepDelegate2;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;

public final class ZegoAudioPrepDelegateImpl extends AbstractDelegate implements ZegoAudioPrepDelegate2 {

    public ZegoAudioPrepDelegateImpl(String gameObject, String callbackMethodName){
        super(gameObject,callbackMethodName);
    }

    @Override
    public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame){
        return null;
    }
}
