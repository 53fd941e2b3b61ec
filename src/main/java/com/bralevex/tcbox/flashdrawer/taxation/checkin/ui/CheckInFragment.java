/*
 * Shows one row per fplxdm and drives a sequence of presenter calls. On page selection it clears
 * the rows and queries monitor data for the fpLxList codes one at a time. Each showJkSjInfo result
 * is upserted, and while there are fewer rows than codes it triggers the query for the code at
 * index items.size(). A row button starts 抄报 or 返写 for that row, and selectedItem records which
 * row the next result belongs to. When both FP_ZHUAN_PIAO and FP_PU_PIAO rows exist, a successful
 * 抄报 automatically starts 抄报 for the other type, and retryCount limits that chain.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.flashdrawer.resources.R;
import com.bralevex.tcbox.taxation.model.JkSj;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckInFragment extends ViewFragment
        implements FpLxListener, CheckInContract.CheckInView, OnPageChangeListener {

    private CheckInContract.CheckInPresenter mPresenter;

    private RecyclerView recyclerView;
    private CheckInAdapter adapter;

    /**
     * Shared with the adapter. Rows appear in the order their query results arrive, and upsertItem
     * replaces a row in place when its fplxdm already exists.
     */
    private List<JkSj> items;
    private View bottomBar;

    private List<String> fpLxList = new ArrayList<>();
    /**
     * Reset to 0 by a user 抄报 click and raised by each automatic follow-up in showSjCbSuccess.
     * While it is 1 or 2, showJkSjInfo keeps the waiting dialog open; 3 marks the chain as
     * finished.
     */
    private int retryCount = 0;
    /**
     * Recomputed only when every code in fpLxList has a row.
     */
    private boolean hasBothInvoiceTypes = false;
    /**
     * Row that the pending 抄报 or 返写 result applies to; when it is null, the result handlers skip
     * the row update.
     */
    private JkSj selectedItem = null;

    public static CheckInFragment newInstance() {
        return new CheckInFragment();
    }

    public CheckInFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.page_chao_bao, container, false);

        view.findViewById(R.id.forceUnlock).setVisibility(View.GONE);
        view.findViewById(R.id.feiZhengQi).setVisibility(View.VISIBLE);

        bottomBar = view.findViewById(R.id.bottomBar);
        // The bar stays hidden until showJkSjInfo gets a record for which isZhengQi is false.
        bottomBar.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.declare_recycle);
        items = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CheckInAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(int position, int actionId) {
                // The list is empty after onSelectedPage clears it and before the first query
                // result arrives.
                if ( items.isEmpty() ) {
                    showShortToast("发票类型信息出错，请重新打开");
                    return;
                }
                JkSj jkSj = items.get(position);
                selectedItem = jkSj;
                // 0: 抄报, 其他: 返写
                if (actionId == 0) {
                    // 抄报 starts only when isZhengQi(dqSz) holds and cbFxSdZt is 0; retryCount is
                    // reset so the automatic follow-up chain can run again.
                    if (jkSj.isZhengQi( jkSj.dqSz )) {
                        if(jkSj.cbFxSdZt != 0) {
                            showLongToast("报税盘抄报返写锁定已经设置，请先解锁");
                        } else {
                            retryCount = 0;
                            startSjCb(jkSj.fplxdm);
                        }
                    } else {
                        showLongToast("税控盘当前时间不在征期内，网络抄报不可用");
                    }
                } else {
                    // 返写 has no checks here; the button's enabled state is its only gate.
                    startJkHc(jkSj.fplxdm);
                }
            }
        });

        return view;
    }

    /**
     * Scans every row and returns true only if both the 专票 and 普票 codes appear.
     */
    private boolean hasBothInvoiceTypes() {
        boolean hasZhuanPiao = false;
        boolean hasPuPiao = false;

        for ( int n = 0; n < items.size(); ++n ) {
            String fplxdm = items.get(n).fplxdm;
            if ( fplxdm.equals(FlashConfig.FP_ZHUAN_PIAO) ) {
                hasZhuanPiao = true;
            } else if ( fplxdm.equals(FlashConfig.FP_PU_PIAO) ) {
                hasPuPiao = true;
            }
        }

        return hasZhuanPiao && hasPuPiao;
    }

    private void startSjCb(String fplxdm) {
        // 18: 可取消的抄报操作
        showWaitingDialog(getString(R.string.sjcb_waiting_tips), 18);
        mPresenter.doTcSjCb(fplxdm, CheckInContract.CBLX_NETWORK);
    }

    private void startJkHc(String fplxdm) {
        // This dialog has no action id, so cancelAction offers no way to cancel 返写.
        showWaitingDialog(getString(R.string.jkhc_waiting_tips));
        mPresenter.doTcJkHc(fplxdm, CheckInContract.CBLX_NETWORK);
    }

    @Override
    protected void cancelAction(int action) {
        switch (action) {
            case 17:
                mPresenter.cancelJkSjCx();
                break;
            case 18:
                mPresenter.cancelTcSjCb();
                break;
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Trace with both types present, after a user clicks 抄报 on PU: the PU success clears PU's
     * flags, sets retryCount to 1, starts ZHUAN and returns. The ZHUAN success sets retryCount to
     * 2, starts PU again and returns. The next PU success fails the retryCount < 2 test, so it
     * queries PU, sets retryCount to 3, and marks the ZHUAN row 返写-ready. With only one type
     * present, the row just gets canChaoBao false and canFanXie true, and a refresh query starts.
     */
    @Override
    public void showSjCbSuccess(String info) {
        if ( selectedItem == null ) return;

        JkSj jkSj = selectedItem;
        jkSj.canChaoBao = false;
        jkSj.canFanXie = true;

        String fplxdm = jkSj.fplxdm;
        int itemIndex = indexOfFplx(jkSj.fplxdm);

        // 专票和普票都存在时，接着抄报另一种
        if ( hasBothInvoiceTypes && retryCount < 2 &&
            (fplxdm.equals(FlashConfig.FP_PU_PIAO) || fplxdm.equals(FlashConfig.FP_ZHUAN_PIAO)) ) {
            // Both buttons on the finished row are disabled while the follow-up 抄报 runs.
            jkSj.canChaoBao = false;
            jkSj.canFanXie = false;
            adapter.notifyItemChanged(itemIndex);

            retryCount ++;
            if ( fplxdm.equals(FlashConfig.FP_PU_PIAO) ) {
                startSjCb(FlashConfig.FP_ZHUAN_PIAO);
                // selectedItem now points to the other row so its result updates it. If that row
                // is missing, findItem returns null and execution falls through to the refresh
                // below, which still uses the original row.
                selectedItem = findItem(FlashConfig.FP_ZHUAN_PIAO);
            } else {
                startSjCb(FlashConfig.FP_PU_PIAO);
                selectedItem = findItem(FlashConfig.FP_PU_PIAO);
            }

            if ( selectedItem != null ) {
                return;
            }
        }

        // Refreshes the finished row's data. showJkSjInfo hides this dialog unless both types are
        // present and retryCount is 1 or 2.
        queryJkSj(jkSj.fplxdm);
        showWaitingDialog("抄报成功，正在更新状态...");

        // A value of 2 here means this result ends the chain. Raising it to 3 lets showJkSjInfo
        // hide the dialog, and the other type's row also gets canFanXie true.
        if ( retryCount == 2 ) {
            retryCount ++;

            adapter.notifyItemChanged(itemIndex);
            if ( fplxdm.equals(FlashConfig.FP_PU_PIAO) ) {
                itemIndex = indexOfFplx(FlashConfig.FP_ZHUAN_PIAO);
            } else {
                itemIndex = indexOfFplx(FlashConfig.FP_PU_PIAO);
            }
            JkSj otherItem = items.get(itemIndex);
            otherItem.canChaoBao = false;
            otherItem.canFanXie = true;
        }
        adapter.notifyItemChanged(itemIndex);
        selectedItem = null;
    }

    /**
     * Returns 0 when no row matches, so callers then update the first row.
     */
    private int indexOfFplx(String fplxdm) {
        for ( int n = 0; n < items.size(); ++n ) {
            if ( items.get(n).fplxdm.equals(fplxdm) ) {
                return n;
            }
        }
        return 0;
    }

    /**
     * Unlike indexOfFplx, this returns null when no row matches, which showSjCbSuccess uses to
     * detect a missing counterpart row.
     */
    private JkSj findItem(String fplxdm) {
        for ( JkSj item : items ) {
            if ( item.fplxdm.equals(fplxdm) ) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void showSjCbFailed(String errInfo) {
        hideWaitingDialog();
        showLongToast(errInfo);

        if ( selectedItem == null ) return;
        // A failed 抄报 re-enables the 抄报 button so the user can retry. selectedItem is not cleared.
        selectedItem.canChaoBao = true;

        int itemIndex = indexOfFplx(selectedItem.fplxdm);
        adapter.notifyItemChanged(itemIndex);
    }

    @Override
    public void showJkSjHcSuccess(String info) {
        hideWaitingDialog();
        showLongToast(info);
        if ( selectedItem == null ) return;
        // After a successful 返写 the button is disabled; selectedItem is left as it was.
        selectedItem.canFanXie = false;
        int itemIndex = indexOfFplx(selectedItem.fplxdm);
        adapter.notifyItemChanged(itemIndex);
    }

    @Override
    public void showJkSjHcFailed(String errInfo) {
        hideWaitingDialog();
        showLongToast(errInfo);
        if ( selectedItem == null ) return;
        selectedItem.canFanXie = true;

        int itemIndex = indexOfFplx(selectedItem.fplxdm);
        adapter.notifyItemChanged(itemIndex);
    }

    /**
     * The flags computed here apply only to a new row. For an existing row, upsertItem overrides
     * them with state taken from the old row.
     */
    @Override
    public void showJkSjInfo(JkSj jkSj) {

        boolean canChaoBao = jkSj.isZhengQi( jkSj.dqSz );
        // Once any loaded record is outside isZhengQi the bar stays visible, until onSelectedPage
        // hides it again.
        if ( bottomBar.getVisibility() != View.VISIBLE && ! canChaoBao ) {
            bottomBar.setVisibility(View.VISIBLE);
        }

        jkSj.canChaoBao = canChaoBao;
        jkSj.canFanXie = jkSj.canFanXie(jkSj.dqSz);

        upsertItem(jkSj);
        adapter.notifyDataSetChanged();

        // Example with fpLxList [A, B]: the result for A leaves 1 row, which is not 2, so B is
        // queried. The result for B makes 2 rows, so hasBothInvoiceTypes is computed and the
        // dialog is hidden.
        if ( items.size() == fpLxList.size() ) {
            hasBothInvoiceTypes = hasBothInvoiceTypes();
            if ( hasBothInvoiceTypes && retryCount > 0 && retryCount < 3 ) return;
            hideWaitingDialog();
        } else {
            queryJkSj(fpLxList.get(items.size()));
        }
    }

    /**
     * Matches rows by fplxdm. A replacement inherits canChaoBao and sets canFanXie to its
     * opposite, so after a 抄报 (canChaoBao false) the refreshed row enables 返写.
     */
    private void upsertItem(JkSj jkSj) {
        int index = -1;
        for ( int n = 0; n < items.size(); ++n ) {
            if ( items.get(n).fplxdm.equals(jkSj.fplxdm) ) {
                index = n;
                break;
            }
        }
        if ( index >= 0 ) {
            JkSj oldItem = items.get(index);
            items.remove(index);
            jkSj.canChaoBao = oldItem.canChaoBao;
            jkSj.canFanXie = ! oldItem.canChaoBao;
            items.add(index, jkSj);
        } else {
            items.add(jkSj);
        }
    }

    @Override
    public void showJkSjInfoFailed(String errInfo) {
        hideWaitingDialog();
        showLongToast(errInfo);
    }

    /**
     * This fragment never starts a forced unlock or a 报税盘编号 query, so these callbacks do nothing.
     */
    @Override
    public void showForceUnlockSuccess(String info) {

    }

    @Override
    public void showForceUnlockFailed(String errInfo) {

    }

    @Override
    public void showQueryBspBh(String bspbh) {

    }

    @Override
    public void showQueryBspBhFailed(String errInfo) {

    }

    /**
     * Copies the entries into the fragment's own list, so later changes to the caller's list do
     * not affect the query order.
     */
    @Override
    public void setFpLxList(List<String> list) {
        fpLxList.clear();
        fpLxList.addAll(list);
    }

    private void queryJkSj(String fplxdm) {
        mPresenter.doJkSjCx(fplxdm);
    }

    @Override
    public void setPresenter(CheckInContract.CheckInPresenter bssPutPresenter) {
        mPresenter = bssPutPresenter;
    }



    /**
     * mPresenter.start() refreshes fpLxList before the empty check. An empty list closes the
     * activity; otherwise the first code is queried and showJkSjInfo continues through the rest.
     */
    @Override
    public void onSelectedPage() {
        if ( ! isAdded() ) return;

        mPresenter.start();

        items.clear();
        if ( fpLxList.isEmpty() ) {
            showShortToast("发票类型信息出错，请重新打开");
            finishActivity();
            return;
        }

        bottomBar.setVisibility(View.GONE);

        // 17: 可取消的监控数据查询
        showWaitingDialog(getString(R.string.alertDialog_wait_info), 17);
        queryJkSj(fpLxList.get(0));
    }

    @Override
    public void onFpLxChanged(String fpLxDm) {
        // Any type change reloads every row from scratch.
        onSelectedPage();
    }
}
