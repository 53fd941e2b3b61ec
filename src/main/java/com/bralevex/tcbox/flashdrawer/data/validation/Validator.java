/*
 * Contract for checking one string against a ValidationRule, reporting through ErrorInfo.
 */
package com.bralevex.tcbox.flashdrawer.data.validation;

import com.bralevex.tcbox.data.ErrorInfo;

public interface Validator {

    ErrorInfo verify(String content, ValidationRule rule);



}
