/*
 * Retrofit endpoints for config, WeChat login, user info, the new-user reward, and device and
 * interstitial reports. Each call suspends and returns a nullable BaseBean.
 */
package com.ZenvaTra.cn.http

import com.ZenvaTra.cn.bean.UserInfo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    /**
     * Paths are relative to the base URL that RetrofitHelper builds the service with.
     */
    @GET("api/config")
    suspend fun getInitConfig(): BaseBean<ConfigBean>?

    @POST("api/login/wechat")
    suspend fun wechatLogin(@Body body: RequestBody): BaseBean<TokenBean>?

    @GET("api/user/info")
    suspend fun getUserInfo(): BaseBean<UserInfo>?

    @POST("api/reward/newuser")
    suspend fun getNewUserReward(@Body body: RequestBody): BaseBean<RewardBean>?

    @POST("api/report/device")
    suspend fun reportDeviceInfo(@Body body: RequestBody): BaseBean<Any>?

    @POST("api/report/inters")
    suspend fun reportInters(@Body body: RequestBody): BaseBean<Any>?
}
