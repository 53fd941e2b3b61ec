/*
 * Renders top-level QuaItem rows through the MultiType library, each with a title, content text,
 * an optional divider and its own nested RecyclerView. The row's id picks the nested rows that
 * showUi builds: QuaRow entries go to the row's own InputBinder and QuaItem entries to its own
 * SecondClassBinder, which can nest a third level. The binder records every holder it creates, so
 * callers can reach a bound holder by adapter position. The lookup methods walk down these levels
 * and make each nested list visible on the way. Clicks and setContent report back through the
 * shared FunctionHandler and change which nested lists show.
 */
package com.calnerio.ekaikai.certification.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class PersonalQuaBinder extends ItemViewBinder<QuaItem, PersonalQuaBinder.ViewHolder> {

    /**
     * Shared by every holder and passed into each holder's SecondClassBinder; when it is null,
     * title clicks do nothing.
     */
    private FunctionHandler functionListener;
    private List<ViewHolder> holders;

    public PersonalQuaBinder() {
        this(null);
    }

    public PersonalQuaBinder(FunctionHandler listener) {
        this.functionListener = listener;
        // The field has no initializer, so this check always passes and each binder instance gets
        // its own list.
        if (holders == null) {
            holders = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_personal_qua, parent, false);
        ViewHolder holder = new ViewHolder(root);
        // Holders are appended in creation order and never removed, so the list only grows.
        // getViewHolder looks a holder up by the adapter position it is currently bound to.
        holders.add(holder);
        Log.d("QUA", "PersonalQuaBinder onCreateViewHolder.....");
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull QuaItem item) {
        holder.showUi(item);
    }

    /**
     * Returns null for a negative position, one past the adapter's item count, or a position no
     * holder is currently bound to. A found holder also gets its nested list shown.
     */
    public ViewHolder getViewHolder(int position) {
        // getAdapter is the adapter this binder is registered with, so the bound is the top-level
        // item count. Example: with 8 items, positions 0 to 7 pass the check and 8 returns null.
        if (position >= 0 && position < this.getAdapter().getItemCount()) {
            ViewHolder holder = null;
            for (ViewHolder h : holders) {
                // A holder that is not bound to any row reports NO_POSITION (-1), which never
                // equals a position that passed the check above.
                if (h.getAdapterPosition() == position) {
                    holder = h;
                    break;
                }
            }
            if (holder != null) {
                holder.showRv(true);
            }
            return holder;
        } else {
            return null;
        }
    }

    /**
     * Resolves the top-level row at position, then asks that row's own SecondClassBinder for its
     * holder at childPosition; returns null if either level has no holder.
     */
    public SecondClassBinder.ViewHolder getSecondBinderViewHolder(int position, int childPosition) {
        ViewHolder holder = getViewHolder(position);
        if (holder != null) {
            holder.showRv(true);
            SecondClassBinder binder = holder.getSecondClassBinder();
            if (binder != null) {
                return binder.getViewHolder(childPosition);
            }
        }
        return null;
    }

    /**
     * Unlike the three-argument overload, this reads from the InputBinder registered directly on
     * the row's nested adapter, which serves the QuaRow entries of that nested list.
     */
    public InputBinder.ViewHolder getInputBinderViewHolder(int position, int childPosition) {
        ViewHolder holder = getViewHolder(position);
        if (holder != null) {
            holder.showRv(true);
            InputBinder binder = holder.getSecondClassInputBinder();
            if (binder != null) {
                return binder.getViewHolder(childPosition);
            }
        }
        return null;
    }


    /**
     * Walks three levels: the top-level row, then the SecondClassBinder holder at childPosition,
     * then the InputBinder holder at innerPosition inside it. It calls showRv(true) on the first
     * two, so every list on the path is visible.
     */
    public InputBinder.ViewHolder getInputBinderViewHolder(int position, int childPosition, int innerPosition) {
        ViewHolder holder = getViewHolder(position);
        if (holder != null) {
            holder.showRv(true);
            SecondClassBinder classBinder = holder.getSecondClassBinder();
            if (classBinder != null) {
                SecondClassBinder.ViewHolder secondHolder = classBinder.getViewHolder(childPosition);
                if (secondHolder != null) {
                    secondHolder.showRv(true);
                    InputBinder binder = secondHolder.getInputBinder();
                    if (binder != null) {
                        return binder.getViewHolder(innerPosition);
                    }
                }
            }
        }
        return null;
    }

    /**
     * An inner, non-static class, so it reads the outer binder's functionListener. Each holder
     * owns its own adapter, nested binders and Items list, so nested lookups must go through the
     * holder that shows the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View layoutTitle;
        private TextView titleView;
        private View divideView;
        private TextView contentView;
        private RecyclerView secondRecyclerView;
        private LinearLayoutManager layoutManager;
        private MultiTypeAdapter adapter;
        private SecondClassBinder secondClassBinder;
        private Items items;
        private QuaItem item;
        private InputBinder secondClassInputBinder;


        public ViewHolder(View itemView) {
            super(itemView);
            layoutTitle = itemView.findViewById(R.id.layout_title);
            titleView = itemView.findViewById(R.id.item_title);
            contentView = itemView.findViewById(R.id.item_content);
            divideView = itemView.findViewById(R.id.divide);
            secondRecyclerView = itemView.findViewById(R.id.second_class_rv);

            adapter = new MultiTypeAdapter();

            secondClassBinder = new SecondClassBinder(functionListener);

            secondClassInputBinder = new InputBinder();

            // MultiTypeAdapter picks the binder by item class, so QuaRow rows in the nested list
            // render through InputBinder and QuaItem rows through SecondClassBinder.
            adapter.register(QuaRow.class, secondClassInputBinder);
            adapter.register(QuaItem.class, secondClassBinder);

            layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            secondRecyclerView.setLayoutManager(layoutManager);
            // The same Items instance is cleared and refilled on every bind, so rebinding replaces
            // the nested rows instead of adding to them.
            items = new Items();
            secondRecyclerView.setAdapter(adapter);
        }

        /**
         * Rebinding with null keeps the previous row's texts and state.
         */
        public void showUi(QuaItem item) {
            if (item == null) {
                return;
            }
            this.item = item;
            titleView.setText(item.title);
            contentView.setText(item.content);
            if (item.divide) {
                divideView.setVisibility(View.VISIBLE);
            } else {
                divideView.setVisibility(View.GONE);
            }

            // Set again on each bind, so a recycled holder reports the row it now shows.
            layoutTitle.setOnClickListener(v -> onClick(item, v));

            // Only ids 5, 6 and 7 get nested rows. For any other id the nested list is emptied and
            // hidden. Nested rows reuse the parent id and take childId 1 to 3, and
            // SecondClassBinder's click handling switches on those pairs.
            switch (this.item.id) {
                case 5:
                    items.clear();
                    items.add(new QuaRow(5, 1, "房产价值", "", true));
                    items.add(new QuaItem(5, 2, "房产地址", "", true));
                    items.add(new QuaItem(5, 3, "是否有房供", "", true));
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    break;
                case 6:
                    items.clear();
                    items.add(new QuaItem(6, 1, "是否有车供", "", true));
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    break;
                case 7:
                    items.clear();
                    items.add(new QuaItem(7, 1, "保险公司名称", "", true));
                    items.add(new QuaItem(7, 2, "年缴保费 ", "", true));
                    items.add(new QuaItem(7, 3, "已缴年限 ", "", false));
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    items.clear();
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    secondRecyclerView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Sends the row id as a string together with the text currently displayed, which
         * setContent may have changed from item.content.
         */
        private void onClick(QuaItem item, View view) {
            if (functionListener != null) {
                functionListener.openFunction(item.id + "", getContent());
            }
        }

        /**
         * Updates the text before the null check, so the text shows even on a holder that was
         * never bound. For ids 5, 6 and 7, the content decides whether the nested list shows: the
         * list hides when the content equals the literal for that id, and otherwise shows and
         * refreshes. Id 7 also toggles the divider along with the list; other ids change only the
         * text.
         */
        public void setContent(String content) {
            contentView.setText(content);
            if (item == null) {
                return;
            }
            switch (this.item.id) {
                case 5:
                    if (content.equals("无房产")) {
                        //隐藏二级类表
                        secondRecyclerView.setVisibility(View.GONE);
                    } else {
                        secondRecyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    if (content.equals("无")) {
                        //隐藏二级类表
                        secondRecyclerView.setVisibility(View.GONE);
                    } else {
                        secondRecyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 7:
                    if (content.equals("无")) {
                        //隐藏二级类表
                        secondRecyclerView.setVisibility(View.GONE);
                        divideView.setVisibility(View.GONE);
                    } else {
                        secondRecyclerView.setVisibility(View.VISIBLE);
                        divideView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        /**
         * Showing refreshes the adapter only when the list was not already visible, so repeated
         * calls do no extra work; hiding never refreshes.
         */
        public void showRv(boolean show) {
            if (show) {
                if (secondRecyclerView.getVisibility() != View.VISIBLE) {
                    secondRecyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            } else {
                secondRecyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * Reads the TextView rather than the bound item, so it returns whatever setContent last
         * wrote.
         */
        public String getContent() {
            return contentView.getText().toString();
        }

        /**
         * Returns this holder's own nested binder, created once in the constructor and reused
         * across rebinds.
         */
        public SecondClassBinder getSecondClassBinder() {
            return secondClassBinder;
        }

        public InputBinder getSecondClassInputBinder() {
            return secondClassInputBinder;
        }
    }
}
