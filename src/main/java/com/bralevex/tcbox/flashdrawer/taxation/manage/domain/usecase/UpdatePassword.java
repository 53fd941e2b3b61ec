/*
 * Builds a key-change request from the password type, the old and new passwords and, when given,
 * the sksbbh value, then sends it to the device. On success it reports the type back, so the
 * caller can tell which password changed.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.KeyLogRequest;

/**
 * Changes a password of the tax device (KLBG): the type, the old and the new one, and for a
 * device number the number it belongs to.
 */
public class UpdatePassword extends UseCase<UpdatePassword.UpdatePasswordRequest, UpdatePassword.UpdatePasswordResponse> {
    private final TaxDevice taxDevice;

    public UpdatePassword(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(UpdatePasswordRequest request) {
        // A null sksbbh selects the three-argument KeyLogParams, otherwise the four-argument one.
        // The three-argument UpdatePasswordRequest constructor leaves sksbbh null, so it takes the
        // first branch.
        KeyLogRequest.KeyLogParams params = request.sksbbh == null
                ? new KeyLogRequest.KeyLogParams(request.type, request.oldPassword, request.newPassword)
                : new KeyLogRequest.KeyLogParams(request.type, request.oldPassword, request.newPassword, request.sksbbh);
        Result<Object> result = taxDevice.request(params);
        // The cancel check comes after the device call, so a cancelled change may still have been
        // applied on the device while -21 is reported.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new UpdatePasswordResponse(request.type));
        }
    }

    public static final class UpdatePasswordRequest implements RequestValues {
        /**
         * These fields are package-private and final: a request is built once through one of the
         * constructors and then read by onExecute.
         */
        final int type;
        final String oldPassword;
        final String newPassword;
        final String sksbbh;

        public UpdatePasswordRequest(int type, String oldPassword, String newPassword) {
            this(type, oldPassword, newPassword, null);
        }

        public UpdatePasswordRequest(int type, String oldPassword, String newPassword, String sksbbh) {
            this.type = type;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            this.sksbbh = sksbbh;
        }
    }

    public static final class UpdatePasswordResponse implements ResponseValue {
        private final int passwordType;

        public UpdatePasswordResponse(int passwordType) {
            this.passwordType = passwordType;
        }

        public int getPasswordType() {
            return passwordType;
        }
    }
}
