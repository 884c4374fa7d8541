/*
 * Declares two GET endpoints for seasonal analysis: the list of type entries, and the quote tree
 * for one type id.
 */
package com.veltarel.data.api;

import com.veltarel.data.model.CheckableItem;
import com.veltarel.data.model.CheckableTreeNode;

import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.NormalCrypto;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * Requests carry NormalCrypto, and the id is sent as typeId.
 */
@CRYPTO(NormalCrypto.class)
public interface SeasonDataApi {
    /**
     * 获取所有季节性行情类型
     */
    @GET("getAllSeasonTypes")
    CallRequest<BaseListResponse<CheckableItem>> fetchSeasonTypes();

    /**
     * 获取季节性分析所有品种
     */
    @GET("getSeasonQuotesByTypeId")
    CallRequest<BaseObjectResponse<CheckableTreeNode>> fetchSeasonQuotes(@Param("typeId") int id);
}
