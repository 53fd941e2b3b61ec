/*
 * Form page for adding or editing an invoice title. The view model from
 * AddInvoiceTitleModelProvider sets the mode: modify mode fills the form from the title it holds,
 * and insert mode clears that title. Typing a name queries enterprise info, and each result list
 * refills the dropdown; picking a company copies its address, phone, tax code and bank fields into
 * the form. Save validates the form, then either stores a new entity or copies the fields into the
 * edited one, and calls saveTitle.
 */
package com.calnerio.ekaikai.credentialbag.title.add;

import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.databinding.AddTitleBinding;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddInvoiceTitleFragment extends BasePageFragment implements View.OnClickListener {



    private AddTitleBinding binding ;
    private AddInvoiceTitleModel viewModel;
    private InvoiceTitleEntity titleEntity ;

    /**
     * Company names in the order of the latest enterprise list, so a name's index here is its
     * index in that list.
     */
    private List<String> suggestionNames ;

    /**
     * Static, so every instance of this page shares it. It holds the last name chosen from the
     * dropdown, so the text change that the choice causes does not start a new query.
     */
    private static String lastSelectedName = "" ;



    @Override
    protected ViewModelHub createViewModelHub() {

        return createViewModelProvider() ;
    }

    protected AddInvoiceTitleModelProvider createViewModelProvider(){

        return new AddInvoiceTitleModelProvider();
    }
    @Override
    protected void onViewInflated(View rootView) {

        binding = DataBindingUtil.bind(rootView) ;
        setupToolbar(rootView, AppResources.Id.toolbar,true);

        // The cast holds because createViewModelHub returns the AddInvoiceTitleModelProvider built
        // by createViewModelProvider.
        viewModel = ((AddInvoiceTitleModelProvider)getViewModelHub()).createViewModel() ;

        suggestionNames = new ArrayList<>() ;

        if(viewModel.pageSchema == AddInvoiceTitleModel.SCHEMA_MODIFY){
            binding.tvTitle.setText("编辑抬头"); // 标题显示
            // titleEntity is the object the view model holds, so the field copies in onClick edit
            // that title in place.
            titleEntity = viewModel.getTitle().getValue() ;
            fillForm(titleEntity); // 表单赋值
        }else{
            // Insert mode starts with no title; onClick sets one only once the form validates.
            viewModel.getTitle().postValue(null);
        }

        binding = DataBindingUtil.bind(rootView) ;
        binding.save.setOnClickListener(this);

        binding.tvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String title = s.toString() ;

                // Choosing a dropdown item puts that name in the field, which fires this watcher;
                // matching lastSelectedName skips the repeat query.
                if(title.equals(lastSelectedName)) return;

                viewModel.queryEnterPriseInfo(title);
            }
        });


        viewModel.enterprises.observe(this,infoList ->{


            binding.tvName.setOnItemClickListener((parent, view, position, id) ->{


                if(infoList != null &&  infoList.size() > 0) {
                    // Maps the clicked text back to a company through suggestionNames; if two
                    // companies share a name, indexOf picks the first.
                    EnterPriseInfo.CompanyInfo company = infoList.get(suggestionNames.indexOf(parent.getItemAtPosition(position)));
                    fillFromCompany(company);
                    lastSelectedName = company.ENTNAME ;
                    viewModel.clearEnterPriseInfo();
                }

            });

            if(infoList != null &&  infoList.size() > 0){
                suggestionNames.clear();
                for(EnterPriseInfo.CompanyInfo c : infoList){
                    suggestionNames.add(c.ENTNAME) ;
                }


                ArrayAdapter adapter = new ArrayAdapter<>(getContext(), AppResources.Layout.layout_spinner_item,suggestionNames);
                binding.tvName.setAdapter(adapter);

                String name = binding.tvName.getText().toString() ;

                // The dropdown opens only while the field has focus, holds text and differs from
                // the last chosen name, so results that arrive after a choice stay hidden.
                if(binding.tvName.hasFocus() && !name.isEmpty() && !name.equals(lastSelectedName))binding.tvName.showDropDown();

            }

        });



        viewModel.setOnQueryListener(new AddInvoiceTitleModel.OnQueryListener() {
            @Override
            public void onStart() {
                binding.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                binding.progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                binding.progress.setVisibility(View.INVISIBLE);

            }
        });

        setupInputFilters();

    }


    private void fillForm(InvoiceTitleEntity entity){

        binding.tvAddress.setText(entity.address);
        binding.tvBankCode.setText(entity.bankAccount);
        binding.tvPhoneNum.setText(entity.phone);
        binding.tvTaxCode.setText(entity.taxCode);
        binding.tvBankName.setText(entity.bankName);
        binding.tvName.setText(entity.name);

    }


    private void setupInputFilters(){

        InputFilter symbolFilter = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

              // 含有特殊符号的输入被丢弃
              String regEx ="[`~!@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*_—+|{}【】‘；：”“'。，、？]";
              // Drops the whole inserted chunk, not just the symbol, when it contains any listed
              // character; for example, pasting "A&B" inserts nothing.
              Pattern p = Pattern.compile(regEx);
              Matcher m = p.matcher(source.toString()) ;

              if(m.find())return "" ;


                return source;
            }
        };

        InputFilter blankFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Compares the inserted text as a whole, so only an insertion that is exactly a
                // space or one of these bracket forms is dropped.
                if(source.equals(" ") || source.equals("(") | source.equals("（") | source.equals(")") | source.equals("）") | source.equals("()") | source.equals("（）") ) return "" ;
                return source ;
            }
        } ;

        // The symbol filter runs before the blank filter; only the name and address fields are
        // filtered.
        binding.tvName.setFilters(new InputFilter[]{symbolFilter,blankFilter});
        binding.tvAddress.setFilters(new InputFilter[]{symbolFilter,blankFilter});

    }



    @Override
    protected int getLayoutId() {
        return AppResources.Layout.ekk_page_add_title;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new AddInvoiceTitleRouter();
    }




    private InvoiceTitleEntity buildEntityFromForm(){

        boolean validate = validateForm();
        if(validate)return  new InvoiceTitleEntity(binding.tvName.getText().toString(),
                binding.tvTaxCode.getText().toString(),
                binding.tvAddress.getText().toString(),
                binding.tvPhoneNum.getText().toString(),
                binding.tvBankName.getText().toString(),
                binding.tvBankCode.getText().toString(),
                new Date());

        return null;
    }

    private boolean validateForm(){

        // Every check runs even after one fails, so several toasts can show at once.
        boolean  result = true ;

        // A name counts as given when it has more than six characters after trimming.
        boolean checkCompanyName = binding.tvName.getText().toString().trim().length() > 6 ;

        int taxCodeLength = binding.tvTaxCode.getText().toString().trim().length() ;

        boolean checkTaxCode = !(taxCodeLength >= 15 && taxCodeLength <= 20) ;

        // With a name over six characters, the tax code must have 15 to 20 characters. With a
        // shorter name, an empty tax code passes, but a non-empty one must still fit that range.
        // Example: an eight-character name with an empty tax code fails, and a three-character
        // name with an empty one passes.
        if (checkCompanyName && checkTaxCode || (!checkCompanyName && taxCodeLength > 0 && checkTaxCode )){

            Toast.makeText(getContext(),"纳税人识别号只能是15到20位",Toast.LENGTH_SHORT).show();
            result =  false ;

        }

        // Address and phone are limited together: a 30-character address and a 25-character phone
        // total 55 and fail.
        if(binding.tvAddress.getText().toString().length() + binding.tvPhoneNum.getText().length() > 50){
            Toast.makeText(getContext(),"地址和电话长度不能超过50字",Toast.LENGTH_SHORT).show();

            result = false ;
        }

        if(binding.tvBankCode.getText().toString().length() + binding.tvBankName.getText().length() > 50){
            Toast.makeText(getContext(),"银行和账号长度不能超过50字",Toast.LENGTH_SHORT).show();

            result = false ;
        }




        return result ;
    }



    @Override
    public void onClick(View v) {


        if(v.getId() == AppResources.Id.save){


            if(viewModel.pageSchema ==  AddInvoiceTitleModel.SCHEMA_INSERT){

                // An invalid form stores and saves nothing, and stays on this page.
                InvoiceTitleEntity entity = buildEntityFromForm() ;
                if(entity == null) return;
                viewModel.getTitle().setValue(entity);
                showShortToast("添加成功");



            }else{

                InvoiceTitleEntity entity = buildEntityFromForm() ;
                if(entity == null) return;

                // Only the six text fields are copied onto the edited object; its other fields
                // keep their values.
                titleEntity.address = entity.address ;
                titleEntity.bankName = entity.bankName;
                titleEntity.bankAccount = entity.bankAccount ;
                titleEntity.name = entity.name ;
                titleEntity.phone = entity.phone ;
                titleEntity.taxCode = entity.taxCode;

                showShortToast("修改成功");



            }

            // Reached in either mode only with a valid form, because an invalid one returns above.
            viewModel.saveTitle();

        }

    }

    /**
     * The name is not set here, because choosing the dropdown item has already put the company
     * name in the field.
     */
    private void fillFromCompany(EnterPriseInfo.CompanyInfo company){


        binding.tvAddress.setText(company.unitAddress);
        binding.tvBankCode.setText(company.bankNo);
        binding.tvPhoneNum.setText(company.unitPhone);
        binding.tvTaxCode.setText(company.CREDITCODE);
        binding.tvBankName.setText(company.bankName);

    }


}
