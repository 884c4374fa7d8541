/*
 * Holds a response whose data carries one page of ClusterSearchMetalBean results along with a page
 * count.
 */
package org.veltarel.finance.quotes.list.module;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class ClusterSearchAMetalModelInfo extends BaseRespModel {

    public ClusterMetalData data;

    /**
     * Being a non-static inner class, each ClusterMetalData belongs to an enclosing response
     * instance.
     */
    public class ClusterMetalData extends BaseModel {
        public ArrayList<ClusterSearchMetalBean> result;
        public int pageCount;
    }
}
