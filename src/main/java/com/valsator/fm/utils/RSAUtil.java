/*
 * Encrypts text with an embedded public key via RSACrypt and falls back to the input when that
 * fails.
 */
package com.valsator.fm.utils;

public class RSAUtil {
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCaqioE+1STkr0rrskHzL/sHRgS9TmC+/EngEk4zkXHvnqyYxUEx4NTnpYWnOdIOhM5wJTjaFVWG7APTI/4UT3uo5gIObfhdCCqPYf0NThutUCmGSW3c5z8ptI2lkrWVnu0Z8kYqeZjhQmAR4ap07GtFQZpV2Xp2O3D3/P0Eb0e0QIDAQAB";

    /**
     * 公钥加密，失败时返回原文
     */
    public static String encryptByPublicKey(String content) {
        try {
            // getBytes uses the platform default charset. A null argument fails here, is caught,
            // and null is returned.
            byte[] encryptedData = RSACrypt.encryptByPublicKey(content.getBytes(), PUBLIC_KEY);
            content = RSACrypt.encode(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
