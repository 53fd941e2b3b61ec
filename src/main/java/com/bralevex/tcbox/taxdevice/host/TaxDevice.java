package com.bralevex.tcbox.taxdevice.host;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlVerifier;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * <p/>
 * Title: 税控设备服务接口<br/>
 */

public interface TaxDevice extends Requester, DeviceInfoProvider {

    /** 超长超时 2分钟 */
    public static final int TCWSGP_SO_TIMEOUT = 120 * 1000;

    /** 超时时间(抄报) 80秒 */
    public static final int CHAOBAO_SO_TIMEOUT = 80 * 1000;

    /** 打印发票超时时间 60秒 */
    public static final int PRINT_INVOICE_SO_TIMEOUT = 60 * 1000;

    /**
     * Null object for when no real device is set; TaxDeviceDelegate starts with it and falls back
     * to it on a null host. Queries return error -2, connect returns ErrorInfo.FAILED, XML calls
     * return "", and state checks return false.
     */
    public static final TaxDevice EMPTY = new TaxDevice() {

        // Starts as an empty instance, so getDeviceInfo never returns null before setDeviceHost is
        // called.
        private com.bralevex.tcbox.discovery.model.DeviceInfo deviceInfo = new com.bralevex.tcbox.discovery.model.DeviceInfo();

        private TaxDiskInfo diskInfo = new TaxDiskInfo();

        // Starts as an empty instance, so getTaxDeviceInfo is non-null even if setTaxDiskParams is
        // never called.
        private TaxDeviceParams deviceParams = new TaxDeviceParams();

        // One shared instance is reused by every unimplemented call below.
        private final ErrorInfo error = new ErrorInfo(-2, "调用的接口未实现");

        @Override
        public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> querySkSbBh(@NonNull com.bralevex.tcbox.discovery.model.DeviceInfo req) {
            return new Result<>(error);
        }

        @Override
        public void setDeviceHost(@NonNull com.bralevex.tcbox.discovery.model.DeviceInfo deviceInfo) {
            // Only stores the address; no connection is made, so isConnected stays false.
            this.deviceInfo = deviceInfo;
        }

        @Override
        public com.bralevex.tcbox.discovery.model.DeviceInfo getDeviceInfo() {
            return this.deviceInfo;
        }

        @Override
        public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect() {
            // Uses ErrorInfo.FAILED rather than the shared -2 error.
            return new Result<>(ErrorInfo.FAILED);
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
        public ErrorInfo loadSettings(TaxDeviceConfig.LoadListener callback) {
            return error;
        }

        @Override
        public ErrorInfo updateFpLxInfo(String fpLxDm, TaxDeviceConfig.LoadListener callback) {
            return error;
        }

        @Override
        public TaxDiskInfo getTaxDiskInfo() {
            return diskInfo;
        }

        // Ignores the argument, so getTaxDiskInfo keeps returning the instance created above.
        @Override
        public void setTaxDiskInfo(TaxDiskInfo diskInfo) {

        }

        @Override
        public void setTaxDiskParams(@NonNull TaxDeviceParams params) {
            this.deviceParams = params;
        }

        @Override
        public TaxDeviceParams getTaxDeviceInfo() {
            return deviceParams;
        }

        @Override
        public String requestByXml(@NonNull String p) {
            // Matches the documented failure value of requestByXml: an empty string, never null.
            return "";
        }

        @Override
        public String requestByXml(@NonNull String p, int millis) {
            return "";
        }

        @Override
        public Result<Integer> requestByXmlToFile(@NonNull String inXml, @NonNull String outFile) {
            return new Result<>(error);
        }

        @Override
        public void setMessageVerifier(XmlVerifier verifier) {

        }

        @Override
        public <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q p) {
            return new Result<>(error);
        }

        @Override
        public <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q p, int millis) {
            return new Result<>(error);
        }

        @Override
        public int cancelRequest() {
            // Nothing is ever running here, so there is nothing to cancel.
            return 0;
        }

