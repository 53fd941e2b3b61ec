/*
 * The device stand-ins of a run: two tax devices with their printer boxes on two loopback
 * addresses of their own (127.x.y.1 and 127.x.y.2, x and y drawn per run, so that test runs side
 * by side keep apart on the devices' fixed ports), and the search answer. Starting them points
 * the app's device search at the first address (setting tcbox.discovery.host), so that no
 * search goes to a broadcast or multicast address.
 */
package stubs.device;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Devices {
    private static final String BASE = "127." + (1 + new java.util.Random().nextInt(250)) + "."
            + new java.util.Random().nextInt(250) + ".";
    public static final TaxDeviceStandIn DEVICE_A = new TaxDeviceStandIn(BASE + "1", "A10010000000001", "1.7.2",
            "499000100001", "91310000MA1K000011", "上海示例商贸有限公司");
    public static final TaxDeviceStandIn DEVICE_B = new TaxDeviceStandIn(BASE + "2", "A20010000000002", "1.6.5",
            "499000100002", "91310000MA1K000022", "上海样板餐饮有限公司");
    public static final List<TaxDeviceStandIn> TAX_DEVICES = Collections.unmodifiableList(Arrays.asList(DEVICE_A, DEVICE_B));
    public static final PrinterBoxStandIn BOX_A = new PrinterBoxStandIn(BASE + "1", "1.7.2");
    public static final PrinterBoxStandIn BOX_B = new PrinterBoxStandIn(BASE + "2", "1.6.5");
    private static final DiscoveryStandIn DISCOVERY = new DiscoveryStandIn(DEVICE_A.address, TAX_DEVICES);

    public static synchronized void start() {
        System.setProperty("tcbox.discovery.host", DEVICE_A.address);
        for (Object device : new Object[]{DEVICE_A, DEVICE_B, BOX_A, BOX_B, DISCOVERY}) {
            try {
                if (device instanceof TcpStandIn) ((TcpStandIn) device).start();
                else ((DiscoveryStandIn) device).start();
            } catch (IOException e) {
                System.err.println("device stand-in not started: " + e);
            }
        }
    }
}
