/*
 * Declares the news and course endpoints as methods that GRequest turns into CallRequest objects.
 * Each @Param becomes a named request parameter, and the interface-level CRYPTO annotation names
 * NormalCrypto for these calls. No host is set here; NewsRequest sets it on each request before
 * sending.
 */
package com.veltarel.news.request;

import com.veltarel.news.model.CourseTabModule;
import com.veltarel.news.model.NewsCourseItemBean;
import com.veltarel.news.model.NewsDetailData;
import com.veltarel.news.model.NewsGeneralBannerData;
import com.veltarel.news.model.NewsGeneralData;
import com.veltarel.news.model.NewsLivesDataBean;

import org.veltarel.net.CallRequest;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.netcrypto.NormalCrypto;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;

@CRYPTO(NormalCrypto.class)
public interface NewsApi {
    @POST("NewsSlide")
    CallRequest<BaseObjectResponse<NewsGeneralBannerData>> queryBanner(
            @Param("ntype") String ntype
    );

    @POST("NewsListV2")
    CallRequest<BaseObjectResponse<NewsGeneralData>> queryNewsList(
            @Param("ntype") String ntype,
            @Param("page") String nowPage);

    /**
     * Only id varies per call. NewsRequest.fetchLives always supplies type, code and important.
     */
    @GET("RealTimeV1")
    CallRequest<BaseListResponse<NewsLivesDataBean>> queryLives(
            @Param("id") String lastId,
            @Param("type") int live,
            @Param("code") int catId,
            @Param("important") int important
            );

    @POST("NewsContentV2")
    CallRequest<BaseObjectResponse<NewsDetailData>> queryNewsDetail(
            @Param("id") String newsId,
            @Param("ntype") String ntype
    );

    /**
     * NewsRequest sends the two course endpoints to the secondary host, unlike the news endpoints
     * above, which go to the base host.
     */
    @POST("/forexCollage/queryCollageCourseList")
    CallRequest<BaseListResponse<NewsCourseItemBean>> queryCourseList(@Param("typeId") String typeId);

    @GET("/forexCollage/queryCollageTypeList")
    CallRequest<BaseListResponse<CourseTabModule>> queryCourseTabs();
}
