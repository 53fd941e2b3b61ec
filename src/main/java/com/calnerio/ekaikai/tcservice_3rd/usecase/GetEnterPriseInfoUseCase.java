/*
 * Fetches enterprise information through EnterPriseApi and reports the outcome to the use case
 * callback. Callers wrap an EnterPriseRequest holding the query key in EnterPriseQueryParams.
 * executeUseCase then gets a freshly signed header map from that request, sends it with the key,
 * and returns either an EnterPriseResponse wrapping the body or a ReturnError.
 */
package com.calnerio.ekaikai.tcservice_3rd.usecase;

import android.util.Log;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.api.EnterPriseApi;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.util.SignatureEncoder;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class GetEnterPriseInfoUseCase extends UseCase<GetEnterPriseInfoUseCase.EnterPriseQueryParams, GetEnterPriseInfoUseCase.EnterPriseResponse> {

    @Override
    protected void executeUseCase(EnterPriseQueryParams params) {

        EnterPriseApi service = TcServiceApplication.getInstance().getEnterpriseInfoService();

        try {
            // execute() blocks the current thread. headers() is called once per request, so each
            // call gets a new timestamp, nonce and signature.
            Response<EnterPriseInfo> response = service.getEnterPrisesInfoFromBiData(params.request.headers(), params.request.key).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new EnterPriseResponse(response.body()));
            } else {
                // On a non-success status, the HTTP code and the error body text are passed on as
                // a ReturnError.
                getUseCaseCallback().onError(new ReturnError(response.code(), response.errorBody().string()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // -1 marks failures that produced no HTTP status.
            getUseCaseCallback().onError(new ReturnError(-1, e.getMessage()));
        }


    }

    public static class EnterPriseRequest {
        public EnterPriseRequest(String key) {
            this.key = key;
        }

        public Map<String, String> headers() {
            Map<String, String> headers = new HashMap<String, String>();

            headers.put("Content-Type", "application/json;charset=utf-8");
            // The timestamp is in milliseconds and the nonce is a SecureRandom int that may be
            // negative; both are decimal strings. The same values go into the headers and into the
            // signed text.
            final String TM = "" + System.currentTimeMillis();
            final String NC = String.valueOf(new SecureRandom().nextInt());
            headers.put("X-Uid", uid);
            headers.put("X-Timestamp", "" + TM);
            headers.put("X-Nonce", NC);
            // signed text: nonce, signing key, timestamp and uid, each followed by ";"
            String signature = NC + ";" + signingKey + ";" + TM + ";" + uid + ";";
            // X-Signature is the encoded signed text, which ties it to the nonce, timestamp and
            // uid headers sent with it.
            headers.put("X-Signature", SignatureEncoder.encode(signature));
            String headerString = "";
            // Only header names are collected, comma separated in HashMap order, for the debug
            // log; values are not logged.
            for (String key : headers.keySet()) {
                headerString += key + ",";
            }
            Log.d("Hearder", headerString);
            return headers;
        }

        private String uid = "YOUR_UID";
        private String signingKey = "YOUR_SIGNING_KEY";
        public String key;
    }

    public static class EnterPriseQueryParams implements UseCase.RequestValues {
        public EnterPriseRequest request;

        public EnterPriseQueryParams(EnterPriseRequest request) {
            this.request = request;
        }


    }

    public static class EnterPriseResponse implements UseCase.ResponseValues {
        public EnterPriseInfo data;

        public EnterPriseResponse(EnterPriseInfo data) {
            this.data = data;
        }

    }
}
