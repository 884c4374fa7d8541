/*
 * Searches a fixed, built-in list of instruments for the quote list. The list is a JSON array that
 * Gson parses into beans on every search call, so each call gets fresh beans and nothing is kept
 * between calls. A bean matches when the key occurs, ignoring case, in its name or code, with or
 * without slashes. Failing that, it matches when the key occurs in the pinyin initials of its name
 * or in the pinyin of any single character of it. Matches keep the list's order, and each bean
 * appears at most once.
 */
package org.veltarel.finance.util2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.quotes.list.module.ClusterSearchMetalBean;

/**
 * Description: 行情列表的本地搜索。
 */

public class ClusterSearchHelper {

    /**
     * Each entry carries code, name and qid, and Gson fills the bean fields of those names. The
     * order of entries here is the order of search results.
     */
    public static String clusterJson = "[{\"code\":\"AUD/JPY\",\"name\":\"澳元/日元\",\"qid\":1872},{\"code\":\"VIX\",\"name\":\"VIX恐慌指数\",\"qid\":279},{\"code\":\"USDX (US Dollar Index)\",\"name\":\"美元指数\",\"qid\":22},{\"code\":\"DAX 40\",\"name\":\"德国DAX40指数\",\"qid\":60},{\"code\":\"EUR/CAD\",\"name\":\"欧元/加拿大元\",\"qid\":1866},{\"code\":\"EUR/AUD\",\"name\":\"欧元/澳元\",\"qid\":1864},{\"code\":\"USD/HKD\",\"name\":\"美元/港元\",\"qid\":30},{\"code\":\"USD/DKK\",\"name\":\"美元/丹麦克朗\",\"qid\":41541},{\"code\":\"Dow Jones 30\",\"name\":\"道琼斯30指数\",\"qid\":51},{\"code\":\"USD/CAD\",\"name\":\"美元/加拿大元\",\"qid\":28},{\"code\":\"UK (FTSE) 100\",\"name\":\"英国富时100指数\",\"qid\":59},{\"code\":\"CAD/CHF\",\"name\":\"加拿大元/瑞士法郎\",\"qid\":41540},{\"code\":\"HSI\",\"name\":\"恒生指数\",\"qid\":55},{\"code\":\"EUR/CHF\",\"name\":\"欧元/瑞士法郎\",\"qid\":1865},{\"code\":\"Palladium\",\"name\":\"美国钯金\",\"qid\":33301},{\"code\":\"AUD/NZD\",\"name\":\"澳元/新西兰元\",\"qid\":1873},{\"code\":\"USD/SGD\",\"name\":\"美元/新加坡元\",\"qid\":33},{\"code\":\"USD/CHF\",\"name\":\"美元/瑞士法郎\",\"qid\":29},{\"code\":\"XAU/USD\",\"name\":\"现货黄金\",\"qid\":12},{\"code\":\"AUD/USD\",\"name\":\"澳元/美元\",\"qid\":25},{\"code\":\"NZD/JPY\",\"name\":\"新西兰元/日元\",\"qid\":1876},{\"code\":\"NIKKEI 225\",\"name\":\"日经225指数\",\"qid\":87},{\"code\":\"WTI Oil\",\"name\":\"美国原油\",\"qid\":116},{\"code\":\"EUR/NZD\",\"name\":\"欧元/新西兰元\",\"qid\":1868},{\"code\":\"GBP/CHF\",\"name\":\"英镑/瑞士法郎\",\"qid\":1869},{\"code\":\"NZD/USD\",\"name\":\"新西兰元/美元\",\"qid\":27},{\"code\":\"USD/JPY\",\"name\":\"美元/日元\",\"qid\":31},{\"code\":\"Heating Oil\",\"name\":\"燃料油\",\"qid\":33300},{\"code\":\"CHF/JPY\",\"name\":\"瑞士法郎/日元\",\"qid\":1875},{\"code\":\"COPPER\",\"name\":\"LME铜\",\"qid\":95},{\"code\":\"EUR/USD\",\"name\":\"欧元/美元\",\"qid\":24},{\"code\":\"SP500\",\"name\":\"标准普尔500指数\",\"qid\":53},{\"code\":\"CAC 40\",\"name\":\"法国CAC40指数\",\"qid\":61},{\"code\":\"GBP/USD\",\"name\":\"英镑/美元\",\"qid\":26},{\"code\":\"EUR/JPY\",\"name\":\"欧元/日元\",\"qid\":1867},{\"code\":\"Platinum\",\"name\":\"美国铂金\",\"qid\":33302},{\"code\":\"AUD/CHF\",\"name\":\"澳元/瑞士法郎\",\"qid\":1871},{\"code\":\"Nasdaq 100\",\"name\":\"纳斯达克100指数\",\"qid\":52},{\"code\":\"EUR/GBP\",\"name\":\"欧元/英镑\",\"qid\":1863},{\"code\":\"XAG/USD\",\"name\":\"现货白银\",\"qid\":13},{\"code\":\"China A50\",\"name\":\"中国A50指数\",\"qid\":25000},{\"code\":\"Natural Gas\",\"name\":\"天然气\",\"qid\":15},{\"code\":\"GBP/JPY\",\"name\":\"英镑/日元\",\"qid\":1870},{\"code\":\"USD/NOK\",\"name\":\"美元/挪威克朗\",\"qid\":41542},{\"code\":\"Brent Oil\",\"name\":\"布伦特原油\",\"qid\":108},{\"code\":\"CAD/JPY\",\"name\":\"加拿大元/日元\",\"qid\":1874},{\"code\":\"AUD/CAD\",\"name\":\"澳元/加拿大元\",\"qid\":41539},{\"code\":\"USD/SEK\",\"name\":\"美元/瑞典克朗\",\"qid\":41543},{\"code\":\"USD/CNH\",\"name\":\"美元/离岸人民币\",\"qid\":300}]\n";

