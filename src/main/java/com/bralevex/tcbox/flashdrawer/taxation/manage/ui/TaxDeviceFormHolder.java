/*
 * Binds the tax device input form: a device number, a certificate password, a device password and
 * an invoice roll spinner. showTaxDeviceParams copies a TaxDeviceParams into the fields, and
 * getTaxDeviceParams writes the trimmed field values back into an object the caller supplies. The
 * spinner shows FlashConfig.INVOICE_ROLL_NAMES, while selections are translated through a copy of
 * INVOICE_ROLL_CODES. Both arrays must therefore list their entries in the same order.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.ui.widget.ClearEditText;

import java.util.Arrays;

public class TaxDeviceFormHolder implements TextView.OnEditorActionListener {

    private View rootView;

    public EditText mSksbbh;
    public ClearEditText mZskl;
    public ClearEditText mSkbhkl;
    public Spinner mFpgg;

    /**
     * The copy is taken when the holder is created, so later changes to the config array do not
     * reach this holder.
     */
    private String[] invoiceRollCodes = Arrays.copyOf(FlashConfig.INVOICE_ROLL_CODES,
            FlashConfig.INVOICE_ROLL_CODES.length);

    private Context context;

    public TaxDeviceFormHolder(View taxDeviceInputForm) {
        rootView = taxDeviceInputForm;
        bindViews(rootView);
        // bindViews takes the context from rootView itself, so setting context afterwards does not
        // affect it.
        context = rootView.getContext();
    }

    private void bindViews(View rootView) {
        mSksbbh = rootView.findViewById(R.id.diskNo);
        mZskl = rootView.findViewById(R.id.certToken);
        mSkbhkl = rootView.findViewById(R.id.deviceToken);
        mFpgg = rootView.findViewById(R.id.invoice_specification);
        ArrayAdapter<String> rollAdaptor = new ArrayAdapter<>(rootView.getContext(),
                R.layout.spinner_item_device_info);
        rollAdaptor.setDropDownViewResource(R.layout.spinner_item);
        for (String s : FlashConfig.INVOICE_ROLL_NAMES) {
            rollAdaptor.add(s);
        }
        mFpgg.setAdapter(rollAdaptor);

        // onEditorAction returns false, so the listener never consumes an editor action and the
        // default handling still runs.
        mSkbhkl.setOnEditorActionListener(this);
        mZskl.setOnEditorActionListener(this);
    }

    public void showTaxDeviceParams(TaxDeviceParams params) {
        // An empty number leaves the field's current text in place. zskl and sksbkl must be
        // non-null, because their lengths are read to move the cursor to the end of each field.
        if (!params.sksbbh.isEmpty()) {
            mSksbbh.setText(params.sksbbh);
        }
        mZskl.setText(params.zskl);
        mZskl.setSelection(params.zskl.length());
        mSkbhkl.setText(params.sksbkl);
        mSkbhkl.setSelection(params.sksbkl.length());
        // Example: if jpggdm equals codes[2], the third name is selected. Null or an unknown code
        // selects the first entry.
        mFpgg.setSelection(indexOfRollCode(invoiceRollCodes, params.jpggdm));
    }

    private int indexOfRollCode(String[] codes, String jpggdm) {
        if (jpggdm == null) {
            return 0;
        }

        for (int i = 0; i < codes.length; i++)
            if (jpggdm.equals(codes[i])) {
                return i;
            }

        return 0;
    }

    /**
     * Writes to the same field as showQuerySksbbhFailed; the two differ only in text color.
     */
    public void showSksbbh(String sksbbh) {
        mSksbbh.setText(sksbbh);
        mSksbbh.setTextColor(context.getResources().getColor(R.color.color_text_remark));
    }

    public void showQuerySksbbhFailed(String errorMessage) {
        mSksbbh.setText(errorMessage);
        mSksbbh.setTextColor(context.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Mutates and returns the object passed in, and trims all three text values.
     */
    public TaxDeviceParams getTaxDeviceParams(TaxDeviceParams params) {
        params.sksbbh = mSksbbh.getText().toString().trim();
        params.sksbkl = mSkbhkl.getText().toString().trim();
        params.zskl = mZskl.getText().toString().trim();
        // Stores the code at the spinner position, not the displayed name.
        params.jpggdm = getRollNameAt(invoiceRollCodes, mFpgg.getSelectedItemPosition());
        return params;
    }

    private String getRollNameAt(String[] invoiceRollCodes, int selectedItemPosition) {
        // Position -1 (nothing selected) or any position past the end of the codes array yields an
        // empty code.
        if (selectedItemPosition >= 0 && selectedItemPosition < invoiceRollCodes.length) {
            return invoiceRollCodes[selectedItemPosition];
        }
        else {
            return "";
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
