/*
 * Lets the injector obtain the AppDatabase from DatabaseModule.provideAppDatabase. create wraps a
 * Context provider. get reads a Context on each call and hands it to the module, which calls
 * AppDatabase.getInstance. Any reuse of the database between calls depends on that method or on
 * scoping outside this class.
 */
package com.ixlatia.txgj.di;

import android.content.Context;

import com.ixlatia.txgj.data.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DatabaseModule.provideAppDatabase. The component calls the static provideAppDatabase
 * directly; get() reads the providers on every call, so scoping is left to the DoubleCheck around
 * it.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // The Context is read fresh from its provider each time, before the module is called.
    return provideAppDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(contextProvider);
  }

  /**
   * DatabaseModule is a Kotlin object, so its method is reached through INSTANCE.
   */
  public static AppDatabase provideAppDatabase(Context context) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context));
  }
}
