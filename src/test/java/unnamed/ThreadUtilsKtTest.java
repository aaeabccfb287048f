/*
 * Checks that createHandlerThread gives a running thread whose looper runs posted work under the
 * given name, and that isMainThread is true on the main thread but false on a pool thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsKtTest {

    @Test
    public void createdHandlerThreadRunsAPostedTask() throws Exception {
        HandlerThread thread = ThreadUtilsKt.createHandlerThread("worker");
        try {
            CompletableFuture<String> ranOn = new CompletableFuture<>();
            // The task completes the future with the running thread's name, showing it ran on the
            // new thread.
            new Handler(thread.getLooper()).post(() -> ranOn.complete(Thread.currentThread().getName()));
            assertEquals("worker", ranOn.get(5, TimeUnit.SECONDS));
        } finally {
            // Stops the looper after queued work so the thread ends.
            thread.quitSafely();
        }
    }

    @Test
    public void isMainThreadOnlyOnTheMainThread() throws Exception {
        // Under Robolectric the test body runs on the thread bound to the main looper.
        assertTrue(ThreadUtilsKt.isMainThread());
        // supplyAsync runs on a common-pool thread, not the main thread.
        CompletableFuture<Boolean> onOther = CompletableFuture.supplyAsync(ThreadUtilsKt::isMainThread);
        assertFalse(onOther.get(5, TimeUnit.SECONDS));
    }
}
