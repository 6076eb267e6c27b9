/*
 * Holds a user record whose fields all have defaults, so absent values fall back to zero or empty
 * strings.
 */
package com.ixlatia.txgj.data.network.response

data class UserBean (
    val id :Long = 0,
    val token:String ="",
    val openId: String = "",
    val unionId: String = "",
    val nickName: String ="",
    val avatarUrl: String ="",
    val phone: String ="",
    val password: String ="",
    val account: String ="",
    val ifGuider: Int = 0,
    val guiderId: Long = 0,
    val platform: Int = 0,
    val delFlag: Int = 0,
    val blackFlag: Int = 0,
    val createTime:String ="",
    val updateTime: String ="",
    val createBy: String ="",
    val updateBy:String  ="",
    val userUsage: UserUsageBean = UserUsageBean()
)
