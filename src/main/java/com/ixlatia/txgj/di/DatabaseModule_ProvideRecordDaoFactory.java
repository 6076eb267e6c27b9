/*
 * Lets the injector obtain a RecordDao from DatabaseModule.provideRecordDao. create stores a
 * provider of AppDatabase. get reads the database from that provider and asks it for the DAO. The
 * DAO therefore belongs to whatever database the provider returns, so sharing one database across
 * DAOs depends on that provider being scoped.
 */
package com.ixlatia.txgj.di;

import com.ixlatia.txgj.data.database.AppDatabase;
import com.ixlatia.txgj.data.database.dao.RecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DatabaseModule.provideRecordDao. The component calls the static provideRecordDao
 * directly; get() reads the providers on every call, so scoping is left to the DoubleCheck around
 * it.
 */
public final class DatabaseModule_ProvideRecordDaoFactory implements Factory<RecordDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideRecordDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public RecordDao get() {
    // The database is obtained first, because the DAO can only be taken from an existing
    // AppDatabase.
    return provideRecordDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideRecordDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideRecordDaoFactory(appDatabaseProvider);
  }

  /**
   * Receives an already built AppDatabase and only extracts the DAO, so it never opens or creates
   * a database itself.
   */
  public static RecordDao provideRecordDao(AppDatabase appDatabase) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRecordDao(appDatabase));
  }
}
