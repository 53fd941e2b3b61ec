/*
 * Base for use cases that also report progress and cancellation, through a callback interface that
 * extends the success and error one.
 */
package com.calnerio.ekaikai.app.usecase;

import com.calnerio.ekaikai.data.ReturnError;

public abstract class ProgressUseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> extends UseCase<Q, P> {


    public interface ProgressCallback<R> extends UseCaseCallback<R> {

        void onProgress(R progress);

        void onCanceled(ReturnError error);
    }

    /**
     * Raw-typed no-op that the executor's callback wrapper uses when the caller's callback lacks
     * progress support, so those events are dropped.
     */
    public static final ProgressCallback EMPTY_CALLBACK = new ProgressCallback() {
        @Override
        public void onProgress(Object progress) {

        }

        @Override
        public void onSuccess(Object response) {

        }

        @Override
        public void onError(ReturnError error) {

        }

        @Override
        public void onCanceled(ReturnError error) {

        }
    };

}
