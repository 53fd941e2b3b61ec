/*
 * Renders nested QuaItem rows inside a top-level row's list, using the same layout, and can open
 * one more level. Rows with id 6, or with id 5 and childId 3, get a single QuaRow input row
 * handled by an InputBinder, and every other row empties and hides its list. A title click maps
 * the id and childId pair to a fixed function code sent to the FunctionHandler, and setContent
 * shows or hides the inner list based on the answer text. Created holders are kept in a list for
 * lookup by position.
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

public class SecondClassBinder extends ItemViewBinder<QuaItem, SecondClassBinder.ViewHolder> {

    /**
     * Null when the binder is built with the no-argument constructor, in which case onClick
     * returns at once.
     */
    private FunctionHandler functionListener;
    private List<ViewHolder> holders;

    public SecondClassBinder() {
        this(null);
    }

    public SecondClassBinder(FunctionHandler listener) {
        this.functionListener = listener;
        if (holders == null) {
            holders = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_personal_qua, parent, false);
        ViewHolder holder = new ViewHolder(root);
        // Appended in creation order and never removed; getViewHolder indexes this list directly.
        holders.add(holder);
        Log.d("QUA", "SecondClassBinder onCreateViewHolder.....");
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull QuaItem item) {
        holder.showUi(item);
    }

    public ViewHolder getViewHolder(int position) {
        // The position is used as an index into the creation-ordered holder list and must be below
        // both the item count and the number of holders created. Example: with 3 items and 2
        // holders created, positions 0 and 1 return a holder and 2 returns null.
        if (position >= 0 && position < this.getAdapter().getItemCount() && position < holders.size()) {
            ViewHolder holder = holders.get(position);
            if (holder != null) {
                holder.showRv(true);
            }
            return holder;
        } else {
            return null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View layoutTitle;
        private TextView titleView;
        private View divideView;
        private TextView contentView;
        private RecyclerView secondRecyclerView;
        private LinearLayoutManager layoutManager;
        private MultiTypeAdapter adapter;
        private InputBinder inputBinder;
        private Items items;
        private QuaItem item;

        /**
         * Each holder owns its InputBinder and Items list, so getInputBinder returns the binder
         * for this row's inner list only.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layoutTitle = itemView.findViewById(R.id.layout_title);
            titleView = itemView.findViewById(R.id.item_title);
            contentView = itemView.findViewById(R.id.item_content);
            divideView = itemView.findViewById(R.id.divide);
            secondRecyclerView = itemView.findViewById(R.id.second_class_rv);

            adapter = new MultiTypeAdapter();
            layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            secondRecyclerView.setLayoutManager(layoutManager);

            inputBinder = new InputBinder();
            items = new Items();
            adapter.register(QuaRow.class, inputBinder);
            adapter.register(QuaRow.class, inputBinder);
            secondRecyclerView.setAdapter(adapter);
        }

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

            layoutTitle.setOnClickListener(v -> onClick(item, v));

            // Example: (5,2) or (7,1) is cleared and hidden here, while (5,3) and any id 6 row
            // keep their list visibility and get their single row below. Without this step, a
            // recycled holder would keep the rows of its previous item.
            if (!((this.item.id == 5 && this.item.childId == 3) || this.item.id == 6)) {
                items.clear();
                adapter.notifyDataSetChanged();
                secondRecyclerView.setVisibility(View.GONE);
            }

            switch (this.item.id) {
                case 5:
                    if (this.item.childId == 3) {
                        items.clear();
                        // The inner row uses the four-argument QuaRow constructor, so its id is 1
                        // and its childId 0; it does not carry the parent's id.
                        items.add(new QuaRow(1, "房供金额（元/月）", "", true));
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    items.clear();
                    items.add(new QuaRow(1, "车供金额 ", "", true));
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        /**
         * Codes are sent as strings with empty content. Id 5 sends 8 for childId 2 and 9 for
         * childId 3, id 6 sends 10 whatever its childId, and id 7 sends 11 to 13 for childId 1 to
         * 3. Any other pair, such as (5,1), sends nothing.
         */
        private void onClick(QuaItem item, View view) {
            if (functionListener == null)
                return;
            switch (item.id) {
                case 5:
                    if (this.item.childId == 2) {
                        functionListener.openFunction("8", "");//房产地址
                    } else if (this.item.childId == 3) {
                        functionListener.openFunction("9", "");//是否有房供
                    }
                    break;
                case 6:
                    functionListener.openFunction("10","");//是否有车供
                    break;
                case 7:
                    if (item.childId == 1) {
                        functionListener.openFunction("11", "");//保险公司名称
                    } else if (item.childId == 2) {
                        functionListener.openFunction("12", "");//年缴保费
                    } else if (item.childId == 3) {
                        functionListener.openFunction("13", "");//已交保险年限
                    }
                    break;
            }
        }

        /**
         * The text is set before the null check. For (5,3) and any id 6 row, the inner list shows
         * and refreshes only when the content equals the literal compared, and hides for any other
         * text; other rows change only their text.
         */
        public void setContent(String content) {
            contentView.setText(content);
            if (item == null) {
                return;
            }
            switch (this.item.id) {
                case 5:
                    if (this.item.childId == 3) {
                        if (!content.equals("是")) {
                            //隐藏二级类表
                            secondRecyclerView.setVisibility(View.GONE);
                        } else {
                            secondRecyclerView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 6:
                    if (!content.equals("是")) {
                        //隐藏二级类表
                        secondRecyclerView.setVisibility(View.GONE);
                    } else {
                        secondRecyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        /**
         * As in the top-level holder, a show request refreshes only when the list was hidden.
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

        public String getContent() {
            return contentView.getText().toString();
        }

        public InputBinder getInputBinder() {
            return inputBinder;
        }
    }
}
