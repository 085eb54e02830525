/*
 * Fragment base that lazily gets a fragment-scoped ViewModel of providerVMClass's class and shows
 * a single reused loading dialog.
 */
package com.ZenvaTra.cn.base

import android.app.ProgressDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseViewModelFragment<VM : ViewModel> : BaseFragment() {
    val viewModel: VM by lazy { ViewModelProvider(this).get(providerVMClass()!!) }
    private var progressDialog: ProgressDialog? = null

    @JvmName("viewModelOf")
    fun getViewModel(): VM = viewModel

    abstract fun providerVMClass(): Class<VM>?

    fun showProgressDialog() {
        // Created once with the loading message and reused after that; requireContext needs the
        // fragment to be attached.
        if (progressDialog == null) progressDialog = ProgressDialog(requireContext()).apply { setMessage("加载中...") }
        progressDialog!!.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }
}
