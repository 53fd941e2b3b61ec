/*
 * Holds the capture page's LiveData and actions. openFunction maps selector ids to status codes,
 * ocr runs the request through the app's use case hub, and toIdCardInfoEdit passes an OCR response
 * to the router. A success publishes status 1 and the response and, when the response is non-null,
 * navigates at once; an error posts its message to toast and status -1.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.idcard;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class PageIdCardInfoViewModel extends PageViewModel implements FunctionHandler {

    public MutableLiveData<String> toast = new MutableLiveData<>();
    public MutableLiveData<Integer> status = new MutableLiveData<>();       //10: take photo  11: select photo from album 1: ocr succeed -1: ocr failed

    public MutableLiveData<OcrUseCase.OcrResponse> ocrResponse = new MutableLiveData<>();


    //call after user click write
    public void toIdCardInfoEdit(OcrUseCase.OcrResponse ocrResponse){

        // The cast assumes the page router is an IdCardInfoRouter; when no router is set, the call
        // does nothing.
        IdCardInfoRouter router = ((IdCardInfoRouter) getPageRouter());

        if(router != null){
            PageTransferParams transferParams = createPageTransferParams();

            // The response may be null, as when the user chooses to write the details by hand.
            transferParams.pageParams.putSerializable("KEY_AUTH_INFO", ocrResponse);

            router.toIdCardInfoEdit(transferParams);
        }
    }

    public PageTransferParams createPageTransferParams(){

        return new PageTransferParams();
    }


    public void ocr(OcrUseCase.OcrRequest request){

        AppContext.getInstance().getUseCaseHub().execute(request, new UseCase.UseCaseCallback<OcrUseCase.OcrResult>() {
            @Override
            public void onSuccess(OcrUseCase.OcrResult result) {

                // Status 1 is set before the response, so the page's observer hides the waiting
                // dialog before any navigation.
                status.setValue(1);

                ocrResponse.setValue(result.response);

                //take next step after get authentication info back
                if(result.response != null)
                    toIdCardInfoEdit(result.response);
            }

            @Override
            public void onError(ReturnError error) {

                toast.setValue(error.getMessage());

                status.setValue(-1);
            }
        });
    }


    @Override
    public boolean openFunction(String funcId, Object data) {

        if(funcId.equals("34_0")){

            status.setValue(10);
        }
        else if(funcId.equals("34_1")){

            status.setValue(11);
        }

        // Returns false for every id, including the two it handles.
        return false;
    }
}
