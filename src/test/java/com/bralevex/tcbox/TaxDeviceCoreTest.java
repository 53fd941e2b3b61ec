/*
 * Robolectric tests that run the module's device requests against the hosts provided by
 * TcboxTestSupport, with the module context set up before each test. Most tests build a
 * TaxDeviceHost on the shared TaxSettingsStore, point it at a device description and send request
 * objects, checking either the parsed fields or the error code on the Result. Two go through wider
 * paths instead: DeviceService's network commands, and AppController's settings load and cloud
 * service.
 */
package com.bralevex.tcbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralevex.tcbox.account.api.SqInfoApplyRequest;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.device.DeviceService;
import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.calnerio.ekaikai.context.tcbox.TcboxAppContext;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.LoadTaxSettingsUseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceHost;
import com.bralevex.tcbox.taxdevice.invoicequery.AcceptanceSubmit;
import com.bralevex.tcbox.taxdevice.model.RecipientInfo;
import com.bralevex.tcbox.taxdevice.protocol.BspFpcxXml;
import com.bralevex.tcbox.taxdevice.protocol.BspInvoiceXml;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;
import com.bralevex.tcbox.taxdevice.model.SqInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.request.DeviceIdRequest;
import com.bralevex.tcbox.taxdevice.request.DeviceInfoRequest;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;


