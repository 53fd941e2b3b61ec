/*
 * Wraps a Retrofit call so its outcome is delivered once through a LiveData as an ApiResponse. The
 * call is enqueued the first time the LiveData gains an active observer, and later activations
 * only see the value already posted, without making the request again.
 */
package com.calnerio.ekaikai.util;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
    private static final String TAG = "g";
    /**
     * Body type reported to Retrofit so that it picks the response converter for R.
     */
    private final Type type;

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
        return new LiveData<ApiResponse<R>>() {
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                // compareAndSet lets only the first activation enqueue the call; a Retrofit Call
                // can be executed only once, and an observer leaving and coming back must not
                // repeat the request.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            // Every HTTP response lands here; an error status is handed on as a
                            // failure, as transport failures are in onFailure.
                            postValue(response.isSuccessful() ? new ApiResponse<>(response.body(), 0)
                                    : new ApiResponse<R>(new HttpException(response)));
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            // Transport errors and conversion failures reach the observer as an
                            // ApiResponse holding the throwable.
                            postValue(new ApiResponse<R>(t));
                        }

                    });
                }
            }
        };
    }
}
