/*
 * Verifies an invoice from manually entered fields: it requests a token, stores it in the caller's
 * InvoiceVerifyRequest, then sends that request to verifyInvoice, both calls blocking. The outcome
 * goes out only through the use-case callback: onSuccess wraps the reply body in Response2, and
 * onError carries the failing step's HTTP code and error text, or -1 when an IOException is
 * thrown. It follows the same flow as VerifyInvoiceByQrUseCase with a different request type and
 * endpoint.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.InvoiceVerifyApi;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyRequest;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyResult;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyTokenResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyInvoiceUseCase extends UseCase<VerifyInvoiceUseCase.Request2, VerifyInvoiceUseCase.Response2> {

    private InvoiceVerifyApi service;

    @Override
    protected void executeUseCase(Request2 requestValues) {
        // Fetched from the application singleton on each run and stored in the field.
        service = TcServiceApplication.getInstance().getInvoiceVerifyService();
        //获取token
        try {
            Call<InvoiceVerifyTokenResponse> tokenCall = service.requestToken("YOUR_APP_KEY","YOUR_APP_SECRET");
            // Synchronous call, so the use case must not run on Android's main thread.
            Response<InvoiceVerifyTokenResponse> tokenResponse = tokenCall.execute();
            if (tokenResponse.isSuccessful()) {
                // Writes into the caller's request before sending; the verification call depends
                // on this token being set first.
                requestValues.mRequestInvoice.token = tokenResponse.body().token;
                Call<InvoiceVerifyResult> call = service.verifyInvoice(requestValues.mRequestInvoice);
                Response<InvoiceVerifyResult> response = call.execute();
                if(response.isSuccessful()){
                    getUseCaseCallback().onSuccess(new Response2(response.body()));
                }else{
                    // If reading the error body throws IOException, the catch reports -1 instead
                    // of this status code.
                    getUseCaseCallback().onError(new ReturnError(response.code(),response.errorBody().string()));
                }
            }else{
                // Token failure stops here, so verifyInvoice is never called.
                getUseCaseCallback().onError(new ReturnError(tokenResponse.code(),tokenResponse.errorBody().string()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure in either step reports -1 and the exception message, which may be
            // null.
            getUseCaseCallback().onError(new ReturnError(-1, e.getMessage()));
        }

    }


    public static final class Request2 implements UseCase.RequestValues {
        public InvoiceVerifyRequest mRequestInvoice;
        public Request2(InvoiceVerifyRequest requestInvoice){
            mRequestInvoice = requestInvoice;
        }
    }

    public static final class Response2 implements UseCase.ResponseValues {

        public InvoiceVerifyResult mResult;

        public Response2(InvoiceVerifyResult result){
            mResult = result;
        }
    }

}
