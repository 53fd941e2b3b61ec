/*
 * Base for every tax request service. Each subclass builds its request XML from typed arguments
 * and the host's device data, and parses the reply XML. It also serves as the XmlParser start-tag
 * handler during that parse. Optional HTTP headers can be supplied by overriding buildHeaders.
 * checkDevice gives subclasses a shared validity check of the host's device and disk info.
 */
package com.bralevex.tcbox.taxdevice.request.base;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 服务基类，定义了服务数据处理的接口。
 */
public abstract class TaxRequest<Q extends TaxRequest.RequestArgs> implements XmlParser.StartTagHandler {

    /**
     * Used by ResultHandler as the error code when no returncode has been read from a reply.
     */
    public final static int REQUEST_TIMEOUT = 0x5271546F;

    /**
     * 构建通信数据XML。
     */
    public abstract Result<String> buildRequest(Q args, DeviceInfoProvider host);


    /**
     * 发送HTTP POST REQUEST中添加的headers。
     * <p>
     * 缺省没有headers。
     */
    public Result<Map<String, String>> buildHeaders(Q args, DeviceInfoProvider host) {
        // Returns null rather than a Result holding an empty map.
        return null;
    }

    /**
     * 解析从回复中得到的业务数据。
     */
    public abstract Result parseResponse(String xmlString, Q arg, XmlParser xmlParser);

    /**
     * Handles no tags; subclasses that collect reply fields override this and return true for tags
     * they read.
     */
    @Override
    public boolean onStartTag(XmlReader xmlReader, String nameSpace, String stName, XmlParser.ParseResult
            parseResult) throws IOException, XmlPullParserException {
        //do nothing
        return false;
    }

    /**
     * 接口调用时的参数基类。
     */
    public interface RequestArgs {

    }


    /**
     * Device info is checked before disk info, so an invalid device reports -31 even when disk
     * info is also invalid; both must be valid for ErrorInfo.OK.
     */
    protected ErrorInfo checkDevice(DeviceInfoProvider host){
        TaxDeviceParams taxDeviceInfo = host.getTaxDeviceInfo();
        if (taxDeviceInfo.isValid() == false) {
            return new ErrorInfo(-31, "设备信息无效");
        }
        TaxDiskInfo taxDiskInfo = host.getTaxDiskInfo();
        if (taxDiskInfo.isValid() == false) {
            return new ErrorInfo(-32,"税控盘信息无效");
        }
        return ErrorInfo.OK;
    }
}
