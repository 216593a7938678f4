/*
 * Declares how the app's network, image, JSON and preference objects are made, as methods the
 * component calls through its factories. Two parallel stacks are built. In each, an OkHttpClient
 * with its own interceptor is wrapped by Retrofit, which shares a Gson and an Rx adapter with the
 * other stack, and is turned into an API service. @Named qualifiers keep the two OkHttpClient and
 * the two Retrofit bindings apart, and @Singleton marks each binding as one per component.
 */
package com.cytetor.coworks.data.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fatboyindustrial.gsonjodatime.Converters;
import com.cytetor.coworks.data.models.api.kisi.KisiJsonHelper;
import com.cytetor.coworks.data.network.CoworksApiService;
import com.cytetor.coworks.data.network.CoworksServiceInterceptor;
import com.cytetor.coworks.data.network.KisiApiService;
import com.cytetor.coworks.data.network.KisiServiceInterceptor;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;
import com.cytetor.coworks.util.CoworksPreferences;
import com.cytetor.coworks.util.KisiPreferences;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

import timber.log.Timber;

@Module
public class NetworkModule {

  /**
   * Seconds, applied alike to connect, read and write on both clients.
   */
  private static final int GLOBAL_TIMEOUT = 20;
  private static final String NETWORK_CACHE = "network_cache";
  /**
   * A replacement URL from a system property must end in '/', because Retrofit's baseUrl rejects a
   * base URL whose path lacks the trailing slash.
   */
  private final String coworksBaseUrl;
  private final String kisiBaseUrl;

  /**
   * The system properties coworks.api.url and kisi.api.url point the two APIs elsewhere, such as
   * at the stand-in backend in stubs/; without them the fixed URLs stay.
   */
  public NetworkModule() {
      // The properties are read only here, so setting them after the module exists has no effect
      // on the URLs used.
      this.coworksBaseUrl = System.getProperty("coworks.api.url", "https://backend.example/api/v1/");
      this.kisiBaseUrl = System.getProperty("kisi.api.url", "https://api.getkisi.com/");
  }


  //Coworks http client network requirements
  @Provides
  @Singleton
  CoworksServiceInterceptor provideCoworksServiceInterceptor(AuthorizationPipeline userPipeline, ContextPipeline contextPipeline){
      return new CoworksServiceInterceptor(userPipeline, contextPipeline);
  }

  /**
   * The interceptor is added as an application interceptor, so OkHttp runs it once per call,
   * including calls answered from the cache.
   */
  @Provides @Named("coworks-okhttpclient") @Singleton
  public OkHttpClient provideCoworksHttpClient(Cache cache, CoworksServiceInterceptor coworksServiceInterceptor) {
      return new OkHttpClient.Builder()
              .cache(cache)
              .connectTimeout(GLOBAL_TIMEOUT, TimeUnit.SECONDS)
              .readTimeout(GLOBAL_TIMEOUT, TimeUnit.SECONDS)
              .writeTimeout(GLOBAL_TIMEOUT, TimeUnit.SECONDS)
              .addInterceptor(coworksServiceInterceptor)
              .build();
  }

  /**
   * validateEagerly(false) delays checking each service method's annotations until that method is
   * first called, so a bad declaration fails then rather than at create().
   */
  @Provides @Named("coworks-retrofit") @Singleton
  public Retrofit providesCoworksRetrofit(Gson gson, @Named("coworks-okhttpclient") OkHttpClient okHttpClient, RxJavaCallAdapterFactory rxJavaCallAdapterFactory) {
      return new Retrofit.Builder()
              .client(okHttpClient)
              .baseUrl(coworksBaseUrl)
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addCallAdapterFactory(rxJavaCallAdapterFactory)
              .validateEagerly(false)
              .build();
  }

  @Provides @Singleton
  public CoworksApiService provideCoworksApi(@Named("coworks-retrofit") Retrofit retrofit) {
      // The returned proxy turns each interface method call into a request resolved against
      // coworksBaseUrl.
      return retrofit.create(CoworksApiService.class);
  }


  //Kisi-http-client-network-requirements
  @Provides @Singleton
  KisiServiceInterceptor provideKisiServiceInterceptor(){
      // Takes no dependencies, unlike the Coworks interceptor.
      return new KisiServiceInterceptor();
  }

