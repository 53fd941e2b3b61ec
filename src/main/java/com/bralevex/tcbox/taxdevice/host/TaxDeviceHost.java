/*
 * Drives one tax device over a DevicePort. setDeviceHost builds the port through DevicePortFactory
 * and registers this object as its listener; onConnected then fetches and caches the device
 * status, and onDisconnected clears the disk info. Typed requests go through sendRequest, which
 * finds a TaxRequest service by argument class, builds XML, signs and verifies it in sendXml,
 * sends it, parses the reply and reports both sides to the Profiler. Settings loading is handed to
 * a SettingsLoader built on the constructor's config.
 */
package com.bralevex.tcbox.taxdevice.host;

import android.support.annotation.NonNull;

import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.data.CryptoUtil;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.protocol.XmlVerifier;
import com.bralevex.tcbox.taxdevice.request.DeviceIdRequest.DeviceIdParams;
import com.bralevex.tcbox.taxdevice.request.base.ServiceRegistry;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.yunpiao.DevicePortFactory;

import java.io.IOException;

/**
 * <p/>
 * Title: 税控设备主机<br/>
 * Description: 管理设备的硬盘信息、设备连接等
 */

public final class TaxDeviceHost implements TaxDevice, DevicePort.ConnectListener {

	private SettingsLoader worker;
	private TaxDeviceConfig config;

	private TaxDiskInfo diskInfo = new TaxDiskInfo();
	/**
	 * Null until setTaxDiskParams is called, so getTaxDeviceInfo returns null before then.
	 */
	private TaxDeviceParams deviceParams;

	private Profiler profiler = Profiler.EMPTY;

	/**
	 * parser is passed to TaxRequest.parseResponse for typed replies; xmlParser is used only by
	 * parseError for raw XML replies.
	 */
	private XmlReader parser = new XmlReader();
	private XmlReader xmlParser = new XmlReader();

	private XmlVerifier messageVerifier = XmlVerifier.EMPTY;

	/**
	 * Caches the reply to the device-id request made in onConnected; connect returns it without
	 * reconnecting while the port stays connected.
	 */
	private com.bralevex.tcbox.taxdevice.model.DeviceInfo deviceStatus = new com.bralevex.tcbox.taxdevice.model.DeviceInfo();

	/**
	 * Starts as DevicePort.EMPTY, whose connect fails and whose request throws IOException, until
	 * setDeviceHost installs a real port.
	 */
	private DevicePort port = DevicePort.EMPTY;

	public TaxDeviceHost(TaxDeviceConfig config) {
		this.config = config == null ? TaxDeviceConfig.EMPTY : config;
		worker = new SettingsLoader(this, this.config);
	}

	@Override
	public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> querySkSbBh(@NonNull com.bralevex.tcbox.discovery.model.DeviceInfo req) {
		// Uses a separate port built from req, not the current one: that port is not stored and
		// gets no listener, and this.port and deviceStatus stay untouched.
		DevicePort port = createPort(req);
		return sendRequest(port, new DeviceIdParams(), AppConfig.getSocketReadTimeout());
	}

	private DevicePort createPort(@NonNull com.bralevex.tcbox.discovery.model.DeviceInfo info) {
		return DevicePortFactory.createPort(info);
	}

	@Override
	public void setDeviceHost(@NonNull com.bralevex.tcbox.discovery.model.DeviceInfo deviceInfo) {
		// The old port is closed before it is replaced; on the first call it is the no-op EMPTY
		// port. Registering this object as the listener lets the new port call onConnected and
		// onDisconnected.
		port.disconnect();
		this.port = createPort(deviceInfo);
		this.port.setConnectListener(this);
	}

	@Override
	public com.bralevex.tcbox.discovery.model.DeviceInfo getDeviceInfo() {
		return port.getDeviceHost();
	}

	@Override
	public synchronized Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect() {
		// deviceStatus becomes null only after onConnected gets an OK reply with no value, and in
		// that case a real port.connect runs again.
		if (port.isConnected() && deviceStatus != null) {
			return new Result<>(deviceStatus, ErrorInfo.OK);
		}
		return this.port.connect();
	}

	@Override
	public void disconnect() {
		this.port.disconnect();
	}

	@Override
	public boolean isConnected() {
		return port.isConnected();
	}

	@Override
	public boolean isConnecting() {
		return port.isConnecting();
	}

	@Override
	public synchronized ErrorInfo loadSettings(TaxDeviceConfig.LoadListener callback) {
		return worker.loadSettings(callback);
	}

	@Override
	public ErrorInfo updateFpLxInfo(String fpLxDm, TaxDeviceConfig.LoadListener callback) {
		return worker.loadFpLxInfo(fpLxDm, callback);
	}

	@Override
	public TaxDiskInfo getTaxDiskInfo() {
		return diskInfo;
	}

	@Override
	public void setTaxDiskInfo(TaxDiskInfo diskInfo) {
		if (diskInfo == null) {
			return;
		}
		this.diskInfo = diskInfo;
	}

	@Override
	public void setTaxDiskParams(@NonNull TaxDeviceParams params) {
		Logger.d("TEST", "set params: " + params);
		this.deviceParams = params;
	}

	@Override
	public TaxDeviceParams getTaxDeviceInfo() {
		return this.deviceParams;
	}

	@Override
	public String requestByXml(@NonNull String xml) {
		return requestByXml(xml, AppConfig.getSocketReadTimeout());
	}

