/*
 * Builds a RESETPASSWORD request that names only the account, with response handling inherited
 * from DefaultTaxRequest.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

public final class ResetPasswordService<Q extends ResetPasswordService.ResetPasswordParams>
        extends DefaultTaxRequest<Q> {

    public static class ResetPasswordParams implements TaxRequest.RequestArgs {
        public final String username;

        public ResetPasswordParams(String username) {
            this.username = username;
        }
    }

    @Override
    public Result<String> buildRequest(Q params, DeviceInfoProvider deviceInfoProvider) {
        XmlBuilder builder = new XmlBuilder();
        // No password or captcha goes with it, unlike FindPasswordService; the username is the
        // whole payload.
        builder.appendTag("username", params.username);
        builder.appendParentTag("input", null);
        builder.complete("id=\"RESETPASSWORD\"");
        return new Result<>(builder.toString());
    }
}
