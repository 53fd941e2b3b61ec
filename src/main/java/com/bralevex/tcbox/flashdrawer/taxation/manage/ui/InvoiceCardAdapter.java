/*
 * Fills one card per InvoiceItem for a list view. A recycled row is reused and a new card is
 * inflated only when none is given. Each TextView is then fetched by id through ViewHolderHelper
 * and set from the item field of the same name: five ids ending in je, five ending in se, and
 * slName into xmmc.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.core.adapter.BaseListAdapter;
import com.bralevex.tcbox.flashdrawer.core.adapter.ViewHolderHelper;
import com.bralevex.tcbox.taxation.model.InvoiceItem;

import java.util.List;

public class InvoiceCardAdapter extends BaseListAdapter<InvoiceItem> {

    public InvoiceCardAdapter(Context context, List<InvoiceItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.card_invoice_static, null);

        InvoiceItem item = getItem(position);
        // Every field is looked up and set on each call, so a reused card gets all of its values
        // overwritten and keeps nothing from its previous item.
        TextView txtXxzfje = (TextView) ViewHolderHelper.get(convertView, R.id.xxzfje);
        TextView txtXxzsje = (TextView) ViewHolderHelper.get(convertView, R.id.xxzsje);
        TextView txtXxffje = (TextView) ViewHolderHelper.get(convertView, R.id.xxffje);
        TextView txtXxfsje = (TextView) ViewHolderHelper.get(convertView, R.id.xxfsje);
        TextView txtSjxsje = (TextView) ViewHolderHelper.get(convertView, R.id.sjxsje);

        TextView txtXxzfse = (TextView) ViewHolderHelper.get(convertView, R.id.xxzfse);
        TextView txtXxzsse = (TextView) ViewHolderHelper.get(convertView, R.id.xxzsse);
        TextView txtXxffse = (TextView) ViewHolderHelper.get(convertView, R.id.xxffse);
        TextView txtXxfsse = (TextView) ViewHolderHelper.get(convertView, R.id.xxfsse);
        TextView txtSjxxse = (TextView) ViewHolderHelper.get(convertView, R.id.sjxxse);

        ((TextView) ViewHolderHelper.get(convertView, R.id.xmmc)).setText(item.slName);

        txtXxzfje.setText(item.xxzfje);
        txtXxzsje.setText(item.xxzsje);
        txtXxffje.setText(item.xxffje);
        txtXxfsje.setText(item.xxfsje);
        txtSjxsje.setText(item.sjxsje);

        txtXxzfse.setText(item.xxzfse);
        txtXxzsse.setText(item.xxzsse);
        txtXxffse.setText(item.xxffse);
        txtXxfsse.setText(item.xxfsse);
        txtSjxxse.setText(item.sjxxse);

        return convertView;
    }
}
