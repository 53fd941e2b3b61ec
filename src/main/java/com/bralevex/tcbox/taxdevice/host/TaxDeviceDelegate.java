/*
 * Forwards every TaxDevice call to a replaceable target, so callers can keep one reference while
 * the concrete device behind it changes. The target starts as TaxDevice.EMPTY and setHost swaps
 * it. Every method is a one-line pass-through that adds no locking, checks or state of its own.
 */
package com.bralevex.tcbox.taxdevice.host;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlVerifier;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * <p/>
 * Title: 税控设备代理<br/>
 */

public final class TaxDeviceDelegate implements TaxDevice {

    /**
     * Never null, because both constructors and setHost leave it at TaxDevice.EMPTY or a given
     * device. Calls made before setHost get EMPTY's results, such as error code -2 from request.
     */
    private TaxDevice delegate = TaxDevice.EMPTY;

    public TaxDeviceDelegate() {

    }

    public TaxDeviceDelegate(TaxDevice device) {
        setHost(device);
    }

    /**
     * Replaces the target without calling disconnect on the previous one, so closing it is up to
     * the caller; a null host resets the target to EMPTY.
     */
    public void setHost(TaxDevice host) {
        this.delegate = host == null ? TaxDevice.EMPTY : host;
    }

    /** 向设备发送xml, 并自动转换 */
    @Override
    public <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q req) {
        return delegate.request(req);
    }

    /** 向设备发送xml, 并自动转换 */
    @Override
    public <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q req, int timeout) {
        return delegate.request(req, timeout);
    }

    /** 停止正在运行的请求 */
    @Override
    public int cancelRequest() {
        // Returns whatever count the target reports; EMPTY returns 0.
        return delegate.cancelRequest();
    }


    //查询税控设备编号
    @Override
    public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> querySkSbBh(@NonNull com.bralevex.tcbox.discovery.model.DeviceInfo deviceInfo) {
        return delegate.querySkSbBh(deviceInfo);
    }

    //设置税控设备连接的ip和端口
    @Override
    public void setDeviceHost(@NonNull com.bralevex.tcbox.discovery.model.DeviceInfo deviceInfo) {
        delegate.setDeviceHost(deviceInfo);
    }

    //获取设备的ip和端口类
    @Override
    public com.bralevex.tcbox.discovery.model.DeviceInfo getDeviceInfo() {
        return delegate.getDeviceInfo();
    }

    //连接设备
    @Override
    public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect() {
        // With a TaxDeviceHost target, this returns the cached device status when the port is
        // already connected, instead of reconnecting.
        return delegate.connect();
    }

    //关闭设备
    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return delegate.isConnecting();
    }

    //读取所有信息配置读
    @Override
    public ErrorInfo loadSettings(TaxDeviceConfig.LoadListener callback) {
        return delegate.loadSettings(callback);
    }

    /**
     * Forwards both the invoice type code and the listener; EMPTY returns its -2 error.
     */
    @Override
    public ErrorInfo updateFpLxInfo(String fpLxDm, TaxDeviceConfig.LoadListener callback) {
        return delegate.updateFpLxInfo(fpLxDm, callback);
    }

    //获取IC卡中的信息
    @Override
    public TaxDiskInfo getTaxDiskInfo() {
        return delegate.getTaxDiskInfo();
    }

    @Override
    public void setTaxDiskInfo(TaxDiskInfo diskInfo) {
        delegate.setTaxDiskInfo(diskInfo);
    }

    /**
     * A TaxDeviceHost target stores this same params object and hands it back from
     * getTaxDeviceInfo.
     */
    @Override
    public void setTaxDiskParams(@NonNull TaxDeviceParams info) {
        delegate.setTaxDiskParams(info);
    }

    //获取税控设备参数
    @Override
    public TaxDeviceParams getTaxDeviceInfo() {
        return delegate.getTaxDeviceInfo();
    }

    //直接发送xml请求
    @Override
    public String requestByXml(@NonNull String p) {
        return delegate.requestByXml(p);
    }

    //直接发送xml请求
    @Override
    public String requestByXml(@NonNull String p, int millis) {
        return delegate.requestByXml(p, millis);
    }

    //直接发送xml请求
    @Override
    public Result<Integer> requestByXmlToFile(@NonNull String inXml, @NonNull String outFile) {
        return delegate.requestByXmlToFile(inXml, outFile);
    }

    @Override
    public void setMessageVerifier(XmlVerifier verifier) {
        delegate.setMessageVerifier(verifier);
    }

    @Override
    public void setProfiler(Profiler profiler) {
        delegate.setProfiler(profiler);
    }

}
