package stubs.device;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The device stand-ins of a run: two tax devices with their printer boxes on 127.0.0.1 and
 * 127.0.0.2, and the search answer. Starting them points the app's device search at 127.0.0.1
 * (setting tcbox.discovery.host), so that no search goes to a broadcast or multicast address.
 */
public final class Devices {
    public static final TaxDeviceStandIn DEVICE_A = new TaxDeviceStandIn("127.0.0.1", "A10010000000001", "1.7.2",
            "499000100001", "91310000MA1K000011", "上海示例商贸有限公司");
    public static final TaxDeviceStandIn DEVICE_B = new TaxDeviceStandIn("127.0.0.2", "A20010000000002", "1.6.5",
            "499000100002", "91310000MA1K000022", "上海样板餐饮有限公司");
    public static final List<TaxDeviceStandIn> TAX_DEVICES = Collections.unmodifiableList(Arrays.asList(DEVICE_A, DEVICE_B));
    public static final PrinterBoxStandIn BOX_A = new PrinterBoxStandIn("127.0.0.1", "1.7.2");
    public static final PrinterBoxStandIn BOX_B = new PrinterBoxStandIn("127.0.0.2", "1.6.5");
    private static final DiscoveryStandIn DISCOVERY = new DiscoveryStandIn(TAX_DEVICES);

    public static synchronized void start() {
        System.setProperty("tcbox.discovery.host", DiscoveryStandIn.ADDRESS);
        for (Object device : new Object[]{DEVICE_A, DEVICE_B, BOX_A, BOX_B, DISCOVERY}) {
            try {
                if (device instanceof TaxDeviceStandIn) ((TaxDeviceStandIn) device).start();
                else if (device instanceof PrinterBoxStandIn) ((PrinterBoxStandIn) device).start();
                else ((DiscoveryStandIn) device).start();
            } catch (IOException e) {
                System.err.println("device stand-in not started: " + e);
            }
        }
    }
}
