/*
 * Builds the UPDATEPASSWORD request. The plain password from PasswordUpdateParams is hashed with
 * CryptoUtil.md5StringHex and sent as hex next to the username and captcha inside an input
 * element. Like BusinessStatusRequest, it needs no device and leaves response parsing to
 * DefaultTaxRequest.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.data.CryptoUtil;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * <p/>
 * tax online service - 修改密码
 */
public final class PasswordUpdateRequest<Q extends PasswordUpdateRequest.PasswordUpdateParams> extends DefaultTaxRequest<Q> {

    @Override
    public Result<String> buildRequest(Q params, DeviceInfoProvider provider) {

        // id = UPDATEPASSWORD
        XmlBuilder builder = new XmlBuilder();

        // The hash is taken once, before any tag is appended, and only the hashed value is written
        // to the XML, never the plain text.
        String encodePassword = CryptoUtil.md5StringHex(params.password, null);

        // 用户名
        builder.appendTag("username", params.user);
        // 密码
        builder.appendTag("password", encodePassword);
        // 验证码
        builder.appendTag("captcha", params.captcha);

        builder.appendParentTag("input", null);
        builder.complete("id=\"UPDATEPASSWORD\"");
        return new Result<>(builder.toString());
    }

    public static class PasswordUpdateParams implements TaxRequest.RequestArgs {

        /**
         * 用户名
         */
        public final String user;
        /**
         * 密码, 发送时取 md5
         */
        public final String password;
        /**
         * 验证码
         */
        public final String captcha;

        /**
         * Stores the password as given; hashing happens only in buildRequest.
         */
        public PasswordUpdateParams(String user, String password, String captcha) {
            this.user = user;
            this.password = password;
            this.captcha = captcha;
        }
    }

}
