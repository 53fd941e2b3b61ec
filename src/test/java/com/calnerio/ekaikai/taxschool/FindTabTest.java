package com.calnerio.ekaikai.taxschool;

import static com.calnerio.ekaikai.taxschool.ContentTestSupport.findByText;
import static com.calnerio.ekaikai.taxschool.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnerio.ekaikai.taxschool.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindTabTest {

    @Before
    public void setUp() throws Exception {
        ContentTestSupport.startAppModule();
    }

    @Test
    public void findTabShowsMenusAndArticlesAndOpensAnArticle() {
        ActivityController<TaxSchoolActivity> controller = Robolectric.buildActivity(TaxSchoolActivity.class).setup();
        View root = controller.get().findViewById(android.R.id.content);

        waitFor("two menu tabs", () -> !findByText(root, "财税资讯").isEmpty() && !findByText(root, "政策解读").isEmpty());
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        RecyclerView list = ContentTestSupport.first(pager, RecyclerView.class);
        waitFor("the first page of the first menu", () -> list.getAdapter().getItemCount() == 10);

        list.scrollBy(0, 100_000);
        View refresh = (View) list.getParent();
        ContentTestSupport.drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 600);
        waitFor("the second page loaded at the end of the list", () -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(0);

        findByText(root, "政策解读").get(0).performClick();
        waitFor("the second menu's articles", () -> pager.getCurrentItem() == 1
                && !findByText(pager, "关于明确增值税小规模纳税人减免政策的公告").isEmpty());

        findByText(root, "财税资讯").get(0).performClick();
        waitFor("first menu again", () -> pager.getCurrentItem() == 0);
        View row = list.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        row.performClick();

        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The newest of the loaded articles comes first.
        assertEquals("纳税信用评价结果的应用", title);
        assertEquals(title, started.getStringExtra("title"));
        assertTrue(started.getStringExtra("url").endsWith("/v1/cms/detail/1020"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(started.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

        shadowOf(web).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(title + "\n" + started.getStringExtra("url"), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