  /**
   * Same settings as the Coworks client but with the Kisi interceptor; both clients take the
   * single Cache binding.
   */
  @Provides @Named("kisi-okhttpclient") @Singleton
  public OkHttpClient providesKisiHttpClient(Cache cache, KisiServiceInterceptor kisiServiceInterceptor) {
      return new OkHttpClient.Builder()
              .cache(cache)
              .connectTimeout(GLOBAL_TIMEOUT, TimeUnit.SECONDS)
              .readTimeout(GLOBAL_TIMEOUT, TimeUnit.SECONDS)
              .writeTimeout(GLOBAL_TIMEOUT, TimeUnit.SECONDS)
              .addInterceptor(kisiServiceInterceptor)
              .build();
  }

  /**
   * Mirrors the Coworks Retrofit except for the Kisi client and kisiBaseUrl.
   */
  @Provides @Named("kisi-retrofit") @Singleton
  public Retrofit providesKisiRetrofit(Gson gson, @Named("kisi-okhttpclient") OkHttpClient okHttpClient, RxJavaCallAdapterFactory rxJavaCallAdapterFactory) {
      return new Retrofit.Builder()
              .client(okHttpClient)
              .baseUrl(kisiBaseUrl)
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addCallAdapterFactory(rxJavaCallAdapterFactory)
              .validateEagerly(false)
              .build();
  }

  @Provides @Singleton
  public KisiApiService provideKisiApi(@Named("kisi-retrofit") Retrofit retrofit) {
      return retrofit.create(KisiApiService.class);
  }


  @Provides @Singleton
  public RxJavaCallAdapterFactory providesRxJavaCallAdapterFactory() {
      // Calls through either Retrofit subscribe on the io scheduler by default, so callers need no
      // subscribeOn, and results arrive on that scheduler unless observeOn moves them.
      return RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
  }

  @Provides @Singleton
  public Gson gson() {
      // registerAll adds Joda-Time type adapters, so Joda date fields parse and serialize through
      // this Gson in both Retrofits.
      return Converters.registerAll(new GsonBuilder())
              .create();
  }

  @Provides @Singleton
  public Picasso providePicasso(Application application, @Named("coworks-okhttpclient") OkHttpClient okHttpClient) {
      return new Picasso.Builder(application)
              .downloader(new OkHttp3Downloader(okHttpClient))
              .listener(new Picasso.Listener() {
                  @Override
                  public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                      // The listener only logs the failure and the URI.
                      Timber.e(exception, "Failed to load image: %s", uri);
                      Log.e("Picasso loader", exception.toString()+"Failed to load image: "+ uri);
                  }
              })
              .build();
  }

  //Payload Helpers
  @Provides @Singleton
  public KisiJsonHelper provideKisiJsonHelper(){
        return new KisiJsonHelper();
  }


  // Network cache
  @Provides @Named(NETWORK_CACHE) @Singleton
  public File provideNetworkCacheDirectory(Context context) {
      // getDir creates the directory in the app's private storage if it is absent and returns it.
      return context.getDir(NETWORK_CACHE, Context.MODE_PRIVATE);
  }

  @Provides @Singleton
  public Cache provideNetworkCache(@Named(NETWORK_CACHE) File dir) {
      // 20 * 1024 * 1024 = 20,971,520 bytes, after which OkHttp evicts older entries.
      return new Cache(dir, 20 * 1024 * 1024);
  }



  //Shared Preferences
    @Provides @Singleton
    public SharedPreferences provideSharedPreferences(Application application){
        // Returns the default preferences file for the application.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides @Singleton
    public KisiPreferences provideKisiPreferences(Context context){
        // The static init runs before the instance is made; because the component caches this
        // binding, init runs once per component.
        KisiPreferences.init(context);
        return new KisiPreferences();
    }

    @Provides @Singleton
    public CoworksPreferences provideCoworksPreferences(Context context){
        // Same pattern as KisiPreferences: static init with the context, then a new instance.
        CoworksPreferences.init(context);
        return new CoworksPreferences();
    }


  @Provides @Singleton
  public CrashAnalyticsUtil provideCrashInstance(){
    return new CrashAnalyticsUtil();
  }

}
