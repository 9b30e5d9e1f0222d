/*
 * Provides the FichajeDao binding. get pulls an AttendanceDatabase from the provider passed to the
 * constructor and hands it to the static provideFichajeDao, which asks DatabaseModule's shared
 * instance for the DAO. Each get asks the provider again, so whether callers share one database
 * depends on how that provider is scoped.
 */
package com.elrifen.fichajes.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.elrifen.fichajes.core.database.AttendanceDatabase;
import com.elrifen.fichajes.core.database.dao.FichajeDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFichajeDaoFactory implements Factory<FichajeDao> {
  private final Provider<AttendanceDatabase> dbProvider;

  public DatabaseModule_ProvideFichajeDaoFactory(Provider<AttendanceDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FichajeDao get() {
    // The database is obtained before the module method runs, so a failure while building it
    // surfaces in this call.
    return provideFichajeDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideFichajeDaoFactory create(
      Provider<AttendanceDatabase> dbProvider) {
    return new DatabaseModule_ProvideFichajeDaoFactory(dbProvider);
  }

  /**
   * Goes through the module's shared INSTANCE and passes the result through
   * Preconditions.checkNotNullFromProvides before returning it.
   */
  public static FichajeDao provideFichajeDao(AttendanceDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFichajeDao(db));
  }
}
