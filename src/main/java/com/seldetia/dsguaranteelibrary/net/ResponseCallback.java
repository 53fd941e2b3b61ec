/*
 * Receives a request's outcome: a result object on success, or an HttpError.
 */
package com.seldetia.dsguaranteelibrary.net;

public interface ResponseCallback {

    void onSuccess(Object obj);

    void onError(HttpError fail);
}
