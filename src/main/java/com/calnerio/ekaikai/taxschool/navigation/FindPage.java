/*
 * Shows a pager with one page per menu entry and a tab strip above it. On inflation the page binds
 * its layout to the shared navigation model and observes its menu list, and onResume asks for a
 * load only when no list is held yet. Each non-empty list rebuilds the fragments, a new pager
 * adapter and a new tab navigator. The fragments and titles are matched by index. Selections are
 * passed on to the chosen fragment when it listens for them.
 */
package com.calnerio.ekaikai.taxschool.navigation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;
import com.calnerio.ekaikai.taxschool.databinding.FindBinding;
import com.calnerio.ekaikai.taxschool.fintaxunit.PageFinTaxUnit;
import com.calnerio.ekaikai.vo.Resource;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class FindPage extends ViewPage implements PageChangeListener {

    private SchoolNavigationModel model;
    private FindBinding binding;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Built in menu order, so the fragment at index i is the page for the menu at index i, which
     * the pager and the tab titles both rely on.
     */
    private List<Fragment> fragments;
    private List<FindMenu> findMenus;

    @Override
    protected ViewModelHub createViewModelHub(){
        // Delegates to createPageArgs so a subclass can supply its own hub; onInflateView casts
        // the hub to FindPageArgs, so an override must return that type or a subclass.
        return createPageArgs();
    }

    protected FindPageArgs createPageArgs(){
        return new FindPageArgs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_find;
    }


    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        model = ((FindPageArgs)getViewModelHub()).getNavigationModel();
        binding = DataBindingUtil.bind(view);
        binding.setStatus(model);
        viewPager = binding.viewpager;
        indicator = binding.indicator;
        indicator.setVisibility(View.VISIBLE);

        initToolbar(binding.toolbar, R.id.toolbar, false);

        // Both lists must exist before the observer is registered, because showMenus writes into
        // them whenever it fires.
        fragments = new ArrayList<>();
        findMenus = new ArrayList<>();
        // Only the observer is set up here; the actual load is started from onResume.
        model.menus.observe(this, this::showMenus);
    }

    /**
     * A null resource or null data leaves everything as it is, and an empty list stops before the
     * pages are rebuilt. Otherwise three menus, for example, give three PageFinTaxUnit fragments
     * in the same order, and then the pager and tab strip are rebuilt around them.
     */
    private void showMenus(Resource<List<FindMenu>> resource){
        if(resource == null || resource.data == null){
            return;
        }
        findMenus.clear();
        findMenus.addAll(resource.data);

        if(findMenus.isEmpty()){
            return;
        }

        fragments.clear();
        for(FindMenu findMenu : findMenus){
            fragments.add(PageFinTaxUnit.newInstance(findMenu));
        }
        setupViewPager();
        setupIndicator();
    }

    /**
     * Loads only while menus holds no value, so returning to the page keeps the list already
     * shown; a held resource whose data is null still counts as loaded.
     */
    private void loadMenusIfNeeded(){
        if(model.menus.getValue() != null){
            return;
        }
        model.loadFindMenus();
    }

    private void setupViewPager() {

        // The adapter hands back the same fragment instances stored in the list. It uses the child
        // manager because the pages live inside this page. It is set before the limit, so the pager
        // never lays out the refilled list through the previous adapter.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The limit equals the page count, so with four menus every page stays alive while swiping
        // instead of being torn down and recreated.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setupIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(findMenus.get(index).getName());
                // Unselected titles are black; the green clip colour matches the underline drawn
                // by the indicator below.
                clipPagerTitleView.setTextColor(Color.parseColor("#000000"));
                clipPagerTitleView.setClipColor(Color.parseColor("#00bc71"));
                clipPagerTitleView.setOnClickListener(view -> selectItem(index, view));
                return clipPagerTitleView;
            }

            private void selectItem(int index, View view) {
                // Moving the pager is enough, because the indicator and the fragment follow
                // through the page change listener registered below.
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.getPaint().setAntiAlias(true);
                indicator.setColors(Color.parseColor("#00bc71"));
                indicator.setMode(1);
                indicator.setRoundRadius(1.0f);

                return indicator;
            }
        });

        indicator.setNavigator(navigator);

        // Forwards pager movement to the indicator so the tab strip tracks swipes, and on
        // selection notifies the selected fragment if it implements PageChangeListener.
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                Fragment fragment = fragments.get(position);
                if (fragment instanceof PageChangeListener) {
                    ((PageChangeListener) fragment).onPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        };

        viewPager.addOnPageChangeListener(listener);
        // Every rebuild returns to the first page without animation.
        viewPager.setCurrentItem(0, false);
        // the listener is not called for the initial page, so notify it directly
        listener.onPageSelected(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMenusIfNeeded();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar's home button leaves this page and consumes the event; other items
                // go to the base class.
                backPage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This page's own PageChangeListener hooks do nothing.
     */
    @Override
    public void onPageScrolled(float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected() {

    }
}
