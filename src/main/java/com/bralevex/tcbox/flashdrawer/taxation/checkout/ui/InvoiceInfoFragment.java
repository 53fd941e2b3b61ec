/*
 * Shows the invoice list fetched by a BspContract presenter and lets a row be refunded. Selecting
 * the page, or a change of invoice type, starts the presenter, asks for the Bsp number when it is
 * missing and reloads the list under a cancelable loading dialog. A refund runs straight away when
 * the presenter already has a password. Otherwise the password dialog is shown and the refund is
 * parked in pendingAction until onPositive supplies a non-empty password. The presenter must be
 * set through setPresenter before any of these paths run.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewUtils;
import com.calnerio.ekaikai.app.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class InvoiceInfoFragment extends Fragment implements FpLxListener,InvoiceListAdapter.OnItemClickListener, BspContract.View2,OnPageChangeListener {

    private View rootView;
    private RecyclerView invoiceList;
    private InvoiceListAdapter adapter;
    private BspContract.Presenter presenter;
    private LoadingDialog loadingDialog;

    public static InvoiceInfoFragment newInstance(){return new InvoiceInfoFragment();}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_buy_invoice_info, container, false);
        invoiceList = (RecyclerView)rootView.findViewById(R.id.buy_invoice_recycle);
        invoiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InvoiceListAdapter(getContext());
        adapter.setItemClickedListener(this);
        invoiceList.setAdapter(adapter);

        return rootView;
    }

    private void queryInvoices(){
        // Action code 17 marks the list query; it makes the dialog cancelable and is the code
        // cancelPendingQuery matches to cancel the query.
        showLoading(getString(R.string.alertDialog_wait_info),17);
        presenter.doQueryInvoiceList();
    }

    private void showLoading(String message,int actionCode){
        // The dialog is created once and reused, with its action id, cancelability and message
        // overwritten on each call.
        if(loadingDialog==null){
            loadingDialog= ViewUtils.createLoadingDialog(getActivity(),null,null);
        }
        loadingDialog.setActionId(actionCode);
        // Code 0, as used for refunds, makes the dialog non-cancelable; any other code such as 17
        // lets it be cancelled.
        loadingDialog.setCancelable(actionCode!=0);
        loadingDialog.setMessage(message);
        loadingDialog.showLoading();
    }

    private void dismissLoading(){
        if(loadingDialog==null)return;
        loadingDialog.dismiss();
    }

    private DialogInterface.OnCancelListener cancelListener=new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Ignores cancel events from any dialog other than the loading dialog, then uses the
            // action id stored by showLoading to pick what to cancel.
            if(dialog!=loadingDialog)return;
            cancelPendingQuery(loadingDialog.getActionId());
        }
    };

    private void cancelPendingQuery(int actionCode){
        // Only the list query has a cancel call; other action codes do nothing.
        if(actionCode== 17)presenter.cancelQueryInvoiceList();
    }

    @Override
    public boolean isActive() {
        return  isAdded();
    }

    @Override
    public void showInvoiceInfo(List<InvoiceInfo> queryInvoices) {
        dismissLoading();
        adapter.setData(queryInvoices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showQueryInvoiceFailed(String error) {
        dismissLoading();
        // Clears the list by binding an empty list, which also dismisses the loading dialog again.
        showInvoiceInfo(new ArrayList<InvoiceInfo>());
        ViewUtils.showLongToast(error);
    }

    @Override
    public void showRefundInvoice(String msg) {
        dismissLoading();
        ViewUtils.showLongToast(msg);
        // Reloads the list after a refund so it reflects the change, reopening the loading dialog
        // with code 17.
        queryInvoices();
    }

    @Override
    public void showRefundInvoiceFailed(String message) {
        dismissLoading();
        ViewUtils.showLongToast(message);
    }

    @Override
    public void showQueryBspBh(String message) {
        dismissLoading();
    }

    @Override
    public void showQueryBspBhFailed(String error) {
        dismissLoading();
        ViewUtils.showLongToast(error);
    }

    @Override
    public void setPresenter(BspContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onItemClicked(InvoiceInfo info) {
        // Registers the list for a context menu on each click; the clicked invoice itself is not
        // used here.
        registerForContextMenu(invoiceList);
    }

    @Override
    public void onItemInvoiceBack(InvoiceInfo invoice, int position) {
        refundInvoice(invoice.fpdm,invoice.qshm,invoice.fpfs);
    }


    private void refundInvoice(String fpdm,String qshm,int fpfs){
        if(presenter.hasBspkl()){
            showLoading("正在收回，请稍候...",0);
            presenter.doRefundInvoice(fpdm,qshm,fpfs);
        }else{
            showEnterBspkl();
            // The single shared refundRunnable holds the arguments, so a second refund requested
            // before the password is entered overwrites the first.
            refundRunnable.fpdm=fpdm;
            refundRunnable.qshm=qshm;
            refundRunnable.fpfs=fpfs;
            pendingAction=refundRunnable;
        }
    }



    private  class RefundRunnable implements Runnable{
        public String fpdm;
        public String qshm;
        public int fpfs;

        @Override
        public void run() {
            showLoading("正在收回，请稍候...",0);
            presenter.doRefundInvoice(fpdm,qshm,fpfs);
        }
    }

    private class RefreshRunnable implements Runnable{

        @Override
        public void run() {
            presenter.doQueryInvoiceList();
        }
    }

    RefundRunnable refundRunnable=new RefundRunnable();
    RefreshRunnable refreshRunnable=new RefreshRunnable();

    Runnable pendingAction=null;
    BspklDialog bspklDialog=null;

    @Override
    public void showEnterBspkl() {
        if(bspklDialog==null){
            bspklDialog=new BspklDialog(getContext());
            bspklDialog.setListener(bspklListener);
        }
        bspklDialog.showEnterBspkl();
    }

    /**
     * onDismiss clears the presenter's password whenever the dialog is dismissed.
     */
    private BspklDialog.Listener bspklListener=new BspklDialog.Listener() {
        @Override
        public void onDismiss(BspklDialog dialog) {
            presenter.emptyBspkl();
        }

        @Override
        public void onPositive(BspklDialog dialog) {
            String bspkl=dialog.getBspkl();
            // The password is stored even when empty; the parked action runs only for a non-empty
            // password, and pendingAction is cleared in every case so it runs at most once.
            presenter.setBspkl(bspkl);
            if(TextUtils.isEmpty(bspkl)||pendingAction==null){

            }else{
                pendingAction.run();
            }
            pendingAction=null;
        }
    };

    @Override
    public void onSelectedPage() {
        // Starts the presenter, requests the Bsp number only when it is missing, and queries the
        // list without waiting for that request.
        presenter.start();
        if(!presenter.hasBspbh()){
            presenter.doQueryBspbh();
        }
        queryInvoices();
    }

    @Override
    public void onFpLxChanged(String fplxdm) {
        // Any invoice type change simply repeats the page-selection flow.
        onSelectedPage();
    }

}
