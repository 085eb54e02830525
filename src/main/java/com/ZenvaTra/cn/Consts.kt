/*
 * Three fixed web page addresses, one per constant.
 */
package com.ZenvaTra.cn

const val WEB_TASK_URL = "https://h5.app.example/welfare"
const val WEB_INVITE_URL = "https://h5.app.example/invite"
const val WEB_MINE_URL = "https://h5.app.example/mine"