	@Override
	public String requestByXml(@NonNull String xml, int timeout) {
		Logger.d("TaxDeviceHost", "req:\n" + xml);
		String rep = "";
		// Empty input throws, while any send failure, including an IOException, makes the method
		// return "".
		if (xml == null || xml.isEmpty()) {
			throw new IllegalArgumentException("xml is null or empty");
		}
		long token = profiler.onRequest(xml);

		try {
			Result<String> result = sendXml(port, xml, timeout);
			if (result.error.isOK()) {
				rep = result.value;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		profiler.onResponse(token, rep, parseError(rep));

		return rep;
	}

	private ErrorInfo parseError(String xml) {
		XmlParser.ParseResult parseResult = xmlParser.parse(xml, new XmlReader.DefaultTagHandler());
		return new ErrorInfo(parseResult.processCode, parseResult.processText);
	}

	@Override
	public Result request(@NonNull TaxRequest.RequestArgs req) {
		return request(req, AppConfig.getSocketReadTimeout());
	}

	@Override
	public Result request(@NonNull TaxRequest.RequestArgs req, int timeout) {
		return sendRequest(port, req, timeout);
	}

	private Result sendRequest(@NonNull DevicePort port, @NonNull TaxRequest.RequestArgs request, int timeout) {
		if (request == null || !(request instanceof TaxRequest.RequestArgs)) {
			throw new IllegalArgumentException("parameter request is bad");
		}

		TaxRequest service = ServiceRegistry.getService(request.getClass());

		if (service == null) {
			throw new IllegalArgumentException("No ServiceApi for " + request.getClass());
		}

		// The service turns the argument into an XML string in result.value; a build error is
		// returned before the profiler hears of any request.
		Result result = service.buildRequest(request, this);
		Logger.d("TaxDeviceHost", "req:\n" + result.value);

		if(result.error.hasError()){
			return new Result(result.error);
		}

		long token = profiler.onRequest((String) result.value);

		try {
			result = sendXml(port, (String)result.value, timeout);
			if(result.error.hasError()){
				profiler.onResponse(token, (String) result.value, result.error);
				return new Result(result.error);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException becomes a REQUEST_TIMEOUT error, which takes the else branch below,
			// so the caller gets that error unparsed.
			result = new Result<>(new ErrorInfo(TaxRequest.REQUEST_TIMEOUT, "网络通信异常或超时"));
		}

		Result responseResult;
		if (result.error.isOK()) {
			responseResult = service.parseResponse((String) result.value, request, parser);

			// The profiler sees the raw reply XML together with the parse error, while the caller
			// gets the parsed result.
			result = new Result(result.value, responseResult.error);
		} else {
			responseResult = result;
		}

		profiler.onResponse(token, (String) result.value, result.error);

		return responseResult;
	}

	private Result<String> sendXml(@NonNull DevicePort port, @NonNull String xml, int timeout) throws IOException {
		if (port == null) {
			throw new IOException("port is null");
		}
		xml = signXmlRequest(xml, port.getDeviceHost().id);
		ErrorInfo error = this.messageVerifier.verifyXml(xml);
		if (error.hasError()) {
			Logger.e("TaxDeviceHost", error.text);
			// An XML that fails verification never reaches the device. The verifier's error
			// message comes back as an OK reply, so sendRequest parses it like a real response.
			return new Result<>(messageVerifier.buildErrorMessage(xml, error), ErrorInfo.OK);
		}
		return port.request(xml, timeout);
	}

	@Override
	public void setMessageVerifier(XmlVerifier verifier) {
		this.messageVerifier = verifier;
	}

	@Override
	public void setProfiler(Profiler profiler) {
		this.profiler = profiler == null ? Profiler.EMPTY : profiler;
	}

	@Override
	public int cancelRequest() {
		return this.port.cancelRequest();
	}

	@Override
	public Result<Integer> requestByXmlToFile(@NonNull String xml, @NonNull String destFile) {
		// Unlike requestByXml, empty input returns a FAILED result with value 0 instead of
		// throwing, and this path skips both the verifier and the profiler.
		if (xml == null || xml.isEmpty()) {
			return new Result<>(0, ErrorInfo.FAILED);
		}
		xml = signXmlRequest(xml, this.port.getDeviceHost().id);

		Result<Integer> result;
		try {
			result = this.port.requestFile(xml, destFile);
		} catch (IOException e) {
			e.printStackTrace();
			result = new Result<>(ErrorInfo.FAILED);
		}
		return result;
	}

	/**
	 * Puts <checksum>HEX</checksum>, the upper-cased CryptoUtil.sm3Hmac of id and the whole XML,
	 * just before the first </input>. For example, "<input><a/></input>" becomes
	 * "<input><a/><checksum>…</checksum></input>". XML without </input>, or an
	 * IllegalArgumentException, returns the input unchanged.
	 */
	public String signXmlRequest(@NonNull String xml, String id) {
		try {
			String y = CryptoUtil.sm3Hmac(id, xml).toUpperCase();
			int p = xml.indexOf("</input>");
			if (p < 0) {
				return xml;
			}
			return xml.substring(0, p) + "<checksum>" + y + "</checksum>" + xml.substring(p);
		} catch (IllegalArgumentException c) {
			c.printStackTrace();
			return xml;
		}
	}

	@Override
	public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> onConnected(final DevicePort port) {
		Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> result = this.request(new DeviceIdParams("", ""));
		if (result.error.isOK()) {
			this.deviceStatus = result.value;
		}
		// An OK reply with a null value has already set deviceStatus to null above, and is
		// reported to the port as error -1.
		if (result.error.isOK() && result.value == null) {
			Logger.w("TaxDeviceHost", "onConnected: " + result.error.formatText() + ", " + result.value);
			result = new Result<>(new ErrorInfo(-1, "税控设备编号为空"));
		}
		return result;
	}

	@Override
	public void onDisconnected(DevicePort port) {
		// After this, getTaxDiskInfo returns an empty record until setTaxDiskInfo is called again.
		this.diskInfo = new TaxDiskInfo();
	}
}
