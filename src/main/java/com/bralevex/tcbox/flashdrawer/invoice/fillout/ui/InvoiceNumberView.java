/*
 * Binds an invoice-purchase row view to one InvoicePurchaseInfo: it shows the code, the number
 * bounds and the count limit. As the count is typed, it works out the end number from the record's
 * first number, padded to the width of its last number. The typed start, count and end values are
 * copied back into the record, and the network button is enabled only when the count is positive
 * and the range fits. A click that passes the checks goes to the ItemClickListener, and
 * setInvoicePurchaseNetInfo must run before any count edit, since the range logic reads the bound
 * record.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.InvoicePurchaseInfo;
import com.bralevex.tcbox.ui.base.ViewUtils;

public class InvoiceNumberView implements View.OnClickListener {

    public EditText startNumber;
    public EditText invoiceCount;
    private View rootView;
    private TextView invoiceCodeText;
    private TextView endNumberText;
    private TextView startWarningText;
    private TextView endWarningText;
    private TextView fsWarningText;
    private Button networkButton;

    private ItemClickListener itemClickListener;
    private Context context;
    private int infoPosition;
    private InvoicePurchaseInfo purchaseInfo;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public InvoiceNumberView(View rootView, Context context) {
        this.context = context;
        this.rootView = rootView;
        initializeViews(this.rootView);
    }

    private void initializeViews(View v) {
        invoiceCount = (EditText) v.findViewById(R.id.invoiceCount);
        startNumber = (EditText) v.findViewById(R.id.startNumber);

        invoiceCodeText = (TextView) v.findViewById(R.id.invoiceCode);
        endNumberText = (TextView) v.findViewById(R.id.endNumber);
        startWarningText = (TextView) v.findViewById(R.id.id_text_start_waining);
        endWarningText = (TextView) v.findViewById(R.id.id_text_end_waining);
        fsWarningText = (TextView) v.findViewById(R.id.id_text_fs_waining);

        networkButton = (Button) v.findViewById(R.id.networkInvoice);
        networkButton.setOnClickListener(networkClickListener);
    }

    private TextWatcher invoiceCountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only while the count field has focus, so programmatic setText calls, such as
            // those in setInvoicePurchaseNetInfo, do not trigger it.
            if (invoiceCount.hasFocus()) {
                updateRangeDisplay(); // 输入的时候自动计算
            }
        }
    };

    /**
     * Example: fphm_q "00001000", fphm_z "00001999" and count 5 give q_end 1004, shown as
     * "00001004" through "%08d". A count of 1500 passes 1999, so the error text is shown and the
     * button is disabled, and a count of 0 shows the last number.
     */
    private void updateRangeDisplay() {
        int startLength = purchaseInfo.fphm_z.length();
        String format = "%0" + startLength + "d";

        long q_start_s = DataUtils.parseLong(purchaseInfo.fphm_q);
        long z_end_s = DataUtils.parseLong(purchaseInfo.fphm_z);
        long count = DataUtils.parseLong(invoiceCount.getText().toString());

        long q_end = q_start_s + count - 1;
        /**
         * 发票份数可能超过开始号码后的最大值
         */
        String values;
        if (count == 0) {
            values = String.format(format, z_end_s);
        } else {
            if (q_end > z_end_s) {
                values = this.context.getString(R.string.start_number_error);
            } else {
                values = String.format(format, q_end);
            }
        }
        endNumberText.setText(values);
        // Disabled for a zero or negative count or for a range past the last number.
        networkButton.setEnabled(!(count <= 0 || q_end > z_end_s));

        // Writes the typed count, the displayed end (which may be the error text) and the start
        // field back into the bound record.
        purchaseInfo.fphmCount = invoiceCount.getText().toString();
        purchaseInfo.fphmEndNumber = endNumberText.getText().toString();
        // 同步当前输入的起始号码
        purchaseInfo.fphmStartNumber = startNumber.getText().toString().trim();

    }

    /**
     * Builds a new record from the displayed texts, not from the bound purchaseInfo.
     */
    public InvoicePurchaseInfo getGoods() {
        InvoicePurchaseInfo detail = new InvoicePurchaseInfo();
        String invoiceCode = invoiceCodeText.getText().toString();
        String invoiceStartNumber = startNumber.getText().toString();
        String invoiceEndNumber = endNumberText.getText().toString();
        detail.fpdm = invoiceCode;
        detail.fphm_q = invoiceStartNumber;
        detail.fphm_z = invoiceEndNumber;
        detail.fs = invoiceCount.getText().toString().trim();
        return detail;
    }

    /**
     * Checks run in order (range error shown, start number empty, count empty); the first failure
     * shows a toast and stops before the listener is called.
     */
    private void validateAndSubmit() {
        if (endNumberText.getText().equals(context.getString(R.string.start_number_error))) {
            ViewUtils.showShortToast(this.context.getString(R.string.start_number_error));
            return;
        }
        if (startNumber.getText().toString().isEmpty()) {
            ViewUtils.showShortToast(this.context.getString(R.string.please_input_invoice_start_number));
            return;
        }
        if (invoiceCount.getText().toString().isEmpty()) {
            ViewUtils.showShortToast(this.context.getString(R.string.please_input_invoice_count));
            return;
        }
        itemClickListener.onItemClicked();
    }

    private View.OnClickListener networkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // An empty count gets a long toast here; everything else goes through
            // validateAndSubmit.
            if (TextUtils.isEmpty(invoiceCount.getText().toString())) {
                ViewUtils.showLongToast(context.getString(R.string.net_input_invoice_number));
            } else {
                validateAndSubmit(); // 网版发票开票
            }
        }
    };

    /**
     * Fills the fields from the record and tags both editors with the row position. The count is
     * locked when gpzt is non-zero, and the bounds are shown as warnings and hints.
     */
    public void setInvoicePurchaseNetInfo(InvoicePurchaseInfo info, int position) {

        infoPosition = position;
        purchaseInfo = info;

        invoiceCodeText.setText(info.fpdm);
        endNumberText.setText(info.fphmEndNumber);
        startNumber.setText(info.fphmStartNumber);
        invoiceCount.setText(info.fphmCount);

        startNumber.setTag(position);
        invoiceCount.setTag(position);

        if (DataUtils.parseLong(info.gpzt) == 0L) {
            invoiceCount.setEnabled(true);
        } else {
            invoiceCount.setEnabled(false);
        }

        startWarningText.setText(">=" + info.fphm_q);
        endWarningText.setText("<=" + info.fphm_z);
        fsWarningText.setText("<=" + info.fs);

        try {
            // Start number input is capped at the length of the first number, and count input at
            // the length of fs.
            startNumber.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(info.fphm_q.length())
            });
            invoiceCount.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(info.fs.length())
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        startNumber.setHint("大于等于" + info.fphm_q);
        endNumberText.setHint("小于等于" + info.fphm_z);
        invoiceCount.setHint("小于等于" + info.fs);

        // Recomputed once after binding, which also copies the current field values into the
        // record.
        updateRangeDisplay();
        // Removed before adding, so rebinding this view does not register the watcher twice.
        invoiceCount.removeTextChangedListener(invoiceCountWatcher);
        invoiceCount.addTextChangedListener(invoiceCountWatcher);
    }

    @Override
    public void onClick(View view) {

    }

    public interface ItemClickListener {
        // 响应开票
        public void onItemClicked();
    }
}
