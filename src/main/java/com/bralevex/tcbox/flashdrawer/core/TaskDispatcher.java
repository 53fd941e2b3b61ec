/*
 * Separates where use-case work runs from where success and error results reach their callback, so
 * the scheduling can be swapped out.
 */
package com.bralevex.tcbox.flashdrawer.core;

public interface TaskDispatcher {
    void execute(Runnable r);
    <V extends UseCase.ResponseValue> void  notifyResponse(final V response,
                                                             final UseCase.UseCaseCallback<V> callback);

    <V extends UseCase.ResponseValue> void   onError(final int errorCode, final String errorMessage
                                                        , final UseCase.UseCaseCallback<V> callback);

}
