/*
 * Collects the invoice code, invoice number, billing date, and either the check code or the
 * amount. It validates these, builds a request and hands it to the activity-scoped verify model.
 * The date comes from a date picker in a bottom sheet: tapping the date field toggles the sheet,
 * and confirm writes the formatted date into the field. Messages posted to the model's toastMsg
 * are shown as short toasts.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.input;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.DatePicker;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.tcservice_3rd.AppResources;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQueryBinding;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvoiceVerifyQueryFragment extends BasePageFragment implements View.OnClickListener {
    private InvoiceVerifyQueryBinding binding;
    private BottomSheetBehavior bottomSheetBehavior;
    private DatePicker datePicker;
    private SimpleDateFormat dateFormat;

    @Override
    protected PageViewModelHub createViewModelHub() {
        return createQueryHolder();
    }

    protected InvoiceVerifyQueryHolder createQueryHolder() {
        return new InvoiceVerifyQueryHolder();
    }

    @Override
    protected int getDirector() {
        return AppResources.Layout.page_invoice_verify_query;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);
        // Created before any click can occur, because onClick uses it to write the picked date.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Fetched once here; the check-button listener captures it.
        InvoiceVerifyModel verifyModel = ((InvoiceVerifyQueryHolder) getViewModelHub()).getVerifyModel();


        binding = DataBindingUtil.bind(rootView);

        // setupDatePicker reads binding views, so it must run after the bind call.
        setupDatePicker();
        binding.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validateInput has already shown the reason, so nothing further happens here.
                if (!validateInput())
                    return;

                verifyModel.verify(buildRequest());
            }
        });

        binding.edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBottomSheet();
            }
        });

        // The observer is tied to this fragment's lifecycle, and each posted message becomes a
        // short toast.
        verifyModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                showShortToast(s);
            }
        });
    }


    /**
     * The checks run in order: code, number, date, then check code or amount. The first failure
     * shows its own toast and returns false. Only emptiness is tested, so a single space passes.
     */
    private boolean validateInput() {

        String code = binding.edtCode.getText().toString();
        if (code.isEmpty()) {
            showShortToast("发票代码不能为空");
            return false;
        }
        String num = binding.edtNum.getText().toString();
        if (num.isEmpty()) {
            showShortToast("发票号码不能为空");
            return false;
        }
        String date = binding.edtDate.getText().toString();
        if (date.isEmpty()) {
            showShortToast("请选择开票日期");
            return false;
        }
        // The input is rejected only when both fields are empty. For example, an amount with an
        // empty check code passes.
        if (binding.edtAuthCode.getText().toString().isEmpty() && binding.edtAmount.getText().toString().isEmpty()) {
            showShortToast("开票金额和校验后六位不能同时为空");
            return false;
        }

        return true;
    }

    private InvoiceVerifyRequest buildRequest() {
        InvoiceVerifyRequest request = new InvoiceVerifyRequest();
        // Every field is copied as raw text, so an empty check code or amount is sent as an empty
        // string.
        request.billTime = binding.edtDate.getText().toString();
        request.checkCode = binding.edtAuthCode.getText().toString();
        request.invoiceCode = binding.edtCode.getText().toString();
        request.invoiceNumber = binding.edtNum.getText().toString();
        request.invoiceAmount = binding.edtAmount.getText().toString();
        return request;
    }


    private void setupDatePicker() {
        // The sheet starts collapsed, which keeps the picker hidden until the date field is
        // tapped.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.scroll);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        datePicker = binding.datePicker.findViewById(AppResources.Id.date);

        // Both buttons are handled by this fragment's onClick, which tells them apart by view id.
        binding.datePicker.findViewById(AppResources.Id.btn_cancel).setOnClickListener(this);
        binding.datePicker.findViewById(AppResources.Id.btn_confirm).setOnClickListener(this);

    }


    private void toggleBottomSheet() {

        // Any state other than expanded, such as collapsed, dragging or settling, leads to
        // expanding the sheet.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.btn_confirm) {

            // Date(int, int, int) expects the year minus 1900, a month counted from 0, and the day
            // as is. For example, the picker values 2019, 2, 5 give 119, 2, 5, which formats as
            // "2019-03-05".
            int year = datePicker.getYear() - 1900;
            // The returned month is 0-based
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            binding.edtDate.setText(this.dateFormat.format(new Date(year, month, day)));

            // The sheet is closed only after the date has been written into the field.
            toggleBottomSheet();
        } else if (id == AppResources.Id.btn_cancel) {
            toggleBottomSheet();
        }

    }
}
