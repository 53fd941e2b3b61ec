/*
 * Defines the SDK-usage query, which targets an endpoint under the API base URL with a JSON body
 * type. The reply is parsed into UseSdkResponse. Headers are the common set plus the app's package
 * name, and results go to the callback given to the constructor.
 */
package com.seldetia.dsguaranteelibrary.usesdk.request;

import com.alibaba.fastjson.TypeReference;
import com.seldetia.dsguaranteelibrary.usesdk.entity.UseSdkResponse;
import com.seldetia.dsguaranteelibrary.AppContextHolder;
import com.seldetia.dsguaranteelibrary.appbussiness.base.CommonHttpParams;
import com.seldetia.dsguaranteelibrary.appbussiness.base.NearHttpJsonRequest;
import com.seldetia.dsguaranteelibrary.config.UrlConfig;
import com.seldetia.dsguaranteelibrary.net.RequestParams;
import com.seldetia.dsguaranteelibrary.net.ResponseCallback;

import java.lang.reflect.Type;

/**
 * 查询是否使用SDK
 */
public class JudgeUseSdkRequest extends NearHttpJsonRequest {

    public JudgeUseSdkRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    protected String getBodyType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public Type getType() {
        // The anonymous TypeReference subclass keeps the generic type, so fastjson can resolve
        // UseSdkResponse at runtime.
        return new TypeReference<UseSdkResponse>() {}.getType();
    }

    @Override
    public String getUrl() {
        return UrlConfig.getApiBaseUrl() + "sys/ignoreFilter/judgeIsUseSDK";
    }

    @Override
    public RequestParams getHttpParams() {
        CommonHttpParams params = new CommonHttpParams();
        // A fresh common set is built on each call so its login headers match current config;
        // cValue adds the package name.
        params.addHeader("cValue", AppContextHolder.getPackageInfo2().packageName);
        return params;
    }
}
