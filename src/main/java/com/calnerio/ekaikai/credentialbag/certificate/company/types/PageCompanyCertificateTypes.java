/*
 * Lists the company certificate types a user may add, from a fixed list built in code rather than
 * read from the database. Each row is bound by CertificateTypeBinder, which receives the types
 * model as its handler, so taps are handed to the model. The model records the type and opens the
 * add page.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.types;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types.CertificateTypeBinder;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageCompanyCertificateTypes extends ViewPage implements View.OnClickListener {
    private CompanyCertificateTypesModel model;
    private Items items;
    @Override
    protected ViewModelHub createViewModelHub() {
        return createFactory();
    }

    protected CompanyCertificateTypesFactory createFactory() {
        return new CompanyCertificateTypesFactory();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyCertificateTypesNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_my_certificate_types;
    }

    @Override
    protected void onInflateView(View view) {
        setHasOptionsMenu(true);
        initToolbar(view, R.id.toolbar, true);
        // The model must exist before the binder is registered, since the binder is given it.
        model = ((CompanyCertificateTypesFactory) getViewModelHub()).createModel();
        items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(this.items);
        adapter.register(CertificateItem.class,new CertificateTypeBinder(model));
        // Items are added before the adapter is attached, so no change notification is needed.
        addDefaultTypes();

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));
        RecyclerView categoryList = (RecyclerView)view.findViewById(R.id.list);
        categoryList.setAdapter(adapter);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    // the company certificate types with their type codes
    private void addDefaultTypes(){
        // These codes match the list binder's switch, and each label equals the one that binder
        // shows for the same code; code 12 is not offered.
        items.add(new CertificateItem(8, "营业执照"));
        items.add(new CertificateItem(9, "开户行许可证"));
        items.add(new CertificateItem(10, "收款信息"));
        items.add(new CertificateItem(11, "开票资料"));
        items.add(new CertificateItem(13, "自定义"));
    }


    @Override
    public void onClick(View v) {
        // Goes to the add page without writing a type, so the shared type keeps any earlier value.
        model.toAddPage();
    }
}
