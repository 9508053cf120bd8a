/*
 * Finds, by reflection on the runtime class, which type a generic base class was given. Base
 * screens can use this to learn their view model class without being told.
 */
package com.jallenia.base.ext

import java.lang.reflect.ParameterizedType

/**
 * [obj] 的类（或其最近的带泛型的父类）声明的第一个泛型参数的类，如 AdBaseActivity<HomeViewModel, ...> 得到
 * HomeViewModel
 */
@Suppress("UNCHECKED_CAST")
fun <T> getClazz(obj: Any): Class<T> {
    var type = obj.javaClass.genericSuperclass
    var clazz: Class<*>? = obj.javaClass.superclass
    while (type !is ParameterizedType) {
        type = clazz!!.genericSuperclass
        clazz = clazz.superclass
    }
    // A generic argument yields its raw class. For example, BaseViewModel<BaseRepository<*>> gives
    // BaseViewModel, since a parameterized type cannot be cast to Class.
    return when (val argument = type.actualTypeArguments[0]) {
        is ParameterizedType -> argument.rawType as Class<T>
        else -> argument as Class<T>
    }
}
