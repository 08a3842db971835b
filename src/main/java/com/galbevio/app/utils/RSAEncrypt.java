/*
 * Encrypts with a public key and decrypts with a private key, cutting the data into chunks no
 * larger than one RSA operation accepts and joining the results. Both methods hand their chunk
 * size to doFinal, which runs one cipher call per chunk on a single Cipher.
 */
package com.galbevio.app.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of requests and responses (RSA/ECB/PKCS1Padding, Base64): data longer than one block is
 * handled block by block. Keys are Base64 X.509 (public) and PKCS#8 (private). Failures give "".
 */
public class RSAEncrypt {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥加密
     */
    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            // PKCS#1 padding takes 11 bytes of each block, so a 2048-bit key takes at most 256 -
            // 11 = 245 bytes per chunk; 300 bytes of UTF-8 make two chunks and 512 bytes of
            // output.
            int blockSize = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
            byte[] out = doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8), blockSize);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("encryptByPublicKey: " + e);
            return "";
        }
    }

    /**
     * 私钥解密
     */
    public static String decryptByPrivateKey(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            // Each ciphertext block is a full modulus long, so a 2048-bit key reads 256-byte
            // chunks; input that is not whole blocks fails and returns "".
            int blockSize = ((RSAKey) key).getModulus().bitLength() / 8;
            byte[] out = doFinal(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT), blockSize);
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("decryptByPrivateKey: " + e);
            return "";
        }
    }

    private static byte[] doFinal(int mode, Key key, byte[] input, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The same cipher serves every chunk because doFinal resets it to its initialised state.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
