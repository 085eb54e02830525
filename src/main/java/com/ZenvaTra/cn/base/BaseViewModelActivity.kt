/*
 * Base activity that lazily gets its ViewModel, of the class from providerVMClass, from a provider
 * scoped to this activity.
 */
package com.ZenvaTra.cn.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseViewModelActivity<VM : ViewModel> : BaseActivity() {
    /**
     * A null class from providerVMClass fails on !! at first access.
     */
    val viewModel: VM by lazy { ViewModelProvider(this).get(providerVMClass()!!) }

    @JvmName("viewModelOf")
    fun getViewModel(): VM = viewModel

    abstract fun providerVMClass(): Class<VM>?
}
