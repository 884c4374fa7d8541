package app.crypto;

import com.android.volley.request.Base64Text;

import java.net.URLEncoder;

import org.ellalix.utils.crypto.RsaCrypto;

/**
 * CryptoUtil under the name the request layer calls (loginRSA, medalRSA, quoteSearch come from
 * it), plus the common request key b and the trade-talent gateway key o.
 */
public class o extends CryptoUtil {

    /**
     * Encrypts with the common key, encodes with Base64Text.encode and URL-escapes for the "x=" query.
     * Returns "" if any step throws.
     */
    public static String b(byte[] data) {
        String result = "";
        try {
            result = Base64Text.encode(RsaCrypto.encryptWithPublicKey(data, com.android.volley.b_2.a));
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] o(byte[] data) {
        return rsaN(data);
    }
}
