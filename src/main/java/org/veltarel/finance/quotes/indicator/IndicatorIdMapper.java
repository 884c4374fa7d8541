/*
 * Converts between indicator display names and integer ids in both directions, and holds two id
 * lists. Names and ids agree both ways: each id in either array maps to a name that maps back to
 * the same id. This includes -1, since its name 不显示 has no case in toIndicatorId and falls to the
 * -1 default.
 */
package org.veltarel.finance.quotes.indicator;

public class IndicatorIdMapper {

    /**
     * Ids 100 to 106 plus -1. Each has its own case in toIndicatorName, and -1 comes out as 不显示.
     */
    public static final Integer[] INDICATOR_ID_ARRAY = {
            100,
            101,
            102,
            103,
            104,
            105,
            106,
            -1
    };

    /**
     * Ids 0 to 12 with 8 absent. These are exactly the ids toIndicatorId gives VOL through MTM,
     * and 8 has no name, so toIndicatorName would return 异常 for it.
     */
    public static final Integer[] INDICATOR_SUB_ID_ARRAY = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            9,
            10,
            11,
            12
    };

    /**
     * An unknown name returns -1, the same id as 不显示, rather than an error value. A null name
     * throws NullPointerException at the switch. BIAS is listed before CCI but gets 7 while CCI
     * gets 6.
     */
    public static int toIndicatorId(String indicatorName) {
        int indicatorId = -1;
        switch (indicatorName) {
            case "VOL":
                indicatorId = 0;
                break;
            case "MACD":
                indicatorId = 1;
                break;
            case "KDJ":
                indicatorId = 2;
                break;
            case "RSI":
                indicatorId = 3;
                break;
            case "WR":
                indicatorId = 4;
                break;
            case "VR":
                indicatorId = 5;
                break;
            case "BIAS":
                indicatorId = 7;
                break;
            case "CCI":
                indicatorId = 6;
                break;
            case "DMA":
                indicatorId = 9;
                break;
            case "TRIX":
                indicatorId = 10;
                break;
            case "PSY":
                indicatorId = 11;
                break;
            case "MTM":
                indicatorId = 12;
                break;
            case "支撑压力":
                indicatorId = 100;
                break;
            case "MA":
                indicatorId = 101;
                break;
            case "BOLL":
                indicatorId = 102;
                break;
            case "MABOLL":
                indicatorId = 103;
                break;
            case "ENV":
                indicatorId = 104;
                break;
            case "SAR":
                indicatorId = 105;
                break;
            case "BBI":
                indicatorId = 106;
                break;
        }

        return indicatorId;
    }


    /**
     * Any id without a case, for example 8 or 107, falls to default and returns 异常. Only -1 yields
     * 不显示.
     */
    public static String toIndicatorName(int indicatorId) {
        String indicatorName = "";
        switch (indicatorId) {

            case 0:
                indicatorName = "VOL";
                break;
            case 1:
                indicatorName = "MACD";
                break;
            case 2:
                indicatorName = "KDJ";
                break;
            case 3:
                indicatorName = "RSI";
                break;
            case 4:
                indicatorName = "WR";
                break;
            case 5:
                indicatorName = "VR";
                break;
            case 7:
                indicatorName = "BIAS";
                break;
            case 6:
                indicatorName = "CCI";
                break;
            case 9:
                indicatorName = "DMA";
                break;
            case 10:
                indicatorName = "TRIX";
                break;
            case 11:
                indicatorName = "PSY";
                break;
            case 12:
                indicatorName = "MTM";
                break;
            case 100:
                indicatorName = "支撑压力";
                break;
            case 101:
                indicatorName = "MA";
                break;
            case 102:
                indicatorName = "BOLL";
                break;
            case 103:
                indicatorName = "MABOLL";
                break;
            case 104:
                indicatorName = "ENV";
                break;
            case 105:
                indicatorName = "SAR";
                break;
            case 106:
                indicatorName = "BBI";
                break;
            case -1:
                indicatorName = "不显示";
                break;
            default:
                indicatorName = "异常";
                break;
        }
        return indicatorName;
    }
}
