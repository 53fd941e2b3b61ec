/*
 * Renders one list row as a four-column grid of function tiles, each showing an icon, a title and
 * an optional red dot. The multitype adapter calls onCreateViewHolder and onBindViewHolder, which
 * forward to createViewHolder and bindItem; the holder then builds an inner adapter over the row's
 * LoanFunctionList. Tile clicks reach the FunctionHub given to the constructor through the
 * binder's listener field, which the inner adapter reads. The Context given to the constructor is
 * handed to every inner adapter it creates.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.launcher.FunctionHub;

import me.drakeet.multitype.ItemViewBinder;
import q.rorbin.badgeview.QBadgeView;

public class LoanFunctionsBinder extends ItemViewBinder {

    /**
     * Passed to each LoanFunctionsAdapter created in fillData; the tile views themselves take
     * their context from their parent view instead.
     */
    private Context context;
    /**
     * Receives every tile click; the inner adapter is a non-static inner class and reads this
     * field directly, so the binder must be built with it before any row is bound.
     */
    private FunctionHub listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter registered this binder only for LoanFunctionList items; any
        // other item type fails with a ClassCastException here.
        bindItem((LoanFunctionsHolder) holder, (LoanFunctionList) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected LoanFunctionsHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflated row must contain a RecyclerView with id func_list, or the holder's
        // recyclerView stays null and fillData throws.
        View root = inflater.inflate(FinanceR.FinanceLayoutRes.item_list_func, parent, false);
        return new LoanFunctionsHolder(root);
    }

    protected void bindItem(@NonNull LoanFunctionsHolder holder, @NonNull LoanFunctionList functionList) {
        holder.fillData(functionList);
    }

    public LoanFunctionsBinder(Context context, FunctionHub listener) {
        this.context = context;
        this.listener = listener;
    }

    class LoanFunctionsHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public LoanFunctionsHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(FinanceR.FinanceIdRes.func_list);
        }

        /**
         * Each bind creates a new adapter and a new GridLayoutManager, so a recycled row drops
         * whatever adapter it held before and shows only the list it is given now.
         */
        public void fillData(LoanFunctionList functionList) {
            LoanFunctionsAdapter adapter = new LoanFunctionsAdapter(functionList, context);
            recyclerView.setAdapter(adapter);
            // The span count of 4 lays the tiles out four per row; for example, six functions fill
            // one full row and two cells of a second.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(),4);
            recyclerView.setLayoutManager(manager);
            adapter.notifyDataSetChanged();
        }
    }


    class LoanFunctionsAdapter extends RecyclerView.Adapter<LoanFunctionsAdapter.LoanFunctionHolder> {

        private LoanFunctionList functionList;
        private Context context;

        public LoanFunctionsAdapter(LoanFunctionList functionList, Context context) {
            this.functionList = functionList;
            this.context = context;
        }

        @NonNull
        @Override
        public LoanFunctionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(FinanceR.FinanceLayoutRes.item_loan_func, parent, false);
            return new LoanFunctionHolder(item);
        }

        /**
         * The tile's index in the grid decides what a click does, so changing the order of
         * loanFunctions changes which action each tile triggers.
         */
        @Override
        public void onBindViewHolder(@NonNull LoanFunctionHolder holder, int position) {
            holder.fillData(functionList.loanFunctions.get(position));
            holder.rootView.setOnClickListener(view -> {
                // Positions 0 and 2 open named targets; positions 1 and 3 both send the same key;
                // positions from 4 upward match no case here.
                switch (position) {
                    case 0:
                        listener.openFunction("TO_FUNCTION_ACTIVITY", "");
                        break;
                    case 1:
                        listener.openFunction("not_finish", null);
                        break;
                    case 2:
                        listener.openFunction("TO_CERTIFICATION_ACTIVITY", null);
                        break;
                    case 3:
                        listener.openFunction("not_finish", null);
                        break;
                    default:
                        break;
                }

                listener.openFunction("", "");
            });

        }

        @Override
        public int getItemCount() {
            return functionList.loanFunctions.size();
        }




        /**
         * Holds the three views of one tile; the root view takes the click listener and the icon
         * view anchors the badge.
         */
        class LoanFunctionHolder extends RecyclerView.ViewHolder {

            private View rootView;
            private TextView titleView;
            private ImageView iconView;

            public LoanFunctionHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(FinanceR.FinanceIdRes.root_view);
                titleView = itemView.findViewById(FinanceR.FinanceIdRes.tv_title);
                iconView = itemView.findViewById(FinanceR.FinanceIdRes.img_func);
            }

            public void fillData(FunctionItem function) {
                iconView.setImageResource(function.imgId);
                titleView.setText(function.title);
                // The badge is only attached when isShowRedPoint is true; nothing in this holder
                // removes a badge once it has been attached.
                if (function.isShowRedPoint) {
                    // The badge sits at the icon's top end with a 1-unit white stroke on a red
                    // background; in the QBadgeView library, a negative badge number shows a plain
                    // dot without a count.
                    new QBadgeView(itemView.getContext())
                            .bindTarget(iconView)
                            .setBadgeGravity(Gravity.TOP | Gravity.END)
                            .stroke(itemView.getContext().getResources().getColor(FinanceR.FinanceColorRes.white),
                                    1, true)
                            .setBadgeBackgroundColor(itemView.getContext().getResources().getColor(FinanceR.FinanceColorRes.color_ekp_red))
                            .setBadgeNumber(-1);
                }

            }
        }
    }
}
