/*
 * Checks that getInstance hands back one shared registry and that addTransfer appends in call
 * order, keeping duplicates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tuya.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer;

import java.util.List;

import org.junit.Test;

public class ItemTransferRegistryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void oneInstanceKeepsTransfersInOrderWithDuplicates() {
        IUIItemBeanTransfer first = new IUIItemBeanTransfer() { };
        IUIItemBeanTransfer second = new IUIItemBeanTransfer() { };
        ItemTransferRegistry<IUIItemBeanTransfer> registry = ItemTransferRegistry.getInstance();
        // The registry outlives each test, so it is emptied first to hold only this test's three
        // entries.
        registry.transfers.clear();

        registry.addTransfer(first);
        registry.addTransfer(second);
        ItemTransferRegistry.getInstance().addTransfer(first);

        assertSame(registry, ItemTransferRegistry.getInstance());
        assertEquals(List.of(first, second, first), registry.transfers);
    }
}
