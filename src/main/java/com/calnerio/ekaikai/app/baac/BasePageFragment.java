/*
 * Base page fragment that inflates the layout named by its class's LayoutId annotation and, when
 * its host is a BasePageActivity, wires itself to that activity's director. In onAttach a
 * PageRouter is created and given weak references to this fragment and the director; a
 * ViewModelHub is then created and given the fragment and that router. The hub hands out
 * ViewModels scoped to the fragment or to the activity, keeping weak references and passing the
 * router to each PageViewModel. The toolbar's home button goes to the director's onBackPressed,
 * and the director in turn asks handleBackPressed, which delegates to the router. Toasts from
 * every page share one static Toast.
 */
package com.calnerio.ekaikai.app.baac;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class BasePageFragment<VMH extends BasePageFragment.ViewModelHub> extends Fragment {
    private VMH viewModelHub;
    /**
     * Replaced in onAttach by createPageRouter when the host is a BasePageActivity; otherwise this
     * default stays in use.
     */
    private PageRouter pageRouter = new PageRouter<>();
    protected Toolbar mToolbar;

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressWarnings("UnnecessaryLocalVariable") int layoutId = getLayoutId();
        View rootView = inflater.inflate(layoutId, container, false);
        // Hook to reach views before the root is returned, e.g. for setupToolbar.
        onViewInflated(rootView);
        return rootView;
    }

    protected void onViewInflated(View view) {
    }

    protected int getLayoutId() {
        // Checks the runtime subclass; LayoutId is not marked Inherited, so an annotation on an
        // intermediate superclass is not found and this throws.
        if (!getClass().isAnnotationPresent(LayoutId.class)) {
            throw new IllegalArgumentException("No found Annotation: " + LayoutId.class.getSimpleName());
        }
        @SuppressWarnings("ConstantConditions")
        LayoutId annotation = getClass().getAnnotation(LayoutId.class);

        return annotation.id();
    }

    protected VMH getViewModelHub() {
        return viewModelHub;
    }

    /**
     * Called during onAttach; returning null makes the attach throw.
     */
    protected abstract VMH createViewModelHub();

    protected PageRouter createPageRouter() {
        return new PageRouter();
    }

    /**
     * Overrides that consume back should return true, and otherwise call super so the router still
     * gets its turn.
     */
    @CallSuper
    protected boolean handleBackPressed() {
        return pageRouter.handleBackPressed();
    }

    /**
     * Arguments for the page the director shows on back navigation; null passes none.
     */
    public TransferParams getBackTransferParams() {
        return null;
    }

    public void backPage() {
        // Requires the host to be a BasePageActivity.
        BasePageActivity activity = (BasePageActivity) getActivity();
        activity.backToPrePage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts get no wiring, and the hub stays null.
        if (context instanceof BasePageActivity) {
            BasePageActivity activity = (BasePageActivity) context;
            IPageDirector pageNavigator = activity.getPageDirector();
            if (pageNavigator == null) {
                throw new IllegalArgumentException("pageDirector is null");
            }

            pageRouter = createPageRouter();
            if (pageRouter == null) {
                throw new IllegalArgumentException("pageRouter is null");
            }
            // Weak references, so the router does not keep the page or the director alive.
            pageRouter.setPage(new WeakReference(this));
            pageRouter.setDirector(new WeakReference(pageNavigator));

            viewModelHub = createViewModelHub();

            if (viewModelHub == null) {
                throw new IllegalArgumentException("viewModelHub is null");
            }

            viewModelHub.setFragment(this);
            // setPageRouter also hands this router to any PageViewModel the hub has already
            // recorded.
            viewModelHub.setPageRouter(new WeakReference(pageRouter));
        }
    }

    @Override
    @CallSuper
    public void onDetach() {
        super.onDetach();
    }

    protected Toolbar setupToolbar(@NonNull View rootView, int toolbarId, boolean backNavigation) {
        // toolbarId must be in rootView and the host must be an AppCompatActivity.
        mToolbar = (Toolbar) rootView.findViewById(toolbarId);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Cleared on both the toolbar and the activity so no default title appears.
        mToolbar.setTitle(null);
        activity.setSupportActionBar(mToolbar);
        activity.setTitle(null);

        ActionBar actionBar = activity.getSupportActionBar();
        // The up arrow's click arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(backNavigation);

        if (backNavigation) {
            // Enable the result of { onCreateOptionsMenu(Menu) } to be displayed in this activity
            setHasOptionsMenu(true);
        }
        return mToolbar;
    }

    protected void hideSoftInput() {
        View rootView;
        // Only while attached and after onCreateView, since the window token comes from the root
        // view.
        if (isAdded() && (rootView = getView()) != null) {
            InputMethodManager imeManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imeManager == null) return;

            imeManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {//点击了工具栏返回
            // Sends the toolbar arrow through the same director path as the hardware back key, so
            // covers are removed first.
            return pageRouter.getDirector().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by all pages and made with the context of the first call; reusing it lets a new
     * message replace the one on screen instead of queuing behind it.
     */
    private static Toast sToast;

    protected void showShortToast(String message) {
        showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    protected void showLongToast(String message) {
        showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String message, int length) {
        if (sToast == null) {
            sToast = Toast.makeText(context, message, length);
        } else {
            // Later calls only change text and duration of the existing Toast.
            sToast.setText(message);
            sToast.setDuration(length);
        }
        sToast.show();
    }

    public static class ViewModelHub {
        private WeakReference<Fragment> fragment;
        /**
         * WeakReference does not override equals, so each lookup adds an entry even for a
         * ViewModel already recorded.
         */
        private Set<WeakReference<? extends ViewModel>> viewModels = new HashSet<>();
        /**
         * Starts empty, so a PageViewModel fetched before setPageRouter gets a reference whose get
         * returns null until the real router is passed on.
         */
        private WeakReference<? extends PageRouter> pageRouter = new WeakReference<>(null);

        void setFragment(Fragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        void setPageRouter(WeakReference<? extends PageRouter> pageRouter) {
            this.pageRouter = pageRouter;
            for (WeakReference<? extends ViewModel> viewModelRef : viewModels) {
                ViewModel viewModel = viewModelRef.get();
                if (viewModel == null) continue;
                if (viewModel instanceof PageViewModel) {
                    ((PageViewModel) viewModel).setPageRouter(pageRouter);
                }
            }
        }

        protected <VM extends ViewModel> VM getViewModel(Class<VM> modelClass) {
            return getViewModelWithFactory(modelClass, null);
        }

        protected <VM extends ViewModel> VM getViewModelWithFactory(Class<VM> modelClass, @Nullable ViewModelProvider.Factory factory) {
            // Null before setFragment or after the fragment has been collected.
            if (fragment == null || fragment.get() == null) return null;

            // A null factory uses the default one; the ViewModel is scoped to the fragment.
            VM vm = ViewModelProviders.of(fragment.get(), factory).get(modelClass);
            if (vm != null) {
                viewModels.add(new WeakReference<ViewModel>(vm));
                if (vm instanceof PageViewModel) {
                    PageViewModel pvm = (PageViewModel) vm;
                    pvm.setPageRouter(pageRouter);
                }
            }
            return vm;
        }

        protected <VM extends ViewModel> VM getActivityViewModel(Class<VM> modelClass) {
            return getActivityViewModelWithFactory(modelClass, null);
        }

        protected <VM extends ViewModel> VM getActivityViewModelWithFactory(Class<VM> modelClass, @Nullable ViewModelProvider.Factory factory) {
            if (fragment == null || fragment.get() == null || fragment.get().getActivity() == null) return null;

            // Scoped to the activity, so fragments of the same activity receive the same instance
            // for a class.
            VM vm = ViewModelProviders.of(fragment.get().getActivity(), factory).get(modelClass);
            if (vm != null) {
                viewModels.add(new WeakReference<ViewModel>(vm));
                if (vm instanceof PageViewModel) {
                    PageViewModel pvm = (PageViewModel) vm;
                    pvm.setPageRouter(pageRouter);
                }
            }
            return vm;
        }
    }
}
