/*
 * Tax-disk check-in page: shows one row per invoice type, filled from a CheckInPresenter, and lets
 * the user check in, upload back or force-unlock. Loading is a chain: onSelectedPage queries the
 * first type in fpLxList, and each showJkSjInfo callback queries the next type until the rows
 * match fpLxList. Actions that need the tax-disk password first open BspklDialog and park a
 * Runnable in pendingAction, which runs once a non-empty password is confirmed. When both ordinary
 * and special invoices are present, a successful check-in drives a multi-step sequence counted by
 * chaoBaoStep. The waiting dialog's progress ids route cancellations to the matching presenter
 * call.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.ui.BspklDialog;
import com.bralevex.tcbox.taxation.model.JkSj;
import com.bralevex.tcbox.ui.base.OnPageChangeListener;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public class DiskDeclareFragment extends ViewFragment implements View.OnClickListener,
        FpLxListener, CheckInContract.CheckInView, OnPageChangeListener {

    private List<JkSj> jkSjList;
    private RecyclerView recyclerView;
    private CheckInAdapter adapter;

    private View bottomBar;

    private List<String> fpLxList = new ArrayList<>();
    private CheckInContract.CheckInPresenter mPresenter;

    /**
     * Position in the chained check-in: 0 on a user tap, 1 and 2 while follow-up check-ins run,
     * and 3 once the sequence has finished; showJkSjInfo keeps the waiting dialog up while it is 1
     * or 2.
     */
    private int chaoBaoStep = 0;
    /**
     * Recomputed only when a full load completes in showJkSjInfo.
     */
    private boolean bothTypesPresent = false;

    public static DiskDeclareFragment newInstance() {
        return new DiskDeclareFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_chao_bao, container, false);
        bottomBar = rootView.findViewById(R.id.bottomBar);
        // This page hides the feiZhengQi control and shows the force-unlock control, whose clicks
        // go to onClick.
        rootView.findViewById(R.id.feiZhengQi).setVisibility(View.GONE);
        rootView.findViewById(R.id.forceUnlock).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.forceUnlock).setOnClickListener(this);
        // Stays hidden until a check-in succeeds or a loaded row reports a nonzero cbFxSdZt.
        bottomBar.setVisibility(View.GONE);

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.declare_recycle);
        this.jkSjList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CheckInAdapter(getContext(), jkSjList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(int item, int action) {
                // onSelectedPage empties the list and refills it one result at a time, so a tap
                // can arrive before any row exists.
                if (jkSjList.isEmpty()) {
                    showShortToast("发票类型信息出错，请重新打开");
                    return;
                }

                final JkSj sj = jkSjList.get(item);
                // Remembered so the success callbacks know which row to update.
                selectedItem = sj;
                // action 0 is the check-in button, anything else the upload-back button
                if (action == 0) {
                    // Resetting the counter starts a fresh chained sequence for this tap.
                    chaoBaoStep = 0;
                    startSjCb(sj.fplxdm);
                }
                else {
                    startJkHc(sj.fplxdm);
                }
            }
        });

        return rootView;
    }

    /**
     * True only when at least one row has the special type and at least one has the ordinary type;
     * rows of other types are ignored.
     */
    private boolean hasBothFpTypes() {
        boolean bps = false;
        boolean bzp = false;
        for (int i = 0; i < jkSjList.size(); i++) {
            String fplx = jkSjList.get(i).fplxdm;
            if (fplx.equals(FlashConfig.FP_ZHUAN_PIAO)) {
                bzp = true;
            }
            else if (fplx.equals(FlashConfig.FP_PU_PIAO)) {
                bps = true;
            }
        }

        return bps && bzp;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getActivity().finish();

        return true;
    }

    private JkSj selectedItem = null;
    /**
     * Reused task objects: their fields are overwritten each time a password is missing, and
     * pendingAction holds only the latest parked request.
     */
    private SjCbTask sjCbTask = new SjCbTask();
    private JkHcTask jkHcTask = new JkHcTask();
    // runs once the user has entered the tax disk password
    private Runnable pendingAction = null;

    private void startSjCb(String fpLxDm) {
        // With a password already known the request goes out at once; otherwise the arguments are
        // stored in sjCbTask and run from bspklListener after entry. Both paths pass 2 as cblx.
        if (mPresenter.hasBspkl()) {
            showWaitingDialog(getString(R.string.sjcb_waiting_tips));
            mPresenter.doTcSjCb(fpLxDm, 2);
        }
        else {
            showBspklDialog();
            sjCbTask.fpLxDm = fpLxDm;
            sjCbTask.cblx = 2;
            pendingAction = sjCbTask;
        }
    }

    private void startJkHc(String fpLxDm) {
        if (mPresenter.hasBspkl()) {
            // Progress id 20 pairs with cancelJkHc in cancelAction.
            showWaitingDialog(getString(R.string.jkhc_waiting_tips), 20);
            mPresenter.doTcJkHc(fpLxDm, 2);
        }
        else {
            showBspklDialog();
            jkHcTask.fpLxDm = fpLxDm;
            jkHcTask.cblx = 2;
            pendingAction = jkHcTask;
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showSjCbSuccess(String infoVal) {
        // Ignored when no row is pending, for example after the sequence has already cleared
        // selectedItem.
        if (selectedItem == null) return;
        final JkSj sj = selectedItem;
        sj.canChaoBao = false;
        sj.canFanXie = true;

        bottomBar.setVisibility(View.VISIBLE);

        int index = indexOfFpLx(sj.fplxdm);
        String fplx = sj.fplxdm;
        // with both ordinary and special invoices present, check in the other type as well before refreshing
        if (bothTypesPresent && (chaoBaoStep < 2)
                && (fplx.equals(FlashConfig.FP_PU_PIAO) || fplx.equals(FlashConfig.FP_ZHUAN_PIAO))) {
            sj.canChaoBao = false;
            sj.canFanXie = false;
            adapter.notifyItemChanged(index);

            // Trace for a tap on the ordinary row: success at step 0 starts the special type and
            // sets step 1; that success starts the ordinary type and sets step 2; the next success
            // skips this block, queries status and sets step 3. If the other type's row is
            // missing, selectedItem is null and control falls through to the normal refresh.
            chaoBaoStep++;
            if (fplx.equals(FlashConfig.FP_PU_PIAO)) {
                startSjCb(FlashConfig.FP_ZHUAN_PIAO);
                selectedItem = findByFpLx(FlashConfig.FP_ZHUAN_PIAO);
            }
            else {
                startSjCb(FlashConfig.FP_PU_PIAO);
                selectedItem = findByFpLx(FlashConfig.FP_PU_PIAO);
            }
            if (selectedItem != null) {
                return;
            }
        }

        // Queries the status of the type just checked in; the showJkSjInfo result replaces its row
        // but keeps the row's flags.
        queryJkSj(sj.fplxdm);
        showWaitingDialog("抄报成功，正在更新状态...");

        // Step 2 means the chain has run: the counter moves to 3 so showJkSjInfo stops holding the
        // dialog, and the other type's row is enabled for upload-back too.
        if ((chaoBaoStep == 2)) {
            chaoBaoStep++;
            adapter.notifyItemChanged(index);

            if (fplx.equals(FlashConfig.FP_PU_PIAO)) {
                index = indexOfFpLx(FlashConfig.FP_ZHUAN_PIAO);
            }
            else {
                index = indexOfFpLx(FlashConfig.FP_PU_PIAO);
            }
            final JkSj js = jkSjList.get(index);
            js.canChaoBao = false;
            js.canFanXie = true;
        }

        adapter.notifyItemChanged(index);
        selectedItem = null;
    }

    /**
     * Returns 0 when no row matches, so callers then address the first row.
     */
    private int indexOfFpLx(String fplx) {
        for (int i = 0; i < jkSjList.size(); i++) {
            if (jkSjList.get(i).fplxdm.equals(fplx)) {
                return i;
            }
        }

        return 0;
    }

    private JkSj findByFpLx(String fplx) {
        for (JkSj js: jkSjList) {
            if (js.fplxdm.equals(fplx)) {
                return js;
            }
        }

        return null;
    }

    private void queryJkSj(String fplxdm) {
        this.mPresenter.doJkSjCx(fplxdm);
    }

    @Override
    public void showSjCbFailed(String errMsg) {
        hideWaitingDialog();
        showLongToast(errMsg);
    }

    @Override
    public void showJkSjHcSuccess(String infoVal) {
        if (selectedItem == null) return;

        // After an upload-back succeeds both actions on the row are disabled; selectedItem stays
        // set.
        selectedItem.canFanXie = false;
        selectedItem.canChaoBao = false;

        int index = indexOfFpLx(selectedItem.fplxdm);
        adapter.notifyItemChanged(index);

        hideWaitingDialog();
        showLongToast(infoVal);
    }

    @Override
    public void showJkSjHcFailed(String errMsg) {
        hideWaitingDialog();
        showLongToast(errMsg);
    }

    @Override
    public void showJkSjInfo(JkSj jkSj) {
        // Fresh results enable check-in, and enable upload-back when cbFxSdZt is nonzero, but
        // replaceOrAddItem restores the old flags for a type already listed.
        jkSj.canChaoBao = true;
        jkSj.canFanXie = (jkSj.cbFxSdZt != 0);

        replaceOrAddItem(jkSj);

        // Rows load one type at a time in fpLxList order, and the next query uses the type at
        // index jkSjList.size(). Example: with three types and two rows loaded, the third type is
        // queried next.
        if (jkSjList.size() == fpLxList.size()) {
            bothTypesPresent = hasBothFpTypes();

            // Mid-sequence (step 1 or 2) the method returns early, leaving the waiting dialog up
            // and skipping the list refresh.
            if (bothTypesPresent && ((chaoBaoStep > 0) && (chaoBaoStep < 3))) {
                return;
            }
            hideWaitingDialog();
        }
        else {
            queryFpLxItems(fpLxList.get(jkSjList.size()));
        }

        adapter.notifyDataSetChanged();

        if (bottomBar.getVisibility() != View.VISIBLE) {
            if (jkSj.cbFxSdZt != 0) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void replaceOrAddItem(JkSj jkSj) {
        int index = -1;
        for (int i = 0; i < jkSjList.size(); i++) {
            if (jkSjList.get(i).fplxdm.equals(jkSj.fplxdm)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            // Replaces the row in place so row positions stay stable for notifyItemChanged.
            final JkSj old = jkSjList.get(index);
            jkSjList.remove(index);
            jkSj.canChaoBao = old.canChaoBao;
            jkSj.canFanXie = old.canFanXie;
            jkSjList.add(index, jkSj);
        }
        else {
            jkSjList.add(jkSj);
        }
    }

    @Override
    public void showJkSjInfoFailed(String errMsg) {
        hideWaitingDialog();
        showLongToast(errMsg);
    }

    @Override
    public void showQueryBspBh(String bhVal) {
    }

    @Override
    public void showQueryBspBhFailed(String errMsg) {
        showLongToast(errMsg);
    }

    @Override
    public void setFpLxList(List<String> fpLxList) {
        // Copied into the fragment's own list, so later changes to the caller's list do not reach
        // it.
        this.fpLxList.clear();
        this.fpLxList.addAll(fpLxList);
    }

    @Override
    public void setPresenter(CheckInContract.CheckInPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showForceUnlockSuccess(String message) {
        hideWaitingDialog();
        bottomBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        showShortToast("解锁成功");
    }

    @Override
    public void showForceUnlockFailed(String errMsg) {
        hideWaitingDialog();
        showLongToast(errMsg);
    }


    BspklDialog bspklDialog = null;

    private void showBspklDialog() {
        // Created once on first need and reused afterwards.
        if (bspklDialog == null) {
            bspklDialog = new BspklDialog(getContext());
            bspklDialog.setListener(bspklListener);
        }

        bspklDialog.showEnterBspkl();
    }

    private BspklDialog.Listener bspklListener = new BspklDialog.Listener() {
        @Override
        public void onPositive(BspklDialog dialog) {
            final String bspkl = dialog.getBspkl();

            mPresenter.setBspkl(bspkl);

            // The password is stored even if empty, but the parked action runs only for a
            // non-empty one; either way pendingAction is cleared, so a later confirm cannot replay
            // it.
            if (!TextUtils.isEmpty(bspkl) && pendingAction != null) {
                pendingAction.run();
            }

            pendingAction = null;
        }

        @Override
        public void onDismiss(BspklDialog dialog) {
        }
    };



    @Override
    public void onSelectedPage() {
        // Progress id 17 pairs with cancelJkSjCx. fpLxList must be non-empty here, since get(0)
        // throws IndexOutOfBoundsException otherwise.
        showWaitingDialog(getString(R.string.alertDialog_wait_info), 17);

        // Clearing the rows first makes the chained load in showJkSjInfo start again from the
        // first type.
        jkSjList.clear();
        mPresenter.start();
        queryFpLxItems(fpLxList.get(0));

        bottomBar.setVisibility(View.GONE);
    }

    private void queryFpLxItems(String fplxdm) {
        // Fetches the tax-disk number before the record query whenever the presenter reports none.
        if (!mPresenter.hasBspbh()) {
            mPresenter.doQueryBspbh();
        }
        this.mPresenter.doJkSjCx(fplxdm);
    }

    @Override
    protected void cancelAction(int progressId) {
        // Each progress id passed to showWaitingDialog maps to the cancel call for the request it
        // covers; unknown ids do nothing.
        switch (progressId) {
            case 17:
                mPresenter.cancelJkSjCx();
                break;

            case 20:
                mPresenter.cancelJkHc();
                break;

            case 18:
                mPresenter.cancelTcSjCb();
                break;

            case 19:
                mPresenter.cancelForceUnlock();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFpLxChanged(String fpLxDm) {
        // A type change reloads every row, not just the row for the changed type.
        onSelectedPage();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forceUnlock) {
            forceUnlock();
        }
    }

    private void forceUnlock() {
        if (mPresenter.hasBspkl()) {
            showWaitingDialog(getString(R.string.force_unlock_waiting_tips), 19);
            mPresenter.doForceUnlock(2);
        }
        else {
            showBspklDialog();
            forceUnlockTask.cblx = 2;
            pendingAction = forceUnlockTask;
        }
    }

    private ForceUnlockTask forceUnlockTask = new ForceUnlockTask();

    /**
     * Parked form of forceUnlock, used when no password is known yet; it runs the same request
     * with the stored cblx.
     */
    private class ForceUnlockTask implements Runnable {
        public int cblx;

        @Override
        public void run() {
            showWaitingDialog(getString(R.string.force_unlock_waiting_tips), 19);
            mPresenter.doForceUnlock(cblx);
        }
    }


    private class SjCbTask implements Runnable {
        public String fpLxDm;
        public int cblx;

        @Override
        public void run() {
            showWaitingDialog(getString(R.string.sjcb_waiting_tips), 18);
            mPresenter.doTcSjCb(fpLxDm, cblx);
        }
    }

    private class JkHcTask implements Runnable {
        public String fpLxDm;
        public int cblx;

        @Override
        public void run() {
            showWaitingDialog(getString(R.string.jkhc_waiting_tips), 20);
            mPresenter.doTcJkHc(fpLxDm, cblx);
        }
    }
}
