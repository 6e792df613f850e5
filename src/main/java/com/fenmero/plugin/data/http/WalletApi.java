/*
 * Declares Retrofit suspend calls for the balance configuration and the feature statistics. The
 * two POST calls change the wallet or the fee mode, and both return the WalletBean that config
 * also returns.
 */
package com.fenmero.plugin.data.http;

import com.fenmero.plugin.data.entity.request.UpdateFeeReq;
import com.fenmero.plugin.data.entity.request.WalletSaveReq;
import com.fenmero.plugin.data.entity.response.BaseResult;
import com.fenmero.plugin.data.entity.response.StatBean;
import com.fenmero.plugin.data.entity.response.WalletBean;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WalletApi {
    @GET("balance/config")
    Object config(Continuation<? super BaseResult<WalletBean>> continuation);

    /**
     * Returns statistics as a StatBean and takes no arguments.
     */
    @GET("stat/feature")
    Object stat(Continuation<? super BaseResult<StatBean>> continuation);

    @POST("balance/update/wallet")
    Object update(@Body WalletSaveReq walletSaveReq, Continuation<? super BaseResult<WalletBean>> continuation);

    /**
     * Changes only the fee mode through UpdateFeeReq, while update sends a WalletSaveReq.
     */
    @POST("balance/update/fee_mode")
    Object updateFee(@Body UpdateFeeReq updateFeeReq, Continuation<? super BaseResult<WalletBean>> continuation);
}
