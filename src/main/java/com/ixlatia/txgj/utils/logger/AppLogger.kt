/*
 * Sends all app logging through one object: each public method picks a level and tag, may format
 * the message, and hands it to the private log(), which asks LogConfig.shouldLog and then calls
 * the matching android.util.Log method. Overloads that take a Class use its simple name as the
 * tag. Overloads that take a Throwable skip formatting and attach the exception. The network, user
 * and performance helpers first check their own LogConfig switch and then prefix the tag with
 * Network-, User- or Perf-.
 */
package com.ixlatia.txgj.utils.logger

import android.util.Log

/**
 * 全局日志工具类
 * 提供统一的日志接口
 */
object AppLogger {

    /**
     * 日志级别
     */
    enum class Level(val priority: Int) {
        /**
         * Each level carries the android.util.Log priority constant of the same name, so the
         * levels rise in the same order from VERBOSE to ERROR.
         */
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR)
    }

    /**
     * 检查是否应该输出日志
     */
    private fun shouldLog(level: Level, tag: String, message: String): Boolean {
        // Level, tag and the already formatted message go to LogConfig, and a false result drops
        // the entry before any Log call.
        return LogConfig.shouldLog(level, tag, message)
    }

    /**
     * 格式化日志消息
     */
    private fun formatMessage(message: String, vararg args: Any?): String {
        // Formatting runs only when args are given, so a message with a literal % and no args
        // prints unchanged; format("took %d ms", 42) gives "took 42 ms".
        return if (args.isNotEmpty()) {
            try {
                String.format(message, *args)
            } catch (e: Exception) {
                "$message [格式化失败: ${e.message}]"
            }
        } else {
            message
        }
    }
    
    /**
     * 自动生成标签（从类名）
     */
    private fun generateTag(clazz: Class<*>): String {
        // The simple name has no package part, so a class in any package gives a short tag such as
        // AppLogger.
        return clazz.simpleName
    }

    /**
     * 输出日志
     */
    private fun log(level: Level, tag: String, message: String, throwable: Throwable? = null) {
        if (!shouldLog(level, tag, message)) return

        when (level) {
            Level.VERBOSE -> Log.v(tag, message, throwable)
            Level.DEBUG -> Log.d(tag, message, throwable)
            Level.INFO -> Log.i(tag, message, throwable)
            Level.WARN -> Log.w(tag, message, throwable)
            Level.ERROR -> Log.e(tag, message, throwable)
        }
    }

    // ========== 基础日志方法 ==========

    /**
     * Verbose 日志
     */
    fun v(tag: String, message: String, vararg args: Any?) {
        log(Level.VERBOSE, tag, formatMessage(message, *args))
    }
    
    /**
     * Verbose 日志（自动生成标签）
     */
    fun v(clazz: Class<*>, message: String, vararg args: Any?) {
        val tag = generateTag(clazz)
        log(Level.VERBOSE, tag, formatMessage(message, *args))
    }

    /**
     * Debug 日志
     */
    fun d(tag: String, message: String, vararg args: Any?) {
        log(Level.DEBUG, tag, formatMessage(message, *args))
    }
    
    /**
     * Debug 日志（自动生成标签）
     */
    fun d(clazz: Class<*>, message: String, vararg args: Any?) {
        val tag = generateTag(clazz)
        log(Level.DEBUG, tag, formatMessage(message, *args))
    }

    /**
     * Info 日志
     */
    fun i(tag: String, message: String, vararg args: Any?) {
        log(Level.INFO, tag, formatMessage(message, *args))
    }
    
    /**
     * Info 日志（自动生成标签）
     */
    fun i(clazz: Class<*>, message: String, vararg args: Any?) {
        val tag = generateTag(clazz)
        log(Level.INFO, tag, formatMessage(message, *args))
    }

    /**
     * Warning 日志
     */
    fun w(tag: String, message: String, vararg args: Any?) {
        log(Level.WARN, tag, formatMessage(message, *args))
    }
    
    /**
     * Warning 日志（自动生成标签）
     */
    fun w(clazz: Class<*>, message: String, vararg args: Any?) {
        val tag = generateTag(clazz)
        log(Level.WARN, tag, formatMessage(message, *args))
    }

    /**
     * Warning 日志（带异常）
     */
    fun w(tag: String, message: String, throwable: Throwable) {
        // When the third argument is a Throwable, Kotlin picks this overload over the vararg one,
        // so the exception is attached as a stack trace and the message is not formatted.
        log(Level.WARN, tag, message, throwable)
    }
    
    /**
     * Warning 日志（带异常，自动生成标签）
     */
    fun w(clazz: Class<*>, message: String, throwable: Throwable) {
        val tag = generateTag(clazz)
        log(Level.WARN, tag, message, throwable)
    }

    /**
     * Error 日志
     */
    fun e(tag: String, message: String, vararg args: Any?) {
        log(Level.ERROR, tag, formatMessage(message, *args))
    }
    
    /**
     * Error 日志（自动生成标签）
     */
    fun e(clazz: Class<*>, message: String, vararg args: Any?) {
        val tag = generateTag(clazz)
        log(Level.ERROR, tag, formatMessage(message, *args))
    }

    /**
     * Error 日志（带异常）
     */
    fun e(tag: String, message: String, throwable: Throwable) {
        log(Level.ERROR, tag, message, throwable)
    }
    
    /**
     * Error 日志（带异常，自动生成标签）
     */
    fun e(clazz: Class<*>, message: String, throwable: Throwable) {
        val tag = generateTag(clazz)
        log(Level.ERROR, tag, message, throwable)
    }
    
    /**
     * Error 日志（仅异常信息，自动使用异常消息）
     */
    fun e(tag: String, throwable: Throwable) {
        // The text comes only from throwable.message, so an exception without a message logs
        // "Exception: null".
        log(Level.ERROR, tag, "Exception: ${throwable.message}", throwable)
    }
    
    /**
     * Error 日志（仅异常信息，自动生成标签）
     */
    fun e(clazz: Class<*>, throwable: Throwable) {
        val tag = generateTag(clazz)
        log(Level.ERROR, tag, "Exception: ${throwable.message}", throwable)
    }

    // ========== 特定场景日志方法 ==========

    /**
     * 网络请求日志
     */
    fun network(tag: String, message: String, vararg args: Any?) {
        // Network entries pass two gates, shouldLogNetwork here and shouldLog inside log(), and
        // are written at DEBUG.
        if (LogConfig.shouldLogNetwork()) {
            log(Level.DEBUG, "Network-$tag", formatMessage(message, *args))
        }
    }

    /**
     * 用户行为日志
     */
    fun user(tag: String, action: String, vararg args: Any?) {
        if (LogConfig.shouldLogUserAction()) {
            // Args format the whole "Action: ..." string: user("Cart", "add %s", "item") logs
            // "Action: add item" under tag User-Cart.
            log(Level.INFO, "User-$tag", formatMessage("Action: $action", *args))
        }
    }

    /**
     * 性能日志
     */
    fun performance(tag: String, operation: String, duration: Long) {
        if (LogConfig.shouldLogPerformance()) {
            // No formatting happens here: performance("Home", "load", 120) logs "load took 120ms"
            // under tag Perf-Home.
            log(Level.DEBUG, "Perf-$tag", "$operation took ${duration}ms")
        }
    }
}
