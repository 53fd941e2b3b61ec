/*
 * Multitype binder for a SelectProperty row showing a title, the selected value and an optional
 * right button. Tapping the content area opens a MaterialDialog list of property.itemList; picking
 * an entry asks the PopSpinListener, which may veto the change, then refreshes the shown value.
 * Tapping the right button is only reported to the listener. The holder keeps the last bound item
 * so clicks act on whichever property the recycled row currently shows.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.model.SelectProperty;

public class PopSpinViewBinder extends me.drakeet.multitype.ItemViewBinder<SelectProperty,PopSpinViewBinder.PopSpinHolder> {

    /**
     * Shared by all holders of this binder; EMPTY accepts every selection and ignores the right
     * button.
     */
    private PopSpinListener listener = PopSpinListener.EMPTY;

    public PopSpinViewBinder(PopSpinListener listener){
        this.listener = listener;
    }

    public PopSpinViewBinder(){
        this(PopSpinListener.EMPTY);
    }

    @Override
    protected void onBindViewHolder(@NonNull PopSpinHolder holder, @NonNull SelectProperty item) {
        bind(holder, item);
    }

    @NonNull
    @Override
    protected PopSpinHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected PopSpinHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pop_spin, parent, false);
        return new PopSpinHolder(root);
    }

    protected void bind(@NonNull PopSpinHolder holder, @NonNull SelectProperty property) {
        holder.setItem(property);
    }

    public interface PopSpinListener{
        // Returning true keeps the previous selection.
        boolean onSelectedChanged(SelectProperty property, int newIdx, int lastIdx);

        void onRightButtonClicked(SelectProperty property);

        /**
         * Returns false, so every selection is applied.
         */
        PopSpinListener EMPTY = new PopSpinListener() {
            @Override
            public boolean onSelectedChanged(SelectProperty property, int newIdx, int lastIdx) {
                return false;
            }

            @Override
            public void onRightButtonClicked(SelectProperty property) {

            }
        };
    }

    /**
     * One click listener serves both the content area and the right button, told apart by view id
     * in onClick.
     */
    class PopSpinHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private SelectProperty item;
        private TextView titleView;
        private TextView valueView;
        private ImageView rightButton;

        public PopSpinHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            valueView = itemView.findViewById(R.id.value);
            rightButton = itemView.findViewById(R.id.rightButton);

            rightButton.setOnClickListener(this);
            // The whole content layout, not just the value text, opens the dialog.
            itemView.findViewById(R.id.contentLayout).setOnClickListener(this);
        }

        /**
         * Stores the item so later clicks and dialog callbacks refer to the property this row now
         * shows.
         */
        public void setItem(SelectProperty item){
            this.item = item;
            this.titleView.setText(item.title);
            this.valueView.setHint(item.hint);
            this.valueView.setText( item.getText() );
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            this.rightButton.setVisibility(item.enabledRightButton?View.VISIBLE:View.GONE);
        }

        @Override
        public void onClick(View v) {
            int resourceId = v.getId();
            if(resourceId==R.id.contentLayout){
                showItemsDialog();
            }else if(resourceId==R.id.rightButton){
                listener.onRightButtonClicked(item);
            }
        }

        /**
         * The property is captured when the dialog opens, so the selection goes to that property
         * even if the holder is rebound while the dialog is showing.
         */
        private void showItemsDialog(){
            Context context = titleView.getContext();
            SelectProperty property = item;
            new MaterialDialog.Builder(context)
                    .cancelable(true)
                    .items( property.itemList )
                    .itemsColor(context.getResources().getColor(R.color.color_text_Large))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int nSelectIdx, CharSequence text) {
                            // The old index is read before any change, so the listener sees both
                            // the old and the new index.
                            int lastIdx = property.selectedIndex;
                            // Example: selectedIndex is 0 and entry 2 is picked; if the listener
                            // returns false, selectedIndex becomes 2, but if it returns true, it
                            // stays 0.
                            if(!listener.onSelectedChanged(property,nSelectIdx,lastIdx)){
                                property.selectedIndex = nSelectIdx;
                            }
                            // The text is refreshed in both cases, so after a veto it shows the
                            // kept selection again.
                            valueView.setText( property.getText() );
                        }
                    }).show();
        }
    }
}
