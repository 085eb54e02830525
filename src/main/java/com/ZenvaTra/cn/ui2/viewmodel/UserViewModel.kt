package com.ZenvaTra.cn.ui2.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.ZenvaTra.cn.MyApp
import com.ZenvaTra.cn.base.BaseViewModel
import com.ZenvaTra.cn.bean.UserInfo
import com.ZenvaTra.cn.http.CallbackListener
import com.ZenvaTra.cn.http.RetrofitHelper
import com.ZenvaTra.cn.ui2.LoginActivity
import com.ZenvaTra.cn.utils.AppManager
import com.ZenvaTra.cn.utils.AppUtils
import com.ZenvaTra.cn.utils.SpUtil
import com.lahm.library.EasyProtectorLib

import org.json.JSONObject

class UserViewModel : BaseViewModel() {

    var configLD: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the fetched UserInfo after a successful wechatLogin, or null on every failure path, so
     * observers must handle null.
     */
    var loginUserInfoLD: MutableLiveData<UserInfo> = MutableLiveData()
    /**
     * Outcome codes from getNewUserReward: 11/21 success, 12/22 no response or an error without a
     * message, 13/23 onFail, and 33 an error whose message is also toasted; in the 1x/2x codes the
     * tens digit separates plain (1) from doubled (2) requests.
     */
    var newUserRewardLD: MutableLiveData<Int> = MutableLiveData()


    /**
     * Must be empty or a numeric string, because a doubled reward request converts it with toInt,
     * which throws on anything else.
     */
    var traceId = ""

    fun getInitConfig() {

        baseHttp(object : CallbackListener {
            override suspend fun todo() {

                // A null response skips this block, leaving MyApp untouched, but true is still
                // posted below.
                RetrofitHelper.apiService.getInitConfig()?.let {

                    if (it.code == 2000) {

                        // Any exception here, including a null data reaching !!, is swallowed, so
                        // fields already assigned before the failure keep their new values.
                        try {
                            // Each flag is on only when the value converts to exactly 1; for
                            // example 1 gives true, while 0 or 2 give false.
                            MyApp.needShowNewUserIcon = it.data!!.newcomer.toInt() == 1
                            MyApp.needShowWelfare = it.data!!.welfare.toInt() == 1

                            // A positive interval replaces the current value, -1 sets it to 0, and
                            // 0 or any other negative leaves the previous value; for example 30
                            // gives 30, -1 gives 0, and -5 changes nothing.
                            if (it.data!!.drama_draw_interval > 0) {
                                MyApp.dramaDrawInterval = it.data!!.drama_draw_interval
                            } else if (it.data!!.drama_draw_interval == -1) {
                                MyApp.dramaDrawInterval = 0
                            }
                            // Uses the same rule as the draw interval above.
                            if (it.data!!.drama_banner_interval > 0) {
                                MyApp.dramaBannerInterval = it.data!!.drama_banner_interval
                            } else if (it.data!!.drama_banner_interval == -1) {
                                MyApp.dramaBannerInterval = 0
                            }
                        } catch (_: Exception) {
                        }
                    }
                }

                configLD.postValue(true)
            }

            override suspend fun onFail() {
                configLD.postValue(false)
            }
        })
    }

