/*
 * Decrypts hex-encoded text with Triple-DES ("DESede") ciphers that are built once in the
 * constructor. The key is fixed and comes from a string literal. decrypt turns the hex string into
 * bytes with hexToBytes, runs the decrypting cipher over them, and decodes the result as UTF-8.
 * Any failure while building the ciphers becomes an IllegalStateException, so a constructed
 * instance always has both ciphers ready.
 */
package com.veltarel.sign;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesCipher {
 
    /**
     * Names the transformation for both the key factory and the two Cipher instances, so all three
     * agree.
     */
    private static String algorithm = "DESede";
    /**
     * Used both to turn the key literal into bytes and to decode the decrypted bytes into a
     * String.
     */
    private String charsetName = "utf-8";
     
    /**
     * Each instance is initialised once in the constructor and reused across calls on that
     * instance.
     */
    Cipher encryptCipher = null;
    Cipher decryptCipher = null;

    public TripleDesCipher() {
        try {
            // Passed to both init calls as their source of randomness.
            SecureRandom securerandom = new SecureRandom();

            // DESedeKeySpec takes the first 24 bytes of the UTF-8 encoding of the literal as the
            // key material and ignores the rest.
            DESedeKeySpec desedeKeySpec = new DESedeKeySpec("wEPDwUKMTg2NTIyMzc5Mg9kFgICAw9kFgYCAQ88KwANAQAPFgQeC18hRGF0YUJvdW5kZx4LXyFJdGVtQ291bnQCBmQWAmYPZBYOAgEPZBYSZg9kFgJmDxUBEue+juWFg+i0puaIt+m7hOmHkWQCAQ9kFgJmDxUBATFkAgIPZBYCZg8VAQbnm47lj7hkAgMPZBYCZg8VAQcxNzQ2LjYyZAIED2QWAmYPFQEHMTc0OS42MmQCBQ9kFgJmDxUBBzE3NDguMTJkAgYPZBYCZg8VAQcxNzQ5LjEwZAIHD2QWAmYPFQEHMTczNC4wNWQCCA9kFgJmDxUBAzgwMWQCAg9kFhJmD2QWAmYPFQES576O5YWD6LSm5oi355m96ZO2ZAIBD2QWAmYPFQEBMGQCAg9kFgJmDxUBBuebjuWPuGQCAw9kFgJmDxUBBTMzLjIzZAIED2QWAmYPFQEFMzMuMzhkAgUPZBYCZg8VAQUzMy4zMGQCBg9kFgJmDxUBBTMzLjQxZAIHD2QWAmYPFQEFMzIuNTdkAggPZBYCZg8VAQM4MDNkAgMPZBYSZg9kFgJmDxUBEue+juWFg+i0puaIt+mTgumHkWQCAQ9kFgJmDxUBATFkAgIPZBYCZg8VAQbnm47lj7hkAgMPZBYCZg8VAQcxNTU2LjUwZAIED2QWAmYPFQEHMTU2OC41MGQCBQ9kFgJmDxUBBzE1NjIuNTBkAgYPZBYCZg8VAQcxNTY0LjAwZAIHD2QWAmYPFQEHMTU1Mi4yNWQCCA9kFgJmDxUBAzgwNWQCBA9kFhJmD2QWAmYPFQEV5Lq65rCR5biB6LSm5oi36buE6YeRZAIBD2QWAmYPFQEBMWQCAg9kFgJmDxUBA+WFi2QCAw9kFgJmDxUBBjM1Ny4xMmQCBA9kFgJmDxUBBjM1Ny44MmQCBQ9kFgJmDxUBBjM1Ny40N2QCBg9kFgJmDxUBBjM1Ny45NGQCBw9kFgJmDxUBBjM1NC44OWQCCA9kFgJmDxUBAzkwMWQCBQ9kFhJmD2QWAmYPFQEV5Lq65rCR5biB6LSm5oi355m96ZO2ZAIBD2QWAmYPFQEBMGQCAg9kFgJmDxUBA+WFi2QCAw9kFgJmDxUBBDYuNzlkAgQPZBYCZg8VAQQ2LjgzZAIFD2QWAmYPFQEENi44MWQCBg9kFgJmDxUBBDYuODNkAgcPZBYCZg8VAQQ2LjY2ZAIID2QWAmYPFQEDOTAzZAIGD2QWEmYPZBYCZg8VARXkurrmsJHluIHotKbmiLfpk4Lph5FkAgEPZBYCZg8VAQExZAICD2QWAmYPFQED5YWLZAIDD2QWAmYPFQEGMzE4LjMxZAIED2QWAmYPFQEGMzIwLjcxZAIFD2QWAmYPFQEGMzE5LjUxZAIGD2QWAmYPFQEGMzIwLjA2ZAIHD2QWAmYPFQEGMzE3LjU0ZAIID2QWAmYPFQEDOTA1ZAIHDw8WAh4HVmlzaWJsZWhkZAIDDzwrAA0BAA8WBB8AZx8BAgJkFgJmD2QWBgIBD2QWEmYPZBYCZg8VAQdBZyhUK0QpZAIBD2QWAmYPFQEHNzA0Ny4wMGQCAg9kFgJmDxUBBzY5MTQuMDBkAgMPZBYCZg8VAQc2OTUwLjAwZAIED2QWAmYPFQEGODcwNjk0ZAIFD2QWAmYPFQEHNjk5OS4wMGQCBg9kFgJmDxUBBzY5MjAuMDBkAgcPZBYCZg8VARMyMDExLTEyLTAyIDE1OjI5OjU5ZAIID2QWAmYPFQEJQWcoVCUyQkQpZAICD2QWEmYPZBYCZg8VAQdBdShUK0QpZAIBD2QWAmYPFQEGMzU4Ljg4ZAICD2QWAmYPFQEGMzU2LjAwZAIDD2QWAmYPFQEGMzU3LjM4ZAIED2QWAmYPFQEFMTg1NDRkAgUPZBYCZg8VAQYzNTguMjVkAgYPZBYCZg8VAQYzNTYuOTNkAgcPZBYCZg8VARMyMDExLTEyLTAyIDE1OjI5OjM2ZAIID2QWAmYPFQEJQXUoVCUyQkQpZAIDDw8WAh8CaGRkAgUPPCsADQEADxYEHwBnHwECA2QWAmYPZBYIAgEPZBYWZg9kFgJmDxUBBkF1MTAwZ2QCAQ9kFgJmDxUBBjM2Mi4wMGQCAg9kFgJmDxUBBjM1Ni4wMWQCAw9kFgJmDxUBBjM1Ny41NWQCBA9kFgJmDxUBAzUxMGQCBQ9kFgJmDxUBBjM2Mi4wMGQCBg9kFgJmDxUBBjM1Ny40M2QCBw9kFgJmDxUBBDAuMDBkAggPZBYCZg8VAQQwLjAwZAIJD2QWAmYPFQETMjAxMS0xMi0wMiAxNToyNTo1NWQCCg9kFgJmDxUBBkF1MTAwZ2QCAg9kFhZmD2QWAmYPFQEHQXU5OS45NWQCAQ9kFgJmDxUBBjM1OC4wMGQCAg9kFgJmDxUBBjM1Mi4zMGQCAw9kFgJmDxUBBjM1Ny41MGQCBA9kFgJmDxUBBDIzNzJkAgUPZBYCZg8VAQYzNTguMDBkAgYPZBYCZg8VAQYzNTcuMDRkAgcPZBYCZg8VAQQwLjAwZAIID2QWAmYPFQEEMC4wMGQCCQ9kFgJmDxUBEzIwMTEtMTItMDIgMTU6Mjk6NTdkAgoPZBYCZg8VAQdBdTk5Ljk1ZAIDD2QWFmYPZBYCZg8VAQdBdTk5Ljk5ZAIBD2QWAmYPFQEGMzU4LjcwZAICD2QWAmYPFQEGMzU2LjAwZAIDD2QWAmYPFQEGMzU3Ljc0ZAIED2QWAmYPFQEFMzU4NzRkAgUPZBYCZg8VAQYzNTguNTBkAgYPZBYCZg8VAQYzNTcuNjhkAgcPZBYCZg8VAQQwLjAwZAIID2QWAmYPFQEEMC4wMGQCCQ9kFgJmDxUBEzIwMTEtMTItMDIgMTU6Mjk6NTJkAgoPZBYCZg8VAQdBdTk5Ljk5ZAIEDw8WAh8CaGRkGAMFCUdyaWRWaWV3Mw88KwAJAQgCAWQFCUdyaWRWaWV3Mg88KwAJAQgCAWQFCUdyaWRWaWV3MQ88KwAJAQgCAWTIlcnqaC57DNgHQxFiAtuM1oHZIw".getBytes(this.charsetName));

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);

            SecretKey securekey = keyFactory.generateSecret(desedeKeySpec);

            this.encryptCipher = Cipher.getInstance(algorithm);

            this.encryptCipher.init(Cipher.ENCRYPT_MODE, securekey, securerandom);

            this.decryptCipher = Cipher.getInstance(algorithm);

            this.decryptCipher.init(Cipher.DECRYPT_MODE, securekey, securerandom);
        } catch (Exception e) {
            // Checked errors such as an unknown algorithm, an invalid key or an unsupported
            // charset are rethrown unchecked. No half-built instance is returned.
            throw new IllegalStateException(e);
        }
    }
 
    /**
     * Invalid hex becomes IllegalArgumentException. Exceptions from doFinal, such as
     * IllegalBlockSizeException or BadPaddingException, go straight to the caller.
     */
    public String decrypt(String str) throws IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        byte[] data = hexToBytes(str);
        if (data == null)
            throw new IllegalArgumentException("input is not valid hex");
        // doFinal also resets the cipher, so the same decryptCipher can serve the next call.
        byte[] bs = this.decryptCipher.doFinal(data);
        // Invalid UTF-8 sequences in the plaintext are replaced with the replacement character
        // rather than raising an error.
        return new String(bs, this.charsetName);
    }
 
    /**
     * Reports every bad input by returning null instead of throwing: null, blank, odd length after
     * trimming, or non-hex characters.
     */
    public byte[] hexToBytes(String hex) {
 
        if (hex == null)
            return null;
        // Surrounding whitespace is dropped before the length check, so " 0a " is treated as "0a".
        hex = hex.trim();
        // Each byte needs two hex digits, so "abc" (length 3) returns null.
        if (hex.length() == 0 || hex.length() % 2 == 1)
            return null;
 
        byte[] returnBytes = new byte[hex.length() / 2];
 
        try {
            for (int i = 0; i < hex.length();) {
                // The index i / 2 is evaluated before the substring call advances i by 2. For
                // "0aFF", i = 0 decodes "0X0a" to 10 at index 0, and i = 2 decodes "0XFF" to 255
                // at index 1, stored as the byte -1.
                returnBytes[i / 2] = (byte) (Integer.decode("0X" + hex.substring(i, i += 2)).intValue());
            }
            return returnBytes;
        } catch (Exception e) {
            // A non-hex pair such as "zz" makes Integer.decode throw, which ends here as null.
            return null;
        }
    }
}
