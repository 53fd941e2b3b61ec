/*
 * Lets the user verify an invoice by typing its code, number, billing date and amount or check
 * code. The date is not typed: tapping its field slides up a bottom sheet holding a DatePicker,
 * whose confirm button writes the chosen day back as yyyy-MM-dd text. The check button validates
 * the fields, builds an InvoiceVerifyRequest from the raw text and passes it to
 * InvoiceVerifyModel.verify. Results come back only as toast messages observed from that model.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.input;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.DatePicker;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQueryBinding;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发票核验-查询发票页面.
 */
public class InvoiceVerifyPage extends ViewPage implements View.OnClickListener {

    /**
     * Bound in onInflateView before initViews, which reads the bottom sheet and picker from it.
     */
    private InvoiceVerifyQueryBinding binding;
    private BottomSheetBehavior sheetBehavior;
    private DatePicker datePicker;

    /**
     * Created in onInflateView before any listener can fire, and used only by the confirm button.
     */
    private SimpleDateFormat dateFormat;


    @Override
    protected ViewModelHub createViewModelHub() {
        return createController();
    }

    protected InvoiceVerifyController createController() {
        return new InvoiceVerifyController();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_invoice_verify_query;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onInflateView(View contentView) {
        super.onInflateView(contentView);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        InvoiceVerifyModel viewModel = ((InvoiceVerifyController) getViewModelHub()).getVerifyModel();
        binding = DataBindingUtil.bind(contentView);

        initViews();

        // Validation runs before the request is built, so verify is never called with an empty
        // code, number or date.
        binding.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!validateInput()) return;

                viewModel.verify(buildRequest());
            }
        });

        binding.edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDatePicker();
            }
        });

        // Observed with the page as lifecycle owner, so messages are delivered only while the page
        // is active.
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                showToast(s);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast. Only one of amount
     * and check code is required: an empty amount with a check code of "123456" passes. Text is
     * not trimmed, so a field holding a space counts as filled.
     */
    private boolean validateInput() {
        String code = binding.edtCode.getText().toString();
        if (code.isEmpty()) {
            showToast("发票代码不能为空");
            return false;
        }

        String num = binding.edtNum.getText().toString();
        if (num.isEmpty()) {
            showToast("发票号码不能为空");
            return false;
        }

        String date = binding.edtDate.getText().toString();
        if (date.isEmpty()) {
            showToast("请选择开票日期");
            return false;
        }

        String amount = binding.edtAmount.getText().toString();
        String authCode = binding.edtAuthCode.getText().toString();
        if (amount.isEmpty() && authCode.isEmpty()) {
            showToast("开票金额和校验后六位不能同时为空");
            return false;
        }
        return true;
    }

    /**
     * Copies the field text unchanged; an optional field left blank is sent as an empty string,
     * not null.
     */
    private InvoiceVerifyRequest buildRequest() {
        InvoiceVerifyRequest request = new InvoiceVerifyRequest();
        request.billTime = binding.edtDate.getText().toString();
        request.checkCode = binding.edtAuthCode.getText().toString();
        request.invoiceCode = binding.edtCode.getText().toString();
        request.invoiceNumber = binding.edtNum.getText().toString();
        request.invoiceAmount = binding.edtAmount.getText().toString();
        return request;
    }

    /**
     * The sheet starts collapsed. The picker and its two buttons live inside the included date
     * picker layout, and the page itself handles their clicks.
     */
    private void initViews() {
        sheetBehavior = BottomSheetBehavior.from(binding.scroll);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        datePicker = binding.datePicker.findViewById(R.id.date);
        binding.datePicker.findViewById(R.id.btn_cancel).setOnClickListener(this);
        binding.datePicker.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }


    /**
     * Every state other than expanded, such as collapsed, hidden or mid-drag, leads to expanding
     * the sheet.
     */
    private void toggleDatePicker() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            // The deprecated Date constructor counts years from 1900 and months from zero, so the
            // picker year has 1900 subtracted. The picker month is also zero-based (0 is January)
            // and is passed unchanged.
            int year = datePicker.getYear() - 1900;
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            Date date = new Date(year, month, day);
            binding.edtDate.setText(dateFormat.format(date));
            // Both buttons toggle the sheet. After confirming from the expanded sheet, this
            // collapses it.
            toggleDatePicker();
        } else if (id == R.id.btn_cancel) {
            toggleDatePicker();
        }
    }
}
