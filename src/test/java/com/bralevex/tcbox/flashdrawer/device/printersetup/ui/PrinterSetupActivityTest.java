/*
 * Drives the printer setup screen under Robolectric against the device that connectDevice sets up
 * before each test. Each test opens the activity, dismisses its first dialog with
 * confirmLatestDialog, moves the pager to its second page and waits until the printer model read
 * from the device appears. One test then picks a top margin in the number-picker dialog, saves it
 * after a further confirmation and reads the margin back from the device with the XML query. The
 * other recreates the activity and checks that the page still loads the model. Each dialog step
 * depends on confirmLatestDialog draining the main looper, so the click's posted work is done
 * before the next assertion.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.ui;

import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.flashdrawer.DeviceTestSupport;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.bralevex.tcbox.taxdevice.protocol.TaxXmlHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Printer margins: the flat-paper page reads the printer's settings from the connected device,
 * the user picks a top margin and saves it after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSetupActivityTest {

    /**
     * Runs before each test so the activity finds a connected device when it starts; both tests
     * read the printer model from it.
     */
    @Before
    public void connectDevice() {
        DeviceTestSupport.connectDevice();
    }

    /**
     * Presses the right-hand button of whichever dialog was shown last, then drains the main
     * looper so that work the click posted is done before the caller looks again. Because it acts
     * on the latest dialog, callers must use it right after the dialog they mean has appeared.
     */
    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topMarginIsReadChangedAndSaved() {
        // setup() takes the activity through create, start and resume; that is when the first
        // dialog is shown.
        PrinterSetupActivity activity = Robolectric.buildActivity(PrinterSetupActivity.class).setup().get();
        confirmLatestDialog();   // the settings warning: continue

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);   // 平推: the CT100 device also has the roll page
        EditText model = (EditText) activity.findViewById(R.id.printer_model);
        // The model arrives from the device asynchronously, so waitFor polls until the field holds
        // it, and the assertEquals after it reports the value if it never arrived.
        waitFor(() -> "CT-P58".equals(model.getText().toString()));
        assertEquals("CT-P58", model.getText().toString());
        // Save is disabled until a margin has been changed; it is checked here before the pick and
        // again after it.
        assertFalse(activity.findViewById(R.id.save_offset).isEnabled());

        activity.findViewById(R.id.topMarginField).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getCustomView().findViewById(R.id.value)).setValue(3);
        confirmLatestDialog();
        assertEquals("往下3毫米", ((EditText) activity.findViewById(R.id.topMarginField)).getText().toString());
        assertTrue(activity.findViewById(R.id.save_offset).isEnabled());

        activity.findViewById(R.id.save_offset).performClick();
        confirmLatestDialog();
        waitFor(() -> "保存参数成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存参数成功", ShadowToast.getTextOfLatestToast());

        // Reads the settings back straight from the device's tax host with the query XML builder,
        // so the check does not depend on what the screen shows; the stored margin is a floating
        // value and is rounded before it is compared with 3.
        Result<PrinterParams> saved = TaxXmlHelper.parseTCDYSZCXResult(AppController.getInstance().getTaxHost()
                .requestByXml(TaxXmlHelper.buildTCDYSZCXXml(1)));
        assertEquals(3, Math.round(saved.value.topMargin));
    }

    @Test
    public void pagesShownAfterTheScreenIsRecreatedStillReadThePrinter() {
        ActivityController<PrinterSetupActivity> controller = Robolectric.buildActivity(PrinterSetupActivity.class).setup();
        confirmLatestDialog();
        // recreate() builds a new activity instance, and that instance shows the warning dialog
        // again, so a second confirmation is needed.
        controller.recreate();   // e.g. a rotation while the pages are shown
        confirmLatestDialog();

        PrinterSetupActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        EditText model = (EditText) activity.findViewById(R.id.printer_model);
        waitFor(() -> "CT-P58".equals(model.getText().toString()));
        assertEquals("CT-P58", model.getText().toString());
    }
}
