/*
 * Drives a RecyclerView of staff names in two modes switched by setEditEnable. Outside edit mode,
 * tapping a row passes its StaffInfo and position to the item listener. In edit mode each row
 * shows a checkbox, and clicking it toggles the staff's isAddToDel flag, adds it to or removes it
 * from delList, and calls the remove listener. selectAll and cancelAllCheck mark or unmark rows in
 * bulk, and clearDelList drops the marked entries from the displayed list.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.StaffViewHolder> {

    private List<StaffInfo> staffList;
    /**
     * Starts as the no-op EMPTY listener so onClick can call it without a null check; setListener
     * maps null back to EMPTY.
     */
    private OnItemClickListener listener = OnItemClickListener.EMPTY;
    /**
     * Entries marked for deletion; being copy-on-write, any loop over it works on a snapshot taken
     * when the loop starts.
     */
    public List<StaffInfo> delList = new CopyOnWriteArrayList<>();
    private OnRemoveListener removeListener;
    private boolean editEnabled;

    public StaffListAdapter(List<StaffInfo> list) {
        this.staffList = list;
    }

    public void setListener(OnItemClickListener listener) {
        if (listener == null) {
            this.listener = OnItemClickListener.EMPTY;
        } else {
            this.listener = listener;
        }
    }

    public void clearDelList() {
        for (StaffInfo staffInfo : delList) {
            // The index is looked up before remove, because afterwards indexOf could no longer
            // find the entry to report which row went away.
            int index = staffList.indexOf(staffInfo);
            staffList.remove(staffInfo);
            notifyItemRemoved(index);
        }
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_list, parent, false);
        return new StaffViewHolder(itemView);
    }

    /**
     * Returns the default type, so every row shares one layout and one holder type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, int position) {
        // Both checkbox states are set explicitly because holders are recycled and would otherwise
        // keep the previous row's check.
        if (editEnabled) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (staffList.get(position).isAddToDel) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.setStaff(staffList.get(position));
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private CheckBox checkBox;

        public StaffViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.nameFiled);
            checkBox = itemView.findViewById(R.id.checkbox);
            checkBox.setOnClickListener(this);
        }

        public void setStaff(StaffInfo staffInfo) {
            nameView.setText(staffInfo.realName);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            if (!editEnabled) {
                listener.onClickedItem(staffList.get(adapterPosition), adapterPosition);
            } else {
                // In edit mode only the checkbox reacts; a click on the rest of the row does
                // nothing.
                if (v.getId() == R.id.checkbox) {
                    if (staffList.get(adapterPosition).isAddToDel) {
                        delList.remove(staffList.get(adapterPosition));
                        staffList.get(adapterPosition).isAddToDel = false;
                    } else {
                        delList.add(staffList.get(adapterPosition));
                        staffList.get(adapterPosition).isAddToDel = true;
                    }

                    // setOnRemoveListener must have been called before any checkbox click in edit
                    // mode.
                    removeListener.onRemove();
                }
            }
        }
    }

    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void selectAll() {
        for (StaffInfo staffInfo : staffList) {
            delList.add(staffInfo);
            staffInfo.setAddToDel(true);
        }
        notifyDataSetChanged();
    }

    public void cancelAllCheck() {
        // With nothing selected there is nothing to reset, so the full refresh is skipped.
        if (delList.size() == 0) {
            return;
        }
        for (int i = 0; i < delList.size(); i++) {
            delList.get(i).setAddToDel(false);
        }
        delList.clear();

        notifyDataSetChanged();
    }

    /**
     * Every row is redrawn because onBindViewHolder sets checkbox visibility from this flag.
     */
    public void setEditEnable(boolean editEnable) {
        this.editEnabled = editEnable;
        notifyDataSetChanged();
    }

    public interface OnRemoveListener {
        void onRemove();
    }

    public interface OnItemClickListener {

        void onClickedItem(StaffInfo staffInfo, int position);

        OnItemClickListener EMPTY = new OnItemClickListener() {
            @Override
            public void onClickedItem(StaffInfo staffInfo, int position) {
            }
        };
    }
}
