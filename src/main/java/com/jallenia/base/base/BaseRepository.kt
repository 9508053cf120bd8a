package com.jallenia.base.base

/**
 * 数据仓库基类，[BaseViewModel] 按泛型创建
 */
open class BaseRepository<T>
