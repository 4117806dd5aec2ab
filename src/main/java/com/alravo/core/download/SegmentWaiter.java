/*
 * Lets threads block until a segment for a key arrives. A thread registers a waiter under a string
 * key in the shared static map and then calls awaitSegment. notifyWaiters removes every waiter
 * listed for that key, hands each one the segment under its lock and signals it. Waiters
 * registered after a notification start a fresh list and wait for the next one.
 */
package com.alravo.core.download;

import com.alravo.core.segment.SegmentBase;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SegmentWaiter {

    public final Lock lock;
    public final Condition condition;
    public SegmentBase segment;

    public static final Map<Object, List<SegmentWaiter>> waiters = new ConcurrentHashMap<>();
    public static final SegmentWaiterRegistry registry = new SegmentWaiterRegistry();

    public SegmentWaiter() {
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    /**
     * Returns null if the timeout in milliseconds passes with no segment set. Because the null
     * check runs under the lock, a segment set before the wait returns at once without sleeping.
     */
    public final SegmentBase awaitSegment(long timeout) {
        lock.lock();
        try {
            if (segment == null) {
                condition.await(timeout, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            // Interruption propagates as the original InterruptedException even though the method
            // declares no checked exception.
            throw sneakyThrow(e);
        } finally {
            lock.unlock();
        }
        return segment;
    }

    // rethrows the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class SegmentWaiterRegistry {

        public synchronized SegmentWaiter register(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            SegmentWaiter waiter = new SegmentWaiter();
            if (!waiters.containsKey(key)) {
                waiters.put(key, new ArrayList<>());
            }
            List<SegmentWaiter> currList = waiters.get(key);
            currList.add(waiter);
            return waiter;
        }

        public synchronized void notifyWaiters(String key, SegmentBase segment) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(segment, "segment");
            // Removing the list before signalling means each registered waiter is notified at most
            // once.
            List<SegmentWaiter> currList = waiters.remove(key);
            if (currList == null) {
                return;
            }

            for (SegmentWaiter waiter : currList) {
                if (waiter == null) {
                    continue;
                }
                Lock lock = waiter.lock;
                lock.lock();
                try {
                    waiter.segment = segment;
                    waiter.condition.signalAll();
                } finally {
                    lock.unlock();
                }
            }
        }
    }
}
