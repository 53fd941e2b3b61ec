/*
 * Mutable result holder for a verification pass; infos starts as an empty builder for collected
 * messages.
 */
package com.bralevex.tcbox.flashdrawer.data.validation;

import com.bralevex.tcbox.data.ErrorInfo;

public class VerifyResult {

    public String tag;

    public String content;

    public boolean isAllTagPass;

    public int count;

    public ErrorInfo error;

    public StringBuilder infos = new StringBuilder();


}
