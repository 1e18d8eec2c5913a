/*
 * Checks that IHomeCommandDispatcher runs queued IHomeCalls one at a time, in the order they were
 * enqueued. It also checks that finishing a call the dispatcher is not running throws. The
 * translator overrides only process and getDispatcher. Its process records overlap and order in
 * shared lists that the test thread reads once the latch opens.
 */
package com.actions.ihome;

import static com.actions.ihome.Looping.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.actions.ihome.command.IHomeCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class IHomeCommandDispatcherTest {

    private final IHomeCommandDispatcher dispatcher = new IHomeCommandDispatcher();
    /**
     * Written from process and read by the test thread, so the list is synchronized.
     */
    private final List<Integer> processed = Collections.synchronizedList(new ArrayList<Integer>());
    private final AtomicInteger running = new AtomicInteger();
    private final CountDownLatch done = new CountDownLatch(5);
    private final IHomeTranslator translator = new IHomeTranslator() {
        @Override
        void process(IHomeCommand command) throws InterruptedException {
            // A call that starts while another is still running adds -1, which breaks the expected
            // list of ids.
            if (running.incrementAndGet() > 1) {
                processed.add(-1);
            }
            // The sleep keeps each call running long enough for an overlapping call to be caught.
            Thread.sleep(10);
            processed.add(command.getId());
            running.decrementAndGet();
            done.countDown();
        }

        @Override
        IHomeCommandDispatcher getDispatcher() {
            return dispatcher;
        }

        @Override
        public void setConnectedDevice(IHomeDevice device) {
        }

        @Override
        public void setOnOTAListener(OnOTAListener listener) {
        }

        @Override
        public void setUpgradeFile(String path) {
        }

        @Override
        public void startUpgrade() {
        }

        @Override
        public void cancelUpgrade() {
        }

        @Override
        public void reboot() {
        }

        @Override
        public void send(byte[] data) {
        }
    };

    @Test
    public void callsRunOneAtATimeInOrder() throws InterruptedException {
        for (int id = 1; id <= 5; id++) {
            dispatcher.enqueue(new IHomeCall(translator, new IHomeCommand(frame(0, id))));
        }
        // Five countDowns, one per call, open the latch, and five seconds bounds the wait.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), processed);
    }

    @Test(expected = AssertionError.class)
    public void finishingACallThatIsNotRunningThrows() {
        dispatcher.finished(new IHomeCall(translator, new IHomeCommand(frame(0, 1))));
    }
}
