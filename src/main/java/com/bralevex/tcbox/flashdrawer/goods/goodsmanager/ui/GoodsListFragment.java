/*
 * Shows the goods list and lets the user add, edit, bulk-delete or set the default goods,
 * forwarding each action to the presenter. isBackToGoodsList holds one of two modes. In the normal
 * list a tap edits and a long press asks to set the default. In selection mode taps toggle
 * checkboxes and the delete bar replaces the normal bar. showBars switches the bars and rebinds
 * the adapter so the checkboxes appear or hide, and backToDisplayList leaves selection mode and
 * clears the selection. Resuming returns to the normal list before the presenter reloads, and
 * deletion and default changes first go through a two-button confirm dialog.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品列表页：点击商品进入编辑，长按设为默认商品；"删除"进入选择模式，选中后删除。
 */
public class GoodsListFragment extends ViewFragment implements GoodsListContract.View2, View.OnClickListener {

    public static GoodsListFragment newInstance() {
        return new GoodsListFragment();
    }

    /** True while the list is in its select-for-delete mode; back then returns to the plain list. */
    public boolean isBackToGoodsList = false;

    private GoodsListContract.Presenter mPresenter;
    /**
     * Created with the fragment, so it exists before onCreateView; it keeps its own list of goods
     * and of checked goods.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();
    private ProgressBar progressBar;
    private TextView emptyTips;
    private View normalBar;
    private View deleteBar;

    @Override
    public void setPresenter(GoodsListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_goods_list, container, false);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.goods_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        emptyTips = (TextView) root.findViewById(R.id.empty_tips);
        normalBar = root.findViewById(R.id.normal_bar);
        deleteBar = root.findViewById(R.id.delete_bar);
        root.findViewById(R.id.add_goods).setOnClickListener(this);
        root.findViewById(R.id.delete_goods).setOnClickListener(this);
        root.findViewById(R.id.cancel_delete).setOnClickListener(this);
        root.findViewById(R.id.confirm_delete).setOnClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaving selection mode here means returning to the page never shows stale checkboxes.
        backToDisplayList();
        mPresenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_goods) {
            // A null goods and position -1 tell the presenter to add a new goods.
            mPresenter.editGoods(null, -1);
        } else if (id == R.id.delete_goods) {
            isBackToGoodsList = true;
            showBars();
        } else if (id == R.id.cancel_delete) {
            backToDisplayList();
        } else if (id == R.id.confirm_delete) {
            // getSelected returns a new list, so later taps cannot change what the dialog's action
            // deletes.
            final List<GoodsSku> selected = adapter.getSelected();
            if (selected.isEmpty()) {
                showShortToast("请选择要删除的商品");
                return;
            }
            // The count is the selection size at click time, e.g. three checked goods give
            // "确定删除选中的3个商品吗？".
            confirm(String.format(Locale.CHINA, "确定删除选中的%d个商品吗？", selected.size()), new Runnable() {
                @Override
                public void run() {
                    mPresenter.deleteGoods(selected);
                }
            });
        }
    }

    /**
     * 退出选择模式，回到商品列表
     */
    public void backToDisplayList() {
        isBackToGoodsList = false;
        adapter.clearSelected();
        showBars();
    }

