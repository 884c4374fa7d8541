/*
 * Declares the futures-news endpoint as an annotated interface that GRequest turns into a service;
 * fetchFuturesNews posts a date parameter to "getFuturesNewsByType", with encryption handled by
 * the class named in @CRYPTO.
 */
package com.veltarel.calendar.net;

import com.veltarel.calendar.model.FinanceDataModule;

import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.BaseServerNetGateCrypto;
import org.veltarel.netmodel.BaseObjectResponse;

@CRYPTO(BaseServerNetGateCrypto.class)
public interface FuturesNewsApi {

    @POST("getFuturesNewsByType")
    CallRequest<BaseObjectResponse<FinanceDataModule>> fetchFuturesNews(@Param("date") String date);

}
