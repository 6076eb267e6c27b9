/*
 * Builds NetworkImageCacheManager objects for Dagger. get() asks the stored provider for a
 * RecordDao on each call and passes it to newInstance, so each call constructs a new manager.
 */
package com.ixlatia.txgj.utils;

import com.ixlatia.txgj.data.database.dao.RecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkImageCacheManager_Factory implements Factory<NetworkImageCacheManager> {
  private final Provider<RecordDao> recordDaoProvider;

  public NetworkImageCacheManager_Factory(Provider<RecordDao> recordDaoProvider) {
    this.recordDaoProvider = recordDaoProvider;
  }

  @Override
  public NetworkImageCacheManager get() {
    // The DAO is fetched here on every get(), not when the factory is constructed.
    return newInstance(recordDaoProvider.get());
  }

  public static NetworkImageCacheManager_Factory create(Provider<RecordDao> recordDaoProvider) {
    return new NetworkImageCacheManager_Factory(recordDaoProvider);
  }

  public static NetworkImageCacheManager newInstance(RecordDao recordDao) {
    return new NetworkImageCacheManager(recordDao);
  }
}
