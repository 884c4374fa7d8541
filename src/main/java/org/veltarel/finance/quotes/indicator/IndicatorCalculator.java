/*
 * Turns either a built-in formula id or caller-supplied formula text into computed indicator data.
 * calculate looks up built-in text with getFormula, while calculateWithFormula takes the text from
 * the caller. Both pass through getIndicator, which builds and compiles an IndicatorV2 once per id
 * and keeps it in indicatorCache. runIndicator then loads the bar rows into it, runs it and parses
 * the JSON string it returns into KIndicatorData. The cache is keyed by id alone, so the compiled
 * formula for an id stays fixed until removeIndicator drops it.
 */
package org.veltarel.finance.quotes.indicator;

import com.alnobex.corechart.data.KIndicatorData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.cIndicator.IndicatorV2;

/**
 * 按 id 缓存编译好的指标，并用其计算指标数据
 */
public class IndicatorCalculator {


    /**
     * Compiled indicators keyed by id. Entries are reused across calls and get new data on each
     * run, so one id maps to one shared IndicatorV2 instance.
     */
    Map<String, IndicatorV2> indicatorCache = new HashMap<>();

    /**
     * Uses the built-in formula for id. An id with no case in getFormula yields an empty formula,
     * and that empty text is what gets compiled and cached. A null id throws NullPointerException
     * at the String switch in getFormula.
     */
    public KIndicatorData calculate(String id, ArrayList<HashMap<String, String>> data) {

        IndicatorV2 indicator = getIndicator(id, getFormula(id));
        return runIndicator(indicator, data);
    }

    /**
     * The formula is only read when id is not yet cached. If a different formula was already
     * compiled under the same id, this runs the old one; call removeIndicator first to swap it.
     */
    public KIndicatorData calculateWithFormula(String id, String formula, ArrayList<HashMap<String, String>> data) {
        IndicatorV2 indicator = getIndicator(id, formula);
        return runIndicator(indicator, data);
    }

    private IndicatorV2 getIndicator(String id, String formula) {

        // The check is done before formula is used, so an uncached id costs one parse and compile,
        // and every later call with that id skips both.
        if (indicatorCache.get(id) == null) {

            // The indicator is compiled before it is stored, so the cache only ever holds compiled
            // instances. If newIndicator or compile throws, nothing is put and the next call tries
            // again.
            IndicatorV2 indicator = IndicatorV2.newIndicator(formula);
            indicator.compile();
            indicatorCache.put(id, indicator);
            return indicator;
        }
        return indicatorCache.get(id);
    }

    /**
     * Dropping the entry makes the next calculate or calculateWithFormula call for this id
     * recompile from its formula. An id that is not cached is a no-op.
     */
    public void removeIndicator(String id) {
        if (indicatorCache.get(id) != null) {
            indicatorCache.remove(id);
        }
    }

    /**
     * setData has to come before run because the compiled indicator reads the rows set here. Since
     * cached instances are shared, each call replaces the data left by the previous one.
     */
    private KIndicatorData runIndicator(IndicatorV2 indicator, ArrayList<HashMap<String, String>> data) {
        indicator.setData(data);
        // The elapsed milliseconds around run() alone are logged, so JSON parsing is not included
        // in the figure.
        long st = System.currentTimeMillis();
        String res = indicator.run();
        LogUtils.d("testerpase", "解析耗时：" + (System.currentTimeMillis() - st));
        // run() returns the result as a JSON string, and Gson maps its fields onto KIndicatorData.
        return GsonHolder.getGson().fromJson(res, KIndicatorData.class);
    }


