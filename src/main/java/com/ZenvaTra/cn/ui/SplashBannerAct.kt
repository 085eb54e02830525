/*
 * Shows the first-run intro as a banner of four images with a circle indicator. The enter button
 * is visible only on the last page. Pressing it opens TabMainActivity and closes the intro.
 * initView stores the sp.show.splash flag that SplashAct reads to send later launches straight to
 * the main screen. It also requests phone-state and storage permissions.
 */
package com.ZenvaTra.cn.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.base.BaseActivity
import com.ZenvaTra.cn.ui.adapter.SplashAdapter
import com.ZenvaTra.cn.ui2.TabMainActivity
import com.ZenvaTra.cn.utils.SpUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

class SplashBannerAct : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.act_splash_banner
    }

    override fun intData() {
        findViewById<Banner<Int, SplashAdapter>>(R.id.splash_banner).addOnPageChangeListener(object :
            OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // With four images at indices 0 to 3, position 3 is the last page. Changing the
                // image list means changing this number.
                if (position == 3) {
                    findViewById<TextView>(R.id.tv_enter).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_enter).visibility = View.GONE
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // The enter button is the only way forward here. It starts the main screen before
        // finishing the intro.
        findViewById<TextView>(R.id.tv_enter).setOnClickListener {
            startActivity(Intent(mContext, TabMainActivity::class.java))
            finish()
        }
    }

    override fun initView() {
        setStatusBar(false, false)
        // The flag is written as soon as the intro opens, not when the user presses enter. Leaving
        // early still skips the intro on the next launch.
        SpUtil.put("sp.show.splash", true)
        if (findViewById<Banner<Int, SplashAdapter>>(R.id.splash_banner) != null) {
            findViewById<Banner<Int, SplashAdapter>>(R.id.splash_banner).setIndicator(CircleIndicator(mContext))
        }
        findViewById<Banner<Int, SplashAdapter>>(R.id.splash_banner).setAdapter(
            SplashAdapter(
                mutableListOf(
                    R.mipmap.splash2,
                    R.mipmap.splash3,
                    R.mipmap.splash4,
                    R.mipmap.splash5
                )
            )
        )
        // The three permissions are requested on entry, and the enter button does not wait for the
        // result.
        requestPermission(
            arrayOf(
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }
}
