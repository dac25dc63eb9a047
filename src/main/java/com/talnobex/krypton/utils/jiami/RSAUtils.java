package com.talnobex.krypton.utils.jiami;

import android.content.Context;

/**
 * Socket payloads may come RSA-encrypted with the server's private key, to be opened with its
 * public key. No public key ships with this tree, so no payload can be taken for such a cipher:
 * each is handed on as it came (plain JSON text, an empty string or null alike).
 */
public class RSAUtils {

    public static String rsaDecodeByPublicKey(Context context, String content) {
        return content;
    }
}
