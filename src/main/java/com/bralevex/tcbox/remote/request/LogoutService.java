/*
 * Builds the LOGINOUT request, which carries only the session token and takes its response
 * handling from DefaultTaxRequest.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

public final class LogoutService<Q extends LogoutService.LogoutParams> extends DefaultTaxRequest<Q> {

    public static class LogoutParams implements TaxRequest.RequestArgs {
        public final String token;

        public LogoutParams(String token) {
            this.token = token;
        }
    }

    @Override
    public Result<String> buildRequest(Q params, DeviceInfoProvider deviceInfoProvider) {
        XmlBuilder builder = new XmlBuilder();
        // The token is sent as given; nothing here checks that it is set or non-empty.
        builder.appendTag("token", params.token);
        builder.appendParentTag("input", null);
        builder.complete("id=\"LOGINOUT\"");
        return new Result<>(builder.toString());
    }
}
