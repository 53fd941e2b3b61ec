/*
 * Multitype binder for an editable Property row: a title plus an EditText whose text is copied
 * back into property.value as the user types. Per-row input behaviour (enabled, focusable, line
 * counts, input filters, an extra TextWatcher) comes from an EditSettingsProvider queried on every
 * bind. Because holders are recycled, each bind removes the watchers attached for the previous
 * property before attaching new ones, and sets the text before adding them, so the old property is
 * never overwritten and the new text is not echoed back.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.model.Property;

public class EditPropertyViewBinder extends me.drakeet.multitype.ItemViewBinder<Property,EditPropertyViewBinder.EditPropertyHolder> {

    private EditSettingsProvider settingsProvider = EditSettingsProvider.EMPTY;

    public EditPropertyViewBinder(){
        this(EditSettingsProvider.EMPTY);
    }

    /**
     * A null provider falls back to EMPTY, so settingsProvider is never null.
     */
    public EditPropertyViewBinder( EditSettingsProvider provider){
        if(provider==null) provider = EditSettingsProvider.EMPTY;
        this.settingsProvider = provider;
    }

    @Override
    protected void onBindViewHolder(@NonNull EditPropertyHolder holder, @NonNull Property item) {
        bind(holder, item);
    }

    @NonNull
    @Override
    protected EditPropertyHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected EditPropertyHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_edit_property, parent, false);
        return new EditPropertyHolder(root);
    }

    protected void bind(@NonNull EditPropertyHolder holder, @NonNull Property property) {
        holder.setModel(property);
    }

    /**
     * Supplies per-property EditTextSettings; EMPTY gives defaults for every property.
     */
    public interface EditSettingsProvider{
        EditTextSettings getEditTextSettings(Property property);
        EditSettingsProvider EMPTY=new EditSettingsProvider(){

            @Override
            public EditTextSettings getEditTextSettings(Property property) {
                return new EditTextSettings();
            }
        };
    }

    /**
     * Inner, not static, so holders can read the binder's settingsProvider.
     */
    class EditPropertyHolder extends RecyclerView.ViewHolder{
        private EditText valueView;
        private TextView titleView;

        /**
         * Write-back watcher for the currently bound property.
         */
        private TextWatcher valueWatcher;
        /**
         * Watcher taken from the current settings, remembered so the next bind can remove it.
         */
        private TextWatcher appliedWatcher;

        EditPropertyHolder(View root) {
            super(root);
            titleView = root.findViewById(R.id.title);
            valueView = root.findViewById(R.id.value);
        }

        public void setModel(Property property){
            titleView.setText(property.title);

            valueView.setHint(property.hint);
            // The previous write-back is detached before the new text is set, so it cannot
            // overwrite the previously bound property.
            if(valueWatcher!=null) valueView.removeTextChangedListener(valueWatcher);
            valueView.setText(property.value);

            EditTextSettings settings = settingsProvider.getEditTextSettings(property);
            // A null result is treated as default settings.
            if(settings==null) settings = new EditTextSettings();

            valueView.setEnabled(settings.enabled);
            // editable maps to focusability, so a non-editable but enabled field stays visible yet
            // cannot take focus for typing.
            valueView.setFocusable(settings.editable);
            valueView.setSingleLine(settings.singleLine);
            valueView.setLines(settings.lines);
            valueView.setMaxLines(settings.maxLines);

            // Filters are reset to none first, so a recycled holder does not keep the previous
            // row's filters when the new settings have null filters.
            valueView.setFilters(new InputFilter[0]);
            if(settings.filters!=null){
                valueView.setFilters(settings.filters);
            }

            valueView.getInputType();
            // Swap the watcher supplied by the settings, since holders are reused.
            if(appliedWatcher!=null) valueView.removeTextChangedListener(appliedWatcher);

            appliedWatcher = settings.textWatcher;
            if(appliedWatcher!=null) valueView.addTextChangedListener(appliedWatcher);

            if(valueWatcher!=null) valueView.removeTextChangedListener(valueWatcher);

            // Writes the edited text back into the bound property.
            valueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes into the property captured by this bind call, so each watcher can
                    // only update the property it was created for.
                    property.value = s.toString();
                }
            };
            // Added after setText, so setting the initial text does not fire a write-back.
            valueView.addTextChangedListener(valueWatcher);
        }
    }
}
