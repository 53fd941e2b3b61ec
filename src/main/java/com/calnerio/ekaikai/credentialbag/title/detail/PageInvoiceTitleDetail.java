/*
 * Shows one invoice title read from the shared title holder, lets the user open its QR page, edit
 * it or delete it, and returns to the list once the add model reports a finished request.
 * onInflateView binds the layout, fetches both view models from DetailViewFactory, fills the views
 * once from the entity and wires observers on AddInvoiceTitleModel's toast and request status.
 * Editing and deleting both go through AddInvoiceTitleModel: edit sets its page schema and opens
 * the add page, while delete hands it a change set holding just this title's id.
 */
package com.calnerio.ekaikai.credentialbag.title.detail;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.EkkPageTitleDetailBinding;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleChanges;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.title.util.QrCodes;

public class PageInvoiceTitleDetail extends ViewPage {
  private InvoiceTitleDetailModel model;
  private AddInvoiceTitleModel addModel;
  private InvoiceTitleEntity entity;
  private EkkPageTitleDetailBinding binding;

  @Override
  protected ViewPage.ViewModelHub createViewModelHub() {
    return createFactory();
  }

  protected DetailViewFactory createFactory() {
    return new DetailViewFactory();
  }

  @Override
  protected void onInflateView(View view) {
    // The binding must exist and the holder must carry a non-null entity before bindEntity runs,
    // since it writes into binding views and reads every entity field; the entity is read once, so
    // later changes to the holder do not redraw the page.
    binding = (EkkPageTitleDetailBinding) DataBindingUtil.bind(view);
    model = ((DetailViewFactory) getViewModelHub()).createModel();
    entity = model.getTitle().getValue();
    addModel = ((DetailViewFactory) getViewModelHub()).createAddModel();

    bindEntity(entity);
    initToolbar(view, R.id.toolbar, true);
    binding.imgQr.setOnClickListener(v -> onQrClick(v));
    addModel.toast.observe(this, s -> onToast(s));
    addModel.requestStatus.observe(this, integer -> onRequestStatus(integer));
  }

  private void onQrClick(View v) {
    model.toQrPage();
  }

  /**
   * Null or empty messages are skipped; after a message is shown initToast is called on the add
   * model, the same reset the list page does on resume.
   */
  private void onToast(String s) {
    if (TextUtils.isEmpty(s)) {
      return;
    }
    showLongToast(s);
    addModel.initToast();
  }

  /**
   * Only 100 and -100 send the page back to the list; the status is then overwritten with -1000,
   * which matches neither, so the observer call that setValue triggers returns without navigating
   * twice.
   */
  private void onRequestStatus(Integer integer) {
    if (integer == null) {
      return;
    }
    if (integer == 100 || integer == -100) {
      addModel.toDetailToListPage();
      addModel.requestStatus.setValue(-1000);
    }
  }

  /**
   * Type 0 hides the address, bank name, bank account and tax code rows with their divider views;
   * type 1 shows them; any other value keeps whatever visibility the views already have.
   */
  private void applyInvoiceTypeVisibility(int invoiceType) {
    switch (invoiceType) {
      case 0:
        setFieldsVisibility(View.GONE);
        break;
      case 1:
        setFieldsVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  private void setFieldsVisibility(int visibilityFlag) {
    binding.linearlayoutAddress.setVisibility(visibilityFlag);
    binding.linearLayoutBankName.setVisibility(visibilityFlag);
    binding.linearLayoutBankNum.setVisibility(visibilityFlag);
    binding.linearlayoutTaxcode.setVisibility(visibilityFlag);
    binding.viewAddress.setVisibility(visibilityFlag);
    binding.viewBankName.setVisibility(visibilityFlag);
    binding.viewBankNum.setVisibility(visibilityFlag);
    binding.viewTaxcode.setVisibility(visibilityFlag);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ekk_page_title_detail;
  }

  @Override
  protected PageRouter createPageRouter() {
    return new DetailNavigator();
  }

  private void bindEntity(InvoiceTitleEntity entity) {
    binding.tvName.setText(entity.name);
    binding.tvPhoneNum.setText(entity.phone);
    binding.tvAddr.setText(entity.address);
    binding.tvTaxCode.setText(entity.taxCode);

    applyInvoiceTypeVisibility(entity.invoiceType);

    // These checks run after applyInvoiceTypeVisibility and override it for the bank rows: an
    // entity of type 0 with a non-empty bankName ends with its bank-name row visible, and type 1
    // with an empty bankAccount ends with the account row hidden.
    if (TextUtils.isEmpty(entity.bankName)) {
      binding.tvBankName.setVisibility(View.GONE);
      binding.linearLayoutBankName.setVisibility(View.GONE);
      binding.viewBankName.setVisibility(View.GONE);
    } else {
      binding.tvBankName.setVisibility(View.VISIBLE);
      binding.linearLayoutBankName.setVisibility(View.VISIBLE);
      binding.viewBankName.setVisibility(View.VISIBLE);
      binding.tvBankName.setText(entity.bankName);
    }

    if (TextUtils.isEmpty(entity.bankAccount)) {
      binding.tvBankCode.setVisibility(View.GONE);
      binding.linearLayoutBankNum.setVisibility(View.GONE);
      binding.viewBankNum.setVisibility(View.GONE);
    } else {
      binding.tvBankCode.setVisibility(View.VISIBLE);
      binding.linearLayoutBankNum.setVisibility(View.VISIBLE);
      binding.viewBankNum.setVisibility(View.VISIBLE);
      binding.tvBankCode.setText(entity.bankAccount);
    }
    // The QR image is built from the entity field, not the parameter; they are the same object
    // here because onInflateView passes the field.
    binding.imgQr.setImageBitmap(QrCodes.getQrBitmap(this.entity));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    new MenuInflater(getActivity()).inflate(R.menu.menu_detail, menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      model.back();
      return true;
    }

    // The dialog items come from R.array.moreFunc, and the callback's index picks the action: 0
    // edits, 1 asks before deleting, others do nothing.
    if (id == R.id.more) {
      new MaterialDialog.Builder(getActivity()).
        items(R.array.moreFunc).
        itemsColorRes(R.color.color_text_Large).
        itemsCallback(new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(MaterialDialog dialog, View view, int which,
            CharSequence text) {
            switch (which) {
              case 0:
                // pageSchema is set to SCHEMA_MODIFY before opening the add page. The list page's
                // add button sets it to SCHEMA_INSERT.
                addModel.pageSchema = AddInvoiceTitleModel.SCHEMA_MODIFY;
                model.toAddPage();
                dialog.dismiss();
                break;
              case 1:
                new SimpleDialog(getContext(), false, false)
                  .setButtonLeft("取消")
                  .setButtonRight("删除")
                  .setTitle("提示")
                  .setContent("确定删除此抬头信息吗?")
                  .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                      dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                      // delete invoice title
                      InvoiceTitleEntity entity = model.getTitle().getValue();
                      addModel.getTitle().setValue(entity);
                      InvoiceTitleChanges changes = new InvoiceTitleChanges();
                      changes.addInvoiceDel(entity.id);
                      addModel.syncInvoice(changes);
                      dialog.dismiss();
                    }
                  })
                  .show();
                break;
              default:
                break;
            }
          }
        }).show();
    }
    // True is returned for every item, including ones not matched above, so the menu event counts
    // as handled in all cases.
    return true;
  }
}
