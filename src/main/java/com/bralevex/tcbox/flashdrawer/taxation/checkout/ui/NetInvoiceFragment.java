/*
 * Shows the invoices available to buy for the current invoice type and lets the user buy one by
 * tapping it. A tap starts a purchase through the presenter; on success the list is queried again.
 * Each list or error reply hides the waiting dialog opened under action code 17, and cancelling
 * that dialog stops both the query and the purchase. The list reloads when the type changes, when
 * the page is selected, and once when the view is created, using the type the presenter reports.
 * setPresenter must be called before onCreateView, which reads the presenter's type code.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.InvoiceSelectAdapter;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.InvoicePurchaseInfo;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public class NetInvoiceFragment extends ViewFragment implements FpLxListener, NetInvoiceContract.NetInvoiceView,
        OnPageChangeListener {

    private NetInvoiceContract.NetInvoiceActions mPresenter;
    /**
     * The adapter is given this list; it is cleared and refilled in place rather than replaced,
     * and the adapter is notified afterwards.
     */
    private List<InvoicePurchaseInfo> invoices = new ArrayList<>();
    private RecyclerView recyclerView;
    private InvoiceSelectAdapter invoiceAdapter;

    /**
     * Current invoice type code; reloadInvoices does nothing while it is null or empty.
     */
    private String fplxdm;
    private View rootView;
    private Handler handler = new Handler();

    public NetInvoiceFragment() {
    }

    public static NetInvoiceFragment newInstance() {
        return new NetInvoiceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_network_get, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.resultlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        invoiceAdapter = new InvoiceSelectAdapter(getContext(), invoices);
        recyclerView.setAdapter(invoiceAdapter);
        invoiceAdapter.setItemClickedListener(new InvoiceSelectAdapter.ItemClickedListener() {
            @Override
            public void onItemClicked(InvoicePurchaseInfo invoice, int position) {
                showWaitingDialog("网络购票中...", 17);
                // fs arrives as text and is converted with DataUtils.parseInt before the purchase
                // request is sent.
                mPresenter.doNetworkGet(invoice.fpdm, invoice.fphm_q, invoice.fphm_z, DataUtils.parseInt(invoice.fs));
            }
        });

        // Loads the list for the presenter's current type once the adapter exists, so mPresenter
        // must already be set at this point.
        onFpLxChanged(mPresenter.getFplxdm());
        return rootView;
    }

    @Override
    public void setPresenter(NetInvoiceContract.NetInvoiceActions presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void cancelAction(int requestCode) {
        // 17：等待对话框的动作码
        if (requestCode == 17) {
            mPresenter.cancelQueryInvoiceInfo();
        }
    }

    @Override
    public boolean isActive() {
        // Tied to fragment attachment, so presenter callbacks that arrive after detachment are
        // ignored.
        return isAdded();
    }

    @Override
    public void showNetworkGet(String info) {
        //网络购票成功
        showWaitingDialog("网络购票成功，正在重新查询...", 17);
        mPresenter.queryNetInvoicesInfo(fplxdm);
    }

    @Override
    public void showNetworkGetInfoError(String msg) {
        hideWaitingDialog();
        //网络购票失败
        showShortToast(msg);
    }

    @Override
    public void showNetInvoicesList(List<InvoicePurchaseInfo> list) {
        hideWaitingDialog();
        invoices.clear();
        invoices.addAll(list);
        invoiceAdapter.notifyDataSetChanged();
        // An empty reply still clears the old rows before this toast appears.
        if (invoices.size() == 0) {
            showShortToast("当前发票类型暂无数据");
        }
    }

    @Override
    public void showNetInvoicesListError(String msg) {
        hideWaitingDialog();
        showShortToast(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSelectedPage() {
        // Reselecting the page queries again for the stored type code, even when that code has not
        // changed.
        mPresenter.start();
        reloadInvoices();
    }

    @Override
    public void onFpLxChanged(String fplxdm) {
        this.fplxdm = fplxdm;

        reloadInvoices();
    }

    private void reloadInvoices() {
        // No type yet, for example when getFplxdm returned an empty string, means no query and no
        // dialog.
        if (TextUtils.isEmpty(fplxdm)) {
            return;
        }
        // Old rows are removed before the dialog appears, so invoices from an earlier type are not
        // shown while loading.
        invoices.clear();
        invoiceAdapter.notifyDataSetChanged();

        showWaitingDialog(getResources().getString(R.string.waiting_query), 17);
        mPresenter.queryNetInvoicesInfo(fplxdm);
    }
}
