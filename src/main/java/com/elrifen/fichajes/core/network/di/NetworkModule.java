/*
 * Builds the singleton network stack as a chain: the OkHttpClient feeds the Retrofit instance,
 * which creates the AttendanceApiService proxy. Every request passes the auth interceptor and then
 * the logging one, and the client waits at most 30 seconds each to connect, read or write. The
 * base address is taken from the system property elrifen.api.url when it is set, else from a
 * built-in default; Retrofit rejects a base address that does not end in a slash.
 */
package com.elrifen.fichajes.core.network.di;

import com.elrifen.fichajes.core.network.api.AttendanceApiService;
import com.elrifen.fichajes.core.network.interceptor.AuthInterceptor;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
@InstallIn(SingletonComponent.class)
public final class NetworkModule {
    public static final NetworkModule INSTANCE = new NetworkModule();

    private NetworkModule() {}

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor stays in the chain but records nothing, so raising
        // the level is all it takes to turn logging on.
        logging.level(HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order added, so the logger sees each request after the auth
        // headers have been added.
        return new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .addInterceptor(logging)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("elrifen.api.url", "https://staff-portal.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public AttendanceApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(AttendanceApiService.class);
    }
}
