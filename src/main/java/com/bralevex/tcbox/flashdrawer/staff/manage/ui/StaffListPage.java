/*
 * Shows the staff list in a RecyclerView, opens the detail page to add or edit a staff, and offers
 * a modify mode in which items are checked for batch deletion. The menu items captured in
 * onCreateOptionsMenu are used by mode switching, the select-all toggle and the adapter's remove
 * listener, so those paths need the menu to exist first. The presenter is handed in through
 * setPresenter, and its start() runs on every onStart.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.app.R;
import com.bralevex.tcbox.flashdrawer.app.databinding.PageStaffListBinding;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffListAdapter;
import com.bralevex.tcbox.ui.base.ViewPage;

import java.util.ArrayList;
import java.util.List;

public class StaffListPage extends ViewPage implements StaffListContract.View2 {

    private StaffListContract.Presenter mPresenter;

    /**
     * The adapter is built over this same list, so updateStaffs replaces its contents in place
     * rather than assigning a new list.
     */
    private List<StaffInfo> staffs = new ArrayList<>();
    private StaffListAdapter adapter;

    private MenuItem addItem;
    private MenuItem modifyItem;
    private MenuItem allSelectItem;
    private MenuItem deleteItem;

    /**
     * True while in modify mode; both entering and leaving flip it instead of setting a fixed
     * value.
     */
    public boolean isModifySchema = false;

    /**
     * Tapping a row opens the detail page for that staff.
     */
    StaffListAdapter.OnItemClickListener itemClickListener = new StaffListAdapter.OnItemClickListener() {
        @Override
        public void onClickedItem(StaffInfo item, int position) {

            showEditPage(item);
        }
    };

    @Override
    protected void initView( ViewDataBinding viewBinding ) {

        PageStaffListBinding binding = (PageStaffListBinding) viewBinding;
        bindView( binding );
    }

    @Override
    public void updateStaffs(List<StaffInfo> staffInfoList) {

        staffs.clear();
        staffs.addAll( staffInfoList );

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingStaff() {

        // The value 17 is the event code that cancelAction matches when this dialog is cancelled.
        showWaitingDialogWithDelay( "正在加载员工信息...", 17 );
    }

    @Override
    public void showLoadStaffsSuccess() {

        hideWaitingDialog();
    }

    @Override
    public void showLoadStaffsFailed( ErrorInfo errorInfo ) {

        hideWaitingDialog();
        showShortToast(errorInfo.formatText() );
    }

    @Override
    protected void cancelAction(int event) {

        // Only a cancel carrying the load event code stops the pending request; other events are
        // ignored.
        if( event == 17 ) {

            mPresenter.cancelLastAction();
        }
    }

    @Override
    public void setPresenter( StaffListContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();

        mPresenter.start();
    }

    public StaffListContract.Presenter getPresenter() {

        return mPresenter;
    }

    @Override
    protected int getPageLayoutId() {

        return R.layout.page_staff_list;
    }

    protected void bindView( PageStaffListBinding viewBinding ) {

        mViewBinding = viewBinding;

        setToolbar( viewBinding.getRoot(), R.id.toolbar, true );

        adapter = new StaffListAdapter( staffs );
        adapter.setListener( itemClickListener );

        ((PageStaffListBinding) mViewBinding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext() ) );
        ((PageStaffListBinding) mViewBinding).recyclerView.setAdapter(adapter);

        // Keeps the menu in step with the checked count: with none checked the toggle reads 全选 and
        // delete is hidden, otherwise it reads 取消 and delete is shown.
        adapter.setOnRemoveListener(new StaffListAdapter.OnRemoveListener() {
            @Override
            public void onRemove() {

                if (adapter.delList.size() == 0) {

                    allSelectItem.setTitle("全选");
                    deleteItem.setVisible(false);
                } else {

                    allSelectItem.setTitle("取消");
                    deleteItem.setVisible(true);
                }
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The four menu items are stored so that mode switching can show and hide them later.
        inflater.inflate(R.menu.menu_staff_list_page, menu);

        addItem = menu.findItem( R.id.add);
        modifyItem = menu.findItem(R.id.modify);
        allSelectItem = menu.findItem( R.id.all_select);
        deleteItem =  menu.findItem(R.id.del);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if( itemId == R.id.modify ) {
            // The modify button always enters modify mode; leaving goes through home or a finished
            // removal.
            switchMode(1);
            return  true;
        }

        if( itemId == R.id.add ) {
           showAddPage();
            return true;
        }

        if( itemId == R.id.all_select ) {

                // The select-all item toggles on whether anything is checked: with 2 of 5 checked,
                // pressing it clears all checks rather than selecting the other 3.
                if (adapter.delList.size() == 0) {

                    adapter.selectAll();
                    allSelectItem.setTitle("取消");
                    deleteItem.setVisible(true);
                } else {

                    adapter.cancelAllCheck();
                    allSelectItem.setTitle("全选");
                    deleteItem.setVisible(false);
                }
                return  true;
        }

        if( itemId == R.id.del ) {

                showDeleteConfirm();
                return true;
        }

        // Home first leaves modify mode; only in normal mode does it finish the activity or return
        // to the first page, as the presenter's flag decides.
        if( itemId == android.R.id.home ) {

                if( isModifySchema ) {
                    switchMode(0);
                } else {

                    if( mPresenter.isFinishActivity() ) {
                        getActivity().finish();
                    } else {
                        showFirstPage();
                    }
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showDeleteConfirm() {

        final AlertDialog dialog = new AlertDialog.Builder( getActivity() ).create();
        // The confirmation message includes the number of staff currently checked for deletion.
        dialog.setMessage("确定要删除这" + adapter.delList.size() + "个员工吗?");

        dialog.setButton( DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The waiting dialog stays up until showRemoveSuccess or showRemoveError hides it.
                showWaitingDialog("正在删除");
                adapter.clearDelList();
                mPresenter.removeList(adapter.delList);
            }
        });

        dialog.setButton( DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        dialog.show();

        // Button colours are set after show(), because AlertDialog only creates its buttons once
        // the dialog is shown.
        dialog.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( getResources().getColor(R.color.colorPrimary ) );
        dialog.getButton( DialogInterface.BUTTON_NEGATIVE ).setTextColor( getResources().getColor(R.color.colorPrimary ) );
    }

    @Override
    public void showRemoveSuccess() {

        hideWaitingDialog();
        // After a successful removal the page returns to normal browsing mode.
        switchMode(0);
    }

    @Override
    public void showRemoveError(String error) {

        hideWaitingDialog();
        showShortToast(error);
    }

    /**
     * 0: RecyclerView 接收点击事件
     * 1: CheckBox 接收点击事件
     */
    private void switchMode( int flag ) {

        // Only 0 and 1 are handled; any other value does nothing.
        switch( flag ) {
            case 0:
                goBackShowList();
                break;

            case 1:
                addItem.setVisible(false);
                modifyItem.setVisible(false);
                allSelectItem.setVisible(true);
                adapter.setEditEnable(true);
                // Flipped rather than set, so switchMode(1) is expected only while in normal mode.
                isModifySchema = !isModifySchema;
                break;
        }
    }

    /**
     * Restores normal mode by resetting the toggle title and menu visibility, turning off edit
     * mode in the adapter, clearing every check and flipping isModifySchema back.
     */
    public void goBackShowList() {

        allSelectItem.setTitle("全选");
        addItem.setVisible(true);
        modifyItem.setVisible(true);
        allSelectItem.setVisible(false);
        deleteItem.setVisible(false);
        adapter.setEditEnable(false);
        adapter.cancelAllCheck();
        isModifySchema = !isModifySchema;
    }

    private void showAddPage() {

        // The presenter puts a new StaffInfo in the shared model before the detail page opens, so
        // the detail presenter's start() picks it up.
        mPresenter.addNewStaff();
        showPage( StaffDetailPage.class, null, null );
    }

    private void showEditPage(StaffInfo item) {

        // The chosen row's staff is placed in the shared model before the detail page opens.
        mPresenter.setEditItem(item);
        showPage( StaffDetailPage.class, null, null );
    }


}
