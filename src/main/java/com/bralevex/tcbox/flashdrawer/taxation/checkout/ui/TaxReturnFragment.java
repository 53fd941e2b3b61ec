/*
 * Lists invoices available for distribution through InvoiceDistributeAdapter and sends
 * distribution requests through an InvoiceContract presenter. Page selection first makes sure the
 * Bsp number is known: when it is missing it is requested and showQueryBspBh continues with the
 * list query, otherwise the list query runs and the presenter is started. Both the list query and
 * a distribution need a password. Without one, the password dialog is shown and the step is parked
 * in pendingAction to run from onPositive. A successful distribution triggers a new list query,
 * and action code 17 is the code cancelAction maps to cancelBspFpCx.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.invoice.model.CurrentInvoiceInfo;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewFragment;
import com.bralevex.tcbox.ui.base.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TaxReturnFragment extends ViewFragment implements FpLxListener, InvoiceContract.View2,InvoiceDistributeAdapter.OnInvoiceDistributeListener,OnPageChangeListener {

    private View rootView;
    private RecyclerView invoiceList;
    private InvoiceDistributeAdapter adapter;
    private TextView invoiceNumberView,invoiceCodeView;
    private InvoiceContract.Presenter mPresenter;

    /**
     * Reused for every deferred list query; a deferred distribution uses the shared
     * distributeRunnable, whose fields the latest request overwrites.
     */
    private QueryBspRunnable queryRunnable=new QueryBspRunnable();
    private DistributeRunnable distributeRunnable=new DistributeRunnable();


    public static TaxReturnFragment newInstance(){return new TaxReturnFragment();}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_taxreturn_get, container, false);
        invoiceCodeView=(TextView)rootView.findViewById(R.id.dqfpdm);
        invoiceNumberView=(TextView)rootView.findViewById(R.id.dqfphm);

        invoiceList = (RecyclerView)rootView.findViewById(R.id.buy_invoice_recycle);
        invoiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InvoiceDistributeAdapter(getContext());
        adapter.setItemClickedListener(this);
        invoiceList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void queryBspInfo(){
        // Without a password the query is only parked, so it runs once a non-empty password is
        // entered.
        if(!mPresenter.hasBspkl()){
            showBspklDialog();
            pendingAction=queryRunnable;
        }else{
            showWaitingDialog(getString(R.string.alertDialog_wait_info),17);
            mPresenter.doBSPFPCX();
        }
    }

    @Override
    public boolean isActive() {
        return  isAdded();
    }

    @Override
    public void showNetworkGet(String error) {
        hideWaitingDialog();
        ViewUtils.showShortToast(error);
    }

    @Override
    public void showNetworkGetInfoError(String result) {
        hideWaitingDialog();
        ViewUtils.showShortToast(result);
    }

    @Override
    public void showInvoiceDistributeGet(String result) {
        hideWaitingDialog();
        ViewUtils.showShortToast(result);
        // Reloads the list after a successful distribution so the remaining counts are fetched
        // again.
        queryBspInfo();
    }

    @Override
    public void showInvoiceDistributeError(String result) {
        hideWaitingDialog();
        ViewUtils.showShortToast(result);
    }

    @Override
    public void showQueryBspBh(String message) {
        hideWaitingDialog();
        // Continues the page-selection flow: once the Bsp number arrives, the list query runs.
        queryBspInfo();

    }

    @Override
    public void showQueryBspBhFailed(String error) {
        hideWaitingDialog();
        ViewUtils.showLongToast(error);
    }

    @Override
    public void showQueryNoFillInvoice(CurrentInvoiceInfo info) {
        hideWaitingDialog();
        // Fills the header with the current dqfpdm and dqfphm values.
        invoiceCodeView.setText(info.dqfpdm);
        invoiceNumberView.setText(info.dqfphm);
    }


    @Override
    public void showQueryNullFillInvoiceError(String error) {
        hideWaitingDialog();
        ViewUtils.showShortToast(error);
    }

    @Override
    public void showGetInfo(List<InvoiceInfo> invoices) {
        hideWaitingDialog();
        showInvoices(invoices);
    }

    private void showInvoices(List<InvoiceInfo> invoices){
        // Copies into a new list so the adapter holds its own list rather than the presenter's.
        List<InvoiceInfo> list=new ArrayList<>();
        list.addAll(invoices);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGetInfoError(String error) {
        hideWaitingDialog();
        // Only this exact error text reopens the password dialog, and the list query waits for it.
        // The toast and the cleared list happen for every error.
        if(error.contains("报税盘口令认证失败")){
            showBspklDialog();
            pendingAction=queryRunnable;
        }
        ViewUtils.showLongToast(error);
        List<InvoiceInfo> invoiceInfo = new ArrayList<>();
        showInvoices(invoiceInfo);
    }

    @Override
    public void setPresenter(InvoiceContract.Presenter presenter) {
        mPresenter=presenter;
    }

    private void distributeInvoice(String fpdm,String qshm,String fpfs){
        // The waiting dialog is shown before the password check, so on the deferred path it is
        // already up when DistributeRunnable later calls doBspFpFf, which shows no dialog of its
        // own.
        showWaitingDialog("正在分发，请稍候...",0);
        if(mPresenter.hasBspkl()){
            mPresenter.doBspFpFf(fpdm,qshm,fpfs);
        }else{
            showBspklDialog();
            distributeRunnable.fpdm=fpdm;
            distributeRunnable.qshm=qshm;
            distributeRunnable.fpfs=fpfs;
            pendingAction=distributeRunnable;
        }

    }


    @Override
    protected void cancelAction(int actionCode) {
        // Only code 17, the list query, maps to a cancel call.
        if(actionCode== 17)mPresenter.cancelBspFpCx();
    }

    @Override
    public void onItemClicked(InvoiceInfo info) {
        registerForContextMenu(invoiceList);
    }

    @Override
    public void onItemInvoiceDistribute(InvoiceInfo info,String fpfs,int posiotion) {
        // Hides the keyboard left open by the quantity box before starting the request.
        hideSoftKeyboard();
        distributeInvoice(info.fpdm,info.qshm,fpfs);
    }

    BspklDialog bspklDialog=null;
    private void showBspklDialog(){
        // Created on first use and reused, keeping a single listener.
        if(bspklDialog==null){
            bspklDialog=new BspklDialog(getContext());
            bspklDialog.setListener(bspklListener);
        }
        bspklDialog.showEnterBspkl();
    }


    private Runnable pendingAction=null;
    private BspklDialog.Listener bspklListener=new BspklDialog.Listener() {
        @Override
        public void onPositive(BspklDialog dialog) {
            String bspkl=dialog.getBspkl();
            mPresenter.setBspkl(bspkl);
            // The password is stored even when empty; an empty one drops the parked action instead
            // of running it.
            if(TextUtils.isEmpty(bspkl)||pendingAction==null){
                pendingAction=null;
            }else{
                // pendingAction is cleared before the action runs, so anything the action stores
                // there during its run is kept.
                Runnable action=pendingAction;
                pendingAction=null;
                action.run();
            }
        }

        @Override
        public void onDismiss(BspklDialog dialog) {
        }
    };


    @Override
    public void onSelectedPage() {
        if(!mPresenter.hasBspbh()){
            // When the Bsp number is missing only it is requested; the list query follows from
            // showQueryBspBh, and start is not called on that path.
            mPresenter.doQueryBspbh();
        }else{
            queryBspInfo();
            mPresenter.start();
        }
    }

    @Override
    public void onFpLxChanged(String fplxdm) {
        onSelectedPage();
    }

    private class QueryBspRunnable implements Runnable{

        public String fplxdm;
        @Override
        public void run() {
            // Same steps as the password-present branch of queryBspInfo, including the cancelable
            // code 17.
            showWaitingDialog(getString(R.string.alertDialog_wait_info),17);
            mPresenter.doBSPFPCX();
        }
    }

    private class DistributeRunnable implements Runnable{
        public String fpdm;
        public String qshm;
        public String fpfs;
        public String fplxdm;
        @Override
        public void run() {
            mPresenter.doBspFpFf(fpdm,qshm,fpfs);
        }
    }
}
