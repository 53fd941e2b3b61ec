/*
 * Runs the library's initialisation against its licence server and checks what follows a refusal:
 * init reports an error, later credit queries fail through their listener with the same message,
 * and no activity starts. Every callback appends to one results list, so each assertion compares
 * the whole ordered sequence of events. The second test turns on the https preference before init
 * and checks that the process-wide default SSL socket factory and hostname verifier are the same
 * objects afterwards.
 */
package com.seldetia.dsguaranteelibrary;

import android.app.Application;
import android.content.Context;

import com.seldetia.dsguaranteelibrary.listeners.DSGInitializeListener;
import com.seldetia.dsguaranteelibrary.listeners.DSGInputForListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DSGuaranteeInterfaceTest {

    /**
     * Records each callback as text in arrival order; JUnit builds a new test instance per test,
     * so the lists never mix.
     */
    private final List<String> results = new ArrayList<>();

    private final DSGInputForListener queryListener = new DSGInputForListener() {
        @Override
        public void onSucceed(String remark) {
            results.add("succeed " + remark);
        }

        @Override
        public void onError(String err) {
            results.add("error " + err);
        }

        // dismiss adds nothing, so only success and error show up in the results.
        @Override
        public void dismiss() {
        }
    };

    /**
     * Starts init with the manager's PRD2 and IDENTIFI_PRD values, then runs the main looper for
     * up to ten seconds until the first callback lands; on timeout it returns quietly and the
     * caller's assertion fails on the empty list.
     */
    private void initAndWait(Application app, DsgOperationManager manager) throws Exception {
        DSGuaranteeInterface.init(true, manager.PRD2, manager.IDENTIFI_PRD, "ekk", app, new DSGInitializeListener() {
            @Override
            public void onInitSucceed() {
                results.add("init succeed");
            }

            @Override
            public void onInitError(String errorMsg) {
                results.add("init error " + errorMsg);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theLicenceServerRefusesTheUseCheckSoTheCreditQueryIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DsgOperationManager manager = DSGuaranteeInterface.getInstance();
        initAndWait(app, manager);
        // The licence server answered (no network error) and refused.
        assertEquals("[init error 授权失败]", results.toString());

        // Not authorised: the query is refused and no page opens, whatever the fields.
        manager.dsgCreditQuery("A100", "张三", "110101199003074258", "13800000000", queryListener);
        manager.dsgCreditQuery("", "张三", "110101199003074258", "13800000000", queryListener);
        assertEquals("[init error 授权失败, error 授权失败, error 授权失败]", results.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theHttpsPreferenceLeavesOtherConnectionsCertificateChecksAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is in place before init starts.
        app.getSharedPreferences("PALife", Context.MODE_PRIVATE).edit().putBoolean("https", true).commit();
        // The defaults are captured before init so assertSame can detect any replacement, not
        // merely an equal object.
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        initAndWait(app, DSGuaranteeInterface.getInstance());
        assertEquals("[init error 授权失败]", results.toString());
        assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
        assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
