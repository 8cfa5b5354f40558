package com.zaldevel.ble.parsing;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

/**
 * Routes the watch's answers to the listeners that sent the commands.
 */
public class ParsingStateManager {

    /**
     * Takes the answer to one command. The answer is dropped once the owner's lifecycle is
     * destroyed, so a closed screen is never called back.
     */
    public abstract static class SendCmdStateListener {
        private final Lifecycle lifecycle;

        public SendCmdStateListener(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public abstract void onState(SendCmdState state);

        /** Calls onState unless the owner is gone; a null lifecycle always gets the answer. */
        public final void dispatchState(SendCmdState state) {
            if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            onState(state);
        }
    }

    /**
     * Hands state to listener on the main thread, after the work already queued there; a null
     * listener (the sender wants no answer) is skipped.
     */
    public static void sendCmdState(SendCmdStateListener listener, SendCmdState state) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.dispatchState(state));
    }
}
