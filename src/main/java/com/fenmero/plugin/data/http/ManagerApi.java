/*
 * Declares Retrofit calls for managing apps, groups of apps and the features of each app. The
 * Continuation last parameter makes each method a Kotlin suspend call, and each response is
 * wrapped in BaseResult. GET calls send their arguments as query parameters, and POST calls
 * serialize a request object as the body. List calls take a page number and return a PageResult of
 * beans. Calls whose result is BaseResult<Unit> return only a status, while update and groupUpdate
 * return the changed bean.
 */
package com.fenmero.plugin.data.http;

import com.fenmero.plugin.data.entity.request.AppUpdateReq;
import com.fenmero.plugin.data.entity.request.FeatureStatusReq;
import com.fenmero.plugin.data.entity.request.GroupCreateReq;
import com.fenmero.plugin.data.entity.request.GroupJoinReq;
import com.fenmero.plugin.data.entity.request.GroupUpdateReq;
import com.fenmero.plugin.data.entity.request.IdReq;
import com.fenmero.plugin.data.entity.request.IdsReq;
import com.fenmero.plugin.data.entity.request.UpdateFeatureReq;
import com.fenmero.plugin.data.entity.response.AppBean;
import com.fenmero.plugin.data.entity.response.BaseResult;
import com.fenmero.plugin.data.entity.response.FeatureBean;
import com.fenmero.plugin.data.entity.response.FeatureListBean;
import com.fenmero.plugin.data.entity.response.GroupBean;
import com.fenmero.plugin.data.entity.response.PageResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ManagerApi {
    /**
     * Retrofit leaves out a null keyword from the query, so a null keyword requests an unfiltered
     * page.
     */
    @GET("app/list")
    Object list(@Query("page") int page, @Query("keyword") String keyword, Continuation<? super BaseResult<PageResult<AppBean>>> continuation);

    /**
     * Takes IdsReq, so a single call can delete several apps.
     */
    @POST("app/delete")
    Object delete(@Body IdsReq idsReq, Continuation<? super BaseResult<Unit>> continuation);

    @POST("app/update")
    Object update(@Body AppUpdateReq appUpdateReq, Continuation<? super BaseResult<AppBean>> continuation);

    @POST("app/join_group")
    Object groupJoin(@Body GroupJoinReq groupJoinReq, Continuation<? super BaseResult<Unit>> continuation);

    /**
     * Leaving a group needs only one id, while joining sends a GroupJoinReq.
     */
    @POST("app/leave_group")
    Object groupLeave(@Body IdReq idReq, Continuation<? super BaseResult<Unit>> continuation);

    @GET("app/group/list")
    Object groupList(@Query("page") int page, Continuation<? super BaseResult<PageResult<GroupBean>>> continuation);

    /**
     * Pages through the apps of the single group named by group_id.
     */
    @GET("app/group/list/app")
    Object groupAppList(@Query("page") int page, @Query("group_id") String groupId, Continuation<? super BaseResult<PageResult<AppBean>>> continuation);

    @POST("app/group/create")
    Object groupCreate(@Body GroupCreateReq groupCreateReq, Continuation<? super BaseResult<Unit>> continuation);

    @POST("app/group/update")
    Object groupUpdate(@Body GroupUpdateReq groupUpdateReq, Continuation<? super BaseResult<GroupBean>> continuation);

    @POST("app/group/delete")
    Object groupDelete(@Body IdReq idReq, Continuation<? super BaseResult<Unit>> continuation);

    @GET("feature/list")
    Object featureList(@Query("app_id") String appId, Continuation<? super BaseResult<FeatureListBean>> continuation);

    /**
     * Fetches one feature of an app, picked by its type string.
     */
    @GET("feature/get")
    Object getFeature(@Query("app_id") String appId, @Query("type") String type, Continuation<? super BaseResult<FeatureBean>> continuation);

    @POST("feature/update")
    Object updateFeature(@Body UpdateFeatureReq updateFeatureReq, Continuation<? super BaseResult<Unit>> continuation);

    /**
     * Uses the same path as updateFeature; the two calls differ only in the body type they
     * serialize.
     */
    @POST("feature/update")
    Object updateFeatureStatus(@Body FeatureStatusReq featureStatusReq, Continuation<? super BaseResult<Unit>> continuation);
}
