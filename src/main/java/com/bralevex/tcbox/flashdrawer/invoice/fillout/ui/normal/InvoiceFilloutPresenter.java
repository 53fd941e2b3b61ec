/*
 * Presenter behind the invoice fill-out screen: it copies user input (purchaser, remark, payee
 * fields, goods) into one shared Invoice and checks that invoice before it is issued. Lookups for
 * customers, goods, invoice code and number, the spbm version, QR titles and invoice-type info run
 * as asynchronous use cases through UseCaseHub, and their callbacks check view.isActive() before
 * touching the view. start() or setFplxdm() loads pageSpecs and a matching TaxArith, which
 * checkGoodsList, saveTaxGoods and refreshPurchaseList later read. The goods list cached in
 * taxGoodsModels by queryTaxGoods supplies the kysl values merged into the purchase list.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.normal;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.customer.Customer;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.flashdrawer.util.InputValidator;
import com.bralevex.tcbox.flashdrawer.util.PinyinHelper;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.goods.spbm.domain.usecase.QuerySpbmVersionUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.ParseQrInvoiceUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.device.CheckInvoiceTypeUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query.QueryCustomersUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query.QueryGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query.QueryInvoiceCodeUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.InvoiceGoodsMapper;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.PurchaserModel;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.goods.model.TaxGoods;
import com.bralevex.tcbox.invoice.model.Invoice;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;
import com.bralevex.tcbox.taxation.arith.TaxArith;
import com.bralevex.tcbox.taxation.model.GoodsNameUtils;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceModel;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles user actions from the invoice fill-out view, retrieves the data and updates
 * the view as required.
 */
public final class InvoiceFilloutPresenter implements FilloutContract.Presenter {

    private final UseCaseHub useCases;
    private final FilloutContract.View view;
    private final GoodsNameUtils taxationModel;
    /**
     * Starts with the default constructor and is replaced by one built from
     * pageSpecs.decimalPlaces in start() and setFplxdm(), so negated amounts follow the page's
     * precision.
     */
    private TaxArith taxArith = new TaxArith();
    private final Invoice invoice;

    /**
     * Set false when a goods query starts and true when either callback arrives, whatever the
     * outcome; read through getGoodsListIsLoadDone().
     */
    private boolean goodsListLoadDone = false;
    /**
     * Once true, updateSpbmbbh() sends no further version queries; an error resets it so a later
     * call tries again.
     */
    private boolean spbmLoadDone = false;

    /**
     * Last goods list from queryTaxGoods, sorted by pinyin; mergeAvailableQuantities reads it as
     * its source.
     */
    private List<TaxGoodsModel> taxGoodsModels = new ArrayList<>();

    private final LiveData<EnterpriseInfo> enterpriseInfo;
    /**
     * Null until start() or setFplxdm() runs, and every method that reads it depends on one of
     * them having run first.
     */
    private TaxDeviceModel pageSpecs;

    public InvoiceFilloutPresenter(@NonNull UseCaseHub useCases,
                                   @NonNull GoodsNameUtils taxationModel,
                                   @NonNull Invoice invoice,
                                   @NonNull LiveData<EnterpriseInfo> enterpriseInfo,
                                   @NonNull FilloutContract.View view) {
        this.useCases = Preconditions.checkNotNull(useCases);
        this.taxationModel = Preconditions.checkNotNull(taxationModel);
        this.enterpriseInfo = Preconditions.checkNotNull(enterpriseInfo);
        this.view = Preconditions.checkNotNull(view);
        // Registers with the view before the invoice is stored, so the view holds this presenter
        // by the time the constructor returns.
        view.setPresenter(this);
        this.invoice = Preconditions.checkNotNull(invoice);
    }

    @Override
    public void setFplxdm(String fplxdm) {
        if (!view.isActive()) {
            return;
        }
        // The type code must be stored first because refreshInvoiceNumber() reads it back from the
        // invoice.
        this.invoice.setFpLxDm(fplxdm);
        refreshInvoiceNumber();
        queryTaxGoods("");

        pageSpecs = AppController.getInstance().getTaxContext().getPageSpecs();

        // The shared page specs object is mutated so it carries this invoice's kpLx.
        pageSpecs.kpLx = invoice.getKpLx();
        taxArith = new TaxArith(pageSpecs.decimalPlaces);

        view.setInvoicePageSpecs(pageSpecs);
    }

