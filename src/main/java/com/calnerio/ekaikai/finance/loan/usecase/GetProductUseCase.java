/*
 * Fetches one loan product by id asynchronously and reports the outcome through the use case
 * callback. The request is enqueued, so the result arrives later in onResponse or onFailure. A 2xx
 * reply wraps the body, even a null body, in GetProductResponseValue, and every other outcome
 * becomes a ReturnError.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.e.ErrorMessages;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProductUseCase extends UseCase<GetProductUseCase.GetProductRequestValues, GetProductUseCase.GetProductResponseValue> {

    @Override
    protected void executeUseCase(final GetProductRequestValues requestValues) {
        AppContext.getInstance().getLoanService().getProduct(requestValues.id).enqueue(new Callback<LoanProduct>() {
            @Override
            public void onResponse(Call<LoanProduct> call, Response<LoanProduct> response) {
                // For a non-2xx reply, an empty error body falls back to the HTTP status code and
                // reason phrase; otherwise the body text goes through ErrorMessages.getMessage
                // with code -1.
                if (response.isSuccessful()) {
                    getUseCaseCallback().onSuccess(new GetProductResponseValue(response.body()));
                } else {
                    try {
                        // the error body can be read only once
                        String errorBody = response.errorBody().string();
                        if (errorBody.isEmpty()) {
                            getUseCaseCallback().onError(new ReturnError(response.code(), response.message()));
                        } else {
                            getUseCaseCallback().onError(new ReturnError(-1, ErrorMessages.getMessage(errorBody)));
                        }
                    } catch (IOException e) {
                        // A failed read of the error body is reported like a transport failure in
                        // onFailure: code -1 with the same fixed message.
                        e.printStackTrace();
                        getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                    }
                }
            }

            @Override
            public void onFailure(Call<LoanProduct> call, Throwable t) {
                getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
            }
        });
    }

    public static final class GetProductRequestValues implements UseCase.RequestValues {

        public  String id;

        public GetProductRequestValues(String id) {
            this.id = id;
        }
    }

    public static final class GetProductResponseValue implements UseCase.ResponseValues {
        public LoanProduct product;

        public GetProductResponseValue(LoanProduct products) {
            this.product = products;
        }
    }
}
