package com.ixlatia.txgj.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 标识主服务器Retrofit实例的qualifier
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainRetrofit
