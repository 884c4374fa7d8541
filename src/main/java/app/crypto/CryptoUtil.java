/*
 * Static helpers that encrypt request data with fixed public keys from CryptoKeys through
 * RsaCrypto, and add a few related utilities. The string-returning RSA methods Base64-encode and
 * URL-escape the ciphertext for query strings, while the byte-returning ones hand back raw
 * ciphertext. There are also an AES helper, a random letter token, extraction of the app signing
 * certificate's modulus and an MD5 hex digest. No state is shared, so the methods can be called in
 * any order. Each one catches its own exceptions and returns an empty value in place of throwing,
 * which leaves callers to check for empty results.
 */
package app.crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.request.Base64Text;
import com.android.volley.request.AesEcbCipher;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Random;

import org.ellalix.utils.crypto.RsaCrypto;

public class CryptoUtil {
    /**
     * Builds a 24-character token of uppercase ASCII letters.
     */
    public static String randomUpperLetters() {
        StringBuilder stringBuilder = new StringBuilder();
        // SecureRandom is used so the token is not predictable from a seed.
        Random random = new SecureRandom();
        for (int i = 0; i < 24; i++) {
            // nextInt(26) yields 0 to 25, and adding 65 maps that onto 'A' to 'Z': 0 becomes 'A'
            // and 25 becomes 'Z'.
            stringBuilder.append((char) (random.nextInt(26) + 65));
        }
        return stringBuilder.toString();
    }

    /**
     * Delegates to AesEcbCipher and turns any exception into an empty string, so callers cannot
     * tell a failure apart from an empty ciphertext.
     */
    public static String encodeBytes(byte[] data) {
        try {
            return new AesEcbCipher().encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encrypts with the login key, encodes the result with Base64Text.encode, then URL-escapes it so it can go
     * into a query string. Returns "" if any step throws. The other *RSAUrl methods follow the
     * same steps with their own key.
     */
    public static String loginRSAUrl(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.login));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String commonRSAUrl(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.common));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The modeNNN methods differ only in the CryptoKeys field they pass, so the key chosen decides
     * which server side can decrypt the result.
     */
    public static String mode358RSAUrl(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.mode358));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String mode360RSAUrl(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.mode360));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String mode361RSAUrl(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.mode361));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String mode362RSAUrl(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.mode362));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns raw RSA ciphertext with no Base64 or URL encoding. The byte-returning methods below
     * follow this same pattern, each with its own key.
     */
    public static byte[] baseServerRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.base_server);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure an empty array is returned rather than null, so callers should check the
            // length before sending.
            return new byte[0];
        }
    }

    public static byte[] mockTradeRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.mock_trade);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] dataCollectionRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.data_collection);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] paymentRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.payment);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] tradeTalentRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.trade_talent);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] rsaO(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.o);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] stockRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.stock);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] quoteSearch(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.stock_search);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] rsaP(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.p);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Same steps as loginRSAUrl, using the mode363 key.
     */
    public static String mode363RSAUrl(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.mode363));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] rsaS(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.s);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] rsaT(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.t);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] arbitrageRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.arbitrage);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] courseRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.course);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] videoRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.video);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] medalRSA(byte[] data) {
        try {
            return RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.medal);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Reads the app's first signing certificate and returns the RSA modulus as text, or an empty
     * string on any failure, without printing the exception.
     */
    public static String getSignatureModulus(Context context) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for signatures to be
            // filled in. Index 0 takes only the first signer.
            byte[] byteArray = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray();
            // The signature bytes are DER-encoded X.509 data, so they have to be parsed into a
            // certificate before the public key can be read.
            CertificateFactory instance = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate) instance.generateCertificate(new ByteArrayInputStream(byteArray));

            // The modulus is cut out of the key's string form, whose layout differs before API 14
            String publicKey = x509Certificate.getPublicKey().toString();
            // The offsets skip the label plus separator characters: "modulus" is 7 characters
            // long, so +8 skips it and one more character, and +9 skips two. The end index stops
            // one character before the exponent label. The older format also needs spaces and
            // newlines stripped, whereas the newer one is returned as cut.
            return Build.VERSION.SDK_INT < 14 ? publicKey.substring(publicKey.indexOf("modulus") + 9, publicKey.indexOf("public exponent") - 1).replace(" ", "").replace("\n", "") : publicKey.substring(publicKey.indexOf("modulus") + 8, publicKey.indexOf("publicExponent") - 1);

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the lowercase hex MD5 of the text: "" for null or empty input, and null if hashing
     * throws.
     */
    public static String md5Hex(String text) {
        if (TextUtils.isEmpty(text)) return "";
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() without arguments uses the platform default charset, so the digest of
            // non-ASCII text depends on that charset.
            byte[] bytes = text.getBytes();
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            byte[] digest = instance.digest();
            int length = digest.length;
            // Each digest byte becomes two hex characters, so the 16-byte MD5 digest gives 32
            // characters.
            char[] hexChars = new char[(length * 2)];
            int charIndex = 0;
            for (int i = 0; i < length; i++) {
                byte value = digest[i];
                int nextIndex = charIndex + 1;
                // The byte is widened to a sign-extended int, and & 15 keeps only the high nibble.
                // For example 0xAB (-85) >>> 4 masked gives 10, which is 'a'.
                hexChars[charIndex] = hexDigits[(value >>> 4) & 15];
                // charIndex moves two places per byte: one for the high nibble just written and
                // one for the low nibble written next.
                charIndex = nextIndex + 1;
                // The low nibble of 0xAB is 11, which maps to 'b', completing "ab".
                hexChars[nextIndex] = hexDigits[value & 15];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null here, unlike the empty-string result for empty input, so callers must
            // handle both.
            return null;
        }
    }

    /**
     * Performs the same steps as loginRSAUrl with the login key, URL escaping included, so its
     * result is already query-string ready.
     */
    public static String loginRSA(byte[] data) {
        String result = "";

        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.CryptoKeys.login));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
