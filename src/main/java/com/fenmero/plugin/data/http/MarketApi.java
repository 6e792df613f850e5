/*
 * Declares Retrofit suspend calls that read market items, either as a numbered page or as one item
 * by its id, each wrapped in BaseResult.
 */
package com.fenmero.plugin.data.http;

import com.fenmero.plugin.data.entity.response.BaseResult;
import com.fenmero.plugin.data.entity.response.MarketItemBean;
import com.fenmero.plugin.data.entity.response.PageResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarketApi {
    @GET("market/list")
    Object list(@Query("page") int page, Continuation<? super BaseResult<PageResult<MarketItemBean>>> continuation);

    /**
     * The id is a long, unlike the String ids used in the other interfaces.
     */
    @GET("market/get")
    Object detail(@Query("id") long id, Continuation<? super BaseResult<MarketItemBean>> continuation);
}
