/*
 * Hashes the url's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lower-case
 * hex digits. The same url therefore always maps to the same 32-character name, and the name holds
 * no characters that need escaping.
 */
package com.video.videocache.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cache file by the MD5 of its url, as 32 lower-case hex digits.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff keeps the byte's sign from widening. The byte -1 becomes 255
                // and prints as "ff", not "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run; it is
            // rethrown unchecked so generate keeps its plain signature.
            throw new IllegalStateException(e);
        }
    }
}
