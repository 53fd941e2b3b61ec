/*
 * Builds a UseCaseHub and fills it with the use cases the app dispatches. createHubForAppContext
 * wraps a DefaultTaskDispatcher in a UseCaseHandler, gives that to a new hub, then calls the
 * device, taxation, invoice and staff register methods in that order. Each register method pulls
 * its dependencies from the AppController (tax device, cloud request client, account API, staff
 * session, Android context) or from singleton accessors, and constructs use cases around them. The
 * hub passed in is the only state the register methods share.
 */
package com.bralevex.tcbox.flashdrawer.core;

import android.content.Context;

import com.bralevex.tcbox.device.DeviceService;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.CheckNewVersionUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.CheckOtaVersionUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.DownloadPackageUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.QueryOtaStatusUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.QuerySystemVersionUseCase;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.usecase.StartOtaUpdateUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.WifiApConnector;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.BindTerminalUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.CheckHostReachableUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ConnectDeviceUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceNetworkSetupUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceSearch;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.LoadTaxSettingsUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.QueryDeviceVersionUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.QueryNetworkUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ApScanUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.domain.usecase.ResetPrinterUseCase;
import com.bralevex.tcbox.flashdrawer.device.printersetup.usecase.PrinterOffsetUseCase;
import com.bralevex.tcbox.flashdrawer.device.printersetup.usecase.PrinterQueryUseCase;
import com.bralevex.tcbox.flashdrawer.device.printersetup.usecase.PrinterSaveUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.AddGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.DeleteGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.GetGoodListUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.LoadTaxRateUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.SetDefaultSpbmUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.UpdateGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.goods.spbm.domain.usecase.QuerySpbmVersionUseCase;
import com.bralevex.tcbox.flashdrawer.goods.spbm.domain.usecase.SyncSpbmUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.ParseQrInvoiceUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.device.ChangeTaxDiskPasswordUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.device.CheckInvoiceTypeUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.device.GetInvoiceUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.device.QueryInvoiceListUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query.QueryCustomersUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query.QueryGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query.QueryInvoiceCodeUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fupiao.domain.usecase.QueryFupiaoDetailUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fupiao.domain.usecase.QueryFupiaoUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.fupiao.domain.usecase.ReissueFupiaoUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.invalid.domain.usecase.VoidInvoiceUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.query.domain.usecase.QueryInvoiceDetailUseCase;
import com.bralevex.tcbox.flashdrawer.invoice.query.domain.usecase.QueryInvoiceSummaryUseCase;
import com.bralevex.tcbox.flashdrawer.more.printer.domain.model.WifiScanner;
import com.bralevex.tcbox.flashdrawer.staff.account.usecase.ChangePasswordUseCase;
import com.bralevex.tcbox.flashdrawer.staff.account.usecase.RegisterUseCase;
import com.bralevex.tcbox.flashdrawer.staff.account.usecase.SendCaptchaUseCase;
import com.bralevex.tcbox.flashdrawer.staff.account.usecase.VerifyAccountUseCase;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;
import com.bralevex.tcbox.flashdrawer.staff.usecase.CaptchaUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.GetOnlineUserUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.LoginUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.LogoutUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.SearchMerchantUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.AddStaffUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.RemoveListUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.QueryStaffByIdUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.QueryStoreUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.SetStaffRoleUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.UpdateStaffUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.QueryApplyListUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.QueryJbrUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.QueryPurchaserAndConfigUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.QueryStatusUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.SubmitApplyUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.DiskInfoQuery;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.InvoiceStatusQuery;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.PaymentCheckInUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.TaxReportUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.TaxSettingUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.BspInvoiceAllocate;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.BspInvoiceQuery;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.BspInvoiceSubmit;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.InvoiceStockInfoQuery;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.InvoiceStockQuery;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.NetInvoicePurchase;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.ApplySqInfo;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.LoadTaxDiskParams;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.QueryGpInfo;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.QuerySkSbBh;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.QuerySqInfoUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.QueryTaxDeviceStatus;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.QueryTaxDisk;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.QueryTaxDiskInfoUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.QueryTaxDiskListUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.QueryTaxRegistrationUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.SaveEnterpriseInfo;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.SaveTaxDeviceParams;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.TaxHostManageUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase.UpdatePassword;
import com.bralevex.tcbox.flashdrawer.taxation.statictics.domain.usecase.StatisticsExportTask;
import com.bralevex.tcbox.flashdrawer.taxation.statictics.domain.usecase.StatisticsQueryTask;
import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.account.RequestClient;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

