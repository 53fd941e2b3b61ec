/*
 * Binds a list of InvoiceInfo rows into a RecyclerView, each row showing its invoice fields plus a
 * quantity box and a button. A click on the button first reports the row's invoice through
 * onItemClicked. It then checks the typed quantity against the row's remaining count, and only
 * when the quantity fits does it pass the invoice, the typed text and the row position to
 * onItemInvoiceDistribute.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.ui.base.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDistributeAdapter extends RecyclerView.Adapter<InvoiceDistributeAdapter.InvoiceDistributeViewHolder> {


    private Context context;
    private List<InvoiceInfo> invoices;
    private OnInvoiceDistributeListener itemClickListener;


    public InvoiceDistributeAdapter(Context context){
        this.context=context;
        this.invoices=new ArrayList<>();
    }

    /**
     * Stores the given list itself, not a copy, and swaps null for an empty list so getItemCount
     * and onBindViewHolder never see null; callers still have to notify the adapter.
     */
    public void setData(List<InvoiceInfo> queryInvoices){
        this.invoices=queryInvoices==null?new ArrayList<InvoiceInfo>():queryInvoices;
    }

    public void setItemClickedListener(OnInvoiceDistributeListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public InvoiceDistributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(context);
        final View view=inflater.inflate(R.layout.item_invoice_distribute,parent,false);
        return new InvoiceDistributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvoiceDistributeViewHolder holder, int position) {
        // A position past the list end leaves the holder with no invoice, so a later click reports
        // null to the listener.
        if(position>=invoices.size()){
            holder.invoice=null;
            return;
        }
        InvoiceInfo invoice=invoices.get(position);
        // Field to view mapping: fpdm goes to purchaser, qshm to code, zzhm to startnumber, fpfs
        // to type, syfs to date, lgrq to surplus and lgry to getperson; onClick relies on syfs
        // being in the date view.
        holder.purchaserView.setText(invoice.fpdm);
        holder.codeView.setText(invoice.qshm);
        holder.startNumberView.setText(invoice.zzhm);
        holder.typeView.setText(invoice.fpfs+"");
        holder.dateView.setText(invoice.syfs+"");
        holder.surplusView.setText(invoice.lgrq);
        holder.getPersonView.setText(invoice.lgry);
        holder.invoice=invoice;
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }


    public interface OnInvoiceDistributeListener{
        void onItemClicked(InvoiceInfo info);
        void onItemInvoiceDistribute(InvoiceInfo info,String fpfs,int position);
         /**
          * Listener that does nothing for either callback, usable where a non-null listener is
          * wanted.
          */
         public static final OnInvoiceDistributeListener NO_IMPL=new OnInvoiceDistributeListener() {
            @Override
            public void onItemClicked(InvoiceInfo info) {

            }

             @Override
             public void onItemInvoiceDistribute(InvoiceInfo info,String Fpfs,int position) {

             }
         };
    }

    class InvoiceDistributeViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView purchaserView;
        TextView  startNumberView,codeView;
        TextView dateView,surplusView,getPersonView,typeView;
        InvoiceInfo invoice;
        Button returnButton;
        EditText quantityEdit;

        public InvoiceDistributeViewHolder(View itemView) {
            super(itemView);
            purchaserView=(TextView)itemView.findViewById(R.id.purchaser);
            startNumberView=(TextView)itemView.findViewById(R.id.startnumber);
            codeView=(TextView)itemView.findViewById(R.id.code);
            typeView=(TextView)itemView.findViewById(R.id.type);

            dateView=(TextView)itemView.findViewById(R.id.date);
            surplusView=(TextView)itemView.findViewById(R.id.surplus);
            getPersonView=(TextView)itemView.findViewById(R.id.getperson);
            returnButton=(Button)itemView.findViewById(R.id.taxReturnInvoice);
            quantityEdit=(EditText)itemView.findViewById(R.id.fpfffs);
            // Only the return button gets this click handler, so onClick runs for that button
            // alone.
            returnButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Runs on every click before any input check, even when the quantity is empty or too
            // large.
            if(itemClickListener!=null)itemClickListener.onItemClicked(invoice);
            if(v.getId()==R.id.taxReturnInvoice)
            {
                if(quantityEdit.getText().toString().equals(""))
                {
                    // Empty text is rejected before any parsing, so nothing is dispatched.
                    ViewUtils.showShortToast("请输入分发份数");
                }
                else
                {
                    // dateView holds the remaining count (syfs)
                    if(DataUtils.parseInt(quantityEdit.getText().toString())<=DataUtils.parseInt(dateView.getText().toString()))
                    {
                        // Reached when the typed number is at most the remaining count, e.g. 3
                        // against 5 or 5 against 5, while 6 against 5 goes to the toast instead;
                        // the quantity is passed on as the raw text.
                        if(itemClickListener!=null)itemClickListener.onItemInvoiceDistribute(invoice,quantityEdit.getText().toString(),getAdapterPosition());
                    }
                    else
                        ViewUtils.showShortToast("分发份数大于剩余份数");


                }
                 // Clears the quantity box after every button press, whether the entry was
                 // rejected or dispatched.
                 quantityEdit.setText("");

            }

        }
    }
}
