/*
 * Requests a score for a token with a blocking OrderService.score call and returns the parsed
 * ScoreData. The flow matches the other AppContext-based use cases. Only IOException is caught,
 * and it is reported with the timeout text. ScoreData carries the server's own code and message
 * alongside score, proposal and a product list, and these are separate from the HTTP status used
 * in ReturnError.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ScoreUseCase extends UseCase<ScoreUseCase.ScoreParams, ScoreUseCase.ScoreResult> {
    @Override
    protected void executeUseCase(ScoreParams scoreParams) {
        try {
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // execute() blocks the calling thread; only the token is sent.
                Response<ScoreData> response = orderService.score(scoreParams.token).execute();
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else if (response.isSuccessful()) {
                    // A 2xx reply without content gives a null result.
                    getUseCaseCallback().onSuccess(new ScoreResult(response.body()));
                } else {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        String message = body.string();
                        // The error body can be read only once. The HTTP status code is kept, and
                        // the text is parsed by ResponseParser.
                        getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(message)));
                    } else {
                        getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                    }
                }
            } else {
                getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
            }
        } catch (IOException e) {
            // Runtime exceptions are not caught here and propagate out of executeUseCase.
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求超时"));
        }
    }

    public static final class ScoreParams implements UseCase.RequestValues {
        public String token;

        /**
         * Leaves token null until it is assigned.
         */
        public ScoreParams() {
        }

        public ScoreParams(String token) {
            this.token = token;
        }
    }

    public static final class ScoreResult implements UseCase.ResponseValues {
        public ScoreData result;

        public ScoreResult(ScoreData result) {
            this.result = result;
        }
    }

    /**
     * code and message here come from the reply body and are independent of the HTTP status that
     * ReturnError receives.
     */
    public static class ScoreData {
        public String message;
        public String code;
        public String proposal;
        public int score;
        public ArrayList<String> products;
    }
}
