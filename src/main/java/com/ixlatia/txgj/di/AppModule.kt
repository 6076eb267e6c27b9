/*
 * Supplies app-wide singletons to the injector: the application Context, a default Gson, a
 * NavigationManager built from UserManager and the Application, and a GlobalUiStateManager.
 * Because each provider is @Singleton, it runs at most once per component, and every later request
 * gets the same object. UserManager must be bindable elsewhere, since two providers request it.
 */
package com.ixlatia.txgj.di

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.navigation.NavigationManager
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * 应用模块
 * 提供全局单例：Context、Gson、导航管理器和全局UI状态管理器
 */
@Module
object AppModule {

    /**
     * The unqualified Context (RecordRepositoryImpl, ImageRepositoryImpl) is the application
     * context.
     */
    @Provides
    @Singleton
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * Gson with default settings, shared by every class that injects Gson.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * NavigationManager wants the Application; the application context is that Application.
     */
    @Provides
    @Singleton
    fun provideNavigationManager(
        userManager: UserManager,
        @ApplicationContext context: Context
    ): NavigationManager = NavigationManager(userManager, context as Application)

    /**
     * GlobalUiStateManager's constructor takes nothing; userManager is not passed on.
     */
    @Provides
    @Singleton
    fun provideGlobalUiStateManager(userManager: UserManager): GlobalUiStateManager =
        GlobalUiStateManager()
}
