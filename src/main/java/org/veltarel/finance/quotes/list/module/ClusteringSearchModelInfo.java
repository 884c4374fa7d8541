/*
 * Response holding a flat list of ClusterSearchMetalBean results with no page count; toString
 * prints the list through the list's own toString.
 */
package org.veltarel.finance.quotes.list.module;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

public class ClusteringSearchModelInfo extends BaseRespModel {

    public ArrayList<ClusterSearchMetalBean> data;

    @Override
    public String toString() {
        return "ClusteringSearchModelInfo{" +
                "data=" + data +
                '}';
    }
}
