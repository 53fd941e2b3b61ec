/*
 * Response model for the SDK-usage query: the base entity fields plus a nested data object holding
 * one flag.
 */
package com.seldetia.dsguaranteelibrary.usesdk.entity;

import com.seldetia.dsguaranteelibrary.views.base.DSGBaseEntity;

import java.io.Serializable;

public class UseSdkResponse extends DSGBaseEntity implements Serializable {
    private UseSdkData data;

    public UseSdkData getData() {
        return data;
    }

    public void setData(UseSdkData data) {
        this.data = data;
    }

    public static class UseSdkData implements Serializable {
        /**
         * The Java default of false holds until the setter assigns a value.
         */
        private boolean isUseSDK;

        public boolean isUseSDK() {
            return isUseSDK;
        }

        public void setUseSDK(boolean UseSDK) {
            isUseSDK = UseSDK;
        }
    }
}
