/*
 * Keeps one process-wide application context for other code: getApplicationContext returns null
 * until init has run, and init also passes that context and the app code to AppConfig.
 */
package com.bralevex.tcbox;

import android.content.Context;

import com.bralevex.tcbox.data.AppConfig;

/**
 * Holds the application context object.
 * 
 */
public final class AppContextHolder 
{
    private static AppContextHolder instance=null;
    private static Context appContext=null;
	
    private AppContextHolder()
    {
    	
    }
    
    public static AppContextHolder getInstance()
    {
    	if ( instance == null)
    	{
    		instance = new AppContextHolder();
    	}
    	
    	return instance;
    }
    
	public void init( Context context, String appCode)
	{
		
		// Storing the application context rather than the one passed in keeps an activity from
		// being held after its lifetime ends.
		appContext = context.getApplicationContext();
		
        AppConfig.setApplicationContext(appContext); 
        AppConfig.setAppCode(appCode);
	}
	
	
	public Context getApplicationContext()
	{
		return appContext;
	}

}
