/*
 * Builds the discovery screen. After inflation it sets up the toolbar and fills a vertical list
 * with menu entries. The page makes its hub through createController, so a subclass can supply
 * another controller. The list uses a MultiTypeAdapter whose binders cover the item kinds
 * MenuBuilder produces. Its content is a single group holding one entry, which opens the tax
 * school function through FunctionHub.
 */
package com.calnerio.ekaikai.launcher.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.PageId;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.function.Divider;
import com.calnerio.ekaikai.launcher.function.MenuBuilder;
import com.calnerio.ekaikai.launcher.function.FunctionMenuItem;
import com.calnerio.ekaikai.launcher.function.Spacer;
import com.calnerio.ekaikai.launcher.route.FunctionIds;
import com.calnerio.ekaikai.launcher.widget.item.DivideBarViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.DivideLineViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.FunctionItemBarViewBinder;

import me.drakeet.multitype.MultiTypeAdapter;

@PageId(id = R.layout.page_discovery)
public class DiscoveryPage extends ViewPage {


    @Override
    protected ViewModelHub createViewModelHub() {
        // Delegates so that the overridable createController decides which hub is used.
        return createController();
    }

    protected DiscoveryController createController() {
        return new DiscoveryController();
    }

    @Override
    protected void onInflateView(View inflatedView) {
        initToolbar(inflatedView, R.id.toolbar, false);

        RecyclerView functionListComponent = inflatedView.findViewById(R.id.function_list);
        setupFunctionList(functionListComponent);

    }

    private void setupFunctionList(RecyclerView functionListComponent) {
        FunctionHub functionHub = FunctionHub.getInstance();


        // Every item type MenuBuilder can emit (Divider, Spacer, FunctionMenuItem) must be
        // registered. MultiTypeAdapter throws on an item class with no binder.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Divider.class,new DivideLineViewBinder());
        adapter.register(Spacer.class,new DivideBarViewBinder());
        // The binder is handed the FunctionHub singleton, whose openFunction takes the function
        // ids stored on each item.
        adapter.register(FunctionMenuItem.class,new FunctionItemBarViewBinder(functionHub));
        functionListComponent.setAdapter(adapter);
        functionListComponent.setLayoutManager(new LinearLayoutManager(getContext()));

        MenuBuilder menuBuilder=new MenuBuilder();
        MenuBuilder.MenuGroup firstGroup=new MenuBuilder.MenuGroup(("one"),1);

        // The id is TaxSchoolActivity's class name, which is the key LauncherFunctions registers
        // that activity under.
        firstGroup.addItem(new FunctionMenuItem("税乎",R.drawable.discovery_shuihu, FunctionIds.TAX_SCHOOL));

        menuBuilder.putGroup(firstGroup);

        // The adapter's list comes from the builder after refresh(). MultiTypeAdapter's setItems
        // does not notify, so the explicit notifyDataSetChanged is what makes the list redraw.
        adapter.setItems(menuBuilder.refresh().getItems());
        adapter.notifyDataSetChanged();
    }
}