        @Override
        public void setProfiler(Profiler profiler) {

        }
    };

    //设置税控设备连接的ip和端口
    void setDeviceHost(@NonNull DeviceInfo deviceInfo);

    //获取设备的ip和端口类
    DeviceInfo getDeviceInfo();

    Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> querySkSbBh(@NonNull DeviceInfo deviceInfo);

    //连接设备
    Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect();

    //关闭设备
    void disconnect();

    boolean isConnected();

    /**
     * 是否正在建立连接中
     * */
    boolean isConnecting();

    // 读取所有设备信息及企业信息
    ErrorInfo loadSettings(TaxDeviceConfig.LoadListener callback);

    /**
     * 更新发票类别信息
     * */
    ErrorInfo updateFpLxInfo(String fpLxDm, TaxDeviceConfig.LoadListener callback);

    /**
     * 获取IC卡中的信息
     * */
    TaxDiskInfo getTaxDiskInfo();

    /**
     * 设置IC卡信息
     * @param diskInfo ic卡信息
     * */
    void setTaxDiskInfo(TaxDiskInfo diskInfo);

    /**
     * 设置税控设备参数
     * @param params 税控设备参数
     * */
    void setTaxDiskParams(@NonNull TaxDeviceParams params);

    /**
     * 获取税控设备参数
     * */
    TaxDeviceParams getTaxDeviceInfo();

    /**
     * 直接发送xml请求, 要求已经设备连接
     *
     * @param xml    请求的 xml字符串
     *
     * @return xml返回字符串,失败时返回空字符串
     */
    @Deprecated
    String requestByXml(@NonNull String xml);

    /**
     * 直接发送xml请求, 要求已经设备连接
     *
     * @param xml    请求的 xml字符串
     * @param millis 超时时间
     *
     * @return xml返回字符串,失败时返回空字符串
     */
    @Deprecated
    String requestByXml(@NonNull String xml, int millis);


    /**
     * 直接发送xml请求, 要求已经设备连接
     *
     * @param xml      请求的xm字符串
     * @param destFile 下载文件路径
     *
     * @return 下载结果
     */
    Result<Integer> requestByXmlToFile(@NonNull String xml, @NonNull String destFile);


    /**
     * 向设备发送xml, 并自动转换
     * @param data 发送给设备的数据
     * @param <Q> 发送给设备的数据类型
     * @param <R> 返回值类型
     * @return 返回转换后的实体
     */
    <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q data);

    /**
     * 向设备发送xml, 并自动转换
     * @param data 发送给设备的数据
     * @param millis 超时时间,毫秒
     * @param <Q> 发送给设备的数据类型
     * @param <R> 返回值类型
     * @return 返回转换后的实体
     */
    <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q data, int millis);

    /** Stop a request if it is running */
    int cancelRequest();


    /** 设置 xml 校验者 */
    void setMessageVerifier(XmlVerifier verifier);

    /** 设置请求的性能分析器 */
    void setProfiler(Profiler profiler);


    /**
     * Sees each request and its response. The value from onRequest must be passed back to
     * onResponse for the same request to pair them.
     */
    public interface Profiler {

        Profiler EMPTY = new Profiler() {
            @Override
            public long onRequest(String req) {
                // Every request gets token 0, so tokens from EMPTY cannot tell requests apart.
                return 0;
            }

            @Override
            public void onResponse(long id, String rep, ErrorInfo error) {
            }
        };


        /**
         * Tells the Profiler that we're about to start processing a request.
         *
         * @param xml The full request.
         * @return token An opaque token that is stored locally and used to match up this startRequest and endRequest
         */
        long onRequest(String xml);


        /**
         * Tells the Profiler that the we processed an entire request.
         *
         * @param token  the token used to track the original request
         * @param rep    The full response.
         * @param errCode  the error code of the response.
         */
        void onResponse(long token, String rep, ErrorInfo errCode);
    }

}
