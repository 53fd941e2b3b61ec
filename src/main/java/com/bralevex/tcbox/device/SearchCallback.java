/*
 * Receives device search events. EMPTY is a no-op instance for use wherever no listener is set, so
 * callers can invoke the callback without null checks.
 */
package com.bralevex.tcbox.device;

import com.bralevex.tcbox.discovery.model.DeviceInfo;

/**
 * Device search event callback. 
 *
 */
public interface SearchCallback 
{
    public void onSearchBegin();
	public void onFoundDevice( DeviceInfo device);
	public void onSearchEnded();
	
	public static final SearchCallback EMPTY = new SearchCallback()
	{
		@Override
		public void onSearchBegin() {}
		@Override
		public void onFoundDevice(DeviceInfo device) {}
		@Override
		public void onSearchEnded() {}
	};
}
