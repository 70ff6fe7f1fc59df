package com.garledor.app.workforce.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Prepares the cipher that fingerprint authentication unlocks. The key lives in the
 * AndroidKeyStore and can only be used after the user authenticates, so a CryptoObject built from
 * getCipher() ties the fingerprint to that key. Callers check for API 23 first.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintManager {
    private static final String TAG = FingerPrintManager.class.getSimpleName();
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "fingerPrint_key";

    private static Cipher cipher;

    /**
     * Generates a fresh key under KEY_NAME, replacing any earlier one, and initialises the cipher
     * with it for encryption. Returns false, without throwing, when the key store, the key or the
     * cipher cannot be had, for example when no fingerprint or screen lock is set up or the
     * AndroidKeyStore provider is missing.
     */
    public static boolean isCipherInit() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();

            Cipher newCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            newCipher.init(Cipher.ENCRYPT_MODE, key);
            cipher = newCipher;
            return true;
        } catch (Exception e) {
            // Includes KeyPermanentlyInvalidatedException and the runtime ProviderException some
            // key stores throw.
            Log.w(TAG, "Fingerprint cipher unavailable", e);
            return false;
        }
    }

    /**
     * The cipher set up by the last successful isCipherInit().
     */
    public static Cipher getCipher() {
        return cipher;
    }
}
