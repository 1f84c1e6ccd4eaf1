/*
 * Process-wide singleton that blocks uploads for a time window set from a server value. setLimit
 * stores the current time and a positive duration in milliseconds under the write lock. canProceed
 * reads both under the read lock and returns false while the current time is before their sum.
 */
package com.selroza.risk.tracker;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UploadThrottle {

    private static UploadThrottle instance = new UploadThrottle();
    /**
     * It stays 0 until the first valid setLimit, so canProceed returns true until then.
     */
    private long limitDuration = 0;
    private long startTime = 0;//进入限制时的当前时间
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private UploadThrottle() {
    }

    public static UploadThrottle getInstance() {
        return instance;
    }

    public void setLimit(String limitInfo) {
        long duration = 0;
        try {
            duration = Long.valueOf(limitInfo);
        } catch (NumberFormatException e) {
            return;
        }

        // Zero, negative and non-numeric values are ignored, and any running window is kept. A
        // valid value restarts the window from now, even if the new window is shorter.
        if (duration <= 0) return;

        lock.writeLock().lock();
        try {
            startTime = System.currentTimeMillis();
            limitDuration = duration;//赋值放在后面，如果前面抛异常，赋值无效。
        } catch (Throwable e) {//保证释放锁
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean canProceed() {
        boolean result = true;

        lock.readLock().lock();
        try {
            // Example: startTime 1000 and limitDuration 5000 block calls until time 6000. At 6000
            // the check passes.
            long endTimeWithLimit = startTime + limitDuration;
            long currentTime = System.currentTimeMillis();
            if (currentTime < endTimeWithLimit) {
                result = false;
            }
        } catch (Throwable e) {//保证释放锁
        }
        lock.readLock().unlock();
        return result;
    }
}
