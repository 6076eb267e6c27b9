/*
 * Broadcasts auth-expired signals from any caller to every current collector through one shared
 * flow held by a Hilt singleton.
 */
package com.ixlatia.txgj.auth

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 认证状态管理器
 * 用于管理全局认证状态事件
 */
@Singleton
class AuthEventManager @Inject constructor() {

    // 认证过期事件
    private val _authExpiredEvents = MutableSharedFlow<Unit>()
    val authExpiredEvents: SharedFlow<Unit> = _authExpiredEvents.asSharedFlow()

    /**
     * 触发认证过期事件
     */
    suspend fun triggerAuthExpired() {
        // With no replay or buffer, an event emitted while nobody collects is dropped; otherwise
        // emit suspends until each collector takes it.
        _authExpiredEvents.emit(Unit)
    }

}
