/*
 * Response model for an analysis result. data carries a time, an item count, buy, sell and wait
 * tallies, and a list of ItemsBean entries. It also carries a Ma section with its own tallies, a
 * sumCount and a list of MaBean rows. Every nested class extends BaseModel, has only public fields
 * and gets a no-argument constructor from Lombok.
 */
package org.veltarel.finance.quotes.module;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.List;

import lombok.NoArgsConstructor;

import org.veltarel.netmodel.BaseModel;

public class IntelligentAnalysisModule extends BaseRespModel {

    public DataBean data;

    @NoArgsConstructor
    public static class DataBean extends BaseModel {

        public int itemCount;

        public long time;

        public int buyCount;
        public int sellCount;
        public int waitCount;

        /**
         * Each entry pairs a code, name and description with a result code, name and text, plus an
         * index name and value.
         */
        public List<ItemsBean> items;

        public DataBean.Ma ma;

        @NoArgsConstructor
        public static class Ma extends BaseModel{
            public int buyCount;
            public int sellCount;
            public int waitCount;

            public int sumCount;

            public List<MaBean> list;
        }
        @NoArgsConstructor
        public static class MaBean extends BaseModel{
            public int resultCode;
            public String ma;
            public String advice;
            public String name;
            public boolean isEmpty;
        }

        @NoArgsConstructor
        public static class ItemsBean extends BaseModel{

            public int code;

            public String desc;

            public String name;

            public int resultCode;
            public String resultDesc;
            public String resultName;

            public String indexName;
            public String indexValue;
            public boolean isEmpty;
        }
    }
}
