/*
 * Base fragment for pages that inflates the layout named by its PageId annotation. On attach to a
 * ViewPageActivity it wires a PageRouter to the page and to the activity's navigator, then creates
 * the subclass's ViewModelHub and passes the router to it. View models fetched through the hub
 * receive the same router whether they are fetched before or after it is set. Back presses flow
 * from the navigator into handleBackPressed and the router, and toolbar home presses go back out
 * to the navigator. It reports page start and end to MobclickAgent on resume and pause, and it
 * shares one toast across all pages.
 */
package com.calnerio.ekaikai.app.baac;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class ViewPage<VMH extends ViewPage.ViewModelHub> extends Fragment {
    /**
     * Set only by initToolbar; it is null until then.
     */
    protected Toolbar mToolbar;
    /**
     * A placeholder with no page or navigator. onAttach replaces it when the host is a
     * ViewPageActivity; with any other host this one stays.
     */
    private PageRouter pageRouter = new PageRouter();
    private VMH viewModelHub;

    public ViewPage() {
    }

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, because the container adds the returned view itself.
        final View view = inflater.inflate(getLayoutId(), container, false);
        onInflateView(view);
        return view;
    }

    protected int getLayoutId() {
        // Throws when a subclass has neither the annotation nor its own override of this method.
        if (!getClass().isAnnotationPresent(PageId.class))
            throw new IllegalArgumentException("No found Annotation: " + PageId.class.getSimpleName());

        return getClass().getAnnotation(PageId.class).id();
    }

    protected void onInflateView(View view) {
    }

    /**
     * Called from onAttach; a null result with a ViewPageActivity host throws there.
     */
    protected abstract VMH createViewModelHub();

    protected VMH getViewModelHub() {
        return viewModelHub;
    }

    protected PageRouter createPageRouter() {
        return new PageRouter();
    }

    @CallSuper
    protected boolean handleBackPressed() {
        return pageRouter.handleBackPressed();
    }

    public void backPage() {
        ((ViewPageActivity) getActivity()).backToPrePage();
    }

    public void setStatusBarStyle(int statusColor, boolean needIconDarkMode) {
        if (getActivity()==null||getActivity().getWindow()==null){
            return;
        }
        // Takes a color resource id, not a color value.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(statusColor));
        // Light status-bar icons need API 23, so below that only the color changes.
        if (Build.VERSION.SDK_INT<23){
            return;
        }
        // Each branch replaces all system UI flags, so passing false also clears light icons set
        // earlier.
        if(needIconDarkMode){
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Full wiring happens only for a ViewPageActivity host, and the router holds the page and
        // the navigator weakly, so it keeps neither alive.
        if (context instanceof ViewPageActivity) {
            PageNavigator pageNavigator = ((ViewPageActivity) context).getPageNavigator();
            if (pageNavigator == null)
                throw new IllegalArgumentException("pageDirector is null");

            pageRouter = createPageRouter();
            if (pageRouter == null)
                throw new IllegalArgumentException("pageRouter is null");
            pageRouter.setPage(new WeakReference<ViewPage>(this));
            pageRouter.setNavigator(new WeakReference<>(pageNavigator));

            viewModelHub = createViewModelHub();
            if (viewModelHub == null)
                throw new IllegalArgumentException("viewModelHub is null");
            viewModelHub.setFragment(this);
            // Handed over after setFragment; the hub passes it to view models already fetched and
            // to any fetched later.
            viewModelHub.setPageRouter(new WeakReference<>(pageRouter));
        } else if (context instanceof BasePageActivity) {
            // A cover over an older page (BasePageFragment) gets its hub for its view models.
            viewModelHub = createViewModelHub();
            viewModelHub.setFragment(this);
        }
    }

    @Override
    @CallSuper
    public void onDetach() {
        super.onDetach();
    }

    public PageTransferParams getBackTransferParams() {
        return null;
    }

    protected Toolbar initToolbar(@NonNull View rootView, int id, boolean showBackBtn) {
        mToolbar = rootView.findViewById(id);

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        mToolbar.setTitle(null);
        appCompatActivity.setSupportActionBar(mToolbar);
        appCompatActivity.setTitle(null);

        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBackBtn);

        if (showBackBtn)
            setHasOptionsMenu(true);

        return mToolbar;
    }

    protected void hideKeyboard() {
        if (isAdded() == false || getView() == null)
            return;

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar's up button takes the same navigator back path as the hardware back
                // key.
                return pageRouter.getNavigator().onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    protected void showToast(String msg) {
        makeToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    protected void showLongToast(String msg) {
        makeToast(getContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * One toast for every page, so a new message replaces the one showing instead of queueing
     * behind it.
     */
    private static Toast sToast = null;

    private static void makeToast(Context context, String msg, int duration) {
        // Created with the first caller's context; later calls only change the text and duration.
        if (sToast == null)
            sToast = Toast.makeText(context, msg, duration);
        else {
            sToast.setText(msg);
            sToast.setDuration(duration);
        }
        sToast.show();
    }

    /**
     * Fetches view models scoped to the page or its activity and hands each PageViewModel the
     * page's router. It holds the fragment, the router and the view models only through weak
     * references, so it keeps none of them alive.
     */
    public static class ViewModelHub {
        private WeakReference<Fragment> fragment;
        /**
         * Remembers fetched view models so that a router set later still reaches them.
         * WeakReference compares by identity, so fetching the same model twice adds two entries.
         */
        private Set<WeakReference<? extends ViewModel>> viewModels = new HashSet<>();
        private WeakReference<? extends PageRouter> pageRouter = new WeakReference<>(null);

        void setFragment(Fragment fragment) {
            this.fragment = new WeakReference<Fragment>(fragment);
        }

        void setPageRouter(WeakReference<? extends PageRouter> pageRouter) {
            this.pageRouter = pageRouter;
            // References already cleared are skipped.
            for (WeakReference<? extends ViewModel> vm : viewModels) {
                ViewModel viewModel = vm.get();
                if (viewModel == null)
                    continue;

                if (viewModel instanceof PageViewModel)
                    ((PageViewModel) viewModel).setPageRouter(pageRouter);
            }
        }

        protected <VM extends ViewModel> VM getViewModel(Class<VM> clazz) {
            return getViewModel(clazz, null);
        }

        protected <VM extends ViewModel> VM getViewModel(Class<VM> clazz, @Nullable ViewModelProvider.Factory factory) {
            // Returns null before setFragment has run or after the fragment is collected.
            if (fragment == null || fragment.get() == null)
                return null;

            // The provider returns the same instance for the same fragment and class, so repeated
            // calls share one view model; a null factory means the default factory.
            VM viewModel = ViewModelProviders.of(fragment.get(), factory).get(clazz);
            if (viewModel != null) {
                viewModels.add(new WeakReference<ViewModel>(viewModel));

                if (viewModel instanceof PageViewModel) {
                    PageViewModel pageViewModel = (PageViewModel) viewModel;
                    pageViewModel.setPageRouter(pageRouter);
                }
            }

            return viewModel;
        }

        protected <VM extends ViewModel> VM getActivityViewModel(Class<VM> clazz) {
            return getActivityViewModel(clazz, null);
        }

        protected <VM extends ViewModel> VM getActivityViewModel(Class<VM> clazz, @Nullable ViewModelProvider.Factory factory) {
            // The fragment must be attached, because the scope is its activity.
            if (fragment == null || fragment.get() == null || fragment.get().getActivity() == null)
                return null;

            // Scoped to the activity, so all pages in it get the same instance and can share state
            // through it.
            VM viewModel = ViewModelProviders.of(fragment.get().getActivity(), factory).get(clazz);
            if (viewModel != null) {
                viewModels.add(new WeakReference<ViewModel>(viewModel));

                if (viewModel instanceof PageViewModel) {
                    PageViewModel pageViewModel = (PageViewModel) viewModel;
                    pageViewModel.setPageRouter(pageRouter);
                }
            }

            return viewModel;
        }
    }

    public Fragment getCurrentFragment(){
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the simple class name, so two page classes with the same simple name
        // report as one.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
