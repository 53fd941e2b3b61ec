/*
 * Request handler for setting a default goods item that never produces request XML. After the
 * device check passes, it always returns an error with code -3. The response parser only copies
 * the process code and text into an error result.
 */
package com.bralevex.tcbox.goodsupload;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

// 设置默认商品 -- 无服务器接口
public final class RemoteDefaultGoodsRequest extends TaxRequest<RemoteDefaultGoodsRequest.RemoteDefaultGoodsParams> {

    @Override
    public Result<String> buildRequest(RemoteDefaultGoodsParams params, DeviceInfoProvider provider) {

        // Device errors take precedence, so a failing device check is reported instead of the
        // unsupported-operation error.
        ErrorInfo error = checkDevice(provider);
        if (error.hasError()) {
            return new Result<>(error);
        }
        String errorMsg = "远程不支持设置默认商品";
        return new Result<>(new ErrorInfo(-3, errorMsg));
    }

    @Override
    public Result parseResponse(String xml, RemoteDefaultGoodsParams params, XmlParser parser) {

        XmlParser.ParseResult result = parser.parse(xml, new XmlReader.DefaultTagHandler());
        return new Result<>(new ErrorInfo(result.processCode, result.processText));
    }


    /**
     * Carries pid and zxbm, but buildRequest never reads them.
     */
    public static class RemoteDefaultGoodsParams implements RequestArgs {

        public final String pid;
        public final String zxbm;

        public RemoteDefaultGoodsParams(String pid, String zxbm) {
            this.pid = pid;
            this.zxbm = zxbm;
        }
    }
}