public class UseCaseRegistrar {

    /**
     * Every call creates a separate hub with its own DefaultTaskDispatcher and thread pool, so two
     * calls give two independent hubs. Because the dispatcher builds its Handler in its
     * constructor, this must run on a thread with a Looper.
     */
    public static UseCaseHub createHubForAppContext(AppController context) {
        UseCaseHub hub = new UseCaseHub(new UseCaseHandler(new DefaultTaskDispatcher()));
        // None of the register methods reads from the hub, so each depends only on what it fetches
        // from context and not on what an earlier call registered.
        registerForDevice(hub, context);
        registerForTaxation(hub, context);
        registerForInvoice(hub, context);
        registerForStaff(hub, context);
        return hub;
    }

    /**
     * Public, like registerForInvoice and registerForDevice, so it can fill any hub;
     * registerForStaff is private and is reached only through createHubForAppContext.
     */
    public static void registerForTaxation(UseCaseHub hub, AppController context) {
        // Fetched once here and passed to every use case in this method, so all taxation use cases
        // built below hold the same TaxDevice and RequestClient objects.
        TaxDevice taxHost = context.getTaxHost();
        RequestClient yunPiao = context.getYunPiaoService();
        TaxSettingsStore settings = TaxSettingsStore.getInstance();

        hub.registerUseCase(new ConnectDeviceUseCase(taxHost));
        hub.registerUseCase(new LoadTaxSettingsUseCase(taxHost, TaxSettingsStore.getInstance()));
        hub.registerUseCase(new QueryTaxRegistrationUseCase(taxHost));
        hub.registerUseCase(new ConnectDeviceUseCase(taxHost));
        hub.registerUseCase(new CheckInvoiceTypeUseCase(taxHost));
        hub.registerUseCase(new QuerySkSbBh(taxHost));
        hub.registerUseCase(new QueryTaxDisk());
        // ApplySqInfo and QuerySqInfoUseCase take the tax device first and the cloud client
        // second, while QueryGpInfo takes the client first; keep the order in mind when changing
        // these constructors.
        hub.registerUseCase(new ApplySqInfo(taxHost, yunPiao));
        hub.registerUseCase(new QuerySqInfoUseCase(taxHost, yunPiao));
        hub.registerUseCase(new LoadTaxDiskParams(taxHost, settings));
        hub.registerUseCase(new SaveTaxDeviceParams(taxHost, TaxSettingsStore.getInstance()));
        hub.registerUseCase(new QueryTaxRegistrationUseCase(taxHost));
        hub.registerUseCase(new SaveEnterpriseInfo(taxHost));
        hub.registerUseCase(new QueryGpInfo(yunPiao, taxHost));
        hub.registerUseCase(new TaxHostManageUseCase(taxHost));
        hub.registerUseCase(new QueryTaxDeviceStatus(taxHost));
        // ParseQrInvoiceUseCase and QueryTaxDisk are built with no arguments, so they hold no
        // reference to the tax device or client given to the others.
        hub.registerUseCase(new ParseQrInvoiceUseCase());
        // These printer setup use cases are built on the TaxDevice, not on the DeviceService that
        // registerForDevice passes to ResetPrinterUseCase.
        hub.registerUseCase(new PrinterQueryUseCase(taxHost));
        hub.registerUseCase(new PrinterSaveUseCase(taxHost));
        hub.registerUseCase(new PrinterOffsetUseCase(taxHost));
        hub.registerUseCase(new UpdatePassword(taxHost));
        hub.registerUseCase(new TaxReportUseCase(taxHost));
        hub.registerUseCase(new PaymentCheckInUseCase(taxHost));
        hub.registerUseCase(new InvoiceStatusQuery(taxHost));
        hub.registerUseCase(new TaxSettingUseCase(taxHost));
        // The invoice stock and purchase use cases from here to InvoiceStockQuery each receive
        // only the tax device and no cloud client.
        hub.registerUseCase(new BspInvoiceAllocate(taxHost));
        hub.registerUseCase(new BspInvoiceQuery(taxHost));
        hub.registerUseCase(new InvoiceStockInfoQuery(taxHost));
        hub.registerUseCase(new BspInvoiceSubmit(taxHost));
        hub.registerUseCase(new NetInvoicePurchase(taxHost));
        hub.registerUseCase(new InvoiceStockQuery(taxHost));
        hub.registerUseCase(new DiskInfoQuery(taxHost));
        hub.registerUseCase(new StatisticsExportTask(taxHost));
        hub.registerUseCase(new StatisticsQueryTask(taxHost));
        hub.registerUseCase(new QueryJbrUseCase(taxHost));
        hub.registerUseCase(new QueryPurchaserAndConfigUseCase(taxHost));
        hub.registerUseCase(new QueryApplyListUseCase(taxHost));
        hub.registerUseCase(new SubmitApplyUseCase(taxHost));
        hub.registerUseCase(new QueryStatusUseCase(taxHost));
    }

