/*
 * Provides one SQLiteHelperFactory built from the Context of the included ContextModule; the
 * SQLite storages in StorageModule draw on it.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = {
                ContextModule.class,
        }
)
public class SQLiteModule {

    @Provides
    @Singleton
    public SQLiteHelperFactory provideDbOpenHelperFactory(Context context) {
        return new SQLiteHelperFactory(context);
    }

}
