/*
 * Builds a FINDPASSWORD request carrying the username, the new password and the captcha; response
 * handling comes from DefaultTaxRequest.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.data.CryptoUtil;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

public final class FindPasswordService<Q extends FindPasswordService.FindPasswordParams>
        extends DefaultTaxRequest<Q> {

    public static class FindPasswordParams implements TaxRequest.RequestArgs {
        public final String username;
        public final String password;
        public final String captcha;

        public FindPasswordParams(String username, String password, String captcha) {
            this.username = username;
            this.password = password;
            this.captcha = captcha;
        }
    }

    @Override
    public Result<String> buildRequest(Q params, DeviceInfoProvider deviceInfoProvider) {
        // Field tags are appended first, then the input parent tag, and complete gets the request
        // id last; every builder in these request classes keeps this order.
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("username", params.username);
        // The password goes out as the string CryptoUtil.md5StringHex makes from it, not as typed,
        // while the captcha is sent unchanged.
        builder.appendTag("password", CryptoUtil.md5StringHex(params.password, null));
        builder.appendTag("captcha", params.captcha);
        builder.appendParentTag("input", null);
        builder.complete("id=\"FINDPASSWORD\"");
        return new Result<>(builder.toString());
    }
}
