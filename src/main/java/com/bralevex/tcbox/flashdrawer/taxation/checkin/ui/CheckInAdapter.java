/*
 * Displays a list of JkSj records in a RecyclerView, one row per record, showing a display name
 * with its fplxdm, four formatted dates and scjzrq followed by 号. Each row has two buttons whose
 * enabled state follows the record's canChaoBao and canFanXie flags. A click on either button is
 * forwarded to the registered OnItemButtonClickListener with the row position and action id 0 or
 * 1. The adapter keeps the caller's list object rather than a copy, so the owner changes that list
 * and then calls a notify method to refresh rows.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.resources.R;
import com.bralevex.tcbox.taxation.model.JkSj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抄报状态列表适配器
 */
public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.CheckInViewHolder> {

    private Context context;
    /**
     * Same list object the constructor received; rows are read from it on every bind, so the
     * owner's additions, removals and flag changes appear after a notify call.
     */
    private List<JkSj> items;
    private OnItemButtonClickListener itemClickListener;
    private JkSj itemInfo = new JkSj();

    /**
     * Static, so one map is shared by every adapter instance and filled only once.
     */
    private static Map<String, String> invoiceTypeNames = new HashMap<>();

    public CheckInAdapter(Context context, List<JkSj> items) {
        this.context = context;
        this.items = items;

        // Only the first construction fills the map. Codes and names are paired by index, so
        // INVOICE_TYPE_NAMES must be at least as long as INVOICE_TYPE_CODES or the loop throws
        // ArrayIndexOutOfBoundsException.
        if ( invoiceTypeNames.size() == 0 ) {
            String [] typeCodes = FlashConfig.INVOICE_TYPE_CODES;
            String [] typeNames = FlashConfig.INVOICE_TYPE_NAMES;
            for ( int n = 0; n < typeCodes.length; ++n ) {
                invoiceTypeNames.put(typeCodes[n], typeNames[n]);
            }
        }
    }

    /**
     * Set this before any row button can be clicked, because both click handlers call the listener
     * directly.
     */
    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 发票上报信息
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder {
        TextView fplxText;
        TextView jzrqText;
        TextView qsrqText;
        TextView zzrqText;
        TextView bsrqText;
        TextView scjzrqText;

        Button chaoBaoButton;
        Button fanXieButton;

        /**
         * Views are looked up and click handlers attached once per holder. getAdapterPosition is
         * read at click time, so a recycled holder reports the row it is currently showing.
         */
        public CheckInViewHolder(View itemView) {
            super(itemView);

            fplxText = itemView.findViewById(R.id.id_fplx);
            jzrqText = itemView.findViewById(R.id.id_jzrq);
            qsrqText = itemView.findViewById(R.id.id_qsrq);
            zzrqText = itemView.findViewById(R.id.id_zzrq);
            bsrqText = itemView.findViewById(R.id.id_bsrq);
            scjzrqText = itemView.findViewById(R.id.id_scjzrq);

            chaoBaoButton = itemView.findViewById(R.id.networkDutiable);
            fanXieButton = itemView.findViewById(R.id.resetUnlock);

            // 0: 抄报
            chaoBaoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemButtonClick(getAdapterPosition(), 0);
                }
            });
            // 1: 返写
            fanXieButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemButtonClick(getAdapterPosition(), 1);
                }
            });
        }
    }

    @Override
    public CheckInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the row's layout parameters are resolved.
        View v = LayoutInflater.from(context).
                inflate(R.layout.item_chaobao_item, parent, false);
        return new CheckInViewHolder(v);
    }

    /**
     * A code missing from the map yields "未知类型" instead of null, so the row text never contains
     * "null".
     */
    private String lookupTypeName(String fplxdm) {
        String name = invoiceTypeNames.get(fplxdm);
        if ( name == null ) {
            return "未知类型";
        }
        return name;
    }

    @Override
    public void onBindViewHolder(CheckInViewHolder holder, int position) {
        JkSj jkSj = items.get(position);
        // A code found in the map with name N shows as "N (code)"; an unmapped code shows as "未知类型
        // (code)".
        holder.fplxText.setText(String.format("%s (%s)", lookupTypeName(jkSj.fplxdm), jkSj.fplxdm));
        holder.jzrqText.setText(jkSj.formatDate(jkSj.kpjzsj));
        holder.qsrqText.setText(jkSj.formatDate(jkSj.bsqsrq));
        holder.zzrqText.setText(jkSj.formatDate(jkSj.bszzrq));
        holder.bsrqText.setText(jkSj.formatDate(jkSj.zxbsrq));
        // scjzrq is shown as is, with no date formatting, only 号 appended.
        holder.scjzrqText.setText(jkSj.scjzrq + "号");

        // These flags are the only gate on the buttons; the fragment changes them and calls
        // notifyItemChanged to update the row.
        holder.chaoBaoButton.setEnabled(jkSj.canChaoBao);
        holder.fanXieButton.setEnabled(jkSj.canFanXie);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
