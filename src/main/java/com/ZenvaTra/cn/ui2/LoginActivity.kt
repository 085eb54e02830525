/*
 * Runs WeChat auth through UMShareAPI when the button is tapped, turns the returned profile into a
 * JSON body and hands it to UserViewModel.wechatLogin. After that, the screen reacts only through
 * the two LiveData observers set in intData. Non-empty messages are toasted, and a non-null login
 * user closes the screen.
 */
package com.ZenvaTra.cn.ui2

import android.widget.Button
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.base.BaseViewModelActivity
import com.ZenvaTra.cn.ui2.viewmodel.UserViewModel
import com.ZenvaTra.cn.utils.toast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject

/**
 * WeChat sign-in: the share SDK's auth, then the backend login; a signed-in user goes back.
 */
class LoginActivity : BaseViewModelActivity<UserViewModel>() {
    override fun setLayoutId(): Int = R.layout.act_login

    override fun initView() {
        findViewById<Button>(R.id.btn_wechat_login).setOnClickListener {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(platform: SHARE_MEDIA?) {
                }

                override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                    // Renames the share SDK's keys for the backend: openid to open_id, uid to
                    // union_id, name to nick_name and iconurl to avatar.
                    val json = JSONObject()
                    // A missing key yields null, and JSONObject.put with null removes the name, so
                    // absent fields are left out of the body.
                    json.put("open_id", data?.get("openid"))
                    json.put("union_id", data?.get("uid"))
                    json.put("nick_name", data?.get("name"))
                    json.put("avatar", data?.get("iconurl"))
                    json.put("gender", data?.get("gender"))
                    getViewModel().wechatLogin(json.toString())
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                    toast("授权失败")
                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    toast("取消授权")
                }
            })
        }
    }

    override fun intData() {
        getViewModel().toastLD.observe(this) { if (it.isNotEmpty()) toast(it) }
        getViewModel().loginUserInfoLD.observe(this) { if (it != null) finish() }
    }

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java
}
