/*
 * Carries loan-flow values between pages. initData copies values out of a Bundle and keeps each
 * existing field when its key is missing or empty; the getters and setters expose the values
 * afterwards. MODEL is static, so the mode set through one instance is seen by every instance
 * until another Bundle supplies a different one. The auth id is taken from the OCR result after
 * that result is loaded. setAuthId ignores empty ids, so a set id can be replaced but never
 * cleared.
 */
package com.calnerio.ekaikai.finance.loan.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;

import java.io.Serializable;

public class DataTransferViewModel extends PageViewModel {
    public static int MODEL;
    public static final int MODEL_OF_AUTH_INFO = 4096;
    public static final int MODEL_OF_LOAN_INFO = 8192;
    /**
     * 4096 + 8192 = 12288, so this value has both of the other two mode bits set.
     */
    public static final int MODEL_OF_ORDER_INFO = MODEL_OF_LOAN_INFO + MODEL_OF_AUTH_INFO;
    public static final String KEY_MODEL_TYPE = "KEY_MODEL_TYPE";
    public static final String KEY_QUOTA = "KEY_QUOTA";
    public static final String KEY_PERIOD = "KEY_PERIOD";
    public static final String KEY_AREA_CODE = "KEY_AREA_CODE";
    public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_AUTH_INFO = "KEY_AUTH_INFO";
    public static final String KEY_AUTH_STATUS = "KEY_AUTH_STATUS";
    private String quota;
    private String period;
    private String areaCode;
    private String productId;
    public String orderId = "";
    private String authId;
    private OcrUseCase.OcrResponse ocrInfo;

    /**
     * A null bundle leaves every field unchanged. Each key read below falls back to the current
     * value, so a later call with a partial Bundle only overrides the keys it contains.
     */
    public void initData(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // -1 marks an absent key, so a stored -1 cannot be told apart from no value and also
        // leaves MODEL as it was.
        int model = bundle.getInt(KEY_MODEL_TYPE, -1);

        MODEL = model == -1 ? MODEL : model;

        String quotaTmp = bundle.getString(KEY_QUOTA, "");
        quota = TextUtils.isEmpty(quotaTmp) ? quota : quotaTmp;

        String periodTmp = bundle.getString(KEY_PERIOD, "");

        period = TextUtils.isEmpty(periodTmp) ? period : periodTmp;

        String areaCodeTmp = bundle.getString(KEY_AREA_CODE, "");

        areaCode = TextUtils.isEmpty(areaCodeTmp) ? areaCode : areaCodeTmp;

        String productIdTmp = bundle.getString(KEY_PRODUCT_ID, "");
        productId = TextUtils.isEmpty(productIdTmp) ? productId : productIdTmp;

        String orderIdTmp = bundle.getString(KEY_ORDER_ID, "");
        orderId = TextUtils.isEmpty(orderIdTmp) ? orderId : orderIdTmp;

        // A value of another Serializable type under this key fails the cast with
        // ClassCastException.
        Serializable serializable = bundle.getSerializable(KEY_AUTH_INFO);
        ocrInfo = serializable == null ? ocrInfo : (OcrUseCase.OcrResponse) serializable;


        // This also runs when ocrInfo was kept from an earlier call, so its auth id is applied
        // again each time.
        if (ocrInfo != null) {
            if (!TextUtils.isEmpty(ocrInfo.authId))
                setAuthId(ocrInfo.authId);
        }

    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getAuthId() {
        return authId;
    }

    /**
     * Null or empty ids are dropped and the previous id stays.
     */
    public void setAuthId(String authId) {
        if (TextUtils.isEmpty(authId))
            return;
        this.authId = authId;
    }


    public OcrUseCase.OcrResponse getOcrInfo() {
        return ocrInfo;
    }

    public void setOcrInfo(OcrUseCase.OcrResponse ocrInfo) {
        this.ocrInfo = ocrInfo;
    }
}