    //登录返回成功后需要更新用户信息
    fun wechatLogin(wechatInfoJson: String) {
        baseHttp(object : CallbackListener {
            override suspend fun todo() {

                val requestBody = getRequestBody(wechatInfoJson)

                RetrofitHelper.apiService.wechatLogin(requestBody)?.let {

                    // A 2000 code alone is not enough; an empty token also falls to the else
                    // branch, which toasts the server message when there is one.
                    if (it.code == 2000 && it.data!!.token.isNotEmpty()) {

                        //存入token
                        SpUtil.put("sp.user.access_token", it.data!!.token)

                        //获取用户信息
                        val userInfoBean = RetrofitHelper.apiService.getUserInfo()
                        // The token stays saved even when this profile request fails, while
                        // observers still receive null.
                        if (userInfoBean != null && userInfoBean.code == 2000) {
                            //保存
                            AppUtils.saveUserInfo(userInfoBean.data!!, false)

                            // The info is saved before it is posted, so observers reacting to the
                            // login can read it from storage.
                            loginUserInfoLD.postValue(userInfoBean.data!!)
                        } else {

                            loginUserInfoLD.postValue(null)

                            if (userInfoBean != null && userInfoBean.msg.isNotEmpty()) {
                                toastLD.postValue(userInfoBean.msg)
                            } else {
                                toastLD.postValue("登录失败，请重试！")
                            }
                        }

                    } else {

                        if (it.msg.isNotEmpty()) {
                            toastLD.postValue(it.msg)
                        } else {
                            toastLD.postValue("登录失败，请重试！")
                        }

                        loginUserInfoLD.postValue(null)

                    }

                } ?: run {

                    // Reached when wechatLogin itself returns null.
                    loginUserInfoLD.postValue(null)
                    toastLD.postValue("登录失败，请重试！")
                }
            }

            // Gives the same null-plus-toast result as the null-response path.
            override suspend fun onFail() {
                loginUserInfoLD.postValue(null)
                toastLD.postValue("登录失败，请重试！")
            }
        })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(isWeb: Boolean = false) {

        baseHttp(object : CallbackListener {
            override suspend fun todo() {

                RetrofitHelper.apiService.getUserInfo()?.let {

                    // On 401, logout runs first; if currentActivity is null, the !! throws and the
                    // catch swallows it, so no login page opens.
                    if (it.code == 401) {
                        //登录过期，退出该账号
                        try {
                            //退出登录
                            AppUtils.logout()
                            //跳转到登录页面
                            AppUtils.isLogin(AppManager.getAppManager()!!.currentActivity(), true)
                        } catch (_: Exception) {
                        }
                    } else {
                        // Any other code is ignored, and nothing is posted in any case; there is
                        // no onFail override here.
                        if (it.code == 2000) {//获取成功
                            //保存
                            AppUtils.saveUserInfo(it.data!!, isWeb)
                        }
                    }
                }
            }
        })
    }

    fun getNewUserReward(isDouble: Boolean) {
        baseHttp(object : CallbackListener {
            override suspend fun todo() {

                val params = JSONObject()
                params.put("double", isDouble)

                // trace_id is sent only with a doubled request and only after an earlier response
                // has set traceId; for example, "42" is sent as the number 42.
                if (isDouble && traceId.isNotEmpty()) {
                    params.put("trace_id", traceId.toInt())
                }

                val requestBody = getRequestBody(params.toString())

                RetrofitHelper.apiService.getNewUserReward(requestBody)?.let {

                    if (it.code == 2000) {

                        newUserRewardLD.postValue(if (isDouble) 21 else 11)

                        // Without a new trace id, traceId keeps its previous value, which the next
                        // doubled request would send.
                        if (it.data != null && it.data!!.trace_id.isNotEmpty()) {
                            traceId = it.data!!.trace_id
                        }

                    } else {

                        // it cannot be null inside let, so this branch turns on the message alone:
                        // 33 with a toast, or 22/12 without one.
                        if (it != null && it.msg.isNotEmpty()) {
                            newUserRewardLD.postValue(33)
                            toastLD.postValue(it.msg)
                        } else {
                            newUserRewardLD.postValue(if (isDouble) 22 else 12)
                        }
                    }

                } ?: run {
                    // A null response is reported like an error without a message.
                    newUserRewardLD.postValue(if (isDouble) 22 else 12)
                }
            }

            override suspend fun onFail() {
                // Request failure gets its own code, 23 for doubled and 13 for plain.
                newUserRewardLD.postValue(if (isDouble) 23 else 13)
            }
        })
    }

    /**
     * 上报设备信息
     */
    fun reportDeviceInfo(context: Context) {
        baseHttp(object : CallbackListener {
            override suspend fun todo() {

                val params = JSONObject()
                params.put("brand", Build.BRAND)
                params.put("manufacturer", Build.MANUFACTURER)
                // Root and emulator checks are sent as 1 or 0 rather than booleans.
                params.put(
                    "is_root", if (EasyProtectorLib.checkIsRoot()) {
                        1
                    } else {
                        0
                    }
                )

                params.put(
                    "is_emulator", if (EasyProtectorLib.checkIsRunningInEmulator(context, null)) {
                        1
                    } else {
                        0
                    }
                )

                val requestBody = getRequestBody(params.toString())

                RetrofitHelper.apiService.reportDeviceInfo(requestBody)?.let {

                    // On 401, the user is logged out and LoginActivity is started from the given
                    // context; any exception from either step is swallowed.
                    try {
                        if (it.code == 401) {
                            AppUtils.logout()
                            //跳转到登录页面
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        })
    }

    /**
     * 上报价格
     */
    fun reportIntersPrice(context: Context, ecpm: String, codeId: String) {
        baseHttp(object : CallbackListener {
            override suspend fun todo() {

                val params = JSONObject()
                // ecpm and codeId are sent as given, next to the fixed source and kind values; the
                // response is not read.
                params.put("ecpm", ecpm)
                params.put("source", "android")
                params.put("kind", "table_screen")
                params.put("rit_id", codeId)

                val requestBody = getRequestBody(params.toString())
                RetrofitHelper.apiService.reportInters(requestBody)
            }
        })
    }
}
