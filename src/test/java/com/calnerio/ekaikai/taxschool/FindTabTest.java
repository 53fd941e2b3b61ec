/*
 * Exercises the find tab of TaxSchoolActivity. Menus from the CMS become ViewPager tabs and
 * replace menus kept in the tax-school database. Each menu's articles load 10 at a time, and a
 * pull-up on the SmartRefreshLayout at the end of the list loads more; the first menu has 25 in
 * all. A row click opens WebViewActivity, whose share item sends the title and URL. Further tests
 * check that paging stops after the short last page and that a pull-down refresh keeps the count.
 * They also check that a menu's articles stay in ArticleDao until the activity is destroyed, and
 * that a retry view recovers once Outage lets requests through. setUp resets AppModule and empties
 * both databases before each test.
 */
package com.calnerio.ekaikai.taxschool;

import static com.calnerio.ekaikai.taxschool.ContentTestSupport.findByText;
import static com.calnerio.ekaikai.taxschool.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnerio.ekaikai.taxschool.webview.WebViewActivity;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;
import com.calnerio.ekaikai.taxschool.db.ArticleDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindTabTest {

    @Before
    public void setUp() throws Exception {
        ContentTestSupport.startAppModule();
    }

    /** Shows the find tab and waits for the first page of its first menu (10 of 25 articles). */
    private static RecyclerView showFirstMenu(ActivityController<TaxSchoolActivity> controller) {
        // The tab label appears before the list is filled, so the two waits come in this order.
        View root = controller.get().findViewById(android.R.id.content);
        waitFor("the menu tabs", () -> !findByText(root, "财税资讯").isEmpty());
        // The adapter is attached some time after the page is created, so the null check must come
        // before the count. Ten items means the first page has loaded.
        waitFor("the first page", () -> firstList(root).getAdapter() != null
                && firstList(root).getAdapter().getItemCount() == 10);
        return firstList(root);
    }

    private static RecyclerView firstList(View root) {
        // The search is depth-first and in child order under the pager, so this returns the first
        // RecyclerView the pager holds.
        return ContentTestSupport.first(root.findViewById(R.id.viewpager), RecyclerView.class);
    }

    private static void pullUp(RecyclerView list) {
        // A scroll far beyond the list's length leaves it at its end, where a pull-up asks for the
        // next page.
        list.scrollBy(0, 100_000);
        View refresh = (View) list.getParent();
        // The list's parent is the refresh layout. The drag starts 10 px above its bottom and
        // moves 600 px up, in ten steps.
        ContentTestSupport.drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 600);
    }

    @Test
    public void findTabShowsMenusAndArticlesAndOpensAnArticle() {
        // One menu kept from before; the CMS now has two, which replace it.
        AppModule.getInstance().getTaxSchoolDB().getFindMenuDao().save(Arrays.asList(
                new FindMenu(11, "fintax", 0, "财税资讯", "", "")));
        ActivityController<TaxSchoolActivity> controller = Robolectric.buildActivity(TaxSchoolActivity.class).setup();
        View root = controller.get().findViewById(android.R.id.content);

        // The two names together show that the CMS menus replaced the single saved one. The
        // adapter count of 2 rules out a third tab kept from before.
        waitFor("two menu tabs", () -> !findByText(root, "财税资讯").isEmpty() && !findByText(root, "政策解读").isEmpty());
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        waitFor("the first page of the first menu", () -> firstList(root).getAdapter() != null
                && firstList(root).getAdapter().getItemCount() == 10);
        RecyclerView list = firstList(root);

        pullUp(list);
        // The first pull-up adds one page of 10: 10 + 10 = 20.
        waitFor("the second page loaded at the end of the list", () -> list.getAdapter().getItemCount() == 20);
        // This brings row 0 back on screen. Later, list.getChildAt(0) is read as the first
        // article, and that relies on this scroll.
        list.scrollToPosition(0);

        // Clicking the tab label moves the pager to item 1, and that menu loads its own list.
        findByText(root, "政策解读").get(0).performClick();
        waitFor("the second menu's articles", () -> pager.getCurrentItem() == 1
                && !findByText(pager, "关于明确增值税小规模纳税人减免政策的公告").isEmpty());

        findByText(root, "财税资讯").get(0).performClick();
        waitFor("first menu again", () -> pager.getCurrentItem() == 0);
        // getChildAt returns on-screen children only. Because of the earlier scroll to 0, child 0
        // is the first and newest article.
        View row = list.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        row.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The newest of the loaded articles comes first.
        assertEquals("纳税信用评价结果的应用", title);
        assertEquals(title, started.getStringExtra("title"));
        // The detail URL ends with the article's id.
        assertTrue(started.getStringExtra("url").endsWith("/v1/cms/detail/1020"));

        // The started intent is given to a real WebViewActivity. This checks that the web view
        // loads exactly the URL it was passed.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(started.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

        shadowOf(web).clickMenuItem(R.id.share);
        // The share item starts a chooser. The send intent itself is carried in the chooser's
        // EXTRA_INTENT, with the title, a newline and the URL as its text.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(title + "\n" + started.getStringExtra("url"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagingStopsAfterTheLastPageAndARefreshKeepsWhatWasLoaded() {
        RecyclerView list = showFirstMenu(Robolectric.buildActivity(TaxSchoolActivity.class).setup());
        pullUp(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 20);
        pullUp(list);
        // The pages hold 10, 10 and then 5 articles: 25 in all. The short third page marks the
        // end.
        waitFor("the last, shorter page", () -> list.getAdapter().getItemCount() == 25);

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        pullUp(list);
        // isLoading is read right after the drag, with no wait. A pull-up after the last page must
        // not start a load at all.
        assertFalse("no request after the last page", refresh.isLoading());

        list.scrollToPosition(0);
        // Idling the main looper after the scroll settles the list at the top. Only then is a
        // downward drag read as a refresh.
        ShadowLooper.idleMainLooper();
        // The drag goes from 10 px down to 600 px inside the refresh layout, and refreshing must
        // start at once.
        ContentTestSupport.drag(refresh, 10, 600);
        assertTrue(refresh.isRefreshing());
        waitFor("the refresh", () -> !refresh.isRefreshing());
        // After the refresh the count is still 25. The refresh does not cut the list back to one
        // page of 10.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void aMenuKeepsItsArticlesInTheTaxSchoolDatabaseUntilItsPageCloses() {
        ActivityController<TaxSchoolActivity> controller = Robolectric.buildActivity(TaxSchoolActivity.class).setup();
        showFirstMenu(controller);
        ArticleDao articles = AppModule.getInstance().getTaxSchoolDB().getArticleDao();
        // Type 11 is the first menu, and its first page of 10 rows is in the database while the
        // page is open.
        assertEquals(10, articles.findByType(11).size());

        // The controller runs pause, stop and destroy in turn. After destroy, the menu's rows are
        // gone.
        controller.pause().stop().destroy();
        assertEquals(0, articles.findByType(11).size());
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndARetryLoads() throws Exception {
        // The menus are kept from before; the server can't be reached.
        AppModule.getInstance().getTaxSchoolDB().getFindMenuDao().save(Arrays.asList(
                new FindMenu(11, "fintax", 0, "财税资讯", "", ""), new FindMenu(12, "fintax", 0, "政策解读", "", "")));
        Outage outage = new Outage();
        // Pointing HostConfig.HOST at the unused Outage port and calling changeHost sends the
        // app's requests there, where connections are refused.
        HostConfig.HOST = outage.host();
        AppModule.getInstance().changeHost();
        try {
            View root = Robolectric.buildActivity(TaxSchoolActivity.class).setup().get().findViewById(android.R.id.content);
            ViewGroup pager = root.findViewById(R.id.viewpager);
            // Both saved menus show even though the server cannot be reached.
            waitFor("the kept menus", () -> !findByText(root, "政策解读").isEmpty());
            // The page shows its tabs again when the menus' own load fails, so the views are looked
            // up as they are then.
            waitFor("the retry view", () -> shownRetry(pager) != null);

            // The server answers, with an error status: the retry view shows again.
            outage.unavailable();
            // shownRetry is called again each time because the pages are rebuilt. With the 503
            // server in place, this click's request gets an error status and not a refused
            // connection.
            shownRetry(pager).performClick();
            waitFor("the retry view after an error status", () -> shownRetry(pager) != null);

            outage.end();
            // After end(), the port passes connections to the host in the ekk.host property, so
            // this retry can load.
            shownRetry(pager).performClick();
            // The retry view must be gone and the list must hold the first page of 10 articles.
            waitFor("the articles", () -> shownRetry(pager) == null
                    && ContentTestSupport.first(pager, RecyclerView.class).getAdapter().getItemCount() == 10);
            // The list's parent, the refresh layout, must be visible again once the retry view is
            // gone.
            assertEquals(View.VISIBLE, ((View) ContentTestSupport.first(pager, RecyclerView.class).getParent()).getVisibility());
        } finally {
            // Closing the port and restoring the release host keeps later tests off the Outage
            // port.
            outage.close();
            HostConfig.initBuildType("release");
            AppModule.getInstance().changeHost();
        }
    }

    /** The retry view of the tab shown, if it shows. */
    private static View shownRetry(ViewGroup pager) {
        // Checks every page the pager currently holds and returns the first retry view that is
        // visible, or null if none is.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View retry = pager.getChildAt(i).findViewById(R.id.request_tips);
            if (retry != null && retry.getVisibility() == View.VISIBLE) {
                return retry;
            }
        }
        return null;
    }
}
