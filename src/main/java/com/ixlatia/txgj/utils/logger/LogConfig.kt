/*
 * Holds the app-wide logging switches, the minimum level and the tag and message filters that
 * callers check before they write a log line. shouldLog applies the checks in a fixed order:
 * master switch, then level priority, then the tag filter, then the message filter. The module
 * checks pair the master switch with a single flag. The preset methods overwrite most fields in
 * one call, so any manual changes made earlier are discarded. State lives in plain vars on this
 * singleton and is shared by every caller.
 */
package com.ixlatia.txgj.utils.logger

/**
 * 日志配置管理类
 * 
 * 统一管理所有日志相关的配置选项，包括开关、级别、过滤规则等
 * 提供集中化的配置管理，方便调试和生产环境切换
 * 
 * 特性：
 * 1. 全局日志开关控制
 * 2. 按模块细粒度控制
 * 3. 日志级别过滤
 * 4. 动态配置更新
 * 5. 环境预设配置
 */
object LogConfig {
    
    // ==================== 全局开关 ====================
    /**
     * 日志总开关
     * - true: 启用日志输出
     * - false: 完全禁用日志输出
     */
    var isLogEnabled = false
    
    // ==================== 日志级别控制 ====================
    /**
     * 当前日志输出级别
     * 可以动态调整以控制日志详细程度
     */
    var currentLogLevel = AppLogger.Level.ERROR
        /**
         * The setter is private, so the level changes only through setLogLevel or the preset
         * methods.
         */
        private set
    
    // ==================== 功能模块开关 ====================
    /**
     * 网络请求日志开关
     */
    var isNetworkLogEnabled = false
    
    /**
     * 性能监控日志开关
     */
    var isPerformanceLogEnabled = false
    
    /**
     * 用户操作日志开关
     */
    var isUserActionLogEnabled = true
    
    /**
     * 文件日志输出开关
     */
    var isFileLogEnabled = false
    
    // ==================== 过滤配置 ====================
    /**
     * 日志标签过滤列表
     * 只有包含列表中标签的日志才会输出，空列表表示不过滤
     */
    var tagFilter: Set<String> = emptySet()
        set(value) {
            // toSet() stores a fresh read-only set, so later changes to a mutable set passed in do
            // not alter the filter.
            field = value.toSet()
        }
    
    /**
     * 日志内容过滤列表
     * 只有包含列表中关键字的日志才会输出，空列表表示不过滤
     */
    var messageFilter: Set<String> = emptySet()
        set(value) {
            field = value.toSet()
        }
    
    // ==================== 配置方法 ====================
    
    /**
     * 设置日志级别
     * @param level 要设置的日志级别
     */
    fun setLogLevel(level: AppLogger.Level) {
        currentLogLevel = level
    }
    
    /**
     * 添加标签过滤
     * @param tag 要过滤的标签
     */
    fun addTagFilter(tag: String) {
        // Adds by building a new set and assigning it through the setter; adding a tag already
        // present leaves the filter unchanged.
        tagFilter = tagFilter + tag
    }
    
    /**
     * 移除标签过滤
     * @param tag 要移除的标签
     */
    fun removeTagFilter(tag: String) {
        // Removing a tag that is not in the filter is a no-op; removing the last tag empties the
        // filter, which turns tag filtering off.
        tagFilter = tagFilter - tag
    }
    
    /**
     * 清空标签过滤
     */
    fun clearTagFilter() {
        tagFilter = emptySet()
    }
    
    /**
     * 添加内容过滤
     * @param keyword 要过滤的关键字
     */
    fun addMessageFilter(keyword: String) {
        messageFilter = messageFilter + keyword
    }
    
    /**
     * 移除内容过滤
     * @param keyword 要移除的关键字
     */
    fun removeMessageFilter(keyword: String) {
        messageFilter = messageFilter - keyword
    }
    
    /**
     * 清空内容过滤
     */
    fun clearMessageFilter() {
        messageFilter = emptySet()
    }
    
