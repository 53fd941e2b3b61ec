/*
 * Retrofit endpoints for the server's invoice/title resource, each taking the Authorization header
 * value on every call. The GET delivers the title list as LiveData wrapped in ApiResponse. The
 * POST sends an InvoiceTitleChanges body and returns a Call that the caller must execute or
 * enqueue.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.data.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;

public interface InvoiceTitleApi {
    @HTTP(method = "GET", path = "invoice/title")
    LiveData<ApiResponse<List<InvoiceTitleEntity>>> queryInvoice(@Header("Authorization") String authorization);

    @HTTP(method = "POST", path = "invoice/title", hasBody = true)
    Call<InvoiceTitleSyncResult> syncInvoice(@Header("Authorization") String authorization, @Body InvoiceTitleChanges increment);
}
