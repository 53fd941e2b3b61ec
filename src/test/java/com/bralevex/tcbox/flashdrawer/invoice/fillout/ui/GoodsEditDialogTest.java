package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.taxation.apply.ui.ApplyInvoiceActivity;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The goods line dialog of the fill-out: typing a tax-included price and a quantity shows the
 * amount and its tax, and Save hands over the line with its amount without tax. (Its fill-out
 * host is gone; a module activity holds the dialog.)
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsEditDialogTest {

    @Test
    public void priceAndQuantityGiveTheAmountAndItsTax() {
        ApplyInvoiceActivity activity = Robolectric.buildActivity(ApplyInvoiceActivity.class).setup().get();
        TaxGoodsModel coffee = new TaxGoodsModel("咖啡", "", true, "");
        coffee.taxrate = "13%";
        coffee.kysl.add(0.13f);
        AtomicReference<TaxGoodsModel> saved = new AtomicReference<>();
        new GoodsEditDialog().createSelGoodListDialog(activity, coffee, saved::set, new TaxDeviceModel());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.price)).setText("113");
        ((EditText) dialog.findViewById(R.id.count)).setText("2");
        assertEquals("226.00", ((EditText) dialog.findViewById(R.id.money)).getText().toString());
        assertEquals("26.00", ((TextView) dialog.findViewById(R.id.taxAmount)).getText().toString());

        dialog.findViewById(R.id.save).performClick();
        assertEquals("200.00", saved.get().amount);
        assertEquals("113", saved.get().taxPrice);
    }
}
