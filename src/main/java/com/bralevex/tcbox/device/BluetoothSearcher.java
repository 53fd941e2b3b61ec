/*
 * Runs classic Bluetooth discovery and reports it to registered listeners. start registers a
 * receiver for ACTION_FOUND on the given context, clears the found list and starts discovery. It
 * then notifies listeners that the search began and starts a DiscoveryMonitor thread that polls
 * the adapter every 500 ms until discovery stops, then reports the end. The receiver appends each
 * found device to the shared list and reports it. stop unregisters the receiver, ends the monitor
 * and cancels discovery. A non-null context field is what marks a search as started.
 */
package com.bralevex.tcbox.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class BluetoothSearcher 
{
	private static BluetoothSearcher instance = null;
	
	private BluetoothAdapter adapter = null;
	private List<BluetoothDevice> devices=null;
	
	private List<SearchListener> listeners = new ArrayList<SearchListener>();
	
	private Context context=null;
	
	private DiscoveryMonitor monitor=null;

	private BluetoothSearcher() 
	{
		adapter = BluetoothAdapter.getDefaultAdapter();
		devices = new ArrayList<BluetoothDevice>();
	}
	
	/**
	 * Returns null when the device has no Bluetooth adapter, so callers must check the result.
	 * Because instance is reset to null in that case, a later call tries again.
	 */
	public static BluetoothSearcher getInstance()
	{
		if ( instance == null )
		{
			instance = new BluetoothSearcher();
			if ( instance.adapter == null )
			{
				instance = null;
			}
		}
		
		return instance;
	}
	
	/**
	 * Flag indicates the Bluetooth functionality is turned on or not.
	 */
	public boolean isEnabled()
	{
		return adapter.isEnabled();
	}
	
	/**
	 * Flag indicates whether any Bluetooth device has been found.
	 */
	public boolean hasDevices()
	{
		return devices.size() > 0;
	}
	
	/**
	 * Returns the live list that the receiver appends to, not a copy. The list is cleared on every
	 * start.
	 */
	public final List<BluetoothDevice> getDevices() 
	{
		return devices;
	}
	
	public BluetoothAdapter getBluetoothAdapter()
	{
		return adapter;
	}
	
	/**
	 * Query Bluetooth device by specified address.
	 * @param address
	 * @return return null, if no device with that address has been found.
	 */
	public BluetoothDevice getDevice( String address)
	{
		// Linear scan in which the first match wins. The receiver adds devices without checking,
		// so the same device can appear in the list more than once.
		BluetoothDevice device=null;
		
		for( BluetoothDevice d : devices)
		{
			if ( d.getAddress().equals(address) )
			{
				device = d;
				break;
			}
		}
		
		return device;
	}

	/*
	 Bluetooth search events.
	 */
	public interface SearchListener
	{
		/**
		 * Notify searching begin event.
		 */
		public void onSearchBegin(BluetoothSearcher searcher);
		/**
		 * Notify searching ended event.
		 */
		public void onSearchEnded(BluetoothSearcher searcher);
		/**
		 * Notify Bluetooth device has been found.
		 */
		public void onFoundDevice(BluetoothSearcher searcher, BluetoothDevice device);
	}
	
	/**
	 * Start search for Bluetooth devices.
	 */
	public void start( Context appContext)
	{
		Log.d("BtDeviceSearcher", "start search "+this.context+", "+appContext);

		if (appContext == null )
		{
			return;
		}
		
		// Register the BroadcastReceiver
		if ( appContext != this.context )
		{
			// The receiver is registered again only when the context changes, and it is first
			// removed from the old context, so it is never registered on two contexts at once.
			if ( this.context != null )
			{
				this.context.unregisterReceiver(receiver);
			}
			
			IntentFilter filter=new IntentFilter( BluetoothDevice.ACTION_FOUND );
			appContext.registerReceiver(receiver, filter); 
			
			this.context = appContext;
		}
		
		// Clearing before discovery starts keeps results from a previous run out of this one.
		devices.clear();
		
		adapter.startDiscovery();
		
		// Notify the event.
		notifySearchBegin();
		
		// The end of discovery is reported by this polling thread, because the receiver only
		// listens for ACTION_FOUND.
		startMonitor();
	}
	
	/**
	 * Stop search for Bluetooth devices.
	 */
	public void stop()
	{
		Log.d("BtDeviceSearcher", "stop search "+this.context);

		/*
		 * Not started, nothing to stop.
		 */
		if ( this.context == null )
		{
			return;
		}
		
		this.context.unregisterReceiver(receiver);
		// Clearing the context marks the searcher as stopped, so a second stop returns early and
		// the next start registers the receiver again.
		this.context = null;
		
		stopMonitor();
		
		// The end is reported here only if discovery was still running. The monitor has already
		// been quit, so it does not take part in reporting this stop.
		if ( adapter.isDiscovering() )
		{
			adapter.cancelDiscovery();
			notifySearchEnded();
		}
		
	}
	
	private void startMonitor()
	{
		// Any earlier monitor is quit first, so only one thread polls during each search.
		stopMonitor();
		
		monitor = new DiscoveryMonitor();
		monitor.start();
		
	}
	
	private void stopMonitor()
	{
		if ( monitor == null )
		{
			return;
		}
		
		monitor.quit();
		monitor = null;
	}
	
	public boolean isDiscovering()
	{
		return adapter.isDiscovering();
	}

	/*
	 Monitor for discovery ended.
	 */
	private final class DiscoveryMonitor extends Thread 
    {		
		/**
		 * Set false by quit from another thread. The interrupt in quit cuts the 500 ms sleep
		 * short, so the loop ends after one more adapter check.
		 */
		private boolean running=true;

        public void quit() 
        {
        	running = false;
        	interrupt();
        }
        
        @Override
	    public void run() 
	    {
        	while( running )
			{
        		try
        		{
        			// The end of discovery is noticed up to about 500 ms after it happens.
        			sleep(500);
        		}
        		catch( InterruptedException e)
        		{
        			e.printStackTrace();
        		}
        		
        		// Still in discovering?
    			if ( ! isDiscovering() )
    			{
    				notifySearchEnded();
    				break;
    			}
			}
		    	
		    // Left monitor.
			if ( monitor == this )
			{
				// The field is cleared only if no newer monitor has replaced this one, so a
				// restarted search keeps its own monitor.
				monitor = null;
			}
		    
	    }
    }
	
	/*
	 Broadcast receiver for discovering results.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context c, Intent intent) 
		{			
			// Received Bluetooth action.
			String action = intent.getAction();
			
			if ( BluetoothDevice.ACTION_FOUND.equals(action) )
			{
				// The found device comes from the broadcast's EXTRA_DEVICE extra. It is cached and
				// then reported to listeners on the thread that delivers the broadcast.
				BluetoothDevice discoveredDevice=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				
				// Caches device info.
				devices.add(discoveredDevice);
				
				// Notify.
				notifyFoundDevice(discoveredDevice);
				
				// Debug..
				ParcelUuid[]uuids=discoveredDevice.getUuids();
				// getUuids can return null when no service records are cached, which is why the
				// loop is guarded. The text is built only for the debug log.
				String uuidStr="";
				if ( uuids != null )
				{
					for( ParcelUuid uuid : uuids)
					{
						uuidStr+=" "+uuid.getUuid().toString();
					}
				}
				Log.d("BtDeviceSearcher", "device: "+discoveredDevice.getName()+"::"+discoveredDevice.getAddress()+" services: "+uuidStr);
			}
			
		}
	};
	
	/*
	 Events handling
	 */
	public void addListener( SearchListener l)
	{
		if ( l == null )
		{
			return;
		}
		
		// Duplicates are not filtered, so a listener added twice receives each event twice.
		listeners.add(l);
	}

	public void removeListener( SearchListener l)
	{
		if ( l == null )
		{
			return;
		}
		
		listeners.remove(l);
	}

	private void notifySearchBegin()
	{
		// Each notify method calls every listener in registration order while holding the list's
		// lock.
		synchronized (listeners) 
		{
			for( SearchListener l : listeners)
			{
				l.onSearchBegin(this);
			}
		}
	}

	private void notifySearchEnded()
	{
		synchronized (listeners) 
		{
			for( SearchListener l : listeners)
			{
				l.onSearchEnded(this);
			}
		}
	}

	private void notifyFoundDevice(BluetoothDevice device)
	{
		synchronized (listeners) 
		{
			for( SearchListener l : listeners)
			{
				l.onFoundDevice(this, device);
			}
		}
	}

}
