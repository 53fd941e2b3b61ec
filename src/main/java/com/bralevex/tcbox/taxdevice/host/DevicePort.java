/*
 * Defines the transport to one tax device. connect returns the device's own DeviceInfo result,
 * request sends an XML string with a timeout and returns the reply, and requestFile stores a reply
 * in a file. A ConnectListener gets callbacks on connect and disconnect. TaxDeviceHost holds one
 * port at a time, registers itself as that port's listener, and signs every XML before calling
 * request or requestFile.
 */
package com.bralevex.tcbox.taxdevice.host;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;

import java.io.IOException;

/**
 * <p/>
 * Title: 设备通信端口<br/>
 */

public interface DevicePort {

	/**
	 * Placeholder port used until a real one is assigned: connect always fails with code -1, both
	 * request methods throw IOException, both state queries report false and cancelRequest returns
	 * 0.
	 */
	public static final DevicePort EMPTY = new DevicePort() {

		private DeviceInfo deviceInfo = new DeviceInfo();

		@Override
		public DeviceInfo getDeviceHost() {
			return deviceInfo.copy();
		}

		@Override
		public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect() {
			return new Result<>(new ErrorInfo(-1, "设备型号为空，不能创建设备的通信服务"));
		}

		@Override
		public void disconnect() {
		}

		@Override
		public boolean isConnected() {
			return false;
		}

		@Override
		public boolean isConnecting() {
			return false;
		}

		@Override
		public void setConnectListener(ConnectListener listener) {

		}

		@Override
		public Result<String> request(String xml, int timeout) throws IOException {
			throw new IOException("Stub");
		}

		@Override
        public Result<Integer> requestFile(@NonNull String xml, @NonNull String destFile) throws IOException {
            throw new IOException("Stub");
        }

		@Override
		public int cancelRequest() {
			return 0;
		}
	};

	/** 设备的地址信息 */
	DeviceInfo getDeviceHost();

	/** 连接设备 */
	Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect();

	/** 关闭设备 */
	void disconnect();

	/** 设备是否已经连接 */
	boolean isConnected();

    /** Whether connecting */
    boolean isConnecting();

	/** xml 字符串请求接口 */
    Result<String> request(String xml, int timeout) throws IOException;

	/**
	 * Sends the XML and writes the device's reply into destFile instead of returning it as a
	 * string; TaxDeviceHost signs the XML first and turns an IOException into a FAILED result.
	 */
	Result<Integer> requestFile(@NonNull String xml, @NonNull String destFile) throws IOException;

	/** Stop a request if it is running */
	int cancelRequest();

	/** 设置连接状态监听 */
	void setConnectListener(ConnectListener listener);


	public interface ConnectListener {

		/**
		 * Listener whose onConnected always reports ErrorInfo.FAILED and whose onDisconnected does
		 * nothing.
		 */
		ConnectListener EMPTY = new ConnectListener() {
			@Override
			public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> onConnected(DevicePort port) {
				return new Result<>(ErrorInfo.FAILED);
			}

			@Override
			public void onDisconnected(DevicePort port) {

			}
		};

		/** 连接成功的回调 */
		Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> onConnected(DevicePort port);

		/** 连接关闭的回调 */
		void onDisconnected(DevicePort port);
	}

}