    /**
     * Fetches the TaxDevice and RequestClient from context again instead of sharing the locals of
     * registerForTaxation; whether they are the same objects depends on what AppController's
     * getters return.
     */
    public static void registerForInvoice(UseCaseHub hub, AppController context) {
        TaxDevice taxHost = context.getTaxHost();
        RequestClient yunPiaoService = context.getYunPiaoService();

        // GetInvoiceUseCase is the only use case in this first block that also gets the cloud
        // client; the rest take the tax device alone.
        hub.registerUseCase(new GetInvoiceUseCase(taxHost, yunPiaoService));
        hub.registerUseCase(new ChangeTaxDiskPasswordUseCase(taxHost));
        hub.registerUseCase(new QueryInvoiceListUseCase(taxHost));
        hub.registerUseCase(new QueryInvoiceListUseCase(taxHost));
        hub.registerUseCase(new VoidInvoiceUseCase(taxHost));
        hub.registerUseCase(new QueryInvoiceDetailUseCase(taxHost));
        hub.registerUseCase(new QueryInvoiceSummaryUseCase(taxHost));
        hub.registerUseCase(new QueryFupiaoUseCase(taxHost));
        hub.registerUseCase(new InvoiceStockInfoQuery(taxHost));
        hub.registerUseCase(new ReissueFupiaoUseCase(taxHost));
        hub.registerUseCase(new QueryTaxDiskInfoUseCase(taxHost));
        hub.registerUseCase(new QueryTaxDiskListUseCase(taxHost));
        hub.registerUseCase(new QueryDeviceVersionUseCase(taxHost));

        // Goods and customer use cases are built with no arguments. SyncSpbmUseCase is an
        // exception, taking the cloud client and then the tax device, and QuerySpbmVersionUseCase
        // receives the whole AppController rather than a single dependency.
        hub.registerUseCase(new QueryGoodsUseCase());
        hub.registerUseCase(new QueryCustomersUseCase());
        hub.registerUseCase(new QueryInvoiceCodeUseCase(taxHost));
        hub.registerUseCase(new AddGoodsUseCase());
        hub.registerUseCase(new GetGoodListUseCase());
        hub.registerUseCase(new UpdateGoodsUseCase());
        hub.registerUseCase(new DeleteGoodsUseCase());
        hub.registerUseCase(new SetDefaultSpbmUseCase());
        hub.registerUseCase(new LoadTaxRateUseCase());
        hub.registerUseCase(new SyncSpbmUseCase(yunPiaoService, taxHost));
        hub.registerUseCase(new QuerySpbmVersionUseCase(context));

        hub.registerUseCase(new QueryFupiaoDetailUseCase(taxHost));
    }

