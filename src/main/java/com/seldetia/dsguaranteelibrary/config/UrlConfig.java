/*
 * Resolves the library's server addresses from two values in AppBusinessConfig: identifierType
 * picks the API base and the host, and environment picks the customer-type page. Every static
 * accessor goes through getConfig(), which first copies AppBusinessConfig.environment into the
 * static field and then returns a fresh implementation, so a change in AppBusinessConfig shows up
 * on the next call. Each address can be replaced at run time by a JVM system property, which wins
 * over the built-in value whenever it is set.
 */
package com.seldetia.dsguaranteelibrary.config;

import com.seldetia.dsguaranteelibrary.appbussiness.config.AppBusinessConfig;

public class UrlConfig {
    // Selects the customer-type page; refreshed from AppBusinessConfig.environment on every getConfig()
    public static  int environment = 1;

    /**
     * Holds no state of its own; each method reads the current static configuration when it is
     * called, so creating a new instance per call costs nothing.
     */
    private static class EnvironmentConfigImpl implements EnvironmentConfig {

        @Override
        public boolean isTestMode() {
            return AppBusinessConfig.IS_TEST_MODE;
        }

        @Override
        public String getApiBaseUrl() {
            String url;
            // Only identifierType 4 gets the gateway address; 1, 2, 3 and any unknown value all
            // fall to the first address.
            if(AppBusinessConfig.identifierType!=4){
                url = "http://203.0.113.10:9090/gosApp/api/";
            }else{
                url = "https://gosappgateway.service.example/GosAppService/api/";
            }

            // A setting (system property dsg.api.base) points the library at another server.
            return System.getProperty("dsg.api.base", url);
        }

        @Override
        public String getCustomerTypeUrl() {
            // Stays empty when environment is outside 0 to 6, so without the property the method
            // then returns an empty string.
            String url = "";
            switch (environment) {
                case 0:
                    url = "http://203.0.113.11/tsap/index.html#/customerType";
                    break;
                case 1:
                    url = "http://203.0.113.12:38080/tsapw/index.html#/customerType";
                    break;
                case 2:
                    url = "http://203.0.113.13:18152/tsap/index.html#/customerType";
                    break;
                case 3:
                    url = "http://203.0.113.12:18081/tsapw/index.html#/customerType";
                    break;
                case 4:
                    url = "http://203.0.113.12:28080/tsapw/index.html#/customerType";
                    break;
                case 5:
                    url = "https://mloan.finance.example/tsapw/#/customerType";
                    break;
                case 6:
                    url = "http://tsap.finance.example/tsap/index.html#/customerType";
                    break;
            }

            // The property overrides even a matched case, e.g. environment 5 still yields the
            // property's value when it is set.
            return System.getProperty("dsg.customer.type.url", url);
        }

        @Override
        public String getHostUrl() {
            String hostUrl  ;
            // Unlike getApiBaseUrl, an unknown identifierType here gives an empty host rather than
            // a fallback address.
            switch (AppBusinessConfig.identifierType) {
                case 3:
                    hostUrl = "http://203.0.113.10:9092/";
                    break;
                case 1:
                    hostUrl = "http://203.0.113.10:9090/";
                    break;
                case 2:
                    hostUrl = "http://203.0.113.13:8989/";
                    break;
                case 4:
                    hostUrl = "https://gosappgateway.service.example/";
                    break;
                default:

                    hostUrl = "";
                    break;
            }
            return System.getProperty("dsg.host", hostUrl);
        }
    }

    public interface EnvironmentConfig {
        boolean isTestMode();

        String getApiBaseUrl();

        String getCustomerTypeUrl();

        String getHostUrl();
    }

    public static EnvironmentConfig getConfig() {
        // Must run before getCustomerTypeUrl reads environment, which is why the field's initial 1
        // is replaced on first use.
        environment = AppBusinessConfig.environment;

        return new UrlConfig.EnvironmentConfigImpl();
    }

    /**
     * Each helper builds a new config, so each call also refreshes environment.
     */
    public static boolean isTestMode() {
        return getConfig().isTestMode();
    }

    public static String getApiBaseUrl() {
        return getConfig().getApiBaseUrl();
    }

    public static String getHostUrl() {
        return getConfig().getHostUrl();
    }

    public static String getCustomerTypeUrl() {
        return getConfig().getCustomerTypeUrl();
    }

}
