/*
 * Every edit of the search box triggers one DJXSdk search for page 1 with up to 100 results. A
 * reply replaces the list only if the box still holds the words it was asked for. Errors are
 * dropped, leaving the previous results on screen.
 */
package com.ZenvaTra.cn.ui2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ZenvaTra.cn.R
import com.ZenvaTra.cn.adapter.DramaAdapter
import com.ZenvaTra.cn.base.BaseActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama

/**
 * 短剧搜索：标题含输入的每个词
 */
class SearchActivity : BaseActivity() {
    private val adapter = DramaAdapter()

    override fun setLayoutId(): Int {
        return R.layout.act_search
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_search).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_search).adapter = adapter
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun intData() {
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Clearing the box also searches, with an empty string.
                search(s.toString())
            }
        })
    }

    private fun search(words: String) {
        // Before the SDK has started, edits do nothing.
        if (!DJXSdk.isStartSuccess()) return
        DJXSdk.service().searchDrama(words, 1, 100, object : IDJXService.IDJXDramaCallback {
            override fun onError(code: Int, msg: String?) {
            }

            override fun onSuccess(dataList: List<DJXDrama>?, info: Map<String, Any>?) {
                // Drops stale replies. Typing a and then ab sends two searches; if the reply for a
                // arrives last, a differs from ab and the reply is ignored.
                if (words == findViewById<EditText>(R.id.et_search).text.toString()) adapter.setList(dataList)
            }
        })
    }
}
