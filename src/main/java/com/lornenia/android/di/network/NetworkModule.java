/*
 * Builds the network stack for dependency injection. A Basic credential made from resources feeds
 * both an OkHttp Authenticator and a HeaderInterceptor, which join a disk Cache and a logging
 * interceptor in one OkHttpClient. That client backs a Retrofit ApiService using Gson conversion
 * and RxJava call adapters. Every provider is @Singleton, so each object is built once per
 * component and then shared.
 */
package com.lornenia.android.di.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lornenia.android.R;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.tasks.network.ApiService;
import com.lornenia.android.tasks.network.HeaderInterceptor;
import com.lornenia.android.tasks.network.RestContract;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Module supplying all network layer status specific classes.
 */
@Module
public class NetworkModule {

    @Provides
    @Singleton
    static Gson provideGson() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .create();
    }

    @Provides
    @Singleton
    static Cache provideCache(Context context) {
        File cacheFile = context.getCacheDir();
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored directly in the app's cache directory.
        return new Cache(cacheFile, 10 * 1024 * 1024); // 10 MB
    }

    @Provides
    @Singleton
    static String provideCredentials(Context context) {
        // Credentials.basic yields "Basic " followed by the Base64 of user:pass, read from string
        // resources.
        return Credentials.basic(context.getString(R.string.api_user), context.getString(R.string.api_pass));
    }

    @Provides
    @Singleton
    static Authenticator provideAuthenticator(String basicCredentials) {
        // OkHttp calls this on an authentication challenge. Returning a request instead of null
        // makes it retry the same request with the Basic credential in the Authorization header.
        return new Authenticator() {
            @Override public Request authenticate(Route route, Response response) throws IOException {
                Request request = response.request().newBuilder().header("Authorization", basicCredentials).build();
                return request;
            }
        };
    }

    @Provides
    @Singleton
    static HeaderInterceptor provideAuthInterceptor(PreferencesManager sessionManager, String basicCredentials) {
        return new HeaderInterceptor(sessionManager, basicCredentials);
    }

    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient(Context context, Cache cache, Authenticator authenticator,
                                            HeaderInterceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.followSslRedirects(true)
                .followRedirects(true);
        // 25000 ms means 25 seconds, both for opening a connection and for each read.
        builder.connectTimeout(25000, TimeUnit.MILLISECONDS);
        builder.readTimeout(25000, TimeUnit.MILLISECONDS);
        builder.authenticator(authenticator);

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Live builds log nothing; other builds log full request and response bodies, headers
        // included.
        if (context.getResources().getBoolean(R.bool.live_environment)) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // Application interceptors run in the order added, so the logger sees the request before
        // HeaderInterceptor does, and any headers it adds do not appear in the logged request.
        builder.addInterceptor(logInterceptor);

        builder.addInterceptor(interceptor);

        return builder.build();
    }

    @Provides
    @Singleton
    static ApiService provideApiService(Context context, OkHttpClient client) {
        // If RestContract.host plus apiVersion is empty, the first entry of the servers array plus
        // the api_version resource is used instead. A trailing slash is always appended because
        // Retrofit resolves relative endpoint paths against the base URL.
        String host = RestContract.host + RestContract.apiVersion;
        String baseUrl = TextUtils.isEmpty(host) ?
                context.getResources().getStringArray(R.array.servers)[0] + context.getString(R.string.api_version)
                : host;
        baseUrl += "/";
        // GsonConverterFactory.create() without arguments uses its own default Gson, so the
        // @Expose-only setting of provideGson does not govern bodies converted here.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /**
     * Builds StartupPreloader from preferences and the analytics tracker; provideTrackingService
     * below wraps it in a RequestExecutor.
     */
    @Provides
    @Singleton
    static StartupPreloader provideTrackingRepository(PreferencesManager sessionManager,
                                                      AnalyticsTracker tracker) {
        return new StartupPreloader(sessionManager, tracker);
    }

    @Provides
    @Singleton
    static RequestExecutor provideTrackingService(StartupPreloader repository) {
        return new RequestExecutor(repository);
    }
}
