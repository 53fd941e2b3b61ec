/*
 * Shows the invoice list, and verifies invoices by launching CaptureActivity to scan a QR code and
 * passing the decoded text to the QR view model. One provider hub supplies both view models, and
 * the fragment observes the toast text of each. The QR view model's decode listener hides the
 * waiting dialog that onActivityResult shows before it sends the request. onViewInflated must run
 * before onActivityResult or onPause, because those methods use listModel and qrModel.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.zxing.activity.CaptureActivity;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.tcservice_3rd.AppResources;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyListBinding;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.adapter.InvoiceListAdapter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.Invoice;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr.InvoiceVerifyQrViewModel;
import com.calnerio.ekaikai.e.Logger;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class InvoiceVerifyListFragment extends BasePageFragment {


    /**
     * Fetched from the hub in onViewInflated and also passed to every row binder, so the rows and
     * this fragment share one list model.
     */
    private InvoiceVerifyListModel listModel;

    private InvoiceVerifyQrViewModel qrModel;

    private InvoiceVerifyListBinding binding;

    /**
     * Shown when a scanned code is sent for verification and hidden by either decode callback.
     */
    private WaitingDialog waitingDialog;

    @Override
    protected ViewModelHub createViewModelHub() {
        // The returned provider is what onViewInflated casts getViewModelHub() to, so the cast
        // holds only while this method returns an InvoiceVerifyListProvider.
        return createProvider();
    }

    protected InvoiceVerifyListProvider createProvider(){
            return new InvoiceVerifyListProvider();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected PageRouter createPageRouter(){
        return new InvoiceVerifyListRouter();
    }

    @Override
    protected  int getLayoutId(){
        return AppResources.Layout.page_invoice_verify_list;
    }

    @Override
    protected void onViewInflated(View view){
        super.onViewInflated(view);
        waitingDialog = new WaitingDialog(getActivity());

        binding = DataBindingUtil.bind(view);

        // The adapter and the invoiceList observer share this single backing list, so changing it
        // and then calling notifyDataSetChanged redraws the RecyclerView.
        Items items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        listModel = ((InvoiceVerifyListProvider)getViewModelHub()).getInvoiceVerifyListModel();
        // Reset before the toastMsg observer below is attached, so that observer does not first
        // receive a message left from earlier.
        listModel.resetToastMessage();
        // Each Invoice row is bound by InvoiceListAdapter, which gets listModel for its own use.
        adapter.register(Invoice.class, new InvoiceListAdapter(listModel));

        setupToolbar(binding.toolbar, AppResources.Id.toolbar, true);

        binding.invoiceList.setAdapter(adapter);
        binding.invoiceList.setLayoutManager(new LinearLayoutManager(getContext()));

        listModel.queryInvoice();

        binding.menuAdd.setOnClickListener(v-> startScan());

        //list数据变化
        listModel.invoiceList.observe(this, invoiceList -> {
            assert invoiceList!=null;
            // Every emission replaces the rows in items with the whole list.
            items.clear();
            for(Invoice invoice : invoiceList){
                items.add(invoice);
            }
            adapter.notifyDataSetChanged();
        });

        listModel.toastMsg.observe(this,msg->{
            // Empty text means there is no message, so a reset never shows a blank toast.
            if(msg.equals("")) return;
            showShortToast(msg);
        });


        // Scan results from CaptureActivity are verified on this page through the QR model that
        // the same hub supplies.
        qrModel = ((InvoiceVerifyListProvider)getViewModelHub()).getInvoiceVerifyQrViewModel();

        qrModel.toastMsg.observe(this, msg -> {
            if (msg.equals("")) return;
            showShortToast(msg);
        });

        qrModel.setOnDecodeListener(new InvoiceVerifyQrViewModel.OnDecodeListener() {

            @Override
            public void onSuccess() {
                // The rows stay; the invoiceList observer replaces them when the table changes.
                waitingDialog.hideWaitingDialog();
            }

            @Override
            public void onError() {
                waitingDialog.hideWaitingDialog();
            }
        });

    }

    //returnResult
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        //requestCode = REQ_QRCODE,resultCode=-1的时候是扫码成功
        if(resultCode == Activity.RESULT_OK){
            // handleActivityResult uses the request code and intent to produce the scanned text.
            String qrContent = listModel.handleActivityResult(requestCode,data);
            Logger.d("TEST", "qrcode: " + qrContent);
            // When the text is empty, no request is sent and the dialog is not shown, so nothing
            // waits for a decode callback.
            if(!qrContent.isEmpty()){
                waitingDialog.showWaitingDialogWithDelay("正在查验...",1);
                qrModel.request(qrContent);
            }
        }
    }
    private void startScan() {
        Intent intent = new Intent(getActivity(),CaptureActivity.class);
        intent.putExtras(new Bundle());
        // This request code comes back to onActivityResult, which passes it to
        // handleActivityResult.
        startActivityForResult(intent,InvoiceVerifyListModel.REQ_QRCODE);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Clears the QR model's toast when the page is left; the qrModel toast observer ignores
        // empty text.
        qrModel.resetToastMessage();

    }


}
