/*
 * User profile fields, each with an empty or zero default.
 */
package com.ZenvaTra.cn.bean

class UserInfo(
    var id: String = "",
    var nick_name: String = "",
    var avatar: String = "",
    var is_vip: Int = 0,
    var reward_uuid: String = ""
)
