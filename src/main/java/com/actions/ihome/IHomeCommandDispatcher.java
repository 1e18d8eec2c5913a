/*
 * Runs IHomeCall objects on a thread pool while capping how many run at once; with maxRequests at
 * 1, commands run one at a time in the order they were enqueued. enqueue starts a call immediately
 * if a slot is free and otherwise appends it to readyCalls. Each call's finished callback removes
 * it from runningCalls and promotes waiting calls into the freed slot. Both deques are touched
 * only by synchronized methods or by promoteCalls, which is called from one.
 */
package com.actions.ihome;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * iHome 命令调度器。
 * <p>
 * 按加入顺序执行命令，同一时间最多运行 maxRequests 个命令，其余命令排队等待。
 */
public class IHomeCommandDispatcher {


    private final Deque<IHomeCall> readyCalls = new ArrayDeque<>();
    private final Deque<IHomeCall> runningCalls = new ArrayDeque<>();
    private int maxRequests = 1;

    private ExecutorService executorService;


    public synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // No core threads and a SynchronousQueue mean each execute reuses an idle thread or
            // starts a new one, and idle threads exit after 60 seconds; the dispatcher's own cap,
            // not the pool, limits concurrency.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        return executorService;
    }

    synchronized void enqueue(final IHomeCall call) {
        Log.d("IHomeCommandDispatcher", "enqueue() called with: call = [" + call + "]");
        if (runningCalls.size() < maxRequests) {
            runningCalls.add(call);
            getExecutorService().execute(call);
        } else {
            readyCalls.add(call);
        }
    }

    synchronized void finished(IHomeCall call) {
        // A call that finishes twice, or one never started here, throws instead of freeing a slot.
        if (!runningCalls.remove(call)) throw new AssertionError("AsyncCall wasn't running!");
        promoteCalls();
    }

    private void promoteCalls() {
        if (runningCalls.size() >= maxRequests) return; // Already running max capacity.
        if (readyCalls.isEmpty()) return; // No ready calls to promote.

        for (Iterator<IHomeCall> i = readyCalls.iterator(); i.hasNext(); ) {
            IHomeCall call = i.next();
            i.remove();
            runningCalls.add(call);
            getExecutorService().execute(call);

            if (runningCalls.size() >= maxRequests) return; // Reached max capacity.
        }
    }


}
