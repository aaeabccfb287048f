package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instrumentation points that ItemTransferRegistry.getInstance calls for their effect only: each
 * call adds one to the count kept here.
 */
final class SideCalls {

    /**
     * Atomic, so calls from several threads each add exactly one without a lost update.
     */
    static final AtomicInteger count = new AtomicInteger();

    private SideCalls() {
    }

    static void run() {
        count.incrementAndGet();
    }

    static void runWith(int value) {
        count.incrementAndGet();
    }

}
