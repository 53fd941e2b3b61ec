/*
 * Shows and edits one staff member and passes saves, removals and password resets to its
 * presenter. The presenter supplies the role list, then the staff through showStaff, which checks
 * the roles that staff holds. commitForm builds an edited copy from the fields and the checked
 * roles. Long actions show a waiting dialog tagged 17, and cancelAction turns a cancel of that
 * dialog into cancelLastAction. Results come back through the show callbacks, which hide the
 * dialog and, on success, leave the page.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.databinding.EditStaffBinding;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.RoleAdapter;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.ui.base.ViewPage;
import com.bralevex.tcbox.ui.form.field.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One staff member: account, name and roles, saved with the commit button. A staff already saved
 * (with a uid) can also be removed, or have its password reset, from the menu.
 */
public class StaffDetailPage extends ViewPage<EditStaffBinding> implements StaffDetailContract.View2, StaffEditContract.StaffEditPresenter {

    private StaffDetailContract.Presenter mPresenter;
    /**
     * These are the page's own copies of the roles, shown by the role adapter; their isEnabled
     * flags are what commitForm reads.
     */
    private final List<StaffInfo.RoleInfo> roles = new ArrayList<>();
    private RoleAdapter roleAdapter;
    /**
     * Holds the staff last shown, and is a new StaffInfo until showStaff runs. Its uid decides the
     * page title, whether the account is editable, and which menu items appear.
     */
    private StaffInfo staff = new StaffInfo();

    @Override
    protected int getPageLayoutId() {
        return R.layout.page_edit_staff;
    }

    @Override
    protected void initView(EditStaffBinding binding) {
        binding.setPresenter(this);
        setToolbar(binding.getRoot(), R.id.toolbar, true);
        roleAdapter = new RoleAdapter(roles);
        binding.roleList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.roleList.setAdapter(roleAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter must be set before the page starts, since each start calls it.
        mPresenter.start();
    }

    @Override
    public void setPresenter(StaffDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void commitForm() {
        // Edits go into a copy, so a rejected or failed save leaves the shown staff unchanged.
        StaffInfo edited = staff.copy();
        edited.account = TextItem.getText(mViewBinding.userName);
        edited.realName = TextItem.getText(mViewBinding.realName);
        if (edited.account.isEmpty()) {
            showShortToast("请输入员工的账号");
            return;
        }
        edited.roleList.clear();
        for (StaffInfo.RoleInfo role : roles) {
            if (role.isEnabled) {
                edited.roleList.add(role.copy());
            }
        }
        // With three roles and none checked, the form stops here and nothing is sent.
        if (edited.roleList.isEmpty()) {
            showShortToast("请选择员工的角色");
            return;
        }
        showWaitingDialogWithDelay("正在保存员工信息...", 17);
        mPresenter.commitStaff(edited);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A staff without a uid gets no menu items. showStaff invalidates the menu so that these
        // lines run again once a saved staff is shown.
        if (!staff.uid.isEmpty()) {
            menu.add(Menu.NONE, 1, Menu.NONE, "重置密码");
            menu.add(Menu.NONE, 2, Menu.NONE, "删除员工");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Reset passes the staff's account, not its uid. It shows no waiting dialog, so its
            // callbacks have none to hide.
            mPresenter.resetPwd(staff.account);
            return true;
        }
        if (item.getItemId() == 2) {
            showWaitingDialogWithDelay("正在删除员工...", 17);
            mPresenter.commitRemove(staff);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            return backPage(null, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void cancelAction(int actionId) {
        if (actionId == 17) {
            mPresenter.cancelLastAction();
        }
    }

    @Override
    public void setRoleList(List<StaffInfo.RoleInfo> roleList) {
        // Copies are stored, so checks made on this page go to objects separate from the
        // presenter's list.
        roles.clear();
        for (StaffInfo.RoleInfo role : roleList) {
            roles.add(role.copy());
        }
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStaff(StaffInfo staffInfo) {
        staff = staffInfo.copy();
        mViewBinding.pageTitle.setText(staff.uid.isEmpty() ? "添加员工" : "员工信息");
        mViewBinding.userName.setText(staff.account);
        // The account is editable only for a staff without a uid.
        mViewBinding.userName.setEnabled(staff.uid.isEmpty());
        mViewBinding.realName.setText(staff.realName);
        // Checks are applied to the roles present now. A later setRoleList replaces them with
        // fresh copies whose flags are not marked again, so the roles must arrive before the
        // staff.
        for (StaffInfo.RoleInfo role : roles) {
            role.isEnabled = false;
            for (StaffInfo.RoleInfo own : staff.roleList) {
                if (own.rid.equals(role.rid)) {
                    role.isEnabled = true;
                }
            }
        }
        roleAdapter.notifyDataSetChanged();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showLoadingStaff() {
        showWaitingDialogWithDelay("正在加载员工信息...", 17);
    }

    @Override
    public void showLoadStaffSuccess() {
        hideWaitingDialog();
    }

    @Override
    public void showLoadStaffFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showShortToast(errorInfo.formatText());
    }

    @Override
    public void showCommitSuccess() {
        hideWaitingDialog();
        showShortToast("员工信息已保存");
        backPage(null, null);
    }

    @Override
    public void showCommitFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showShortToast("保存失败：" + errorInfo.formatText());
    }

    @Override
    public void showRemoveStaffSuccess() {
        hideWaitingDialog();
        showShortToast("员工已删除");
        backPage(null, null);
    }

    @Override
    public void showRemoveStaffFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        showShortToast("删除失败：" + errorInfo.formatText());
    }

    /**
     * Unlike commit and remove, a reset leaves the page open.
     */
    @Override
    public void showResetPwdSuccess(String message) {
        showShortToast("已重置员工的密码");
    }

    @Override
    public void showResetPwdFailed(ErrorInfo errorInfo) {
        showShortToast("重置密码失败：" + errorInfo.formatText());
    }
}
