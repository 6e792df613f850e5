/*
 * Declares Retrofit suspend calls for an app's credit registrations, for the packs of goods in a
 * group, and for an app's orders. Registrations can be listed page by page with filters, exported
 * as a range, created, updated, or deleted in bulk. The calls that change registrations or goods
 * return a BaseResult<String>, except creditCreate, which returns the new RegistrationBean. Goods
 * use their own GoodsPageResult wrapper, keyed by group_id instead of app_id.
 */
package com.fenmero.plugin.data.http;

import com.fenmero.plugin.data.entity.request.CreditCreateReq;
import com.fenmero.plugin.data.entity.request.CreditUpdateReq;
import com.fenmero.plugin.data.entity.request.GoodsCreateReq;
import com.fenmero.plugin.data.entity.request.GoodsDeleteReq;
import com.fenmero.plugin.data.entity.request.IdsReq;
import com.fenmero.plugin.data.entity.response.BaseResult;
import com.fenmero.plugin.data.entity.response.GoodsBean;
import com.fenmero.plugin.data.entity.response.GoodsPageResult;
import com.fenmero.plugin.data.entity.response.OrderBean;
import com.fenmero.plugin.data.entity.response.PageResult;
import com.fenmero.plugin.data.entity.response.RegistrationBean;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegistrationApi {
    /**
     * payStatus and status are primitive ints, so they are always sent; only a null keyword is
     * left out of the query.
     */
    @GET("feature/register/list")
    Object creditList(@Query("app_id") String appId, @Query("page") int page, @Query("payStatus") int payStatus, @Query("keyword") String keyword, @Query("status") int status, Continuation<? super BaseResult<PageResult<RegistrationBean>>> continuation);

    /**
     * Selects a slice by start offset and count rather than by page number, with the same
     * payStatus and status filters as creditList.
     */
    @GET("feature/register/export")
    Object creditExport(@Query("app_id") String appId, @Query("start") int start, @Query("count") int count, @Query("payStatus") int payStatus, @Query("status") int status, Continuation<? super BaseResult<PageResult<RegistrationBean>>> continuation);

    @POST("feature/register/update")
    Object creditUpdate(@Body CreditUpdateReq creditUpdateReq, Continuation<? super BaseResult<String>> continuation);

    @POST("feature/register/delete")
    Object creditDelete(@Body IdsReq idsReq, Continuation<? super BaseResult<String>> continuation);

    @POST("feature/register/create")
    Object creditCreate(@Body CreditCreateReq creditCreateReq, Continuation<? super BaseResult<RegistrationBean>> continuation);

    /**
     * Returns GoodsPageResult rather than the PageResult that the other list calls use.
     */
    @GET("feature/register/pack/list")
    Object goodsList(@Query("group_id") String groupId, @Query("page") int page, Continuation<? super BaseResult<GoodsPageResult<GoodsBean>>> continuation);

    /**
     * goodsEdit posts to the pack update path with a GoodsCreateReq body.
     */
    @POST("feature/register/pack/update")
    Object goodsEdit(@Body GoodsCreateReq goodsCreateReq, Continuation<? super BaseResult<String>> continuation);

    @POST("feature/register/pack/delete")
    Object goodsDelete(@Body GoodsDeleteReq goodsDeleteReq, Continuation<? super BaseResult<String>> continuation);

    /**
     * Lists orders for one app, one page per call.
     */
    @GET("feature/order/list")
    Object orderList(@Query("app_id") String appId, @Query("page") int page, Continuation<? super BaseResult<PageResult<OrderBean>>> continuation);
}
