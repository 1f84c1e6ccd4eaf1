/*
 * Queues Runnables from any thread and runs them one by one on this thread once it has been
 * started. Tasks posted before start() wait in the queue until run begins.
 */
package com.jd.aips.uems;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One background thread that runs posted tasks in order. A task that throws does not stop it, and
 * as a daemon it does not keep the process alive.
 */
public class UemsWorkerThread extends Thread {

    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    public UemsWorkerThread(String name) {
        super(name);
        setDaemon(true);
    }

    public void post(Runnable runnable) {
        // The queue is unbounded, so add never blocks and never rejects a task.
        tasks.add(runnable);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take waits while the queue is empty. An interrupt thrown from it lands in the
                // catch below, so the loop keeps running.
                tasks.take().run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
