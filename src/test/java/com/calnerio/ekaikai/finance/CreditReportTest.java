/*
 * Tests the credit-report upload flow: CreditActivity opens on the report page, pages are fed in
 * by answering the album request that the first photo cell starts, the action button uploads them,
 * and success switches to the score page, where the test expects the score 620. Every test signs
 * in through FinanceTestSupport, which also starts the stub server, and waits with
 * ContentTestSupport.waitFor because uploads and page changes finish on later looper turns. page
 * writes a 200 by 280 white JPEG into the app cache and wraps it as a Photo, and layout gives the
 * photo list a 1080 by 1920 frame so its cells exist. One test reaches CreditActivity from the
 * launcher's credit entry instead.
 */
package com.calnerio.ekaikai.finance;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.loan.ui.credit.CreditActivity;
import com.calnerio.ekaikai.finance.loan.ui.credit.report.PageReportCredit;
import com.calnerio.ekaikai.finance.loan.ui.credit.show.PageShowReport;
import com.calnerio.ekaikai.launcher.LauncherActivity;
import com.selvenia.media.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.calnerio.ekaikai.finance.FinanceTestSupport.signIn;
import static com.calnerio.ekaikai.taxschool.ContentTestSupport.waitFor;
import static com.selvenia.media.MediaTestSupport.picture;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit report: pages picked from the album are uploaded, then the score page shows the score. */
@RunWith(RobolectricTestRunner.class)
public class CreditReportTest {

    /**
     * The action button starts disabled with no pages and becomes enabled once two are picked.
     */
    @Test
    public void pickedPagesAreUploadedAndScored() throws Exception {
        signIn();
        CreditActivity activity = open(null);
        waitFor("the report page", () -> activity.findViewById(R.id.photo_list) != null);
        assertTrue(!activity.findViewById(R.id.action).isEnabled());

        pickTwoPages(activity, false);
        assertTrue(activity.findViewById(R.id.action).isEnabled());

        activity.findViewById(R.id.action).performClick();
        // The wait passes only when the current fragment is the score page and its score text
        // reads 620; score_tv is absent while the upload runs, hence the null check.
        waitFor("the score page", () -> activity.getCurrentFragment() instanceof PageShowReport
                && activity.findViewById(R.id.score_tv) != null
                && "620".equals(((TextView) activity.findViewById(R.id.score_tv)).getText().toString()));
    }

    @Test
    public void uploadingAgainAfterAFailureSendsEveryPage() throws Exception {
        signIn();
        CreditActivity activity = open(null);
        waitFor("the report page", () -> activity.findViewById(R.id.photo_list) != null);
        // The second page is still empty, so its upload is refused in both rounds.
        pickTwoPages(activity, true);

        // Counting toasts before the upload lets the wait expect exactly three more, the newest
        // being the upload-failed message.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(R.id.action).performClick();
        waitFor("the failed upload", () -> ShadowToast.shownToastCount() == shown + 3
                && "上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // Calling page again writes a real picture over the emptied page2.jpg at the same path, so
        // the Photo already in the list now points at a valid file and the second round can send
        // both pages.
        page("page2.jpg");
        activity.findViewById(R.id.action).performClick();
        waitFor("the score of both pages", () -> activity.getCurrentFragment() instanceof PageShowReport
                && activity.findViewById(R.id.score_tv) != null
                && "620".equals(((TextView) activity.findViewById(R.id.score_tv)).getText().toString()));
    }

    @Test
    public void albumAnsweringWithoutPagesLeavesNothingToUpload() {
        signIn();
        CreditActivity activity = open(null);
        waitFor("the report page", () -> activity.findViewById(R.id.photo_list) != null);
        RecyclerView photos = activity.findViewById(R.id.photo_list);
        layout(photos);
        // The first cell starts the album for a result; answering RESULT_OK with an intent
        // carrying no album data must leave the list at its single starting item, stay on the
        // report page and keep the action disabled.
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
        waitFor("the empty pick", () -> photos.getAdapter().getItemCount() == 1);
        assertTrue(activity.getCurrentFragment() instanceof PageReportCredit);
        assertTrue(!activity.findViewById(R.id.action).isEnabled());
    }

    @Test
    public void creditEntryWithoutAReportOpensTheUpload() {
        signIn();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor("the credit entry", () -> launcher.findViewById(R.id.custom_view) != null);
        launcher.findViewById(R.id.custom_view).performClick();
        // A one-element array lets the lambda keep the intent it read, since a captured local must
        // be effectively final. Each poll removes one started intent, so any earlier starts that
        // are not CreditActivity are used up and skipped until the credit page turns up.
        Intent[] started = new Intent[1];
        waitFor("the credit page", () -> (started[0] = shadowOf(launcher).getNextStartedActivity()) != null
                && new ComponentName(launcher, CreditActivity.class).equals(started[0].getComponent()));
        // Robolectric does not follow the launcher's start, so the captured intent is built into a
        // real CreditActivity here; for a user with no report it must open on the upload page.
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, started[0]).setup().get();
        assertTrue(credit.getCurrentFragment() instanceof PageReportCredit);
    }

    /**
     * A null type leaves the TYPE extra out; every test here passes null.
     */
    private static CreditActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class);
        if (type != null) {
            intent.putExtra("TYPE", type);
        }
        return Robolectric.buildActivity(CreditActivity.class, intent).setup().get();
    }

    /** Picks page1 and page2 from the album; the second is left an empty file if asked. */
    private static void pickTwoPages(CreditActivity activity, boolean secondEmpty) throws Exception {
        // Both pages are written as real pictures first; in the empty case the second file is cut
        // to zero bytes after its Photo is built, so the Photo still names an existing file. The
        // result carries the list as a parcelable extra, and the wait for three items is the one
        // starting item plus the two pages.
        RecyclerView photos = activity.findViewById(R.id.photo_list);
        layout(photos);
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(page("page1.jpg"));
        picked.add(page("page2.jpg"));
        if (secondEmpty) {
            Files.write(new File(picked.get(1).getFilePath()).toPath(), new byte[0]);
        }
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("KEY_RESULT_ALBUM_DATA", picked));
        waitFor("the picked pages", () -> photos.getAdapter().getItemCount() == 3);
    }

    private static Photo page(String name) throws Exception {
        File file = picture(RuntimeEnvironment.getApplication().getCacheDir(), name, 200, 280, Color.WHITE);
        // The file's last-modified time serves as the Photo's timestamp.
        return new Photo(name, file.getAbsolutePath(), "image/jpeg", file.lastModified());
    }

    /**
     * Exact specs of 1080 by 1920 give the RecyclerView a frame to lay its cells in; without this,
     * getChildAt(0) returns null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
