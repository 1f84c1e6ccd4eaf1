/*
 * Rate-limits uploads with a single shared time window: a server-supplied duration in milliseconds
 * starts a pause at the moment it is set, and getPolicy reports whether that pause has elapsed.
 * The read-write lock keeps the start time and the duration consistent with each other between the
 * upload thread that sets them and callers that read them.
 */
package com.jd.aips.uems;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 *@describe 上传策略管理类
 */
public class UemsPolicyManager {

    private static UemsPolicyManager policyManager = new UemsPolicyManager();
    private long timeDuration = 0;
    private long timeStart = 0;
    private ReadWriteLock policyLock;

    private UemsPolicyManager() {
        this.policyLock = new ReentrantReadWriteLock();
    }

    static UemsPolicyManager getInstance() {
        return policyManager;
    }

    /**
     * Ignores values that are not numeric or are not positive, so a bad server reply never
     * shortens or clears an active pause.
     */
    void setPolicy(String policyValue) {
        long time;
        try {
            time = Long.valueOf(policyValue);
        } catch (NumberFormatException e) {
            return;
        }
        if (time <= 0)
            return;


        policyLock.writeLock().lock();

        try {

            timeStart = System.currentTimeMillis();
            timeDuration = time;

        } catch (Throwable e) {

        } finally {
            policyLock.writeLock().unlock();
        }


    }

    boolean getPolicy() {

        boolean policy = true;

        policyLock.readLock().lock();

        try {

            // With both fields at zero this is always true, so uploads are allowed until a policy
            // arrives. Example: setPolicy("60000") at time T makes this false until T+60000.
            policy = System.currentTimeMillis() >= (timeStart + timeDuration);

        } catch (Throwable e) {

        } finally {
            policyLock.readLock().unlock();
        }


        return policy;
    }

}
