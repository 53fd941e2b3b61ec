/*
 * Shows one invoice title: its fields, bank rows that appear only when filled in, and a QR bitmap
 * built from the same entity. onViewInflated binds the layout and gets the detail model from the
 * provider, which first copies the title from the argument model. It then reads that title once
 * and binds it, and after that fetches the add model. The "more" menu opens a list dialog: the
 * first entry sets the add model's pageSchema to SCHEMA_MODIFY and navigates to the add page, and
 * the second asks for confirmation, removes the title and returns to the list.
 */
package com.calnerio.ekaikai.credentialbag.title.detail;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.ConfirmDialog;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.databinding.TitleDetailBinding;
import com.calnerio.ekaikai.credentialbag.title.util.QrCodeUtils;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;

public class DetailFragment extends BasePageFragment {

    private InvoiceTitleDetailModel detailModel;
    private AddInvoiceTitleModel addModel;
    private TitleDetailBinding binding;
    /**
     * Snapshot taken once in onViewInflated; it is not refreshed if the detail model's title
     * changes later.
     */
    private InvoiceTitleEntity titleEntity;

    @Override
    protected ViewModelHub createViewModelHub() {
        return getViewModelProvider();
    }

    /**
     * onViewInflated casts getViewModelHub() to DetailViewModelProvider, so an override must
     * return that type or a subclass of it.
     */
    protected DetailViewModelProvider getViewModelProvider() {
        return new DetailViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ekk_page_title_detail;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new DetailNavigator();
    }

    @Override
    protected void onViewInflated(View view) {
        // The binding must exist before bindTitle, which writes to every view through it.
        binding = DataBindingUtil.bind(view);
        // createDetailModel copies the argument model's title into the detail model, so getValue
        // below returns that title. bindTitle dereferences the entity directly, so a title must be
        // set before this page is shown.
        detailModel = ((DetailViewModelProvider) getViewModelHub()).createDetailModel();
        titleEntity = detailModel.getTitle().getValue();
        bindTitle(titleEntity);


        setupToolbar(view, R.id.toolbar,true);
        addModel = ((DetailViewModelProvider) getViewModelHub()).createAddModel();

        // Tapping the QR image routes through the detail model to the QR page.
        binding.imgQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailModel.toQrPage();
            }
        });

    }

    /**
     * Bank rows are hidden when their value is empty: the bank name toggles linearLayoutBankName
     * and viewBankName, the account linearLayoutBankNum and viewBankNum. For example, with a bank
     * name and an empty account, only the name row is shown.
     */
    private void bindTitle(InvoiceTitleEntity entity){
        binding.tvName.setText(entity.name);
        binding.tvPhoneNum.setText(entity.phone);
        binding.tvAddr.setText(entity.address);
        binding.tvTaxCode.setText(entity.taxCode);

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



        // The bitmap is built from the titleEntity field, not the entity parameter; in the single
        // call shown, both are the same object.
        binding.imgQr.setImageBitmap(QrCodeUtils.getQrBitmap(titleEntity));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with a new inflater from the activity instead of the one passed in, adding the
        // items to the given menu.
        MenuInflater i = new MenuInflater(getActivity());
        i.inflate(R.menu.menu_detail,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar up arrow goes back through the detail model and consumes the event.
        if (id == android.R.id.home) {
            detailModel.back();
            return true;
        }
        if (id == R.id.more) {
            // Dialog positions follow R.array.moreFunc in order. The code treats position 0 as
            // edit and position 1 as delete, and any other position does nothing.
            new MaterialDialog.Builder(getActivity())
                    .items(R.array.moreFunc)
                    .itemsColorRes(R.color.color_text_Large)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                                       @Override
                                       public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                           switch (position) {
                                               case 0:
                                                   // pageSchema must be set before navigating so the
                                                   // add page sees SCHEMA_MODIFY. The list page sets
                                                   // SCHEMA_INSERT for a new title.
                                                   addModel.pageSchema = AddInvoiceTitleModel.SCHEMA_MODIFY;
                                                   detailModel.toAddPage();

                                                   dialog.dismiss();

                                                   break;
                                               case 1:
                                                   // The left button only dismisses the dialog. The
                                                   // right button performs the delete.
                                                   new ConfirmDialog(getContext(), false, false).setButtonLeft("取消")
                                                           .setButtonRight("删除")
                                                           .setTitle("提示")
                                                           .setContent("确定删除此抬头信息吗?")
                                                           .setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                                                               @Override
                                                               public void onButtonLeft(MaterialDialog dialog) {
                                                                   dialog.dismiss();
                                                               }

                                                               @Override
                                                               public void onButtonRight(MaterialDialog dialog) {
                                                                   // Re-reads the title from the model at click time
                                                                   // rather than using the field, so the value current
                                                                   // at that moment is removed. The code then navigates
                                                                   // to the list, shows a toast and dismisses the
                                                                   // dialog.
                                                                   InvoiceTitleEntity entity = detailModel.getTitle().getValue();
                                                                   detailModel.removeTitle(entity);
                                                                   detailModel.toListPage();
                                                                   showShortToast("删除成功");
                                                                   dialog.dismiss();
                                                               }

                                                           }).show();
                                                   break;
                                               default:
                                                   break;
                                           }
                                       }
                                   }
                    )
                    .show();
        }
        // Returns true for every item, including unhandled ones, so the superclass never sees
        // them.
        return true;
    }

}