    /**
     * Takes its device from DeviceService.getInstance() rather than context.getTaxHost(), so the
     * local named taxHost here is a DeviceService, a different type from the TaxDevice used by the
     * taxation and invoice methods.
     */
    public static void registerForDevice(UseCaseHub hub, AppController context) {
        // The Android Context is used only to build the Wi-Fi helpers passed to the use cases
        // below.
        Context android = context.getContext();
        DeviceService taxHost = DeviceService.getInstance();

        // DeviceSearch combines the device service, the staff session from getUserManager() and
        // its own WifiScanner. ApScanUseCase below builds a second WifiScanner on the same
        // Context, so the two use cases do not share a scanner object.
        hub.registerUseCase(new DeviceSearch(taxHost, context.getUserManager(), new WifiScanner(android)));
        // The OTA and host reachability use cases take no constructor arguments, so they get none
        // of the dependencies fetched here.
        hub.registerUseCase(new CheckOtaVersionUseCase());
        hub.registerUseCase(new CheckNewVersionUseCase());
        hub.registerUseCase(new DownloadPackageUseCase());
        hub.registerUseCase(new QueryOtaStatusUseCase());
        hub.registerUseCase(new QuerySystemVersionUseCase());
        hub.registerUseCase(new StartOtaUpdateUseCase());
        hub.registerUseCase(new CheckHostReachableUseCase());

        // Network setup gets the shared device service together with a WifiApConnector built on
        // the same Android Context.
        hub.registerUseCase(new DeviceNetworkSetupUseCase(taxHost, new WifiApConnector(android)));
        hub.registerUseCase(new ApScanUseCase(new WifiScanner(android)));
        hub.registerUseCase(new ResetPrinterUseCase(taxHost));
        hub.registerUseCase(new QueryNetworkUseCase(taxHost));
    }

    /**
     * Session use cases (login, logout, online user, set role) take the StaffSession, account
     * operations take the AccountApi, and BindTerminalUseCase takes both.
     */
    private static void registerForStaff(UseCaseHub hub, AppController context) {
        AccountApi accountHost = context.getAccountHost();
        // The DeviceInfoProvider from getTaxHostInfo() is passed only to LoginUseCase.
        DeviceInfoProvider provider = context.getTaxHostInfo();
        // Fetched through the same getUserManager() getter that registerForDevice uses for
        // DeviceSearch.
        StaffSession session = context.getUserManager();

        hub.registerUseCase(new LoginUseCase(session, provider));
        hub.registerUseCase(new LogoutUseCase(session));
        hub.registerUseCase(new GetOnlineUserUseCase(session));
        hub.registerUseCase(new SearchMerchantUseCase(accountHost));
        hub.registerUseCase(new RegisterUseCase(accountHost));
        hub.registerUseCase(new CaptchaUseCase(accountHost));
        hub.registerUseCase(new VerifyAccountUseCase(accountHost));
        hub.registerUseCase(new QueryStaffByIdUseCase(accountHost));
        hub.registerUseCase(new QueryStoreUseCase(accountHost));
        hub.registerUseCase(new AddStaffUseCase(accountHost));
        hub.registerUseCase(new RemoveListUseCase(accountHost));
        hub.registerUseCase(new UpdateStaffUseCase(accountHost));
        // Binding a terminal is built with both the AccountApi and the StaffSession, unlike the
        // other account use cases, which take the AccountApi alone.
        hub.registerUseCase(new BindTerminalUseCase(accountHost, session));
        hub.registerUseCase(new ChangePasswordUseCase(accountHost));
        hub.registerUseCase(new SendCaptchaUseCase(accountHost));
        // SetStaffRoleUseCase is built on the local session, not on the account API that the other
        // staff-management use cases above receive.
        hub.registerUseCase(new SetStaffRoleUseCase(session));
    }
}
