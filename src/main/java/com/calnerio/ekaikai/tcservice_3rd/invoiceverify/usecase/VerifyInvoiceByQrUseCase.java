/*
 * Verifies an invoice from scanned QR text in two blocking steps: it fetches a token, writes it
 * into the caller's InvoiceQrVerifyRequest, then sends that request to verifyInvoiceByQr. The
 * token step must come first because the second request carries its result. Results reach the
 * caller only through the use-case callback: onSuccess with the reply body wrapped in Response2,
 * onError with the failing step's HTTP code and error text, or onError with -1 on an IOException.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.InvoiceVerifyApi;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceQrVerifyRequest;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyResult;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyTokenResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyInvoiceByQrUseCase extends UseCase<VerifyInvoiceByQrUseCase.Request2, VerifyInvoiceByQrUseCase.Response2> {

    private InvoiceVerifyApi service;

    @Override
    protected void executeUseCase(Request2 requestValues) {
        // Looked up from the application singleton at the start of every run and kept in the
        // field.
        service = TcServiceApplication.getInstance().getInvoiceVerifyService();

        //获取token
        try {
            Call<InvoiceVerifyTokenResponse> tokenCall = service.requestToken("YOUR_APP_KEY","YOUR_APP_SECRET");
            // execute() blocks the calling thread until the reply arrives, so this must run off
            // Android's main thread, where network calls throw.
            Response<InvoiceVerifyTokenResponse> tokenResponse = tokenCall.execute();
            if (tokenResponse.isSuccessful()) {
                // Mutates the request object the caller passed in, so it still holds this token
                // afterwards; a later run overwrites it.
                requestValues.mRequestInvoiceCode.token = tokenResponse.body().token;
                Call<InvoiceVerifyResult> call = service.verifyInvoiceByQr(requestValues.mRequestInvoiceCode);
                Response<InvoiceVerifyResult> response = call.execute();
                if(response.isSuccessful()){
                    getUseCaseCallback().onSuccess(new Response2(response.body()));
                }else{
                    // A non-2xx reply reports its status code and raw error text. If reading that
                    // text throws IOException, the catch below reports -1 instead.
                    getUseCaseCallback().onError(new ReturnError(response.code(),response.errorBody().string()));
                }
            }else{
                // A failed token step ends the run before any verification call is sent.
                getUseCaseCallback().onError(new ReturnError(tokenResponse.code(),tokenResponse.errorBody().string()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Connection failures, timeouts and error-body read failures all report code -1 with
            // the exception message, which may be null.
            getUseCaseCallback().onError(new ReturnError(-1, e.getMessage()));
        }

    }


    public static final class Request2 implements UseCase.RequestValues {
        public InvoiceQrVerifyRequest mRequestInvoiceCode;
        public Request2(InvoiceQrVerifyRequest requestInvoiceCode){
            mRequestInvoiceCode = requestInvoiceCode;
        }
    }

    public static final class Response2 implements UseCase.ResponseValues {

        public InvoiceVerifyResult mResult;

        public Response2(InvoiceVerifyResult result){
            mResult = result;
        }
    }

}
