/*
 * Wraps a Retrofit call as LiveData that starts the request when an observer first becomes active.
 * It posts a single ApiResult: the decoded body with code 0, or a failure with code -1 and the
 * exception's message. responseType reports the body type given by CallAdapterFactory.
 */
package com.calnerio.ekaikai.e;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResult;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResult<R>>> {

    private static final String TAG = "f";
    /**
     * The X from LiveData<ApiResult<X>>, which Retrofit uses to choose the converter for the
     * response body.
     */
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<ApiResult<R>> adapt(final Call<R> call) {
        return new LiveData<ApiResult<R>>() {
            // One flag per LiveData, so compareAndSet enqueues the call only once. Later
            // inactive/active cycles do not re-request; observers simply receive the last posted
            // value.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            // postValue works from whichever thread delivers the callback. An
                            // error status is handed on as a failure, as transport failures are.
                            postValue(response.isSuccessful() ? new ApiResult<>(response.body(), 0)
                                    : new ApiResult<R>(new HttpException(response)));
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            // Transport errors such as no connection or a timeout arrive here and
                            // become a -1 result carrying the throwable's message.
                            postValue(new ApiResult<>(t));
                        }
                    });
                }
            }
        };
    }
}
