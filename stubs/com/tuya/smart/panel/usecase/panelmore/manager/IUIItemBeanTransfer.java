// Stand-in for the panel's item transfer type; no member is called, and the library's caller
// hands in its implementations.
package com.tuya.smart.panel.usecase.panelmore.manager;

public interface IUIItemBeanTransfer {
}
