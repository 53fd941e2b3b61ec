/*
 * Fetches one loan product by id from the loan service in AppContext and reports it as a
 * LoanProductResult. The call is made with enqueue, so executeUseCase returns at once and
 * onResponse or onFailure delivers the outcome later. Error replies are split on whether the error
 * body has text. Empty text keeps the HTTP code and reason phrase, while non-empty text is parsed
 * and reported with code -1.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLoanProductUseCase extends UseCase<GetLoanProductUseCase.LoanProductParams, GetLoanProductUseCase.LoanProductResult> {


    /**
     * 执行获取产品信息用例
     *
     * @param loanProductParams
     */
    @Override
    protected void executeUseCase(LoanProductParams loanProductParams) {
        AppContext.getInstance().getLoanService()
                .getProduct(loanProductParams.id)
                .enqueue(new Callback<LoanProduct>() {
                    @Override
                    public void onResponse(Call<LoanProduct> call, Response<LoanProduct> response) {
                        if (response.isSuccessful()) {
                            // A 2xx reply without content gives a null product.
                            getUseCaseCallback().onSuccess(new LoanProductResult(response.body()));
                        } else {
                            try {
                                String errStr = response.errorBody().string();
                                // For example, a 404 with an empty body yields code 404 with the
                                // reason phrase. A 500 whose body carries text yields -1 with the
                                // text parsed by ResponseParser.
                                if (errStr.isEmpty()) {
                                    getUseCaseCallback().onError(new ReturnError(response.code(), response.message()));
                                } else {
                                    getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(errStr)));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Reached when reading the error body throws, which string() may
                                // do only once per body.
                                getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoanProduct> call, Throwable t) {
                        // Transport failures keep no detail from the throwable and report only the
                        // generic message.
                        getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                    }
                });
    }

    /**
     * 贷款产品接口，请求数据
     */
    public static final class LoanProductParams implements UseCase.RequestValues {

        // 贷款产品id
        public String id;

        /**
         * The id is passed unchanged to getProduct.
         */
        public LoanProductParams(String id) {
            this.id = id;
        }
    }


    /**
     * 执行结果
     */
    public static final class LoanProductResult implements UseCase.ResponseValues {

        public LoanProduct product;

        public LoanProductResult(LoanProduct product) {
            this.product = product;
        }
    }
}
