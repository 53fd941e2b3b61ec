/* Stand-in for SmartRefreshLayout's RefreshKernel (library not served): the handle a header gets in
 * onInitialized. The app's headers never call into it, so it has no methods. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
