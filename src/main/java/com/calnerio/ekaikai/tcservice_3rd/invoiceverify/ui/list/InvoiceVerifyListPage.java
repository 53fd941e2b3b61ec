/*
 * Shows the stored invoices in a list, with an add button that launches a camera scan activity;
 * the scanned text it returns goes to the QR view model for verification. The list model and QR
 * view model both come from the page's InvoiceVerifyListProvider. A waiting dialog covers the
 * verification, and the decode listener hides it on both success and error. Toast LiveData from
 * both models is observed here, with an empty string meaning nothing to show.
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
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyListBinding;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr.InvoiceVerifyQrViewModel;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.view.InvoiceListAdapter;
import com.calnerio.ekaikai.util.Logger;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class InvoiceVerifyListPage extends ViewPage {

    private InvoiceVerifyListBinding binding;
    private InvoiceVerifyListModel listModel;
    private InvoiceVerifyQrViewModel qrViewModel;

    private WaitingDialogController loadingDialog;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createListProvider();
    }

    protected InvoiceVerifyListProvider createListProvider() {
        return new InvoiceVerifyListProvider();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected PageRouter createPageRouter() {
        return new InvoiceVerifyListRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_invoice_verify_list;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        loadingDialog = new WaitingDialogController(getActivity());
        binding = DataBindingUtil.bind(view);

        final Items items = new Items();
        final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        listModel = ((InvoiceVerifyListProvider) getViewModelHub()).getInvoiceVerifyListModel();
        // Clears any toast left from an earlier visit, since a LiveData observer receives the
        // latest held value when it starts observing.
        listModel.resetToastMessage();

        adapter.register(InvoiceData.class, new InvoiceListAdapter(listModel));
        initToolbar(binding.toolbar, R.id.toolbar, true);

        binding.invoiceList.setAdapter(adapter);
        binding.invoiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The invoiceList observe call below must come after this, or it would attach to the
        // LiveData that queryInvoice replaces.
        listModel.queryInvoice();

        binding.menuAdd.setOnClickListener(v -> onMenuAddClick(v));
        // Each emission replaces items with the whole list.
        listModel.invoiceList.observe(this, invoices -> updateInvoiceItems(items, adapter, invoices));
        listModel.toastMsg.observe(this, s -> showListToast(s));

        qrViewModel = ((InvoiceVerifyListProvider) getViewModelHub()).getInvoiceVerifyQrViewModel();
        qrViewModel.toastMsg.observe(this, s -> showQrToast(s));

        // The view model keeps a single listener, so a later setOnDecodeListener call on the same
        // instance replaces this one.
        qrViewModel.setOnDecodeListener(new InvoiceVerifyQrViewModel.OnDecodeListener() {
            @Override
            public void onSuccess() {
                loadingDialog.hideWaitingDialog();
            }

            @Override
            public void onError() {
                loadingDialog.hideWaitingDialog();
            }
        });
    }

    private void onMenuAddClick(View v) {
        startCaptureActivity();
    }

    /**
     * Rebuilds the adapter's backing list in place. The adapter holds this same Items object, so
     * clearing and refilling it and then calling notifyDataSetChanged is enough to redraw. An
     * empty list leaves the screen empty.
     */
    private static void updateInvoiceItems(Items items, MultiTypeAdapter adapter, List<InvoiceData> invoices) {
        assert invoices != null;
        items.clear();
        for (InvoiceData invoice: invoices) {
            items.add(invoice);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty message is the reset value set by resetToastMessage and is skipped.
     */
    private void showListToast(String message) {
        if (message.equals("")) {
            return;
        }
        showToast(message);
    }

    private void showQrToast(String message) {
        if (message.equals("")) {
            return;
        }
        showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. handleActivityResult also filters by request code, so a
        // result from another activity yields an empty string and starts no verification.
        if (resultCode == Activity.RESULT_OK) {
            String qrCode = listModel.handleActivityResult(requestCode, data);
            Logger.d("TEST", "qrcode: " + qrCode);
            if (!qrCode.isEmpty()) {
                loadingDialog.showWaitingDialogWithDelay("正在查验...", 1);
                qrViewModel.request(qrCode);
            }
        }
    }

    private void startCaptureActivity() {
        Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
        Bundle bundle = new Bundle();
        openCameraIntent.putExtras(bundle);
        // Launched with REQ_QRCODE so onActivityResult can tell this result apart; the attached
        // bundle is empty.
        startActivityForResult(openCameraIntent, InvoiceVerifyListModel.REQ_QRCODE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the QR toast here stops the last verification message from being shown again
        // when the page's observer becomes active on return.
        qrViewModel.resetToastMessage();
    }

}