    /**
     * 检查日志是否应该输出
     * 综合考虑开关状态、级别、过滤规则等因素
     * 
     * @param level 日志级别
     * @param tag 日志标签
     * @param message 日志内容
     * @return true表示应该输出，false表示被过滤
     */
    fun shouldLog(level: AppLogger.Level, tag: String, message: String): Boolean {
        // 总开关检查
        if (!isLogEnabled) return false
        
        // 级别检查
        if (level.priority < currentLogLevel.priority) return false
        
        // 标签过滤检查
        if (tagFilter.isNotEmpty() && !tagFilter.any { tag.contains(it, ignoreCase = true) }) {
            // Reached only when the filter is non-empty and no entry is a case-insensitive
            // substring of the tag. With the filter {"net"}, the tag "NetworkClient" passes and
            // the tag "UI" ends here.
            return false
        }
        
        // 内容过滤检查
        if (messageFilter.isNotEmpty() && !messageFilter.any { message.contains(it, ignoreCase = true) }) {
            // The message filter uses the same substring rule. Entries within one set act as OR,
            // but when both sets are non-empty a log must match both.
            return false
        }
        
        // Reached only when the master switch is on, the level priority is not below
        // currentLogLevel's priority, and both filters passed or are empty.
        return true
    }
    
    /**
     * 检查是否应该记录网络日志
     */
    fun shouldLogNetwork(): Boolean {
        // The module checks ignore level and filters; a false master switch overrides any module
        // flag.
        return isLogEnabled && isNetworkLogEnabled
    }
    
    /**
     * 检查是否应该记录性能日志
     */
    fun shouldLogPerformance(): Boolean {
        return isLogEnabled && isPerformanceLogEnabled
    }
    
    /**
     * 检查是否应该记录用户操作日志
     */
    fun shouldLogUserAction(): Boolean {
        return isLogEnabled && isUserActionLogEnabled
    }
    
    // ==================== 环境预设配置 ====================
    
    /**
     * 开发环境配置
     * 开启网络、性能和用户操作日志，设置为最详细级别
     */
    fun setupForDevelopment() {
        isLogEnabled = true
        setLogLevel(AppLogger.Level.VERBOSE)
        isNetworkLogEnabled = true
        isPerformanceLogEnabled = true
        isUserActionLogEnabled = true
        // Clearing both filters also removes a tag filter left behind by setupForDebugging.
        clearTagFilter()
        clearMessageFilter()
    }
    
    /**
     * 测试环境配置
     * 保留关键日志，适中的详细程度
     */
    fun setupForTesting() {
        isLogEnabled = true
        setLogLevel(AppLogger.Level.DEBUG)
        isNetworkLogEnabled = true
        isPerformanceLogEnabled = false
        isUserActionLogEnabled = true
        clearTagFilter()
        clearMessageFilter()
    }
    
    /**
     * 生产环境配置
     * 关闭日志总开关及所有模块日志，级别设为错误
     */
    fun setupForProduction() {
        // With the master switch off, shouldLog returns false whatever the other fields hold. The
        // resets mean that later turning on isLogEnabled alone starts from ERROR with all modules
        // off. None of the presets touch isFileLogEnabled.
        isLogEnabled = false
        setLogLevel(AppLogger.Level.ERROR)
        isNetworkLogEnabled = false
        isPerformanceLogEnabled = false
        isUserActionLogEnabled = false
        clearTagFilter()
        clearMessageFilter()
    }
    
    /**
     * 调试特定功能配置
     * 只启用特定模块的日志
     * 
     * @param feature 要调试的功能（如"network", "performance"）
     */
    fun setupForDebugging(feature: String) {
        isLogEnabled = true
        setLogLevel(AppLogger.Level.VERBOSE)
        
        // 只启用指定功能的日志
        tagFilter = setOf(feature)
        
        // The tag filter is now only the feature name, so shouldLog passes only tags that contain
        // it. For example, "Network" turns network logging on and performance logging off. The
        // user-action flag and the message filter keep their earlier values.
        isNetworkLogEnabled = feature.equals("network", ignoreCase = true)
        isPerformanceLogEnabled = feature.equals("performance", ignoreCase = true)
    }
    
    // ==================== 配置查询 ====================
    
    /**
     * 获取当前配置摘要
     * @return 格式化的配置信息字符串
     */
    fun getConfigSummary(): String {
        // Reads every field, including isFileLogEnabled. An empty filter prints as a placeholder
        // word; otherwise entries are joined with ", ".
        return buildString {
            appendLine("=== 日志配置摘要 ===")
            appendLine("全局开关: $isLogEnabled")
            appendLine("日志级别: $currentLogLevel")
            appendLine("网络日志: $isNetworkLogEnabled")
            appendLine("性能日志: $isPerformanceLogEnabled")
            appendLine("用户行为日志: $isUserActionLogEnabled")
            appendLine("文件日志: $isFileLogEnabled")
            appendLine("标签过滤: ${if (tagFilter.isEmpty()) "无" else tagFilter.joinToString()}")
            appendLine("消息过滤: ${if (messageFilter.isEmpty()) "无" else messageFilter.joinToString()}")
        }
    }
}
