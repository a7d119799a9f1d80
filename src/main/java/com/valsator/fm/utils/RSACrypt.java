/*
 * genKeyPair makes a 1024-bit pair in a map, getPublicKey and getPrivateKey turn its entries into
 * Base64 text, and the encrypt and decrypt methods parse that text back into keys. Both directions
 * run through doBlocks, which splits the data at a size taken from the key's modulus and joins the
 * cipher outputs.
 */
package com.valsator.fm.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding. Data longer than one block is handled block by block and the
 * results are joined. Keys are passed as Base64 text (X.509 public, PKCS#8 private).
 */
public class RSACrypt {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    private static final int KEY_SIZE = 1024;

    /**
     * The map holds the key objects under PUBLIC_KEY and PRIVATE_KEY; the getters below cast and
     * encode them.
     */
    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        generator.initialize(KEY_SIZE);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put(PUBLIC_KEY, keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
        return keyMap;
    }

    public static String getPublicKey(Map<String, Object> keyMap) {
        return encode(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
    }

    public static String getPrivateKey(Map<String, Object> keyMap) {
        return encode(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
    }

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance(KEY_ALGORITHM)
                .generatePublic(new X509EncodedKeySpec(decode(publicKey)));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // With a 1024-bit key each chunk is 128 - 11 = 117 bytes, so 300 bytes go in as 117, 117
        // and 66 and come out as three 128-byte blocks, 384 bytes in all.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block.
        return doBlocks(cipher, data, blockSize(key) - 11);
    }

    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance(KEY_ALGORITHM)
                .generatePrivate(new PKCS8EncodedKeySpec(decode(privateKey)));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Ciphertext is read back in whole 128-byte blocks for a 1024-bit key, matching what
        // encryptByPublicKey writes, so each block decrypts to one original chunk.
        return doBlocks(cipher, data, blockSize(key));
    }

    /**
     * Base64 without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] decode(String base64) {
        // DEFAULT also accepts line breaks, so both the output of encode and wrapped Base64 text
        // decode.
        return Base64.decode(base64, Base64.DEFAULT);
    }

    private static int blockSize(RSAKey key) {
        // Rounds the bit count up to whole bytes: (1024 + 7) / 8 = 128.
        return (key.getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doBlocks(Cipher cipher, byte[] data, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal resets the cipher for the next chunk; empty data skips the loop and returns
        // an empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
