/*
 * Hosts one page at a time in the container view and routes Back through the inner Scene, which
 * acts as both reader (IPageDirector) and writer of the page graph. Pages are registered by class
 * in a map, and optional prev/next links are kept per class. A history stack records the pages
 * left behind by showPage. Every switch goes through switchTo, which replaces the container's
 * fragment and then tells the one static listener shared by all instances.
 */
package com.bralevex.tcbox.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.calnerio.ekaikai.R;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * An activity whose screens are fragments (pages) in R.id.container of mRootLayout, switched by
 * its scene director. Subclasses set mRootLayout in their constructor, read their intent in
 * onInitData and add their pages in onCreateFragments.
 */
public abstract class ViewFragmentActivity extends AppCompatActivity {

    /**
     * Static, so one listener serves every instance of every subclass; setting null stops the
     * notifications.
     */
    private static IPageDirector.SceneListener sceneListenerProxy;

    protected int mRootLayout = R.layout.activity_viewfragment;

    private final Scene scene = new Scene();

    public static void setSceneListenerProxy(IPageDirector.SceneListener listener) {
        sceneListenerProxy = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a subclass can still change mRootLayout here.
        onInitData(this, savedInstanceState);
        setContentView(mRootLayout);
        // Runs after the layout is set, so a page shown from here replaces into a container that
        // already exists.
        onCreateFragments(this, savedInstanceState, scene);
    }

    protected abstract void onInitData(Context context, Bundle savedInstanceState);

    protected abstract void onCreateFragments(Context context, Bundle savedInstanceState, IPageDirector.Writer writer);

    public IPageDirector getScene() {
        return scene;
    }

    public IPageDirector.Writer getSceneWriter() {
        return scene;
    }

    @Override
    public void onBackPressed() {
        // The activity's own Back, usually finishing it, runs only when the scene has nowhere to
        // go back to.
        if (!scene.backPage(null, null)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class Scene implements IPageDirector, IPageDirector.Writer {
        /**
         * Keyed by class, so a second page of the same class replaces the first.
         */
        private final Map<Class<?>, Fragment> pages = new HashMap<>();
        private final Map<Class<?>, Fragment[]> links = new HashMap<>();
        /**
         * Used as a stack: push adds to the head and poll takes the most recently left page.
         */
        private final Deque<Fragment> history = new ArrayDeque<>();
        private Fragment firstPage;
        private Fragment currentPage;

        @Override
        public void addPage(Class<? extends Fragment> pageClass, Fragment page) {
            pages.put(pageClass, page);
        }

        @Override
        public void addPage(Class<? extends Fragment> pageClass, Fragment prev, Fragment next) {
            // pageClass itself is not put into pages here; only its neighbours are.
            links.put(pageClass, new Fragment[]{prev, next});
            // A page named only as another's neighbour is shown by its class too.
            for (Fragment page : new Fragment[]{prev, next}) {
                if (page != null && !pages.containsKey(page.getClass())) {
                    pages.put(page.getClass(), page);
                }
            }
        }

        @Override
        public void setFirstPage(Fragment page) {
            firstPage = page;
            // A null page throws here on getClass.
            pages.put(page.getClass(), page);
        }

        @Override
        public void showFirstPage() {
            history.clear();
            // With no first page set, switchTo returns and nothing changes.
            switchTo(firstPage);
        }

        @Override
        public boolean showPage(Class<? extends Fragment> pageClass, Bundle args, Object param) {
            Fragment page = pages.get(pageClass);
            if (page == null) {
                return false;
            }
            // Showing the page already shown adds no entry: A then B then B again leaves history
            // as [A].
            if (currentPage != null && currentPage != page) {
                history.push(currentPage);
            }
            switchTo(page);
            return true;
        }

        @Override
        public boolean showNextPage() {
            Fragment[] link = currentPage == null ? null : links.get(currentPage.getClass());
            if (link == null || link[1] == null) {
                return false;
            }
            // Looks up by the neighbour's class, so if another page of that class was registered
            // first, that one is shown.
            return showPage(link[1].getClass(), null, null);
        }

        /**
         * Back to the page linked before the current one, else to the page shown before it.
         */
        @Override
        public boolean backPage(Bundle args, Object param) {
            Fragment[] link = currentPage == null ? null : links.get(currentPage.getClass());
            // A linked prev page wins over history, and history is polled only when there is no
            // link.
            Fragment back = link != null && link[0] != null ? link[0] : history.poll();
            if (back == null || back == currentPage) {
                return false;
            }
            // Drops the target from history so it is not returned again: history [B, A] with a
            // link back to A becomes [B] after switching to A.
            history.remove(back);
            switchTo(back);
            return true;
        }

        @Override
        public void clearBackStack() {
            history.clear();
        }

        @Override
        public Fragment getCurrentPage() {
            return currentPage;
        }

        private void switchTo(Fragment page) {
            // While finishing, the switch is skipped and currentPage keeps its old value.
            if (page == null || isFinishing()) {
                return;
            }
            currentPage = page;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, page)
                    .commitAllowingStateLoss();
            if (sceneListenerProxy != null) {
                sceneListenerProxy.onSwitchToPage(page);
            }
        }
    }
}
