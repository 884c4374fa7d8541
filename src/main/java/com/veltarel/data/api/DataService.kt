/*
 * Declares the three data-trade requests; each returns a CallRequest that EconomicDataApi sends
 * after setting its URL and headers. Countries are fetched by GET with no parameters. Country
 * indicators and the economic-indicator list are POSTs whose @Param values become named fields,
 * and only the last one returns a single InfrastructureData object instead of a list.
 */
package com.veltarel.data.api

import com.veltarel.data.model.CountryIndicatorsModel
import com.veltarel.data.model.DataCountryModel
import com.veltarel.data.model.InfrastructureData
import org.veltarel.net.CallRequest
import org.veltarel.net.annotation.CRYPTO
import org.veltarel.net.annotation.GET
import org.veltarel.net.annotation.POST
import org.veltarel.net.annotation.Param
import org.veltarel.netcrypto.NormalCrypto
import org.veltarel.netmodel.BaseListResponse
import org.veltarel.netmodel.BaseObjectResponse

/**
 * NormalCrypto is named here once for the whole interface.
 */
@CRYPTO(NormalCrypto::class)
interface DataService {

    /**
     * 查询国家和地区
     */
    @GET("getCountryAndCharacter")
    fun fetchCountries(): CallRequest<BaseListResponse<DataCountryModel>>

    /**
     * 查询国家经济数据概要
     */
    @POST("getCountryIndicators")
    fun fetchCountryIndicators(@Param("country") country: String): CallRequest<BaseListResponse<CountryIndicatorsModel>>


    /**
     * 查询经济数据列表
     */
    @POST("getEconomicIndicators")
    fun fetchEconomicIndicators(
        @Param("typeId") typeId: String?,
        @Param("event") event: String?,
        @Param("type") type: String?,
        @Param("country") country: String?,
        @Param("isFutures") isFutures: String?,
        @Param("showSubject") showSubject: String?
    ): CallRequest<BaseObjectResponse<InfrastructureData>>

}
