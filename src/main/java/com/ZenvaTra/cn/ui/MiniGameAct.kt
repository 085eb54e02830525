/*
 * Declares an activity on BaseActivity that supplies the layout, view and data hooks it inherits.
 */
package com.ZenvaTra.cn.ui

import com.ZenvaTra.cn.base.BaseActivity

class MiniGameAct : BaseActivity() {
    override fun setLayoutId(): Int {
        TODO("Not yet implemented")
    }

    override fun initView() {
        TODO("Not yet implemented")
    }

    override fun intData() {
        TODO("Not yet implemented")
    }
}
