/*
 * Talks to a device over a request channel using a small JSON protocol, and relays device search
 * events. request wraps a directive, a command and parameters as {"d","f","p"} and sends the text
 * through the channel that RequestChannelFactory built for the current host. It then parses the
 * reply's "c" code and "m" message into an ErrorInfo. The query and update methods call request
 * and read the reply's "r" object. Searching is delegated to a DeviceSearcher, which reports back
 * to this object, and each event is forwarded to the single listener set through
 * setSearchListener.
 */
package com.bralevex.tcbox.device;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.discovery.model.UpdateStatus;
import com.bralevex.tcbox.discovery.model.DeviceVersionInfo;
import com.bralevex.tcbox.transport.RequestChannelFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceService implements SearchCallback, SearchableDevice 
{
	private static DeviceService instance=null;
	
	private DeviceConnection transport=null;
	private DeviceSearcher searcher=null;
	
	/**
	 * Defaults to the no-op callback so the relay methods never need a null check.
	 * setSearchListener maps null back to this default.
	 */
	private SearchCallback listener=SearchCallback.EMPTY;
	
	private final ErrorInfo networkError = new ErrorInfo(-1, "通信超时，请检查网络");
	private final ErrorInfo paramError = new ErrorInfo(-20, "请求参数有误");
	
	public DeviceService() 
	{
		searcher = new DeviceSearcher();
		searcher.setSearchListener(this);
		
		// Starts with a default DeviceInfo so transport is never null. setHost replaces the whole
		// channel.
		setHost(new DeviceInfo());
	}
	
	@Override
	public void setHost( DeviceInfo host)
	{
		transport = RequestChannelFactory.create(host);
	}
	
	@Override
	public DeviceInfo getHost()
	{
		return transport.getDeviceInfo();
	}
	
	
	@Override
	public NetworkConfig queryNetwork()
	{
		try 
		{
			// Directive 1, command 1 reads the network settings. If the request failed, the value
			// is an empty object, getJSONObject("r") throws, and the method returns null.
			Result<JSONObject> result=request(1, 1, null);
			
			JSONObject r = result.value.getJSONObject("r");
			
			return NetworkConfig.fromJson(r);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	public int setNetwork( NetworkConfig config)
	{
		try 
		{
			Result<JSONObject> result=null;
			
			// Type 2 sends only the static IP settings.
			if ( config.getType() == 2 )
			{
				JSONObject json = new JSONObject();
				
				json.put("ip", NetworkConfig.ipConfigToJson(config.getIp()));
				
				// Type 2 uses command 3 and sends only {"ip": ...}. Every other type sends the
				// full config with command 2.
				result=request( 1, 3, json);
			}
			else
			{
				result=request(1, 2, config.toJson() );
			}
			
			JSONObject r = result.value;
			
			// Returns the reply code "c". A transport error or an unparseable reply leaves no "c"
			// in the value, so getInt throws and -1 is returned.
			return r.getInt("c");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return -1;
	}
	
	@Override
	public Result<DeviceVersionInfo> querySystemVersion()
	{
		ErrorInfo error=null;
		
		try 
		{
			// Query current system version info.
			Result<JSONObject> queryCurrReq=request(2, 1, new JSONObject());
				
			JSONObject queryCurrResult=queryCurrReq.value;
			error = queryCurrReq.error;
				
			// Any failure ends in networkError: a transport error, an unparseable reply, or a
			// missing "cv", "nv" or "nd". Only "lv" is optional.
			JSONObject r = queryCurrResult.getJSONObject("r");
			
			DeviceVersionInfo version = new DeviceVersionInfo(r.getString("cv"), r.getString("nv"), r.getString("nd"));
			
			if ( r.has("lv") )
			{
				version.level = r.getInt("lv");
			}
			
			return new Result<DeviceVersionInfo>( version, error);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return new Result<DeviceVersionInfo>(networkError);
	}
	
	@Override
	public Result<DeviceVersionInfo> checkNewVersion()
	{
		// Check for a new version.
		ErrorInfo error=request(2, 2, new JSONObject()).error;

		return new Result<DeviceVersionInfo>(new DeviceVersionInfo("", "", ""), error);
	}
	
	@Override
	public Result<UpdateStatus> doDownloadPackage()
	{
		try 
		{
			JSONObject p = new JSONObject();
			// doOtaUpdate sends the same directive 2, command 3 with "a" set to 1, so this value
			// selects which action the device performs.
			p.put("a", 0);
			
			Result<JSONObject> result = request(2, 3, p);
		
			JSONObject r = result.value;
			ErrorInfo error = result.error;
			
			r = r.getJSONObject("r");
			// The status fields come from "a", "d" and "e" inside "r". A missing key throws, and
			// the method returns networkError.
			UpdateStatus status = new UpdateStatus(0, 0);
			status.action = r.getInt("a");
			status.progress = r.getInt("d");
			status.error = r.getInt("e");

			return new Result<UpdateStatus>(status, error);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return new Result<UpdateStatus>(networkError);
	}
	
	@Override
	public Result<UpdateStatus> doOtaUpdate()
	{
		try 
		{
			JSONObject p = new JSONObject();
			p.put("a", 1);
			
			Result<JSONObject> result = request(2, 3, p);
		
			JSONObject r = result.value;
			ErrorInfo error = result.error;
			
			r = r.getJSONObject("r");
			UpdateStatus status = new UpdateStatus(0, 0);
			status.action = r.getInt("a");
			status.progress = r.getInt("d");
			status.error = r.getInt("e");

			return new Result<UpdateStatus>(status, error);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return new Result<UpdateStatus>(networkError);
	}
	
	
	@Override
	public Result<UpdateStatus> queryOtaStatus() 
	{
		try
		{
			Result<JSONObject> queryCurrReq=request(2, 4, new JSONObject());
					
			JSONObject queryCurrResult=queryCurrReq.value;
			ErrorInfo error = queryCurrReq.error;
					
			JSONObject r = queryCurrResult.getJSONObject("r");
			
			UpdateStatus status = new UpdateStatus(0, 0);
			
			// Unlike the two actions, a reply whose "r" lacks "a" still succeeds and keeps the
			// status exactly as UpdateStatus(0, 0) built it.
			if ( r.has("a") )
			{
				status.action = r.getInt("a");
				status.progress = r.getInt("d");
				
				status.error = r.getInt("e");
			}
			
			return new Result<UpdateStatus>(status, error);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return new Result<UpdateStatus>(networkError);
	}
	
	/**
	 * Send request to device server, and gets response content.
	 * @param dir1 protocol directive
	 * @param dir2 protocol command
	 * @param params JSON object include parameters of specify command, if no parameters, use null instead.
	 */
	@Override
	public Result<JSONObject> request( int dir1, int dir2, JSONObject params)
	{
        String requestJson=null;
		
		JSONObject requestProtocol=new JSONObject();
		try 
		{
			// A null params becomes {}, so "p" is always present in the request.
			if ( params == null )
			{
				params = new JSONObject();
			}
			
			requestProtocol.put("d", dir1);
			requestProtocol.put("f", dir2);
			
			requestProtocol.put("p", params);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			
			return new Result<JSONObject>(paramError);
		}
		
		requestJson = requestProtocol.toString();
		
		// Try to request first.
		Result<String> result=transport.request(requestJson);
		Result<JSONObject> ret=null;
		
		// On a transport error the value is an empty object rather than null, so callers reading
		// fields from it get a JSONException rather than a NullPointerException.
		if ( result.error.hasError() )
		{
			JSONObject emptyResp = new JSONObject();
			ret = new Result<JSONObject>(emptyResp, result.error);
		}
		else
		{
			ErrorInfo error=networkError;
			// Stays the request object if the response cannot be parsed.
			JSONObject resp=requestProtocol;
			try 
			{
				resp = new JSONObject(result.value);
				// The reply must carry an integer "c" and a string "m". For example,
				// {"c":0,"m":"ok","r":{...}} gives ErrorInfo(0, "ok") and keeps the whole reply as
				// the value.
				error = new ErrorInfo( resp.getInt("c"), resp.getString("m"));

				// Construct result.
				ret = new Result<JSONObject>(resp, error);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
				
				error = new ErrorInfo(-1, "响应数据解析出错");
				// When the reply text is not JSON, the value is the request object. When the text
				// parses but "c" or "m" is missing, the value is the parsed reply.
				ret = new Result<JSONObject>(resp, error);
			}
			
		}
		
		return ret;
	}
	
	
	@Override
	public int cancelRequest()
	{
		return transport.cancelRequest();
	}
	
	/**
	 * Execute diagnose function.
	 * @param funcCode
	 * @return Returns diagnose function's result.
	 */
	public ErrorInfo diagFunction( int funcCode)
	{
		// Sends directive 4 with funcCode as the command and returns the reply's code and message.
		// A transport error also ends in FAILED, because its value is an empty object that has no
		// "c".
		JSONObject result = request(4, funcCode, null).value;
		if ( result == null )
		{
			return ErrorInfo.FAILED;
		}
		
		try 
		{
			return new ErrorInfo(result.getInt("c"), result.getString("m"));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return ErrorInfo.FAILED;
	}

	/*
	 Implements of interface SearchableDevice
	 */
	@Override
	public void startSearch()
	{
		searcher.start();
	}
	
	@Override
	public void stopSearch()
	{
		searcher.stop();
	}

	@Override
	public void startSearch( SearchCallback l)
	{
		if ( l == null )
		{
			startSearch();
			return;
		}
		
		// Wait up to 10 seconds for a running search to end.
		int i;
		// Waits one second per check while a search is running. i reaches 0 only after ten checks;
		// if the search ends after three waits, for example, the loop exits with i at 7 and
		// nothing is stopped.
		for( i=10; i > 0 && isSearchDevice(); i--)
		{
			try 
			{
				Thread.sleep(1000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		// Restart the search.
		if ( i == 0 )
		{
			// Stops the still-running search so that the new one starts fresh.
			stopSearch();
		}
		
		// The listener is set before the search starts so that it receives onSearchBegin.
		setSearchListener(l);
		
		startSearch();
	}

	@Override
    public boolean isSearchDevice()
    {
    	return searcher.isSearching();
    }

	@Override
    public void setSearchListener( SearchCallback l)
    {
    	if ( l == null )
    	{
    		l = SearchCallback.EMPTY;
    	}
    	
    	listener = l;
    }
    

	/*
	 Implements of interface SearchCallback
	 */
	@Override
	public void onSearchBegin()
	{
		listener.onSearchBegin();
	}
	
	@Override
	public void onFoundDevice( DeviceInfo device) 
	{
		listener.onFoundDevice(device);
	}
	
	@Override
	public void onSearchEnded() 
	{
		listener.onSearchEnded();
	}
	

	/**
	 * Lazily creates a shared instance. The constructor is public, so callers can still build
	 * separate instances, each with its own searcher and channel.
	 */
	public static DeviceService getInstance()
	{
		if ( instance == null )
		{
			instance = new DeviceService();
		}
		
		return instance;
	}
}
