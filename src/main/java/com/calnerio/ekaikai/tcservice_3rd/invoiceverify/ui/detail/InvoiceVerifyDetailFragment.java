/*
 * Shows the details of one verified invoice. When the view is inflated, it binds the layout and
 * gets the detail view model through the holder, which first copies the invoice from the argument
 * model. It then fills the text views from that invoice. The close button asks the view model to
 * go back to the list page. Line items are shown only for a result tag of 0, and at most the first
 * two of them appear.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.tcservice_3rd.AppResources;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyDetailBinding;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.Invoice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvoiceVerifyDetailFragment extends BasePageFragment {
    private InvoiceVerifyDetailBinding binding;

    @Override
    protected PageViewModelHub createViewModelHub() {
        // Delegates to createDetailHolder, so a subclass can override that method to supply a
        // different holder.
        return createDetailHolder();
    }

    protected InvoiceVerifyDetailHolder createDetailHolder() {
        return new InvoiceVerifyDetailHolder();
    }

    @Override
    protected int getDirector() {
        return AppResources.Layout.page_invoice_verify_detail;
    }

    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);

        // The binding has to exist before the close listener and bindInvoice use its views.
        binding = DataBindingUtil.bind(rootView);
        // Each call to the holder copies the argument model's invoice into the view model, so
        // getInvoice below sees the latest value.
        InvoiceVerifyDetailViewModel viewModel = ((InvoiceVerifyDetailHolder) getViewModelHub()).getInvoiceVerifyDetailViewModel();
        // If no invoice holder is set, an "unknown error" toast is shown and the method returns
        // early. The close button is then left without a listener and every field stays empty.
        if(viewModel.getInvoice()==null){
            showShortToast("出现未知错误");
            return;
        }
        binding.imgClose.setOnClickListener(v->{
            viewModel.toListPage();
        });
        bindInvoice(viewModel.getInvoice().getValue());
    }
    @SuppressLint("SetTextI18n")
    private void bindInvoice(Invoice invoice) {

        // The header fields are filled for every result tag. The total including tax goes to
        // tvAmount, the amount to tvJe and the tax to tvTaxAmount.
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
        // For any nonzero result tag, the goods views keep whatever the layout gives them by
        // default.
        if (invoice.getResultTag() != 0) {
            return;
        }
        List<Invoice.InvoiceItem> data = invoice.getInvoiceDetailData();
        if (data == null) {
            return;
        }
        // Only items 0 and 1 are shown, and any later items are ignored. A sum whose toString is
        // "12.50" is displayed as "￥12.50".
        if (data.size() >= 2){
            binding.tvGoodName.setText(data.get(0).getGoodserviceName());
            binding.tvGoodAmount.setText("￥" + data.get(0).getSum().toString());
            binding.tvGood2Name.setText(data.get(1).getGoodserviceName());
            binding.tvGood2Amount.setText("￥" +data.get(1).getSum().toString());
        }else if (data.size() == 1){
            binding.tvGoodName.setText(data.get(0).getGoodserviceName());
            binding.tvGoodAmount.setText("￥" +data.get(0).getSum().toString());
            binding.tvGood2Name.setVisibility(View.GONE);
            binding.tvGood2Amount.setVisibility(View.GONE);
        }else if(data.size() == 0){
            binding.tvGoodName.setVisibility(View.GONE);
            binding.tvGoodAmount.setVisibility(View.GONE);
            binding.tvGood2Name.setVisibility(View.GONE);
            binding.tvGood2Amount.setVisibility(View.GONE);
        }

    }

    public String getFormatBillDate(Date date){
        // Formats as year-month-day, using the default locale and time zone. For example, 5 March
        // 2019 becomes "2019-03-05".
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        return  sdf.format(date);
    }

    @Override
    protected PageRouter createPageRouter() {
        // The router for this page is the detail presenter, which provides toListPage.
        return new InvoiceVerifyDetailPresenter();
    }

}
