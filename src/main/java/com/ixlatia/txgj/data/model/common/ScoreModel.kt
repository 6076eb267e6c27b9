package com.ixlatia.txgj.data.model.common

/**
 * 积分数据模型
 */
data class ScoreModel(
    val currentScore: Int = 0,
    val totalEarned: Int = 0,
    val totalSpent: Int = 0,
    val lastUpdateTime: String = ""
)
