/*
 * Displays one verified invoice read-only. onInflateView asks the provider for the detail view
 * model, which first receives the invoice holder from the activity-scoped argument model, and then
 * copies the invoice's header fields and up to two goods lines into the bound views. The close
 * button sends control through the view model to InvoiceVerifyDetailController, which shows the
 * list page.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyDetailBinding;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvoiceVerifyDetailPage extends ViewPage {

    /**
     * Assigned in onInflateView; bindInvoice writes through it, so it must be bound before
     * bindInvoice runs.
     */
    private InvoiceVerifyDetailBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    /**
     * Protected hook so a subclass can supply a different provider; createViewModelHub returns
     * whatever this gives.
     */
    protected InvoiceVerifyDetailProvider createProvider() {
        return new InvoiceVerifyDetailProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_invoice_verify_detail;
    }

    @Override
    protected void onInflateView(View contentView) {
        super.onInflateView(contentView);
        binding = DataBindingUtil.bind(contentView);

        // Calling the provider also copies the argument model's invoice holder into the detail
        // view model, so the holder read below is the shared one.
        InvoiceVerifyDetailViewModel viewModel = ((InvoiceVerifyDetailProvider) getViewModelHub()).getInvoiceVerifyDetailViewModel();
        // This tests the LiveData holder, not the invoice inside it; on failure the page shows a
        // toast and leaves the close button without a listener and the fields unfilled.
        if (null == viewModel.getInvoice()) {
            showToast("出现未知错误");
            return;
        }

        binding.imgClose.setOnClickListener(view -> closeToList(viewModel, view));
        bindInvoice(viewModel.getInvoice().getValue());
    }

    @Override
    protected PageRouter createPageRouter() {
        return new InvoiceVerifyDetailController();
    }

    /**
     * Ignores the clicked view; only the view model is needed to reach the router.
     */
    private static void closeToList(InvoiceVerifyDetailViewModel viewModel, View view) {
        viewModel.toListPage();
    }

    @SuppressLint("SetTextI18n")
    private void bindInvoice(InvoiceData invoice) {
        // Amounts are shown with the plain toString of their values, with no currency sign, unlike
        // the goods lines below.
        binding.tvAmount.setText(invoice.getTotalTaxSum().toString());
        binding.tvBillDate.setText(getFormatBillDate(invoice.getBillingTime()));
        binding.tvCode.setText(invoice.getInvoiceDataCode());
        binding.tvJe.setText(invoice.getTotalAmount().toString());
        binding.tvMainTitle.setText(invoice.getInvoiceTypeName());
        binding.tvNum.setText(invoice.getInvoiceNumber());
        binding.tvSalesName.setText(invoice.getSalesName());
        binding.tvSalesTaxNum.setText(invoice.getSalesTaxpayerNum());
        binding.tvPurchaserName.setText(invoice.getPurchaserName());
        binding.tvPurchaserCode.setText(invoice.getTaxpayerNumber());
        binding.tvTaxAmount.setText(invoice.getTotalTaxNum().toString());

        // goods lines are filled only when the result tag is 0
        if (invoice.getResultTag() != 0) {
            return;
        }

        // If the tag is nonzero or the list is null, the goods views keep their layout defaults.
        List<InvoiceData.InvoiceItem> items = invoice.getInvoiceDetailData();
        if (null == items) {
            return;
        }
        // With three items, only the first two are shown. With one, the second row is hidden. With
        // none, all four views are hidden. Views are only ever set to GONE here, never back to
        // VISIBLE.
        if (items.size() >= 2) {
            binding.tvGoodName.setText(items.get(0).getGoodserviceName());
            binding.tvGoodAmount.setText("￥" + items.get(0).getSum().toString());
            binding.tvGood2Name.setText(items.get(1).getGoodserviceName());
            binding.tvGood2Amount.setText("￥" + items.get(1).getSum().toString());
        } else if (items.size() == 1) {
            binding.tvGoodName.setText(items.get(0).getGoodserviceName());
            binding.tvGoodAmount.setText("￥" + items.get(0).getSum().toString());
            binding.tvGood2Name.setVisibility(View.GONE);
            binding.tvGood2Amount.setVisibility(View.GONE);
        } else if (items.size() == 0) {
            binding.tvGoodName.setVisibility(View.GONE);
            binding.tvGoodAmount.setVisibility(View.GONE);
            binding.tvGood2Name.setVisibility(View.GONE);
            binding.tvGood2Amount.setVisibility(View.GONE);
        }
    }


    /**
     * Formats as a four-digit year, a two-digit month and a two-digit day joined by hyphens. A new
     * formatter is built on each call, so no SimpleDateFormat instance is shared.
     */
    public String getFormatBillDate(Date billingTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(billingTime);
    }
}
