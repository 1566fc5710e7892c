/*
 * Runs work that a finished animation posts, reaching MainActivity through the listener's activity
 * field. Only kind 14 does anything; every other kind returns without effect.
 */
package task;

import app.callback.RevealAnimatorListener;

/**
 * Work posted by a finished animation; kind 14 starts the location flow once the main screen is
 * revealed.
 */
public final class DelayedTask implements Runnable {

    public final RevealAnimatorListener listener;
    public final int kind;

    public DelayedTask(RevealAnimatorListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                listener.activity.initLocationClient();
                break;
        }
    }
}
