/*
 * Tests IpConfigForm and DeviceSearcher.parseDeviceInfo directly, without an activity: the form is
 * built on an inflated binding, and its fields are set by hand.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import com.bralevex.tcbox.device.DeviceSearcher;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.flashdrawer.databinding.IpConfigViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the device setup rests on: the static IP form's checks and mask conversion, and the
 * device information read from a search answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupRulesTest {

    @Test
    public void ipFormChecksOnlyStaticSettings() {
        IpConfigViewBinding view = IpConfigViewBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        IpConfigForm form = new IpConfigForm(view);
        // The spinner starts at DHCP, where checkFields passes with every field empty.
        assertTrue("DHCP needs no fields", form.checkFields());

        view.ipAssign.setSelection(1);
        // 300 is outside 0–255, so the address is rejected and its toast is shown.
        view.ipAddress.setText("192.168.1.300");
        view.netMask.setText("255.255.255.0");
        view.gateway.setText("192.168.1.1");
        view.dns1.setText("8.8.8.8");
        assertFalse(form.checkFields());
        assertEquals("输入IP地址有误", ShadowToast.getTextOfLatestToast());

        view.ipAddress.setText("192.168.1.30");
        // An empty second DNS is accepted, while an ill-formed one is not.
        assertTrue("the second DNS may stay empty", form.checkFields());
        view.dns2.setText("8.8.4");
        assertFalse(form.checkFields());
        assertEquals("请输入辅DNS地址有误", ShadowToast.getTextOfLatestToast());

        view.dns2.setText("");
        IpConfig ip = form.getIpConfig();
        assertEquals(24, ip.prefixLength);
        assertEquals("192.168.1.30", ip.addr);
        assertEquals("255.255.240.0", IpConfigForm.prefixLengthToNetMask(20));
        assertEquals(20, IpConfigForm.netMaskToPrefixLength("255.255.240.0"));
    }

    @Test
    public void deviceInfoIsReadFromTheSearchAnswer() {
        // TYPE:BWDR gives the box name and model CT200; SYSTYPE:RC makes it debuggable, while
        // RELEASE on the printer does not.
        DeviceInfo box = DeviceSearcher.parseDeviceInfo("192.168.1.30", "TYPE:BWDR,DEVID:A20010000000002,SYSVERSION:v1.6.5,SYSTYPE:RC");
        assertEquals("税控盒子", box.name);
        assertEquals("CT200", box.model);
        assertEquals("1.6.5", box.sver);
        assertTrue(box.debuggable);
        assertTrue(box.isConfigured());
        assertEquals("A200*******0002", box.getHideId());

        DeviceInfo printer = DeviceSearcher.parseDeviceInfo("192.168.1.31", "DEVID:A10010000000001,SYSVERSION:v1.7.2,SYSTYPE:RELEASE");
        assertEquals("云票打印机", printer.name);
        assertFalse(printer.debuggable);

        // An id without a known prefix gives the unknown-device name and is not configured.
        DeviceInfo other = DeviceSearcher.parseDeviceInfo("192.168.1.32", "DEVID:X9,SYSVERSION:v1.0");
        assertEquals("未知设备", other.name);
        assertFalse(other.isConfigured());
        // An answer without SYSVERSION yields null instead of a device.
        assertNull(DeviceSearcher.parseDeviceInfo("192.168.1.33", "DEVID:A10010000000001"));
    }
}
