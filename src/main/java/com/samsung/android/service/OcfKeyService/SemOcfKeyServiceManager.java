/*
 * Reports whether a floating-feature flag enables the key service, and checks byte-array lengths
 * locally, returning either the array length or a negative error code. No method reaches a remote
 * service, and the constructor keeps no state.
 */
package com.samsung.android.service.OcfKeyService;

import android.content.Context;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;

public final class SemOcfKeyServiceManager {
    public static final int ERROR_DEVICE_INSECURE = -4;
    public static final int ERROR_EXCEPTION_OCCUR = -6;
    public static final int ERROR_INVALID_PARAMETER = -3;
    public static final int ERROR_NO_AVAILABLE_KEY = -7;
    public static final int ERROR_NO_SERVICE = -2;
    public static final int ERROR_PERMISSION_DENIED = -1;
    public static final int ERROR_TZ_OPERATION = -5;
    /**
     * Both limits act as minimums: getCertificateChain rejects arrays shorter than 8192 bytes, and
     * sign rejects an encrypted key shorter than 512 bytes.
     */
    private static int MAX_CERTIFICATE_LENGTH = 8192;
    private static int MAX_EXPONENT_LENGTH = 512;
    private static final String TAG = "SemOcfKeyServiceManager";

    /**
     * Reads the flag anew on each call and logs the outcome.
     */
    public boolean isSupported() {
        if (SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_KNOX_SUPPORT_UKS")) {
            Log.i(TAG, "OcfKeyService is supported");
            return true;
        }
        Log.i(TAG, "OcfKeyService is not supported");
        return false;
    }

    /**
     * A null array gives -6. An array of length 100 gives -3. An array of length 8192 or more
     * returns its own length.
     */
    public int getCertificateChain(byte[] pku_der) {
        Log.d(TAG, "getCertificateChain");
        if (pku_der == null) {
            return ERROR_EXCEPTION_OCCUR;
        }
        if (pku_der.length < MAX_CERTIFICATE_LENGTH) {
            return ERROR_INVALID_PARAMETER;
        }
        return pku_der.length;
    }

    /**
     * The plain key is only checked for null. For example, a 600-byte encrypted key returns 600,
     * and a 300-byte one returns -3.
     */
    public int sign(byte[] exported_plain_key, byte[] exported_enc_key) {
        Log.d(TAG, "sign");
        if (exported_plain_key == null) {
            Log.i(TAG, "message is null");
            return ERROR_INVALID_PARAMETER;
        } else if (exported_enc_key == null) {
            return ERROR_EXCEPTION_OCCUR;
        } else {
            if (exported_enc_key.length < MAX_EXPONENT_LENGTH) {
                return ERROR_INVALID_PARAMETER;
            }
            return exported_enc_key.length;
        }
    }

    public SemOcfKeyServiceManager(Context ctx) {
    }
}
