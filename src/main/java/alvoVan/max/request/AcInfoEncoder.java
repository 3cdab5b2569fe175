package alvoVan.max.request;

import android.content.Context;

import android.util.Base64;

import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DesCipher;

import java.io.UnsupportedEncodingException;

/**
 * Encodes request parameters such as ap (account info) and pc (command payload), and the cached
 * server lists. encrypt is the app's DES cipher (hex text), encode turns text into URL-safe Base64;
 * decrypt and decode undo them.
 */
public final class AcInfoEncoder {

    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    public static String encrypt(String text) {
        return DesCipher.getInstance().encrypt(text);
    }

    /** Throws IllegalArgumentException when the text is not something encrypt made. */
    public static String decrypt(String text) {
        try {
            return DesCipher.getInstance().decrypt(text);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** UTF-8 bytes as URL-safe Base64 without padding, so the result needs no URL escaping. */
    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), BASE64_FLAGS);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, BASE64_FLAGS), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ap parameter of the signed-in account: encode(encrypt("account,password")). */
    public static String getAppInfo(Context context) {
        return encode(encrypt(ActivityLauncher.getAcInfo()));
    }
}
