/*
 * Binds each repository interface and UserManager to its implementation class, so injecting the
 * interface yields that class. Each binding is marked @Singleton, so the component shares one
 * instance per interface. The implementations are built through their own injectable constructors,
 * as UserRepositoryImpl is with AppPreferences. To add a repository, add an abstract @Binds method
 * here whose single parameter is the implementation and whose return type is the interface.
 */
package com.ixlatia.txgj.di

import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.data.manager.UserManagerImpl
import com.ixlatia.txgj.data.repository.AdRepository
import com.ixlatia.txgj.data.repository.AppSettingsRepository
import com.ixlatia.txgj.data.repository.ImageRepository
import com.ixlatia.txgj.data.repository.NetworkRepository
import com.ixlatia.txgj.data.repository.RecordRepository
import com.ixlatia.txgj.data.repository.UserRepository
import com.ixlatia.txgj.data.repository.impl.AdRepositoryImpl
import com.ixlatia.txgj.data.repository.impl.AppSettingsRepositoryImpl
import com.ixlatia.txgj.data.repository.impl.ImageRepositoryImpl
import com.ixlatia.txgj.data.repository.impl.NetworkRepositoryImpl
import com.ixlatia.txgj.data.repository.impl.RecordRepositoryImpl
import com.ixlatia.txgj.data.repository.impl.UserRepositoryImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * 存储库模块
 * 提供各种存储库实现类的实例
 */
@Module
abstract class RepositoryModule {

    
    @Binds
    @Singleton
    abstract fun bindImageRepository(
        imageRepositoryImpl: ImageRepositoryImpl
    ): ImageRepository
    
    @Binds
    @Singleton
    abstract fun bindAdDataRepository(
        adRepositoryImpl: AdRepositoryImpl
    ): AdRepository
    
    @Binds
    @Singleton
    abstract fun bindAppSettingsRepository(
        appSettingsRepositoryImpl: AppSettingsRepositoryImpl
    ): AppSettingsRepository
    
    @Binds
    @Singleton
    abstract fun bindUserRepository(
        userRepositoryImpl: UserRepositoryImpl
    ): UserRepository
    
    @Binds
    @Singleton
    abstract fun bindNetworkRepository(
        networkRepositoryImpl: NetworkRepositoryImpl
    ): NetworkRepository

    @Binds
    @Singleton
    abstract fun bindRecordRepository(
        recordRepositoryImpl: RecordRepositoryImpl
    ): RecordRepository

    @Binds
    @Singleton
    abstract fun bindUserManager(
        userManagerImpl: UserManagerImpl
    ): UserManager
}
