/*
 * Maps the module's layouts to their generated binding classes for the data-binding runtime.
 * getDataBinder picks a binding by layout id and checks the root view's tag. getLayoutId goes the
 * other way, from tag to layout id through LAYOUT_IDS, and convertBrIdToString names the binding
 * variable ids in BR_NAMES. The layout ids come from the app's R class, and this mapper reports no
 * further mappers of its own.
 */
package com.bralevex.tcbox.flashdrawer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import com.bralevex.tcbox.flashdrawer.databinding.LoginBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageAgreementBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageChangePwdBinding;
import com.bralevex.tcbox.flashdrawer.databinding.ForgetPwdBinding;
import com.bralevex.tcbox.flashdrawer.databinding.EditStaffBinding;
import com.bralevex.tcbox.flashdrawer.app.databinding.UserInfoBinding;
import com.bralevex.tcbox.flashdrawer.app.databinding.WebBinding;
import com.bralevex.tcbox.flashdrawer.app.databinding.PageStaffListBinding;
import com.bralevex.tcbox.flashdrawer.databinding.DeviceConfigModeHelpBinding;
import com.bralevex.tcbox.flashdrawer.databinding.IpConfigViewBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageConfigDeviceLanBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageDeviceConfigModeHelpBinding;
import com.calnerio.ekaikai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The tax-device module's data-binding mapper: the bindings of its device setup and staff
 * layouts (the rows of the app's older mapper android.databinding.e that the built bindings use).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The root's tag must equal the layout/<name>_0 string that goes with the layout id. A
        // matching id with any other tag gives null, and so does a layout not listed. A new layout
        // therefore needs a branch here and a row in LAYOUT_IDS.
        Object tag = view.getTag();
        if (layoutId == R.layout.ip_config_view && "layout/ip_config_view_0".equals(tag)) {
            return new IpConfigViewBinding(component, view);
        }
        if (layoutId == R.layout.page_config_device_lan && "layout/page_config_device_lan_0".equals(tag)) {
            return new PageConfigDeviceLanBinding(component, view);
        }
        if (layoutId == R.layout.page_device_config_mode_help && "layout/page_device_config_mode_help_0".equals(tag)) {
            return new PageDeviceConfigModeHelpBinding(component, view);
        }
        // The _new layout maps to DeviceConfigModeHelpBinding, while the layout without the suffix
        // maps to PageDeviceConfigModeHelpBinding, so keep the two apart when editing.
        if (layoutId == R.layout.page_device_config_mode_help_new && "layout/page_device_config_mode_help_new_0".equals(tag)) {
            return new DeviceConfigModeHelpBinding(component, view);
        }
        if (layoutId == R.layout.page_login && "layout/page_login_0".equals(tag)) {
            return new LoginBinding(component, view);
        }
        // page_agreenment is the name as it stands in both the layout id and the tag; the binding
        // class is spelled differently.
        if (layoutId == R.layout.page_agreenment && "layout/page_agreenment_0".equals(tag)) {
            return new PageAgreementBinding(component, view);
        }
        if (layoutId == R.layout.page_change_pwd && "layout/page_change_pwd_0".equals(tag)) {
            return new PageChangePwdBinding(component, view);
        }
        if (layoutId == R.layout.page_forget_pwd && "layout/page_forget_pwd_0".equals(tag)) {
            return new ForgetPwdBinding(component, view);
        }
        if (layoutId == R.layout.page_edit_staff && "layout/page_edit_staff_0".equals(tag)) {
            return new EditStaffBinding(component, view);
        }
        if (layoutId == R.layout.page_user_info && "layout/page_user_info_0".equals(tag)) {
            return new UserInfoBinding(component, view);
        }
        if (layoutId == R.layout.page_user_web && "layout/page_user_web_0".equals(tag)) {
            return new WebBinding(component, view);
        }
        if (layoutId == R.layout.page_staff_list && "layout/page_staff_list_0".equals(tag)) {
            return new PageStaffListBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view is used; a null or empty array gives null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = LAYOUT_IDS.get(tag);
        // An unknown tag gives 0 rather than an exception.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray returns null for an id that isn't in the table, so only ids 0 and 1 have
        // names.
        return BR_NAMES.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a fresh empty list, so this mapper pulls in no other mappers.
        return new ArrayList<>();
    }

    /**
     * Both maps are filled once by the static block below. That block must stay after these
     * declarations, because static initialisers run in textual order.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // Ids 0 and 1 name _all and presenter; a new binding variable needs its own id here.
        BR_NAMES.put(0, "_all");
        BR_NAMES.put(1, "presenter");
        // Each key must match the tag string tested in getDataBinder for the same layout;
        // otherwise tag lookups and binding creation disagree.
        LAYOUT_IDS.put("layout/ip_config_view_0", R.layout.ip_config_view);
        LAYOUT_IDS.put("layout/page_config_device_lan_0", R.layout.page_config_device_lan);
        LAYOUT_IDS.put("layout/page_device_config_mode_help_0", R.layout.page_device_config_mode_help);
        LAYOUT_IDS.put("layout/page_device_config_mode_help_new_0", R.layout.page_device_config_mode_help_new);
        LAYOUT_IDS.put("layout/page_login_0", R.layout.page_login);
        LAYOUT_IDS.put("layout/page_agreenment_0", R.layout.page_agreenment);
        LAYOUT_IDS.put("layout/page_change_pwd_0", R.layout.page_change_pwd);
        LAYOUT_IDS.put("layout/page_forget_pwd_0", R.layout.page_forget_pwd);
        LAYOUT_IDS.put("layout/page_edit_staff_0", R.layout.page_edit_staff);
        LAYOUT_IDS.put("layout/page_user_info_0", R.layout.page_user_info);
        LAYOUT_IDS.put("layout/page_user_web_0", R.layout.page_user_web);
        LAYOUT_IDS.put("layout/page_staff_list_0", R.layout.page_staff_list);
    }
}
