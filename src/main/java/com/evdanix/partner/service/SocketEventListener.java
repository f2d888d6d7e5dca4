/*
 * Adapts a socket.io Emitter.Listener to a local Listener. Each call is passed on together with
 * the event name the adapter was created for.
 */
package com.evdanix.partner.service;

import io.socket.emitter.Emitter;

public class SocketEventListener extends Emitter implements Emitter.Listener {
    private String mEvent;
    private Listener mListener;

    public SocketEventListener(String event, Listener listener) {
        mEvent = event;
        mListener = listener;
    }

    @Override
    public void call(Object... args) {
        // A null listener makes the call a no-op, so events are dropped quietly.
        if(mListener != null)
        mListener.onEventCall(mEvent, args);
    }

    public interface Listener {
        void onEventCall(String event, Object... args);
    }
}
