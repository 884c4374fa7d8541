/*
 * Encrypts a byte array with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5
 * padding on 117-byte chunks and joining the encrypted blocks.
 */
package org.ellalix.utils.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * description 非对称加密算法，公钥加密<br>
 */
public class RsaCrypto {
	/**
	 * 用公钥加密
	 */
	public static byte[] encryptWithPublicKey(byte[] oData, String publicKeyValue) throws Exception {
		byte[] keyBytes = Base64.decode(publicKeyValue, Base64.DEFAULT);
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		int inputLen = oData.length;
		int offset = 0;
		byte[] cache;
		int i = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 对数据分段加密
		while (inputLen - offset > 0) {
			// 117 is the largest PKCS#1 v1.5 input for a 1024-bit key (128 - 11). For example, 300
			// bytes become chunks of 117, 117 and 66, giving three 128-byte blocks; empty input
			// gives empty output.
			if (inputLen - offset > 117) {
				cache = cipher.doFinal(oData, offset, 117);
			} else {
				cache = cipher.doFinal(oData, offset, inputLen - offset);
			}
			out.write(cache, 0, cache.length);
			i++;
			offset = i * 117;
		}
		byte[] enBytes = out.toByteArray();
		out.close();
		return enBytes;
	}
}