    /**
     * Parses clusterJson anew on each call with the shared Gson instance. The anonymous TypeToken
     * subclass carries the generic ArrayList type, which a plain Class cannot express.
     */
    public static List<ClusterSearchMetalBean> loadClusters() {
        Gson gson = GsonHolder.getGson();
        return gson.fromJson(clusterJson, new TypeToken<ArrayList<org.veltarel.finance.quotes.list.module.ClusterSearchMetalBean>>() {
        }.getType());
    }

    /**
     * 先按名称和代码（含去掉"/"后的形式）匹配关键字，未匹配时再按名称的拼音首字母和各字全拼匹配
     */

    public static List<ClusterSearchMetalBean> search(String key) {

        List<ClusterSearchMetalBean> list = loadClusters();

        List<ClusterSearchMetalBean> newlist = new ArrayList<>();
        List<String> pinyinList = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        // A lone slash would otherwise match every currency pair through the unstripped code and
        // name. An empty key, by contrast, matches every entry, since every string contains "".
        // key must be non-null, because toLowerCase is called on it below.
        if (TextUtils.equals(key, "/")) {
            return newlist;
        }
        for (ClusterSearchMetalBean bean : list) {
            String cache1 = bean.name.replace("/", "");
            String cache2 = bean.code.replace("/", "");
            String cache3 = bean.name;
            String cache4 = bean.code;
            // The pinyin list and the initials buffer are reused across beans, so they are cleared
            // for each one.
            pinyinList.clear();
            sb.delete(0, sb.length());
            // Checks both the slash-free and the original forms of code and name, ignoring case,
            // so "eurusd" and "EUR/USD" both find EUR/USD.
            if (cache2.toLowerCase().contains(key.toLowerCase())
                    || cache1.toLowerCase().contains(key.toLowerCase())
                    || cache4.toLowerCase().contains(key.toLowerCase())
                    || cache3.toLowerCase().contains(key.toLowerCase())
                    ) {
                newlist.add(bean);
            } else {
                // Pinyin is built from the slash-free name one character at a time, and the first
                // letter of each goes into sb. For 美元指数 the initials are MYZS, so "myzs" matches.
                char[] chars = cache1.toCharArray();
                for (char c : chars) {
                    String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(c);
                    pinyinList.add(pinyin);
                    sb.append(pinyin.substring(0, 1));
                }

                if (sb.toString().toLowerCase().contains(key.toString().toLowerCase())) {
                    newlist.add(bean);
                } else {
                    // Falls back to each character's full pinyin. "yuan" finds 美元指数 through 元, but
                    // "meiyuan" spans two characters and matches nothing. The break keeps a bean
                    // from being added twice.
                    for (String str : pinyinList) {
                        if (str.toLowerCase().contains(key.toLowerCase())) {
                            newlist.add(bean);
                            break;
                        }
                    }
                }
            }
        }

        return newlist;

    }

}
