/*
 * Drives TaxGuideActivity through its three levels. It shows the level-one categories for the
 * saved region, then a category's level-two list, then that subcategory's articles. An article row
 * starts WebViewActivity with the title and a CMS detail URL, and each back press returns one
 * level. The region comes from the city that locate saves through LocationHelper, so locate must
 * run before the activity is built. setUp restarts AppModule with empty databases, so the
 * categories are loaded afresh in each test. Content arrives asynchronously, and each step waits
 * with waitFor for its text before it asserts or clicks.
 */
package com.calnerio.ekaikai.taxguide;

import static com.calnerio.ekaikai.taxschool.ContentTestSupport.findByText;
import static com.calnerio.ekaikai.taxschool.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnerio.ekaikai.taxguide.ui.ArticleFragment;
import com.calnerio.ekaikai.taxguide.ui.TaxGuideListFragment;
import com.calnerio.ekaikai.taxguide.ui.TaxGuideListTwoFragment;
import com.calnerio.ekaikai.taxschool.ContentTestSupport;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.webview.WebViewActivity;
import com.calnerio.ekaikai.util.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxGuideTest {

    @Before
    public void setUp() throws Exception {
        ContentTestSupport.startAppModule();
    }

    /**
     * Saves only the city and province and leaves the other City fields empty. The categories
     * shown depend on this saved region.
     */
    private static void locate(String province, String city) {
        LocationHelper.getInstance(RuntimeEnvironment.getApplication())
                .saveCurrentCity(new com.zaaach.citypicker.model.City(city, province, "", "", ""));
    }

    @Test
    public void taxGuideShowsCategoriesThenArticlesAndOpensOne() {
        locate("广东省", "深圳市");
        TaxGuideActivity activity = Robolectric.buildActivity(TaxGuideActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);

        // For this region there are two level-one categories. The click goes to the view two
        // levels above the matched text, which the test uses as the row.
        waitFor("the region's level-one categories", () -> !findByText(root, "税务登记").isEmpty());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.list)).getAdapter().getItemCount());
        ((View) findByText(root, "税务登记").get(0).getParent().getParent()).performClick();

        // The next level replaces the fragment in android.R.id.content on the main looper. So the
        // condition checks both the fragment's type and the text in its view.
        waitFor("level two", () -> current(activity) instanceof TaxGuideListTwoFragment
                && !findByText(current(activity).getView(), "注销登记").isEmpty());
        ((View) findByText(current(activity).getView(), "设立登记").get(0).getParent().getParent()).performClick();

        waitFor("the category's articles", () -> current(activity) instanceof ArticleFragment
                && !findByText(current(activity).getView(), "设立登记需要准备的资料").isEmpty());
        // The list is looked up in the current fragment's view rather than in root. This way it is
        // the article list and not the earlier category list.
        RecyclerView articles = current(activity).getView().findViewById(R.id.list);
        assertEquals(2, articles.getAdapter().getItemCount());
        ((View) findByText(articles, "新办企业如何进行设立登记").get(0).getParent().getParent()).performClick();

        // The row click starts an activity, which the shadow application records; this reads it
        // back. The URL only has to contain the detail path, because its host follows HostConfig.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("新办企业如何进行设立登记", started.getStringExtra("title"));
        assertTrue(started.getStringExtra("url").contains("/v1/cms/detail/"));

        // The first back press goes from the article list to level two. The second goes from level
        // two to level one, which again shows the other category.
        activity.onBackPressed();
        waitFor("back on level two", () -> current(activity) instanceof TaxGuideListTwoFragment
                && !findByText(current(activity).getView(), "设立登记").isEmpty());
        activity.onBackPressed();
        waitFor("back on level one", () -> current(activity) instanceof TaxGuideListFragment
                && !findByText(current(activity).getView(), "发票办理").isEmpty());
    }

    @Test
    public void levelOneCategoriesFollowTheRegion() {
        // For Beijing there is a single level-one category, and the Guangdong one is absent. This
        // shows that the list follows the region and is not a fixed set.
        locate("北京市", "北京市");
        TaxGuideActivity activity = Robolectric.buildActivity(TaxGuideActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);

        waitFor("the region's categories", () -> !findByText(root, "申报纳税").isEmpty());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(findByText(root, "税务登记").isEmpty());
    }

    /**
     * The fragment attached to android.R.id.content is the level shown at the moment.
     */
    private static android.support.v4.app.Fragment current(TaxGuideActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