/**
 * The rules the module's device jobs rest on, against the device stand-ins: signed device XML,
 * the disk information read and parsed, the printer box's JSON commands, and the registration
 * check that stops the settings load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxDeviceCoreTest {

    @Before
    public void startModule() {
        // Runs the module context's onCreate with the Robolectric application before every test.
        TcboxAppContext.getInstance().onCreate(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a host over device A's description with only its id replaced, then connects it; the
     * id is what deviceRequestsAreSignedWithTheDeviceId varies.
     */
    private TaxDeviceHost connectedDevice(String id) {
        TaxDeviceHost device = new TaxDeviceHost(TaxSettingsStore.getInstance());
        com.bralevex.tcbox.discovery.model.DeviceInfo host = TcboxTestSupport.deviceA();
        host.id = id;
        device.setDeviceHost(host);
        device.connect();
        return device;
    }

    @Test
    public void deviceRequestsAreSignedWithTheDeviceId() {
        Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> accepted =
                connectedDevice(TcboxTestSupport.DEVICE_A_ID).request(new DeviceIdRequest.DeviceIdParams());
        // Under device A's own id the request succeeds and returns the device number.
        assertTrue(accepted.error.isOK());
        assertEquals("499000100001", accepted.value.sksbbh);

        // Signed under another id, the same request fails the device's checksum.
        Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> refused =
                connectedDevice("A10010000000009").request(new DeviceIdRequest.DeviceIdParams());
        assertEquals(0xF001, refused.error.code);
    }

    @Test
    public void diskInformationIsReadWithTheDevicePassword() {
        TaxDeviceHost device = connectedDevice(TcboxTestSupport.DEVICE_A_ID);

        // The second argument is the device password; with the right one the test expects the
        // parsed fields and the list in that order.
        Result<TaxDiskInfo> info = device.request(new DeviceInfoRequest.DeviceInfoParams("000000000000", "88888888"));
        assertTrue(info.error.isOK());
        assertEquals("499000100001", info.value.skSbBh);
        assertEquals("91310000MA1K000011", info.value.nsrSbh);
        assertEquals("上海示例商贸有限公司", info.value.nsrMc);
        assertEquals(Arrays.asList("007", "025", "026"), info.value.getFpLxDmList());

        // Another password must fail with its own error code, distinct from the one for a wrong
        // id.
        Result<TaxDiskInfo> wrong = device.request(new DeviceInfoRequest.DeviceInfoParams("000000000000", "00000000"));
        assertEquals(0xF403, wrong.error.code);
    }

    @Test
    public void boxNetworkIsSetAndReadBackByJsonCommands() {
        DeviceService box = DeviceService.getInstance();
        box.setHost(TcboxTestSupport.deviceA());
        NetworkConfig config = new NetworkConfig();
        config.setType(NetworkConfig.NETWORK_ETHERNET);
        IpConfig ip = new IpConfig();
        ip.setAssign(IpConfig.ASSIGN_STATIC);
        ip.setAddr("192.168.1.20");
        ip.setPrefixLength(24);
        ip.setGateway("192.168.1.1");
        ip.setDns1("192.168.1.1");
        ip.setDns2("8.8.4.4");
        config.setIp(ip);

        // A static Ethernet setting is accepted when the call returns 0, and querying afterwards
        // must give the same type, address, prefix length and second DNS server.
        assertEquals(0, box.setNetwork(config));

        NetworkConfig read = box.queryNetwork();
        assertEquals(NetworkConfig.NETWORK_ETHERNET, read.getType());
        assertEquals("192.168.1.20", read.getIp().getAddr());
        assertEquals(24, read.getIp().getPrefixLength());
        assertEquals("8.8.4.4", read.getIp().getDns2());
    }

    @Test
    public void unregisteredDeviceStopsTheSettingsLoadAndTheCloudRefusesARegistration() {
        // The stored device and default params let loadTaxDeviceInfo build the host that
        // getTaxHost returns, which is connected before the load.
        TaxSettingsStore.getInstance().setDeviceInfo(TcboxTestSupport.deviceA());
        TaxDeviceParams params = new TaxDeviceParams();
        TaxSettingsStore.getInstance().setTaxDeviceParams(params);
        AppController.getInstance().loadTaxDeviceInfo();
        TaxDevice device = AppController.getInstance().getTaxHost();
        device.connect();

        TcboxTestSupport.Callback<LoadTaxSettingsUseCase.LoadTaxSettingsProgress> load = new TcboxTestSupport.Callback<>();
        AppController.getInstance().getUseCaseHub().execute(new LoadTaxSettingsUseCase.LoadTaxSettingsRequest(""), load);
        // The use case reports through the callback, so the test waits until the callback holds an
        // error code.
        TcboxTestSupport.waitFor(() -> load.errorCode != null);

        // The load stops for lack of registration, yet the disk information has been read, since
        // its nsrSbh is set, and its SqInfo check fails.
        assertEquals(Integer.valueOf(LoadTaxSettingsUseCase.LACK_DEVICE_REGISTER), load.errorCode);
        assertEquals("91310000MA1K000011", device.getTaxDiskInfo().nsrSbh);
        assertFalse(device.getTaxDiskInfo().isSqInfoValid());

        // An application with a new SqInfo must come back with an error and no value.
        Result<String> apply = AppController.getInstance().getYunPiaoService()
                .request(new SqInfoApplyRequest.Params(new SqInfo(), 1));
        assertTrue(apply.error.hasError());
        assertEquals(null, apply.value);
    }

    @Test
    public void aRefusedInvoiceApplicationComesBackAsAnError() {
        TaxDeviceHost device = connectedDevice(TcboxTestSupport.DEVICE_A_ID);
        // Default params are set before submitting; the refusal must arrive as the error code on
        // the Result.
        device.setTaxDiskParams(new TaxDeviceParams());

        Result<AcceptanceSubmit.AcceptanceResult> submit = device.request(new AcceptanceSubmit.AcceptanceSubmitArgs(
                "007", "0", 10, new Date(), "201", "91310000MA1K000011", "王店长", 1, "", new RecipientInfo()));
        assertEquals(0xF404, submit.error.code);
    }

    @Test
    public void aDeviceThatDoesNotAnswerGivesTheTimeoutCode() {
        TaxDeviceHost device = new TaxDeviceHost(TaxSettingsStore.getInstance());
        com.bralevex.tcbox.discovery.model.DeviceInfo host = TcboxTestSupport.deviceA();
        // Keeps the network part of device A's host and changes only its last part, so requests go
        // to a host the test expects to give no answer; no connect is made.
        host.host = host.host.substring(0, host.host.lastIndexOf('.')) + ".3";
        device.setDeviceHost(host);
        TaxDeviceParams params = new TaxDeviceParams();
        params.sksbbh = "499000100001";
        params.sksbkl = "88888888";
        String nsrsbh = "91310000MA1K000011";

        // Each of the three XML requests, parsed by its own parser, must yield the same error
        // number in its first entry.
        assertEquals(1383158895, BspFpcxXml.parseBSPFPCXResult(device.requestByXml(
                BspFpcxXml.buildBSPFPCXXml(params, nsrsbh, "", "", "007"))).get(0).errorNo);
        assertEquals(1383158895, BspInvoiceXml.parseBSPFPSHResult(device.requestByXml(
                BspInvoiceXml.buildBSPFPSHXml(params, nsrsbh, "007", "031001900103", "00000021", 1, "", ""))).get(0).errorNo);
        assertEquals(1383158895, TaxDeviceXml.parseNullInvoiceNumberResult(device.requestByXml(
                TaxDeviceXml.buildNullInvoiceCalcel(params, nsrsbh, "王店长", "031001900103", "00000021", 0, "007", "0"))).get(0).errorNo);
    }
}
