/*
 * Inflates item_personal_qua_input rows for QuaRow items and fills each row's title, editable
 * content, unit and divider. Every holder created is appended to a list, so callers can later
 * fetch a holder by index. Through that holder they can read or overwrite the text in its
 * EditText. Both lookups call getAdapter(), so they need the binder registered with an adapter.
 */
package com.calnerio.ekaikai.certification.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/***
 * Binds input rows and keeps every created view holder in creation order.
 */
public class InputBinder extends ItemViewBinder<QuaRow, InputBinder.ViewHolder> {

    private FunctionHandler item;
    private List<ViewHolder> holders;

    public InputBinder() {
        this(null);
    }

    public InputBinder(FunctionHandler item) {
        this.item = item;
        // holders has no initializer, so it is always null here, and each instance gets a new
        // list.
        if (holders == null) {
            holders = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_personal_qua_input, parent, false);
        ViewHolder holder = new ViewHolder(root);
        // The list only grows. A holder that is later rebound to another row stays at its creation
        // index, so index and row agree only while each row got its own holder in order.
        holders.add(holder);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull QuaRow item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull QuaRow item) {
        holder.showUi(item);
    }

    /**
     * Returns the holder created at that index, which is the holder for that row only while each
     * row got exactly one holder in order. Returns null outside the item count or past the
     * holders created so far.
     */
    public ViewHolder getViewHolder(int position) {
        // For example, with an item count of 5 and 3 holders created, position 3 returns null.
        if (position < 0 || position >= getAdapter().getItemCount() || position >= holders.size()) {
            return null;
        }
        return holders.get(position);
    }

    /**
     * Uses the same bounds and the same lookup as getViewHolder.
     */
    public ViewHolder getViewHolderByIndex(int index) {
        if (index < 0 || index >= getAdapter().getItemCount() || index >= holders.size()) {
            return null;
        }
        return holders.get(index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private EditText contentView;
        private TextView unitView;
        private View dividerView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            contentView = (EditText) itemView.findViewById(R.id.item_content);
            unitView = (TextView) itemView.findViewById(R.id.item_unit);
            dividerView = itemView.findViewById(R.id.divide);
        }

        /**
         * show item ui
         *
         * @param item item model object
         */
        public void showUi(QuaRow item) {
            if (item == null) {
                return;
            }
            titleView.setText(item.title);
            contentView.setText(item.content);
            // Only id 1 writes "元". For any other id the unit text is left as it was, whether from
            // the layout or from an earlier bind of this holder.
            if (item.id == 1) {
                unitView.setText("元");
            }

            // GONE, unlike INVISIBLE, also removes the divider's space from the layout.
            if (item.divide) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }

        public void setContent(String content) {
            contentView.setText(content);
        }

        /**
         * Returns the EditText's current text, including the user's edits, not the content the
         * QuaRow was bound with.
         */
        public String getContent() {
            return contentView.getText().toString();
        }

    }
}
