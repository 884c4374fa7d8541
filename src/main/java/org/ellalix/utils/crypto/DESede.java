/*
 * Encrypts and decrypts UTF-8 strings with Triple DES in CBC mode, carrying the IV inside the hex
 * output. The constructor derives one SecretKey from the key string and prepares an encrypting and
 * a decrypting Cipher. encrypt re-initialises its Cipher for every message, so each message gets a
 * new random IV, and decrypt reads that IV back from the first 8 bytes. The ciphers are instance
 * state, so calls on one object must not overlap.
 */
package org.ellalix.utils.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 三重des加密类(Triple DESede)
 */
public class DESede {
	private static String ALGORITHM = "DESede";
	private static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

	private String charset = "utf-8";

	Cipher encryptor = null;
	Cipher decryptor = null;
	SecretKey securekey = null;
	SecureRandom sr = new SecureRandom();

	/**
	 * 以秘钥key进行初始化
	 * 
	 * @param key
	 *            24长字节数组
	 */
	public DESede(String key) {
		try {
			// DESedeKeySpec takes the first 24 bytes of the encoded key and fails if there are
			// fewer. Any setup error is rethrown as IllegalArgumentException.
			DESedeKeySpec desKey = new DESedeKeySpec(key.getBytes(charset));
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			securekey = keyFactory.generateSecret(desKey);
			encryptor = Cipher.getInstance(TRANSFORMATION);
			encryptor.init(Cipher.ENCRYPT_MODE, securekey, sr);
			decryptor = Cipher.getInstance(TRANSFORMATION);

		} catch (Exception ex) {
			throw new IllegalArgumentException("DESede init failed", ex);
		}
	}

	/**
	 * 加密，返回随机IV(8字节)与密文相接的十六进制
	 */
	public String encrypt(String data) throws GeneralSecurityException,
			UnsupportedEncodingException {
		byte[] info = data.getBytes(charset);
		encryptor.init(Cipher.ENCRYPT_MODE, securekey, sr);
		// The IV is 8 bytes, so the first 16 hex characters of the result are the IV and the rest
		// is ciphertext.
		return byte2hex(encryptor.getIV()) + byte2hex(encryptor.doFinal(info));
	}

	/**
	 * 解密
	 */
	public String decrypt(String cipherText) throws GeneralSecurityException,
			UnsupportedEncodingException {
		byte[] data = hex2byte(cipherText);
		// Bytes 0 to 7 are the IV and the remainder is the ciphertext, matching the layout written
		// by encrypt.
		decryptor.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(data, 0, 8));
		byte[] info = decryptor.doFinal(data, 8, data.length - 8);
		return new String(info, charset);
	}

	/***
	 * 将指定的字节数组，转换为十六进制的字串，如{0xff, 0x01, 0x02}转为：ff0102
	 */
	public String byte2hex(byte[] bytes) { // 一个字节的数，
		// 转成16进制字符串
		StringBuffer sb = new StringBuffer();
		String tmp = "";
		for (int n = 0; n < bytes.length; n++) {
			// 整数转成十六进制表示
			tmp = (java.lang.Integer.toHexString(bytes[n] & 0Xff));
			if (tmp.length() == 1) {// 每个字节8为，转成16进制标志，2个16进制位
				sb.append("0" + tmp);
			} else {
				sb.append(tmp);
			}
		}
		return sb.toString();
	}

	// 将十六进制的字串，转换为指定的字节数组，如ff0102转为{0xff, 0x01, 0x02}
	public byte[] hex2byte(String hex) {
		if (hex == null)
			return null;
		hex = hex.trim();
		byte[] b;
		int len = hex.length();
		// Null, empty or odd-length input returns null, and so does any pair that is not hex.
		if (len == 0 || len % 2 == 1)
			return null;
		else
			b = new byte[len / 2];
		try {
			for (int i = 0; i < hex.length(); i += 2) {
				b[i / 2] = (byte) (Integer.decode("0X" + hex.substring(i, i + 2)).intValue());
			}
			return b;
		} catch (Exception e) {
			return null;
		}
	}

}
