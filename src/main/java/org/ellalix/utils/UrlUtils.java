package org.ellalix.utils;

import java.util.Map;

/**
 * Fills the "{name}" placeholders of a url with the values of the same names.
 */
public class UrlUtils {

    public static String replaceUrl(String url, Map<String, String> values) {
        if (url == null || values == null || url.indexOf('{') < 0) {
            return url;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                url = url.replace("{" + entry.getKey() + "}", entry.getValue());
            }
        }
        return url;
    }

    public static String processUrl(String url, Map<String, String> values) {
        return replaceUrl(url, values);
    }
}
