/*
 * Gives the network tests one way to wait on an Observable and take its first value.
 */
package com.jd.mrd.network;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import rx.Observable;
import rx.observers.TestSubscriber;

/** Waits for an Observable that delivers on the main looper, idling the looper meanwhile. */
public class RxTests {
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Runs up to 1000 rounds of 10 ms, about ten seconds, idling the main looper so callbacks
        // posted there can complete or fail the subscriber.
        for (int i = 0; i < 1000 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        subscriber.assertNoErrors();
        // If nothing arrived before the deadline, this get fails because the event list is empty.
        return subscriber.getOnNextEvents().get(0);
    }
}
