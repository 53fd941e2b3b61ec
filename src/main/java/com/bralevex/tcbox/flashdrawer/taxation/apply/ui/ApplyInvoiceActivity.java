/*
 * Hosts the invoice-application screen: it builds one fragment, wires a presenter to it through
 * the app-wide use-case hub, and shows it as the only and first page.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.ui;

import android.content.Context;
import android.os.Bundle;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;

public final class ApplyInvoiceActivity extends ViewFragmentActivity {

    @Override
    protected void onInitData(Context context, Bundle savedInstanceState) {

    }

    @Override
    protected void onCreateFragments(Context context, Bundle savedInstanceState, IPageDirector.Writer writer) {
        ApplyInvoiceFragment frag = new ApplyInvoiceFragment();
        // The instance isn't kept here, because its constructor hands itself to the fragment
        // through setPresenter.
        new ApplyInvoicePresenter(AppController.getInstance().getUseCaseHub(), frag);
        writer.addPage(ApplyInvoiceFragment.class, frag);
        writer.setFirstPage(frag);
        getScene().showFirstPage();
    }
}