    /**
     * 内置指标的公式，未知 id 返回空串
     */
    private String getFormula(String id) {

        // Only unknown ids reach the final return with this value still empty. Every case below
        // returns on its own, so none falls through.
        String formula = "";

        // A switch on a String calls hashCode on it, so a null id throws NullPointerException here
        // instead of returning the empty default.
        switch (id) {
            case "CG":
                // The longest built-in formula, made of several commented sections: a 55-bar close
                // average, ATR-based bands, SMA-smoothed low and high bands, 20-bar mean with
                // 2×STD(26) bands, 10-bar high/low trend text, then a chain of BACKSET/BARSLAST
                // peak and trough passes ending in 压力 and 支撑 labels.
                formula = "\n" +
                        "MA55:MA(C,55);//压力支撑1\n" +
                        "MAL:=30;\n" +
                        "FACTOR:=3;\n" +
                        "TR:= MAX(MAX((HIGH-LOW),ABS(REF(CLOSE,1)-HIGH)),ABS(REF(CLOSE,1)-LOW));\n" +
                        "ATR:= MA(TR,50);\n" +
                        "CURRDN:=MA(CLOSE,MAL)+ ATR*FACTOR;\n" +
                        "CURRUP:=MA(CLOSE,MAL)- ATR*FACTOR;\n" +
                        "核心点位C:VALUEWHEN(CURRDN=LLV(CURRDN,14),CURRDN);\n" +
                        "核心点位G:VALUEWHEN(CURRUP=HHV(CURRUP,14),CURRUP);\n" +
                        "\n" +
                        "TT:=VALUEWHEN(CURRDN=LLV(CURRDN,14),CURRDN);\n" +
                        "WW:=VALUEWHEN(CURRUP=HHV(CURRUP,14),CURRUP);\n" +
                        "\n" +
                        "//压力支撑2\n" +
                        "X:=5;\n" +
                        "Y:=15;\n" +
                        "TRR:= MAX(MAX((HIGH-LOW),ABS(REF(CLOSE,1)-HIGH)),ABS(REF(CLOSE,1)-LOW));\n" +
                        "ATRR:= MA(TRR,50);\n" +
                        "STPL:=SMA(LOW,5,1);\n" +
                        "STPH:=SMA(HIGH,5,1);\n" +
                        "\n" +
                        "KK:=LLV(STPL,X)+Y/10*ATRR;\n" +
                        "II:=HHV(STPH,X)-Y/10*ATRR;\n" +
                        "\n" +
                        "//压力支撑3\n" +
                        "MID :=  MA(CLOSE,20);\n" +
                        "UDD:=MID + 2*STD(CLOSE,26);\n" +
                        "LDD:=MID - 2*STD(CLOSE,26);\n" +
                        "\n" +
                        "//多空\n" +
                        "CHH:=HHV(HIGH,10);\n" +
                        "CLL:=LLV(LOW,10);\n" +
                        "CHH1:=BARSLAST((CHH > REF(CHH,1)));\n" +
                        "CLL1:=BARSLAST((CLL < REF(CLL,1)));\n" +
                        "\n" +
                        "DRAWTEXT(CROSS(CLL1,CHH1),L,'看多');\n" +
                        "DRAWTEXT(CROSS(CHH1,CLL1),H,'看空');\n" +
                        "\n" +
                        "//压力位支撑位\n" +
                        "G1:=MA(C,5);\n" +
                        "D1:=MA(C,10);\n" +
                        "NNH:=BARSLAST(H=HHV(H,7));\n" +
                        "NNL:=BARSLAST(L=LLV(L,7));\n" +
                        "NN:=IF(REF(G1,NNH)>REF(D1,NNH) AND NNH<=4,NNH,IF(REF(G1,NNL)<REF(D1,NNL) AND NNL<=4,NNL,5));\n" +
                        "NB:=IF(ISLASTBAR AND NN>0,NN,5);\n" +
                        "HH:=REF(H,NB)=HHV(H,6);\n" +
                        "LL:=REF(L,NB)=LLV(L,6);\n" +
                        "FG01:=BACKSET(HH,NB+1)>BACKSET(HH,NB);//只设置前面第6个\n" +
                        "FD01:=BACKSET(LL,NB+1)>BACKSET(LL,NB);\n" +
                        "FG02:=FG01=FD01 AND G1>D1;\n" +
                        "FD02:=FG01=FD01 AND G1<D1;\n" +
                        "TTTT:=BARSLAST(FD01);\n" +
                        "FG0:=FG01 AND IF(FG02=1,H=HHV(H,BARSLAST(REF(FD01,1))+1),H=HHV(H,IF(BARSLAST(L=LLV(L,7))>=5,5,BARSLAST(FD01)))) AND FD02=0;\n" +
                        "FD0:=FD01 AND IF(FD02=1,L=LLV(L,BARSLAST(REF(FG01,1))+1),L=LLV(L,IF(BARSLAST(H=HHV(H,7))>=5,5,BARSLAST(FG01))))  AND FG02=0;\n" +
                        "GT:=BARSLAST(FG0);\n" +
                        "DT:=BARSLAST(FD0);\n" +
                        "LLLL:=DT=0 AND REF(DT,1)<GT AND L>REF(L,REF(DT,1)+1);\n" +
                        "FG1:=BACKSET(REFX(GT,1)=0 AND GT<DT AND REFX(H,1)>=REF(H,GT),GT+1);\n" +
                        "FD1:=BACKSET(REFX(DT,1)=0 AND DT<GT AND REFX(L,1)<=REF(L,DT),DT+1);\n" +
                        "FG11:=IF(GT=0 AND REF(GT,1)<DT AND IF(REF(G1,BARSLAST(L=LLV(L,7)))>REF(D1,BARSLAST(L=LLV(L,7))),BARSLAST(L=LLV(L,7))<5,1) AND  H<REF(H,REF(GT,1)+1),1,0);\n" +
                        "FD11:=IF(DT=0 AND REF(DT,1)<GT AND IF(REF(G1,BARSLAST(H=HHV(H,7)))<REF(D1,BARSLAST(H=HHV(H,7))),BARSLAST(H=HHV(H,7))<5,1) AND L>REF(L,REF(DT,1)+1),1,0);\n" +
                        "//再次周期\n" +
                        "GT1:=BARSLAST(FG11<>1 AND FG1<>1 AND FG0);\n" +
                        "DT1:=BARSLAST(FD11<>1 AND FD1<>1 AND FD0);\n" +
                        "FD2:=BACKSET(REFX(GT1,1)=0 AND DT1<3 AND GT1-DT1<4 AND REF(L,DT1)>LLV(L,GT1+5),DT1+1);\n" +
                        "FG2A:=BACKSET(REFX(GT1,1)=0 AND DT1<3 AND GT1-DT1<4 AND REF(L,DT1)<=LLV(L,GT1+5) AND REF(H,GT1)>HHV(H,GT1+5),GT1+1);\n" +
                        "FG2B:=IF(GT1=0 AND DT1<4 AND REF(GT1,1)-DT1<4 AND REF(L,DT1)<=LLV(L,REF(GT1,1)+6) AND H>HHV(H,REF(GT1,1)+6),1,0);\n" +
                        "FG2:=BACKSET(REFX(DT1,1)=0 AND GT1<3 AND DT1-GT1<4 AND REF(H,GT1)<HHV(H,DT1+5),GT1+1);\n" +
                        "FD2A:=BACKSET(REFX(DT1,1)=0 AND GT1<3 AND DT1-GT1<4 AND REF(H,GT1)>=HHV(H,DT1+5) AND REF(L,DT1)>LLV(L,DT1+5),DT1+1);\n" +
                        "FD2B:=IF(DT1=0 AND GT1<4 AND REF(DT1,1)-GT1<4 AND REF(H,GT1)>=HHV(H,REF(DT1,1)+6) AND L>LLV(L,REF(DT1,1)+6),1,0);\n" +
                        "TTTTTT:=H<REF(H,REF(GT1,1)+1) AND DT1<4;\n" +
                        "HHHHHH:=REF(LLV(L,10),DT1);\n" +
                        "FG21:=IF(GT1=0 AND DT1<4 AND H<=REF(H,REF(GT1,1)+1)  ,1,0);\n" +
                        "FD21:=IF(DT1=0 AND GT1<4  AND L>=REF(L,REF(DT1,1)+1) ,1,0);\n" +
                        "FD231:=BACKSET(REFX(GT1,1)=0 AND DT1>3 AND GT1>DT1 AND GT1-DT1<4 AND REFX(H,1)>REF(H,GT1) AND REF(L,DT1)>REF(LLV(L,10),DT1),DT1+1);\n" +
                        "FG23:=BACKSET(REFX(GT1,1)=0 AND DT1>3 AND GT1>DT1 AND  GT1-DT1<4 AND REFX(H,1)>REF(H,GT1) AND (REF(H,GT1)<REF(HHV(H,13),GT1) OR REF(FD231,DT1)=0),GT1+1);\n" +
                        "FG231:=BACKSET(REFX(DT1,1)=0 AND GT1>3  AND DT1>GT1 AND DT1-GT1<4 AND REFX(L,1)<REF(L,DT1) AND REF(H,GT1)<REF(HHV(H,10),GT1) ,GT1+1);\n" +
                        "FD23:=BACKSET(REFX(DT1,1)=0 AND GT1>3  AND DT1>GT1 AND DT1-GT1<4 AND REFX(L,1)<REF(L,DT1) AND ( REF(L,DT1)>REF(LLV(L,13),DT1) OR REF(FG231,GT1)=0),DT1+1);\n" +
                        "FDD23:=REF(H,GT1)<REF(HHV(H,10),GT1) OR REF(FD23,DT1)=0;\n" +
                        "FD24:=BACKSET(REFX(GT1,1)=0 AND DT1>3 AND GT1>DT1 AND GT1-DT1<4 AND REFX(H,1)<HHV(H,GT1+3) AND REF(L,DT1)>LLV(L,DT1+5),DT1+1);\n" +
                        "FG24:=BACKSET(REFX(DT1,1)=0 AND GT1>3  AND DT1>GT1 AND DT1-GT1<4 AND REFX(L,1)>LLV(L,DT1+3) AND REF(H,GT1)<HHV(H,GT1+5),GT1+1);\n" +
                        "GT2:=BARSLAST(FG21<>1 AND FG23<>1 AND FG231<>1 AND FG24<>1   AND FG2<>1 AND FG2A<>1 AND FG2B<>1 AND GT1=0);\n" +
                        "DT2:=BARSLAST(FD21<>1 AND FD23<>1 AND FD231<>1 AND FD24<>1  AND FD2<>1 AND FD2A<>1 AND FD2B<>1 AND DT1=0);\n" +
                        "FG3:=BACKSET(REFX(GT2,1)=0 AND GT2<DT2 AND REFX(H,1)>=REF(H,GT2),GT2+1);\n" +
                        "FD3:=BACKSET(REFX(DT2,1)=0 AND DT2<GT2 AND REFX(L,1)<=REF(L,DT2),DT2+1);\n" +
                        "FG31:=IF(GT2=0 AND REF(GT2,1)<DT2 AND H<REF(H,REF(GT2,1)+1),1,0);\n" +
                        "FD31:=IF(DT2=0 AND REF(DT2,1)<GT2 AND L>REF(L,REF(DT2,1)+1),1,0);\n" +
                        "GT3:=BARSLAST(GT2=0 AND FG3<>1 AND FG31<>1 );\n" +
                        "DT3:=BARSLAST(DT2=0 AND  FD3<>1 AND FD31<>1);\n" +
                        "FG4:=BACKSET(REFX(GT3,1)=0 AND GT3<DT3 AND REFX(H,1)>=REF(H,GT3),GT3+1);\n" +
                        "FD4:=BACKSET(REFX(DT3,1)=0 AND DT3<GT3 AND REFX(L,1)<=REF(L,DT3),DT3+1);\n" +
                        "FG41:=IF(GT3=0 AND REF(GT3,1)<DT3 AND H<REF(H,REF(GT3,1)+1),1,0);\n" +
                        "FD41:=IF(DT3=0 AND REF(DT3,1)<GT3 AND L>REF(L,REF(DT3,1)+1),1,0);\n" +
                        "HHH:=GT3=0 AND FG31<>1 AND  FG3<>1;\n" +
                        "LLL:=DT3=0 AND FD31<>1 AND  FD3<>1;\n" +
                        "H11:=VALUEWHEN(HHH,H);\n" +
                        "L1:=VALUEWHEN(LLL,L);\n" +
                        "\n" +
                        "HHH1:=VALUEWHEN(HHH,H);\n" +
                        "LLL1:=VALUEWHEN(LLL,L);\n" +
                        "H2:=VALUEWHEN(HHH,REF(HHH1,1));\n" +
                        "L2:=VALUEWHEN(LLL,REF(LLL1,1));\n" +
                        "\n" +
                        "DRAWTEXT((CROSS(C,HHH1)&&C>TT&&C>KK&&C>UDD)||(HHH&&H2<HHH1&&H>TT&&H>KK&&H>UDD),H,'压力');\n" +
                        "DRAWTEXT((CROSS(LLL1,C)&&C<WW&&C<II&&C<LDD)||(LLL&&L2>LLL1&&L<WW&&L<II&&L<LDD),L,'支撑');\n";
                return formula;
            case "TLD":
                // MM sets a 5-bar window. A and B are that window's highest high and lowest low
                // taken 2 bars back, and AVGM is their midpoint. The BK/SK conditions also need
                // (A-AVGM)/AVGM below 0.02. For example, A=102 and B=98 give AVGM=100 and a ratio
                // of 0.02, which fails.
                formula = "MM:=5;\n" +
                        "A:=REF(HHV(HIGH,MM),2);\n" +
                        "B:=REF(LLV(LOW,MM),2);\n" +
                        "D:=REF(LOW,1);\n" +
                        "E:=REF(HIGH,1);\n" +
                        "F:=IF(B>D&&HIGH>B,1,0);\n" +
                        "G:=IF(E>A&&LOW<A,2,0);\n" +
                        "AVGM:=(A+B)/2,COLORBLUE;\n" +
                        "BKC:=F=1&&(A-AVGM)/AVGM<0.02,BK;\n" +
                        "SKC:=G=2&&(A-AVGM)/AVGM<0.02,SK;\n" +
                        "BZS:=VALUEWHEN(BKC,REF(LOW,1)),COLORGREEN;\n" +
                        "SZS:=VALUEWHEN(SKC,REF(HIGH,1)),COLORYELLOW;\n" +
                        "BP1:=LOW<BZS,BP;\n" +
                        "SP1:=HIGH>SZS,SP;\n" +
                        "BP2:=REF(C,1)>REF(O,1)&&LOW<REF(LOW,1),BP;\n" +
                        "SP2:=REF(C,1)<REF(O,1)&&HIGH>REF(HIGH,1),SP;\n" +
                        "AUTOFILTER;\n";
                return formula;
            case "YTJ":
                // Signals fire when HIGH crosses the previous bar's 21-bar high, or LOW drops
                // under the previous 21-bar low. BZS and SZS take 0.8× and 1.2× the prior bar's
                // 21-bar close average at those signals. For example, a prior MA21 of 50 gives 40
                // and 60.
                formula = "REFH:=REF(HHV(HIGH,21),1);\n" +
                        "REFL:=REF(LLV(LOW,21),1);\n" +
                        "BCOND:=CROSS(HIGH,REFH);\n" +
                        "SCOND:=CROSS(REFL,LOW);\n" +
                        "B:=IF(BCOND,1,0);\n" +
                        "S:=IF(SCOND,1,0);\n" +
                        "BC:=B=1,BK,COLORRED;\n" +
                        "SC:=S=1,SK,COLORGREEN;\n" +
                        "MA21:=MA(C,21),COLORRED;\n" +
                        "BZS:=VALUEWHEN(BC,REF(MA21,1)*0.8),COLORBLUE;\n" +
                        "SZS:=VALUEWHEN(SC,REF(MA21,1)*1.2),COLORYELLOW;\n" +
                        "BP1:=LOW<BZS,BP;\n" +
                        "SP1:=HIGH>SZS,SP;\n" +
                        "BP2:=REF(C,1)>REF(O,1)&&LOW<REF(LOW,1),BP;\n" +
                        "SP2:=REF(C,1)<REF(O,1)&&HIGH>REF(HIGH,1),SP;\n" +
                        "AUTOFILTER;\n";
                return formula;
            case "BDSB":
                // Kept as one line separated by semicolons. ATR here is the larger of the 13- and
                // 30-bar TR averages, and the band offset is 3×ATR from the larger or smaller of
                // close and its 30-bar average.
                formula = "TR:= MAX(MAX((HIGH-LOW),ABS(REF(CLOSE,1)-HIGH)),ABS(REF(CLOSE,1)-LOW));ATR:=MAX(MA(TR,13),MA(TR,30));MA30:=MA(C,30);CUD:=MAX(C,MA(C,30))+ ATR*3;CUU:=MIN(C,MA(C,30))- ATR*3;BST:VALUEWHEN(CUD=LLV(CUD,14),CUD);SST:VALUEWHEN(CUU=HHV(CUU,14),CUU);HCBA:=BARSLAST(CROSS(CLOSE,BST));LCBA:=BARSLAST(CROSS(SST,C));DRAWTEXT(CROSS(LCBA,HCBA),MIN(O,C)-ATR*1,'看多');DRAWTEXT(CROSS(HCBA,LCBA),MAX(O,C)+ATR*1,'看空');";
                return formula;
            case "auto":
                // The only case that returns its literal directly without assigning formula. It is
                // a single PARTLINE2 call on C*1.5 with colours chosen by C against O.
                return "PARTLINE2(C * 1.5,C>O,COLORRED,C<O,COLORGREEN);";
            case "DENMARK":
                // P weights the previous bar by how its close compares with the current open. For
                // example, REH=110, REL=100, REC=104 and O=106 take the REC<O branch:
                // P=110+200+104=414, so R1=207-100=107 and S1=207-110=97.
                formula =
                        "REC:=REF(C,1);" +
                                "REH:=REF(H,1);" +
                                "REL:=REF(L,1);" +
                                "P:=IF(REC<O,REH+REL*2+REC,IF(REC>O,REH*2+REL+REC,REH+REL+REC*2));" +
                                "R1:P/2-REL;" +
                                "S1:P/2-REH;";
                return formula;

            case "WOODIE":
                // Close is weighted double in P. For example, H=110, L=100 and C=105 give
                // P=420/4=105, R1=110, R2=115, S1=100 and S2=95.
                formula =
                        "P:(H+L+2*C)/4;" +
                                "R1:(2*P)-L;" +
                                "R2:P+H-L;" +
                                "S1:(2*P)-H;" +
                                "S2:P-H+L;";
                return formula;

            // Levels are offsets of the range times 1.1 around C, not around P. For example,
            // H=110, L=100 and C=105 give R1≈105.917, R2≈106.833, R3=107.75, and S1..S3 mirrored
            // below 105.
            case "CAMILLA":
                //卡米拉轴
                formula =
                        "P:(H+L+C)/3;" +
                                "R1:(H-L)*1.1/12+C;" +
                                "R2:(H-L)*1.1/6+C;" +
                                "R3:(H-L)*1.1/4+C;" +
                                "S1:C-(H-L)*1.1/12;" +
                                "S2:C-(H-L)*1.1/6;" +
                                "S3:C-(H-L)*1.1/4;";
                return formula;


            case "WUZHISHAN":
                // P is the 20-bar close average. The first bands sit one 20-bar standard deviation
                // away, and the second bands two 26-bar standard deviations away, so the two pairs
                // use different lookbacks.
                formula = "P: MA(C, 20);" +
                        "R1:P+STD(C,20)*1;" +
                        "R2:P+STD(C,26)*2;" +
                        "S1:P-STD(C,20)*1;" +
                        "S2:P-STD(C,26)*2;";
                return formula;

            // For example, H=110, L=100 and C=105 give P=105 and a range of 10, so R1=108.82,
            // R2=111.18, R3=115, S1=101.18, S2=98.82 and S3=95.
            case "FIBONACCI":
                //斐波那契轴
                formula =
                        "P:(H+L+C)/3;" +
                                "R1:P+(H-L)*0.382;" +
                                "R2:P+(H-L)*0.618;" +
                                "R3:P+(H-L);" +
                                "S1:P-(H-L)*0.382;" +
                                "S2:P-(H-L)*0.618;" +
                                "S3:P-(H-L);";
                return formula;

            // For example, H=110, L=100 and C=105 give P=105, R1=110, R2=115, R3=110+2×5=120,
            // S1=100, S2=95 and S3=100-5×2=90.
            case "CLASSIC":
                //经典轴
                formula =
                        "P:(H+L+C)/3;" +
                                "R1:(2*P)-L;" +
                                "R2:P+H-L;" +
                                "R3:H+2*(P-L);" +
                                "S1:(2*P)-H;" +
                                "S2:P-H+L;" +
                                "S3:L-(H-P)*2;";
                return formula;
        }
        // Reached only when no case matched, so the result is always the empty string set above.
        return formula;
    }
}
