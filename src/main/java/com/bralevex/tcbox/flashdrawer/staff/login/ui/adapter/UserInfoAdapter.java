/*
 * Feeds a RecyclerView with one list made of two parts: the user's info rows, then the fixed page
 * entries. The constructor adds the two entries, and updateView replaces the four info rows and
 * refreshes the view. onBindViewHolder maps a position to one part or the other by comparing it
 * with the info row count. Only entry rows get a click listener, which forwards to the listener
 * set through setItemClickListener.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.model.PageEntry;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.StaffListPage;
import com.bralevex.tcbox.flashdrawer.staff.password.ui.ChangePasswordPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the user page: the user's account, name, phone and merchant (title and value), then
 * the pages the user can open (staff, change password).
 */
public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.RowHolder> {
    private final Activity activity;
    /**
     * Each element is a {title, value} pair. The list is empty until updateView runs, so until
     * then only the two entries show.
     */
    private final List<String[]> infoRows = new ArrayList<>();
    private final List<PageEntry> entries = new ArrayList<>();
    private ItemListenerContract.ItemClickListener itemClickListener;

    public UserInfoAdapter(Activity activity) {
        this.activity = activity;
        entries.add(new PageEntry("员工管理", StaffListPage.class, "staff_list"));
        entries.add(new PageEntry("修改密码", ChangePasswordPage.class, "change_password"));
    }

    public RecyclerView.ItemDecoration getItemDecorationManager() {
        return new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
    }

    public void setItemClickListener(ItemListenerContract.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateView(UserInfo userInfo) {
        // Clearing first keeps the list at exactly four rows however often updateView is called.
        infoRows.clear();
        infoRows.add(new String[]{"账号", userInfo.account});
        infoRows.add(new String[]{"姓名", userInfo.name});
        infoRows.add(new String[]{"手机号码", userInfo.phone});
        infoRows.add(new String[]{"商户", userInfo.merchantMc});
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        // With four info rows, positions 0 to 3 are info rows and position 5 maps to
        // entries.get(1), the change-password entry.
        if (position < infoRows.size()) {
            holder.title.setText(infoRows.get(position)[0]);
            holder.value.setText(infoRows.get(position)[1]);
            // Holders are recycled, so an info row must drop any listener left by an entry row it
            // showed before.
            holder.itemView.setOnClickListener(null);
        } else {
            final PageEntry entry = entries.get(position - infoRows.size());
            holder.title.setText(entry.title);
            holder.value.setText(">");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at click time, since the position captured at bind
                        // time can be stale after the data changes.
                        itemClickListener.onItemClick(v, entry, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infoRows.size() + entries.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        RowHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            value = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