    @Override
    public void queryPurchaserByName(String keyword) {
        useCases.execute(new QueryCustomersUseCase.RequestValues(keyword),
                new UseCase.UseCaseCallback<QueryCustomersUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(QueryCustomersUseCase.ResponseValue response) {
                        if (!view.isActive()) {
                            return;
                        }
                        applyPurchaserList(response.getCustomerList());
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // On failure the view still gets an empty list, which replaces whatever
                        // list it showed before.
                        applyPurchaserList(new ArrayList<Customer>());
                    }
                });
    }

    @Override
    public void setPayeeAndDrawerAndChecker(String payee, String drawer, String recheckingPayee) {
        invoice.setPayee(payee);
        invoice.setDrawer(drawer);
        invoice.setRechecker(recheckingPayee);
        // Mutates the drawer object inside the LiveData's current value without calling setValue,
        // so observers are not notified but later readers of that value see the new names.
        enterpriseInfo.getValue().drawer.payee = payee;
        enterpriseInfo.getValue().drawer.drawer = drawer;
        enterpriseInfo.getValue().drawer.rechecker = recheckingPayee;
    }

    @Override
    public void setXfDzYhXx(String address, String bank) {
        invoice.setXfDzDh(address);
        invoice.setXfKhhZh(bank);
    }

    @Override
    public void queryPurchaserNumbers() {
        refreshInvoiceNumber();
    }

    private void applyPurchaserList(List<Customer> customerList) {
        ArrayList<PurchaserModel> modelList = new ArrayList<>();
        for (Customer customer : customerList) {
            modelList.add(toPurchaserModel(customer));
        }
        view.setPurchaserList(modelList);
    }

    private PurchaserModel toPurchaserModel(Customer c) {
        // A customer carries only name and tax code here, so the third argument, which updateTitle
        // fills with the mobile, is left empty.
        return new PurchaserModel(c.name, c.taxCode, "");
    }

    @Override
    public void savePurchaser(PurchaserModel selectedPurchaser) {
        // The purchaser's fields are copied into the invoice one by one; address, bank info and
        // mobile come from the model as they are, empty or not.
        invoice.filloutTitle(selectedPurchaser.name, selectedPurchaser.taxCode);
        invoice.setGfSjh(selectedPurchaser.mobile);
        invoice.setGfKhhZh(selectedPurchaser.bankInfo);
        invoice.setGfDzDh(selectedPurchaser.address);
    }

    @Override
    public void updateTitle(InvoiceTitle title) {
        PurchaserModel purchaser = new PurchaserModel(title.name, title.taxCode, title.mobile);
        purchaser.setAddressInfo(title.address).setBankInfo(title.bankInfo).setEmail(title.email);

        savePurchaser(purchaser);

        view.showPurchaser(purchaser);
    }

    /**
     * Adds up the printed lines of every item name and compares the sum with the page size. On a
     * positive invoice an item with a non-zero discountTotal has its name counted twice. Example:
     * page size 8, two items of 2 lines each, one of them discounted, gives 2 + 2 + 2 = 6, and 6
     * <= 8 returns true.
     */
    private boolean hasValidLineCount(List<TaxGoods> taxGoodsList) {
        TaxDeviceModel pageSpecs_ = pageSpecs;
        boolean result = false;
        int iFlen = 0;

        for (TaxGoods taxGoods : taxGoodsList) {
            if (invoice.isZhengShuPiao() && BigDecimal.ZERO.compareTo(taxGoods.discountTotal) != 0) {
                // 正数发票项目折扣项
                iFlen = iFlen + pageSpecs_.getLinesOfItemName(taxGoods.getFullName());
            }

            iFlen = iFlen + pageSpecs_.getLinesOfItemName(taxGoods.getFullName());
        }

        if (iFlen <= pageSpecs_.getPageSize()) {
            result = true;
        }

        return result;
    }

    @Override
    public ErrorInfo checkGoodsList() {
        // Checks run in a fixed order and the first failure is returned, so a list with too many
        // lines reports code 3 even if it also holds a zero-amount item.
        if (!hasValidLineCount(invoice.getTaxGoods())) {
            return new ErrorInfo(3, "项目超出了限定的行数");
        }

        BigDecimal bd851 = new BigDecimal("0.015");

        for (TaxGoods goods : this.invoice.getTaxGoods()) {
            if (goods.amount.compareTo(BigDecimal.ZERO) == 0) {
                return new ErrorInfo(1, "单个项目金额不能为零");
            }
            // BigDecimal.compareTo ignores scale, so a rate stored as 0.0150 matches as well.
            if (goods.taxrate.compareTo(bd851) == 0) {
                return new ErrorInfo(4, "项目中包含了1.5%的税率，请更改税率");
            }
        }


        if (InvoiceConstants.FP_ZHUAN_PIAO.equals(pageSpecs.fpLxDm)) {
            for (TaxGoods goods : this.invoice.getTaxGoods()) {
                // Compared as a double, so any zero scale such as 0.00 counts as a zero rate.
                boolean isZero = goods.taxrate.doubleValue() == 0.0;
                if (isZero) {
                    return new ErrorInfo(4, "增值税专用发票不能包含零税率的项目，请更改税率");
                }
            }
        }

        if (invoice.getAmount().doubleValue() == 0.0) {
            return new ErrorInfo(2, "合计金额不能为零");
        }

        // The limit is compared by absolute value, because applyDzKpXe stores it negated for
        // negative invoices.
        BigDecimal dzKpXe = invoice.getDzKpXe().abs();
        if (invoice.isZhengShuPiao()) {
            BigDecimal total = invoice.getTotalAmount().abs();
            if (total.compareTo(dzKpXe) > 0) {
                return new ErrorInfo(-1, "单张发票金额超过额度限制");
            }

            BigDecimal maxTotalAmount = pageSpecs.maxTotalAmount;
            // A maxTotalAmount of zero or less turns this paper-width check off.
            if (maxTotalAmount.compareTo(BigDecimal.ZERO) > 0
                    && total.compareTo(maxTotalAmount) > 0) {
                return new ErrorInfo(-1, "发票金额的位数超过纸张的限制");
            }
        } else {
            // Negative invoices are checked on the untaxed amount, not the total. Example: limit
            // -10000 and amount -12000 give 12000 > 10000, so code -2 is returned.
            if (invoice.getAmount().abs().compareTo(dzKpXe) > 0) {
                return new ErrorInfo(-2, "红字发票累计金额大于原蓝字发票金额");
            }
        }

        return ErrorInfo.OK;
    }

    @Override
    public void saveRemark(String remark) {
        invoice.setRemark(remark);
    }

    /**
     * 查询商品
     */
    @Override
    public void queryTaxGoods(final String keyword) {
        // Cleared before the request so callers of getGoodsListIsLoadDone() see false until a
        // callback arrives.
        goodsListLoadDone = false;
        useCases.execute(new QueryGoodsUseCase.RequestValues(keyword),
                new UseCase.UseCaseCallback<QueryGoodsUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(QueryGoodsUseCase.ResponseValue response) {
                        if (!view.isActive()) {
                            return;
                        }
                        goodsListLoadDone = true;
                        List<GoodsSku> goodsList = response.getGoodsList();
                        taxGoodsModels = buildGoodsModels(goodsList);
                        view.updateTaxGoodsSelectList(taxGoodsModels);
                        // The spbm version query only starts after goods have loaded, and the
                        // spbmLoadDone flag keeps later goods queries from repeating it.
                        updateSpbmbbh();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        goodsListLoadDone = true;
                        // The cache is reset to an empty sorted list, but the view's selection
                        // list is left as it was.
                        taxGoodsModels = buildGoodsModels(new ArrayList<GoodsSku>());
                    }
                });
    }

    /**
     * 列表排序
     */
    private List<TaxGoodsModel> buildGoodsModels(List<GoodsSku> goodsList) {
        List<TaxGoodsModel> list = InvoiceGoodsMapper.getTaxGoodsModelList(goodsList, taxationModel);
        sortByPinyin(list);
        return list;
    }

    /**
     * Sets each model's jm to its trimmed name's pinyin in upper case, and its firstLetter to the
     * first character of jm when that is A-Z, otherwise "#".
     */
    private void sortByPinyin(List<TaxGoodsModel> goodsList) {
        final PinyinHelper pinyinHelper = PinyinHelper.getInstance();
        for (TaxGoodsModel taxGoods : goodsList) {
            taxGoods.jm = pinyinHelper.getPinyin(taxGoods.name.trim()).toUpperCase();
            // An empty pinyin yields an empty first letter, which fails the A-Z match and so falls
            // into "#".
            final String firstLetter = taxGoods.jm.isEmpty() ? "" : taxGoods.jm.substring(0, 1);
            // 首字母是否为大写A-Z
            if (firstLetter.matches("[A-Z]")) {
                taxGoods.firstLetter = firstLetter;
            } else {
                taxGoods.firstLetter = "#";
            }
        }
        Collections.sort(goodsList, new Comparator<TaxGoodsModel>() {
            @Override
            public int compare(final TaxGoodsModel goods1, final TaxGoodsModel goods2) {
                final String firstLetter1 = goods1.firstLetter;
                final String firstLetter2 = goods2.firstLetter;
                // "#" items sort before lettered ones. Among lettered items the key is firstLetter
                // + jm; since firstLetter is jm's first character, this orders by jm, e.g.
                // "AAPPLE" comes before "BBANANA".
                if (firstLetter1.equals("#") && !firstLetter2.equals("#")) {
                    return -1;
                } else if (!firstLetter1.equals("#") && firstLetter2.equals("#")) {
                    return 1;
                } else {
                    return (firstLetter1 + goods1.jm).compareTo(firstLetter2 + goods2.jm);
                }
            }
        });
    }

    @Override
    public ErrorInfo checkPurchaser(PurchaserModel purchaser) {
        // A warning with code 0 may be stored here and returned only if no blocking check later
        // fails.
        ErrorInfo result = ErrorInfo.OK;

        if (purchaser.name.isEmpty()) {
            return new ErrorInfo(1, "购方信息不能为空");
        }


        // With an empty tax code, the special invoice type is rejected at once. Other types only
        // get the code 0 warning, and only when the name is longer than 5 characters: "ABCDEF"
        // with no tax code yields it, while a 5-character name yields no warning.
        if (purchaser.taxCode.isEmpty()) {
            if (invoice.getFpLxDm().equals(FlashConfig.FP_ZHUAN_PIAO)) {
                return new ErrorInfo(1, "纳税人识别号不能为空");
            }
            if (purchaser.name.length() > 5) {
                result = new ErrorInfo(0, "纳税人识别号不能为空（个人除外）");
            }
        }

        if (invoice.getFpLxDm().equals(FlashConfig.FP_ZHUAN_PIAO)) {
            if (purchaser.address.isEmpty()) {
                return new ErrorInfo(1, "地址、电话不能为空");
            }
        }

        // Only applies to the electronic invoice type; an empty mobile passes, and a non-empty
        // value must be either a cell phone number or an email address.
        if (!InputValidator.isCellPhoneNumber(purchaser.mobile)
                && !InputValidator.isEmailValid(purchaser.mobile)
                && FlashConfig.FP_DIAN_ZI_PIAO.equals(invoice.getFpLxDm())
                && !purchaser.mobile.isEmpty()) {

            return new ErrorInfo(2, "请输入正确的收票人的手机号码或电子邮箱");
        }

        return result;
    }

    /**
     * 添加商品
     **/
    @Override
    public int saveTaxGoods(List<TaxGoodsModel> goodsList) {
        // Discount rows are dropped before syncing, so only regular items from the view are passed
        // to the mapper.
        List<TaxGoodsModel> selectList = new ArrayList<>();
        TaxGoodsModel taxGoodsModel;
        for (int i = 0; i < goodsList.size(); i++) {
            taxGoodsModel = goodsList.get(i);
            if (taxGoodsModel.isDiscount) {
                continue;
            } else {
                selectList.add(taxGoodsModel);
            }
        }

        List<TaxGoods> taxGoodsList = invoice.getTaxGoods();
        // The synced list is built before clear() because it is computed from the invoice's
        // current goods. The contents are then swapped inside the invoice's own list object so the
        // invoice keeps its list reference.
        List<TaxGoods> goodsList1 = InvoiceGoodsMapper.syncTaxGoodsList(taxGoodsList, selectList, pageSpecs.decimalPlaces);
        taxGoodsList.clear();
        taxGoodsList.addAll(goodsList1);

        // Totals are recomputed after the swap so the amounts sent to the view match the new
        // goods.
        invoice.updateAmount();
        if (view.isActive()) {
            view.updateAmountInfo(invoice.getAmount(), invoice.getTaxAmount(), invoice.getTotalAmount());
        }

        // Always returns 0.
        return 0;
    }

    @Override
    public void start() {
        String fplxdm = invoice.getFpLxDm();

        // Specs and TaxArith are set before anything else so the later refresh calls and checks
        // see this invoice's kpLx and decimal places.
        pageSpecs = AppController.getInstance().getTaxContext().getPageSpecs();
        pageSpecs.kpLx = invoice.getKpLx();

        taxArith = new TaxArith(pageSpecs.decimalPlaces);

        if (view.isActive()) {
            TaxDiskInfo taxDiskInfo = AppController.getInstance().getTaxHostInfo().getTaxDiskInfo();

            PurchaserModel purchaser = new PurchaserModel(invoice.getGfNsrMc(), invoice.getGfNsrSbh(), invoice.getGfSjh());
            purchaser.setBankInfo(invoice.getGfKhhZh()).setAddressInfo(invoice.getGfDzDh());

            view.showPurchaser(purchaser);
            view.setInvoicePageSpecs(pageSpecs);

            // Applies the limit for the invoice's type from the disk info before the enterprise
            // info and remark are shown.
            applyDzKpXe(taxDiskInfo, fplxdm);

            view.showEnterpriseInfo(this.enterpriseInfo.getValue());
            view.showRemark(invoice.getRemark());
        }

        // Runs even when the view is inactive. refreshPurchaseList exits early in that case, but
        // the invoice number and goods queries are still sent.
        refreshInvoiceNumber();
        refreshPurchaseList();
        queryTaxGoods("");
    }

    @Override
    public void saveTaxTag(String s) {
    }

    /**
     * 更新商品编码版本号(spbmbbh)
     */
    @Override
    public void updateSpbmbbh() {
        // Skips the query once a version load has succeeded. The callbacks only update the flag;
        // the response itself is not read.
        if (spbmLoadDone) {
            return;
        }
        useCases.execute(new QuerySpbmVersionUseCase.RequestValues(),
                new UseCase.UseCaseCallback<QuerySpbmVersionUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(QuerySpbmVersionUseCase.ResponseValue response) {
                        spbmLoadDone = true;
                        if (!view.isActive()) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        spbmLoadDone = false;
                        if (!view.isActive()) {
                            return;
                        }
                    }
                });
    }

    @Override
    public void parserTitle(byte[] barCode) {
        useCases.execute(new ParseQrInvoiceUseCase.RequestValues(barCode),
                new UseCase.UseCaseCallback<ParseQrInvoiceUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(ParseQrInvoiceUseCase.ResponseValue response) {
                        if (view.isActive()) {
                            // Clears any earlier parse error message before the parsed title is
                            // saved into the invoice and shown.
                            view.showInvoiceTitleMsg("");
                            updateTitle(response.title);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.showInvoiceTitleMsg(errMsg);
                    }
                });
    }

    public void refreshPurchaseList() {
        if (!view.isActive()) {
            return;
        }

        // 判断开票类型
        List<TaxGoodsModel> goodsModels;
        // For a negative invoice the models are built with false and each is negated using
        // taxArith, so taxArith must already hold the page's decimal places.
        if (TaxInvoice.isFuShuPiao(invoice.getKpLx())) {
            goodsModels = InvoiceGoodsMapper.getGoodsModelList(invoice.getTaxGoods(), false);

            for (TaxGoodsModel model : goodsModels) {
                InvoiceGoodsMapper.negateGoodsModel(model, taxArith);
            }
        } else {
            goodsModels = InvoiceGoodsMapper.getGoodsModelList(invoice.getTaxGoods(), true);
        }

        // Copies available quantities from the cached goods list before the list reaches the view.
        mergeAvailableQuantities(goodsModels, taxGoodsModels);
        view.showGoodsPurchaseList(goodsModels);
        view.updateAmountInfo(invoice.getAmount(), invoice.getTaxAmount(), invoice.getTotalAmount());
    }

    private void mergeAvailableQuantities(List<TaxGoodsModel> dest, List<TaxGoodsModel> src) {
        // Returns early when the cached goods list is empty, which is the src list at the only
        // call site.
        if (taxGoodsModels.isEmpty()) return;

        for (TaxGoodsModel destGoods : dest) {
            // Rows that already carry kysl entries are left alone; otherwise kysl entries from
            // every cached model with the same name are appended, so duplicate names add up.
            if (!destGoods.kysl.isEmpty()) continue;

            for (TaxGoodsModel srcGoods : src) {
                if (srcGoods.name.equals(destGoods.name)) {
                    destGoods.kysl.addAll(srcGoods.kysl);
                }
            }
        }
    }

    @Override
    public boolean getGoodsListIsLoadDone() {
        return this.goodsListLoadDone;
    }


    public void updateFpLxInfo(final String fplxdm) {
        useCases.execute(new CheckInvoiceTypeUseCase.RequestValues(fplxdm),
                new UseCase.UseCaseCallback<CheckInvoiceTypeUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(CheckInvoiceTypeUseCase.ResponseValue response) {
                        if (!view.isActive()) {
                            return;
                        }
                        // After the type info arrives, the limit is reapplied and the number query
                        // is sent again; refreshInvoiceNumber repeats this lookup while the disk
                        // info stays invalid for the type.
                        applyDzKpXe(response.taxDiskInfo, response.fplxdm);
                        refreshInvoiceNumber();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.showQueryInvoiceError(errMsg);
                    }
                });
    }

    private void applyDzKpXe(TaxDiskInfo diskInfo, String fplxdm) {
        // On a positive invoice the limit is always replaced with the disk's limit for the given
        // type.
        if (this.invoice.isZhengShuPiao()) {
            this.invoice.setDzKpXe(diskInfo.getDzKpXe(fplxdm));
        } else { // for fu shu piao
            // A negative invoice keeps any non-zero limit it already has. A zero limit takes the
            // disk limit negated, e.g. 10000 becomes -10000, and the amounts are then recomputed.
            if (this.invoice.getDzKpXe().doubleValue() == 0) {
                this.invoice.setDzKpXe(diskInfo.getDzKpXe(fplxdm).negate());
                this.invoice.updateAmount();
            }
        }

        if (view.isActive()) {
            view.showDzKpXe(this.invoice.getDzKpXe());
        }
    }

    private void refreshInvoiceNumber() {
        boolean isValidFpLxInfo = AppController.getInstance().getTaxHostInfo().
                getTaxDiskInfo().isValidFpLxInfo(invoice.getFpLxDm());
        // When the tax disk has no valid info for the type, the type info is fetched first and
        // this method runs again from that callback instead of querying now.
        if (!isValidFpLxInfo) {
            updateFpLxInfo(invoice.getFpLxDm());
            return;
        }
        useCases.execute(new QueryInvoiceCodeUseCase.RequestValues(invoice.getFpLxDm()),
                new UseCase.UseCaseCallback<QueryInvoiceCodeUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(QueryInvoiceCodeUseCase.ResponseValue response) {
                        if (!view.isActive()) {
                            return;
                        }

                        // The view is updated first, and the code, number and date are then stored
                        // in the invoice for issuing.
                        view.showInvoiceNumber(response.invoiceCode, response.invoiceNumber);
                        view.showMakeDate(response.date);

                        invoice.filloutNumber(response.invoiceCode, response.invoiceNumber);
                        invoice.setMakeDate(response.date);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (!view.isActive()) {
                            return;
                        }
                        // This one error text also triggers the view's no-numbers state; the error
                        // message is shown in every case.
                        if (errMsg.equals("没有可以使用的发票了")) {
                            view.showQueryInvoiceNumberNull();
                        }
                        view.showQueryInvoiceError(errMsg);
                    }
                });
    }


    public void setGoodsEditEnable(boolean isEnable) {
        // Forwards the flag to the view unchanged, without checking whether the view is active.
        this.view.setGoodsEditEnable(isEnable);
    }
}
