/*
 * Shows roles as checkboxes in a RecyclerView and writes each toggle straight back into the
 * RoleInfo list the adapter was given, so the caller's list holds the selection. Binding copies a
 * role's name and isEnabled into its checkbox. Unchecking the last enabled role shows a short
 * toast asking for at least one role, then posts a re-check of that box so one role stays enabled.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.ui.base.ViewUtils;

import java.util.List;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    /**
     * The caller's list, held by reference rather than copied; toggles change its elements in
     * place.
     */
    private List<StaffInfo.RoleInfo> roles;

    public RoleAdapter(List<StaffInfo.RoleInfo> list) {
        this.roles = list;
    }

    @Override
    public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_role_list, parent, false);
        return new RoleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RoleViewHolder holder, int position) {
        holder.setStaff(roles.get(position));
    }

    /**
     * Counts roles whose isEnabled is true; it is called after the toggled role is updated, so it
     * already reflects the new state.
     */
    private int countEnabledRoles() {
        int count = 0;
        for (StaffInfo.RoleInfo roleInfo : roles) {
            if (roleInfo.isEnabled) {
                ++count;
            }
        }

        return count;
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public class RoleViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private CheckBox roleCheckBox;

        public RoleViewHolder(View itemView) {
            super(itemView);
            roleCheckBox = itemView.findViewById(R.id.roleName);
        }

        public void setStaff(StaffInfo.RoleInfo roleInfo) {
            roleCheckBox.setText(roleInfo.name);
            roleCheckBox.setChecked(roleInfo.isEnabled);
            roleCheckBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            int position = getAdapterPosition();
            // The model is updated first so countEnabledRoles sees this change; with two enabled
            // roles, unchecking one leaves 1 and nothing more happens, while unchecking the last
            // leaves 0.
            roles.get(position).isEnabled = isChecked;
            if (!isChecked) {
                if (countEnabledRoles() < 1) {
                    ViewUtils.showShortToast("最少必须选择其中一个角色");
                    // The re-check is posted, not done inline, so it runs after this callback
                    // returns; the onCheckedChanged call it triggers sets isEnabled back to true.
                    roleCheckBox.post(new Runnable() {
                        @Override
                        public void run() {
                            buttonView.setChecked(true);
                        }
                    });
                }
            }


        }
    }
}
