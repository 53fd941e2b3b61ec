/*
 * Chooses, per connection, which TLS socket factory an HttpURLConnection uses. In test
 * environments a stored "https" preference makes the connection accept any certificate and host
 * name; otherwise only HTTPS URLs matching one fixed domain get a socket factory whose trust store
 * holds a single CA certificate read from the app's assets. The key store and SSL context are
 * built once and cached in static fields; other URLs keep the platform default. Failures while
 * building are logged only in test environments and leave the connection unchanged.
 */
package com.seldetia.dsguaranteelibrary.net;

import com.seldetia.dsguaranteelibrary.AppContextHolder;
import com.seldetia.dsguaranteelibrary.utils.DSGAppUtils;
import com.seldetia.dsguaranteelibrary.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {
    /**
     * A null result from createSslContext is not stored, so a failed build is tried again on the
     * next matching request.
     */
    private static SSLContext sslContext;
    private static KeyStore keyStore;

    /**
     * The fast path skips the lock once the context exists; the lock keeps two threads from each
     * building one.
     */
    private static SSLContext getSslContext() {
        if (sslContext != null) {
            return sslContext;
        }

        synchronized (SslHelper.class) {
            if (sslContext == null) {
                sslContext = createSslContext();
            }
        }
        return sslContext;
    }

    private static void logException(Exception e) {
        if (DSGAppUtils.isTestEnvironment()) {
            e.printStackTrace();
        }
    }

    public static void applySslSocketFactory(String url, HttpURLConnection connection) {
        // Test builds may switch off this connection's certificate checks through the "https" preference
        if (DSGAppUtils.isTestEnvironment()) {
            // Defaults to false, so this path applies only once true has been stored under
            // "https".
            Boolean isTest = SharedPreferencesUtil.getBooleanByKey(AppContextHolder.getContext(), "https", "", "", false);
            if (isTest) {
                if (connection instanceof HttpsURLConnection) {
                    TrustAllCertificates.trustAll((HttpsURLConnection) connection);
                }
                return;
            }
        }

        // Any plain http URL, and any HTTPS URL without the domain, keeps the default socket
        // factory.
        if (!isPinnedHttpsUrl(url)) {
            return;
        }

        // If the URL passes the check but the connection is not an HttpsURLConnection, the cast
        // throws and the catch below prints the trace, even outside test environments.
        try {
            if (getSslContext() == null) {
                return;
            } else {
                ((HttpsURLConnection) connection).setSSLSocketFactory(getSslContext().getSocketFactory());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPinnedHttpsUrl(String url) {
        String lowerCaseUrl = url.toLowerCase();
        return lowerCaseUrl.startsWith("https") && lowerCaseUrl.contains("pingan.com.cn");
    }

    /**
     * Returns the cached store if there is one; otherwise builds an in-memory store of the default
     * type with one trusted entry under the alias "ca".
     */
    private static KeyStore loadKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (keyStore != null) {
            return keyStore;
        }
        synchronized (SslHelper.class) {
            InputStream certInput = null;
            try {
                // A failure to open or parse the asset reaches createSslContext as an exception,
                // which logs it and returns null.
                certInput = AppContextHolder.getContext().getAssets().open("GeoTrust SSL CA.cer");
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = cf.generateCertificate(certInput);
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream creates an empty store; a store must be loaded before
                // entries can be set.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
            } finally {
                // A failure to close is only logged, so the store built above is still returned.
                if (certInput != null) {
                    try {
                        certInput.close();
                    } catch (IOException e) {
                        logException(e);
                    }
                }
            }
            return keyStore;
        }

    }

    private static SSLContext createSslContext() {
        try {
            KeyStore keyStore = loadKeyStore();
            if (keyStore == null) {
                return null;
            }
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The resulting trust managers accept only chains that lead to the loaded CA
            // certificate.
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; a null random source
            // uses the default.
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        } catch (NoSuchAlgorithmException |
                KeyStoreException |
                KeyManagementException |
                CertificateException |
                IOException e) {
            logException(e);
            return null;
        }
    }

    /**
     * Its checks return without throwing, so every certificate chain is accepted; it is used
     * through trustAll.
     */
    public static class TrustAllCertificates implements X509TrustManager {

        private static final X509Certificate[] noCertificates = new X509Certificate[0];
        static TrustManager[] trustManagers;

        @Override
        public X509Certificate[] getAcceptedIssuers()  {
            return noCertificates;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            // do nothing
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            // do nothing
        }

        /**
         * Replaces both the host name verifier and the socket factory on the given connection; a
         * new SSL context is built on each call, and only the trust manager array is reused.
         */
        public static void trustAll(HttpsURLConnection connection) {
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String urlHostName, SSLSession session) {
                    return true;
                }
            };
            connection.setHostnameVerifier(hostnameVerifier);

            if (trustManagers == null) {
                trustManagers = new TrustManager[] { new TrustAllCertificates() };
            }
            SSLContext context = null;
            try {
                context = SSLContext.getInstance("TLS");
                context.init(null, trustManagers, new SecureRandom());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            connection.setSSLSocketFactory(context.getSocketFactory());
        }
    }
}
