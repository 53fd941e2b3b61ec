package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The staff pages: the staff login against the account server (a wrong password is refused, the
 * right one logs in and closes the login), and the logged-in user's store staff listed.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffManageActivityTest {

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsInAndTheStoreStaffAreListed() {
        StaffManageActivity activity = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = (EditText) activity.findViewById(R.id.accountField);
        EditText password = (EditText) activity.findViewById(R.id.pwdField);
        View login = activity.findViewById(R.id.doLogin);

        account.setText("13800000001");
        password.setText("abc-wrong");
        login.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码错误"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppController.getInstance().getUserManager().hasOnlineUser());

        password.setText("abc12345");
        login.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("王店长", AppController.getInstance().getUserManager().getOnlineUser().name);

        StaffManageActivity staffPages = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) staffPages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());   // the store's two staff of the data file
        assertEquals("王店长", ((TextView) list.getChildAt(0).findViewById(R.id.nameFiled)).getText().toString());
    }
}
