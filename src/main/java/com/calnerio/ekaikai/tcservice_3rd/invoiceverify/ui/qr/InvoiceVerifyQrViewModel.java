/*
 * Verifies a scanned invoice QR text and stores the outcome in the local invoice database. request
 * first looks up the invoice number taken from the QR text. A match only posts a toast and reports
 * success; otherwise the text goes to VerifyInvoiceByQrUseCase. Depending on the returned result
 * code, it stores either the invoice parsed from the response or one built from QR fields, each
 * with a result tag, and reports the outcome through the single OnDecodeListener. Pages observe
 * toastMsg, where an empty string means nothing to show.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr;

import android.arch.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.data.serializer.DateDeserializer;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.db.InvoiceDao;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.BigDecimalDeserializer;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceQrVerifyRequest;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list.InvoiceVerifyListRouter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.usecase.VerifyInvoiceByQrUseCase;
import com.calnerio.ekaikai.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceVerifyQrViewModel extends PageViewModel {

    /**
     * Callback for the end of one request; each branch of request ends by calling one of these
     * methods.
     */
    public interface OnDecodeListener {
         void onSuccess();
         void onError();
    }

    private OnDecodeListener decodeListener;

    private final InvoiceDao invoiceDao;
    private final InvoiceVerifyListRouter router;
    private final UseCaseHub useCaseHub;

    private InvoiceQrVerifyRequest qrRequest;
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    public InvoiceVerifyQrViewModel() {
        useCaseHub = TcServiceApplication.getInstance().getUseCaseHub();
        invoiceDao = TcServiceApplication.getInstance().getTcServiceDB().getInvoiceDao();
        router = (InvoiceVerifyListRouter) getPageRouter();
    }

    public void setOnDecodeListener(OnDecodeListener decodeListener) {
        this.decodeListener = decodeListener;
    }

    public void request(String qrString) {
        qrRequest = new InvoiceQrVerifyRequest();
        qrRequest.scanStr = qrString;
        // setOnDecodeListener must have been called first, since every branch below calls
        // decodeListener.
        if (isInvoiceInDataBase(getNumByQrString(qrString))) {
            toastMsg.setValue("该发票已存在");
            decodeListener.onSuccess();
        } else {
            useCaseHub.execute(new VerifyInvoiceByQrUseCase.Request2(qrRequest), new UseCase.UseCaseCallback<VerifyInvoiceByQrUseCase.Response2>() {
                @Override
                public void onSuccess(VerifyInvoiceByQrUseCase.Response2 response) {
                    // The server's message is posted first, and a later, more specific toast in
                    // the same branch may replace it.
                    toastMsg.setValue(response.mResult.resultMsg);
                    InvoiceData invoice = JsonUtils.parseJsonToObj(response.mResult.invoiceResult, InvoiceData.class, getInvoiceGson());
                    List<String> qrData = deCodeInvoiceQr(qrString);
                    switch (response.mResult.resultCode) {
                        case ("1000") :
                            // Tag 0 marks an invoice whose full details came from the response;
                            // the list model opens the detail page only for this tag.
                            invoice.setResultTag(0);
                            saveAndShowList(response, invoice);
                            break;
                        case ("2001") :
                            // This false code ends the branch without storing anything: the toast
                            // asks for a query by the printed invoice fields, and the listener
                            // gets onError.
                            if(response.mResult.invoicefalseCode.equals("219")) {
                                toastMsg.setValue("二维码内容不全，请使用票面参数查询");
                                decodeListener.onError();
                                break;
                            }
                            InvoiceData failinvoice = new InvoiceData();//使用二维码提取的信息作为详情展示
                            // Fields 2, 3 and 4 need at least five commas in the QR text; a
                            // shorter text or a non-decimal field 4 reports onError.
                            try {
                                failinvoice.setInvoiceDataCode(qrData.get(2));
                                failinvoice.setInvoiceNumber(qrData.get(3));
                                failinvoice.setTotalAmount(new BigDecimal(qrData.get(4)));
                            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                                decodeListener.onError();
                                break;
                            }
                            // Under this result code, false code 220 gets tag 2 and any other gets
                            // tag 1. Both keep only the code, number and amount taken from the QR
                            // text.
                            if(response.mResult.invoicefalseCode.equals("220")){
                                failinvoice.setResultTag(2);
                            } else {
                                failinvoice.setResultTag(1);
                            }
                            saveAndShowList(response, failinvoice);
                            break;
                        case ("220") :
                            InvoiceData qrinvoice = new InvoiceData();//使用二维码内容作为详情
                            try {
                                qrinvoice.setInvoiceDataCode(qrData.get(2));
                                qrinvoice.setInvoiceNumber(qrData.get(3));
                                qrinvoice.setTotalAmount(new BigDecimal(qrData.get(4)));
                            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                                decodeListener.onError();
                                break;
                            }
                            // Same QR-field record as above, always with tag 2.
                            qrinvoice.setResultTag(2);
                            saveAndShowList(response, qrinvoice);
                            break;
                        default:
                            // Any other result code stores nothing.
                            decodeListener.onError();
                            break;
                    }
                }

                @Override
                public void onError(ReturnError error) {
                    toastMsg.setValue(error.message);
                    decodeListener.onError();
                }
            });
        }
    }

    /**
     * Stores the invoice through the DAO and then calls onSuccess, the point at which the QR page
     * moves to the list page.
     */
    public void saveAndShowList(VerifyInvoiceByQrUseCase.Response2 response, InvoiceData invoice) {
        //存入数据库
        invoiceDao.insertInvoice(invoice);
        decodeListener.onSuccess();
    }

    /**
     * Splits on commas, keeping only pieces that end with a comma; any text after the last comma
     * is dropped. For example "a,b,,c" yields ["a","b",""], and a string without commas, or an
     * empty one, yields an empty list.
     */
    public List<String> deCodeInvoiceQr(String qrCode) {
        List<String> qrData = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < qrCode.length(); i++) {
            if (',' != qrCode.charAt(i)) {
                continue;
            } else {
                endIndex = i;
                qrData.add(qrCode.substring(startIndex, endIndex));
                startIndex = i + 1;
            }
        }
        return qrData;
    }

    /**
     * Takes piece 3 as the invoice number only when the split gives exactly eight pieces, which
     * means exactly eight commas. Any other count returns an empty string, which request still
     * passes to the database lookup.
     */
    public String getNumByQrString(String qrString) {
        List<String> qrData = deCodeInvoiceQr(qrString);
        if(qrData.size() != 8) {
            return "";
        } else {
            return qrData.get(3);
        }
    }

    public boolean isInvoiceInDataBase(String invoiceNum) {
        // A null from queryByNum means no stored invoice has that number.
        if(invoiceDao.queryByNum(invoiceNum) == null) {
            return false;
        } else {
            return true;
        }
    }

    public void showManualPage() {
        InvoiceVerifyQrRouter router = (InvoiceVerifyQrRouter) getPageRouter();
        router.toManualPage();
    }

    public void showListPage() {
        InvoiceVerifyQrRouter router = (InvoiceVerifyQrRouter) getPageRouter();
        router.toListPage();
    }

    public void resetToastMessage() {
        toastMsg.setValue("");
    }

    /**
     * Builds a new Gson on each call, with custom deserializers for the Date and BigDecimal fields
     * of the parsed invoice JSON.
     */
    public static Gson getInvoiceGson() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer()).create();
    }
}
