/*
 * Keeps one shared, process-wide list of item transfer objects that callers append to in order.
 * The single registry lives in a nested holder class, so the JVM builds it the first time
 * getInstance reads it. getInstance returns that same registry on every call, and addTransfer
 * appends to its public transfers list, which callers may also read or change directly.
 */
package unnamed;

import com.tuya.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer;

import java.util.ArrayList;
import java.util.List;

public class ItemTransferRegistry<T extends IUIItemBeanTransfer> {

    /**
     * Holder is initialized only when INSTANCE is first read, so the registry is created lazily
     * and once per class loader.
     */
    static class Holder{
        /**
         * Raw type, so one instance serves every T; element types are unchecked for callers.
         */
        private static final ItemTransferRegistry INSTANCE = new ItemTransferRegistry<>();
    }

    /**
     * ArrayList is not synchronized, so concurrent addTransfer calls need outside locking.
     */
    public List<T> transfers = new ArrayList<>();

    /**
     * Private, so Holder.INSTANCE stays the only instance.
     */
    private ItemTransferRegistry() {
    }

    public static ItemTransferRegistry getInstance(){
        // Fixed sequence of side calls made on every access
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.run();
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.run();
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.run();
        SideCalls.runWith(0);
        SideCalls.runWith(0);
        SideCalls.run();
        // The first call triggers Holder initialization; every later call returns that same
        // object.
        return Holder.INSTANCE;
    }

    public void addTransfer(T transfer) {
        // No duplicate check: adding one transfer twice stores it twice, kept in insertion order.
        this.transfers.add(transfer);
    }

}
