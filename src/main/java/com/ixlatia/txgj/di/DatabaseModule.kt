/*
 * Provides the app database and its RecordDao as singletons. The database comes from
 * AppDatabase.getInstance with the application context, and the DAO is taken from that one
 * database, so every injected RecordDao shares it.
 */
package com.ixlatia.txgj.di

import android.content.Context
import com.ixlatia.txgj.data.database.AppDatabase
import com.ixlatia.txgj.data.database.dao.RecordDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * 数据库模块
 * 提供Room数据库和DAO的单例
 */
@Module
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        AppDatabase.getInstance(context)

    @Provides
    @Singleton
    fun provideRecordDao(appDatabase: AppDatabase): RecordDao = appDatabase.recordDao()
}