    private void showBars() {
        // backToDisplayList is public and runs on every resume; before onCreateView the bars do
        // not exist yet, so there is nothing to switch.
        if (normalBar == null) {
            return;
        }
        normalBar.setVisibility(isBackToGoodsList ? View.GONE : View.VISIBLE);
        deleteBar.setVisibility(isBackToGoodsList ? View.VISIBLE : View.GONE);
        // Rebinding every row is what shows or hides the checkboxes, since onBindViewHolder reads
        // the mode.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoodsList(List<GoodsSku> goodsList) {
        progressBar.setVisibility(View.GONE);
        adapter.setList(goodsList);
        // An empty list shows the empty tips; setList has already dropped checked goods that are
        // no longer listed.
        emptyTips.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadFailed(String message) {
        progressBar.setVisibility(View.GONE);
        showShortToast(message);
    }

    /**
     * Blocks back navigation on the host activity, which must be a GoodsManagerActivity, while the
     * delete runs; showDeleteResult lifts it again.
     */
    @Override
    public void showDeleting() {
        ((GoodsManagerActivity) getActivity()).canBack = false;
        showWaitingDialog("正在删除商品，请稍候…");
    }

    /**
     * Re-enables back, closes the waiting dialog and leaves selection mode whatever the outcome; a
     * null message means success.
     */
    @Override
    public void showDeleteResult(String message) {
        ((GoodsManagerActivity) getActivity()).canBack = true;
        hideWaitingDialog();
        backToDisplayList();
        showShortToast(message == null ? "删除成功" : message);
    }

    @Override
    public void showSetDefaultResult(String message) {
        // A null message means success here as well.
        showShortToast(message == null ? "设置默认商品成功" : message);
    }

    private void onGoodsLongClicked(final GoodsSku goods) {
        confirm("将“" + goods.name + "”设为默认商品吗？", new Runnable() {
            @Override
            public void run() {
                mPresenter.setDefaultGoods(goods);
            }
        });
    }

    private void confirm(String content, final Runnable action) {
        // The right button dismisses and then runs the action; the left only dismisses, so
        // cancelling changes nothing.
        new SimpleDialog(getActivity(), true, true)
                .setContent(content)
                .setButtonLeft("取消")
                .setButtonRight("确定")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        action.run();
                    }
                })
                .show();
    }

    /**
     * Rows bind from goodsList, and selected holds the checked goods, matched through equals by
     * contains, remove and retainAll.
     */
    private class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
        private final List<GoodsSku> goodsList = new ArrayList<>();
        private final List<GoodsSku> selected = new ArrayList<>();

        void setList(List<GoodsSku> list) {
            goodsList.clear();
            goodsList.addAll(list);
            // After a reload, checked goods that are no longer in the list are dropped from the
            // selection.
            selected.retainAll(goodsList);
            notifyDataSetChanged();
        }

        List<GoodsSku> getSelected() {
            // A new list, so callers cannot change the selection through it.
            return new ArrayList<>(selected);
        }

        void clearSelected() {
            selected.clear();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final GoodsSku goods = goodsList.get(position);
            // The default goods gets the "（默认）" suffix.
            holder.name.setText(goods.isDefault ? goods.name + "（默认）" : goods.name);
            holder.code.setText(goods.taxSku);
            // E.g. price 3.5, unit "个" and rate 0.13 give "3.50元/个  税率13%".
            holder.price.setText(String.format(Locale.CHINA, "%.2f元/%s  税率%d%%", goods.price, goods.unit, Math.round(goods.taxRate * 100)));
            // Checkboxes show only in selection mode and reflect whether the goods is in selected.
            holder.check.setVisibility(isBackToGoodsList ? View.VISIBLE : View.GONE);
            holder.check.setChecked(selected.contains(goods));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBackToGoodsList) {
                        // remove returns false when the goods was not checked, so the tap adds it
                        // instead, making a toggle.
                        if (!selected.remove(goods)) {
                            selected.add(goods);
                        }
                        notifyDataSetChanged();
                    } else {
                        // indexOf finds the first equal goods in the list, and that index becomes
                        // the edit position.
                        mPresenter.editGoods(goods, goodsList.indexOf(goods));
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isBackToGoodsList) {
                        onGoodsLongClicked(goods);
                    }
                    // Returning true consumes the long press, so it never also fires the tap,
                    // including in selection mode where it does nothing.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView code;
            final TextView price;
            final CheckBox check;

            ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.goods_name);
                code = (TextView) itemView.findViewById(R.id.goods_code);
                price = (TextView) itemView.findViewById(R.id.goods_price);
                check = (CheckBox) itemView.findViewById(R.id.goods_check);
            }
        }
    }
}
