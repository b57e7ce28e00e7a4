package com.calvevio.wczg_erp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Runs the main looper until a condition holds (the app's HTTP replies arrive on it), or fails after a time-out. */
public final class Wait {
    private Wait() {}

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            idleFor(20);
        }
    }

    /** Moves the main looper's clock on by that much, running what falls due, without waiting for real time. */
    public static void advance(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 10) {
            for (int i = 0; i < 1000 && !main.isIdle(); i++) {
                main.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    /** Lets the app's background work and the main looper run for a while. */
    public static void idleFor(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        do {
            // one task at a time, the clock a millisecond on after each, so that an animation that
            // re-posts itself (a pull-to-refresh header's scroll) comes to its end
            for (int i = 0; i < 1000 && !main.isIdle(); i++) {
                main.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
