package com.ZenvaTra.cn.http

// Every backend answer: code 2000 on success, 401 when the token is missing or expired.
class BaseBean<T>(var code: Int = 0, var msg: String = "", var data: T? = null)

class ConfigBean(
    var newcomer: String = "0",
    var welfare: String = "0",
    var drama_draw_interval: Int = 0,
    var drama_banner_interval: Int = 0
)

class TokenBean(var token: String = "")

class RewardBean(var trace_id: String = "")
