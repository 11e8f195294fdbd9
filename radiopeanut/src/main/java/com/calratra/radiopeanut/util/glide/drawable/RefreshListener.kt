package com.calratra.radiopeanut.util.glide.drawable

/**
 * 刷新处理
 */
interface RefreshListener {
    /**
     * 执行刷新处理
     * @return true 处理有效，false 处理无效
     */
    fun onRefresh(): Boolean
}
