/*
 * Declares Retrofit suspend calls for tasks: paged listing, lookup by ids, fetching the task
 * configuration, creating, and bulk deleting. Each call is wrapped in BaseResult, and create
 * returns the new TaskBean.
 */
package com.fenmero.plugin.data.http;

import com.fenmero.plugin.data.entity.TaskBean;
import com.fenmero.plugin.data.entity.request.IdsReq;
import com.fenmero.plugin.data.entity.request.TaskCreateReq;
import com.fenmero.plugin.data.entity.response.BaseResult;
import com.fenmero.plugin.data.entity.response.PageResult;
import com.fenmero.plugin.data.entity.response.TaskConfigResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TaskApi {
    @GET("task/list")
    Object list(@Query("page") int page, Continuation<? super BaseResult<PageResult<TaskBean>>> continuation);

    /**
     * The ids are sent as a single query string, and the result comes back in the same PageResult
     * shape as list.
     */
    @GET("task/query2")
    Object query(@Query("ids") String ids, Continuation<? super BaseResult<PageResult<TaskBean>>> continuation);

    /**
     * Takes no arguments and returns the task configuration.
     */
    @GET("task/request")
    Object config(Continuation<? super BaseResult<TaskConfigResult>> continuation);

    @POST("task/delete")
    Object delete(@Body IdsReq idsReq, Continuation<? super BaseResult<Unit>> continuation);

    @POST("task/create")
    Object create(@Body TaskCreateReq taskCreateReq, Continuation<? super BaseResult<TaskBean>> continuation);
}
