/*
 * Fills the injectable fields of a BaseActivity from thirteen providers: API services and their
 * interceptors, preference stores, Gson, Picasso, crash analytics, and the authorization and
 * context pipelines. The providers are captured once, through the constructor or create. Each
 * injectMembers call then fetches a value from every provider and writes it into the activity
 * through the static inject methods. Those methods assign fields directly, so the target fields on
 * BaseActivity must not be private. They can also be called one at a time to set a single field.
 */
package com.cytetor.coworks.ui.activities;

import android.content.SharedPreferences;

import com.google.gson.Gson;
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
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are only stored here; nothing is fetched from them until injectMembers runs.
   */
  private final Provider<CoworksApiService> realApiServiceProvider;

  private final Provider<CoworksPreferences> coworksPreferencesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Gives the activity a reference to the interceptor whose setters control the credential and
   * context headers on later requests. Whether this is the instance the HTTP client uses depends
   * on the provider's scoping.
   */
  private final Provider<CoworksServiceInterceptor> serviceInterceptorProvider;

  private final Provider<CrashAnalyticsUtil> crashAnalyticsUtilProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * The same pipeline type that CoworksServiceInterceptor broadcasts a null user on when it
   * receives a 401.
   */
  private final Provider<AuthorizationPipeline> userPipelineProvider;

  private final Provider<ContextPipeline> contextPipelineProvider;

  private final Provider<KisiApiService> kisiApiServiceProvider;

  private final Provider<KisiJsonHelper> kisiJsonHelperProvider;

  /**
   * A separate interceptor type from CoworksServiceInterceptor, injected alongside the service
   * interface that declares lock and place calls.
   */
  private final Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider;

  private final Provider<KisiPreferences> kisiPreferencesProvider;

  /**
   * All thirteen Provider types are distinct, so passing arguments in the wrong order fails to
   * compile instead of wiring a field to the wrong object.
   */
  public BaseActivity_MembersInjector(
      Provider<CoworksApiService> realApiServiceProvider,
      Provider<CoworksPreferences> coworksPreferencesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CoworksServiceInterceptor> serviceInterceptorProvider,
      Provider<CrashAnalyticsUtil> crashAnalyticsUtilProvider,
      Provider<Picasso> picassoProvider,
      Provider<AuthorizationPipeline> userPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider,
      Provider<KisiApiService> kisiApiServiceProvider,
      Provider<KisiJsonHelper> kisiJsonHelperProvider,
      Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider,
      Provider<KisiPreferences> kisiPreferencesProvider) {
    this.realApiServiceProvider = realApiServiceProvider;
    this.coworksPreferencesProvider = coworksPreferencesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.serviceInterceptorProvider = serviceInterceptorProvider;
    this.crashAnalyticsUtilProvider = crashAnalyticsUtilProvider;
    this.picassoProvider = picassoProvider;
    this.userPipelineProvider = userPipelineProvider;
    this.contextPipelineProvider = contextPipelineProvider;
    this.kisiApiServiceProvider = kisiApiServiceProvider;
    this.kisiJsonHelperProvider = kisiJsonHelperProvider;
    this.kisiServiceInterceptorProvider = kisiServiceInterceptorProvider;
    this.kisiPreferencesProvider = kisiPreferencesProvider;
  }

  /**
   * Takes the same arguments as the constructor and exposes the result only as a MembersInjector.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<CoworksApiService> realApiServiceProvider,
      Provider<CoworksPreferences> coworksPreferencesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CoworksServiceInterceptor> serviceInterceptorProvider,
      Provider<CrashAnalyticsUtil> crashAnalyticsUtilProvider,
      Provider<Picasso> picassoProvider,
      Provider<AuthorizationPipeline> userPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider,
      Provider<KisiApiService> kisiApiServiceProvider,
      Provider<KisiJsonHelper> kisiJsonHelperProvider,
      Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider,
      Provider<KisiPreferences> kisiPreferencesProvider) {
    return new BaseActivity_MembersInjector(
        realApiServiceProvider,
        coworksPreferencesProvider,
        sharedPreferencesProvider,
        gsonProvider,
        serviceInterceptorProvider,
        crashAnalyticsUtilProvider,
        picassoProvider,
        userPipelineProvider,
        contextPipelineProvider,
        kisiApiServiceProvider,
        kisiJsonHelperProvider,
        kisiServiceInterceptorProvider,
        kisiPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectRealApiService(instance, realApiServiceProvider.get());
    injectCoworksPreferences(instance, coworksPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectGson(instance, gsonProvider.get());
    // Depends on the provider's scope: if it matches the interceptor's @Singleton annotation, the
    // activity gets the same object that adds headers to requests.
    injectServiceInterceptor(instance, serviceInterceptorProvider.get());
    injectCrashAnalyticsUtil(instance, crashAnalyticsUtilProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUserPipeline(instance, userPipelineProvider.get());
    injectContextPipeline(instance, contextPipelineProvider.get());
    // The API service and its JSON helper, interceptor and preferences are fetched one after
    // another, but nothing here ties them to each other.
    injectKisiApiService(instance, kisiApiServiceProvider.get());
    injectKisiJsonHelper(instance, kisiJsonHelperProvider.get());
    injectKisiServiceInterceptor(instance, kisiServiceInterceptorProvider.get());
    injectKisiPreferences(instance, kisiPreferencesProvider.get());
  }

  /**
   * Each static inject method is a plain field assignment with no null check, so a null from a
   * provider is stored as is.
   */
  public static void injectRealApiService(
      BaseActivity instance, CoworksApiService realApiService) {
    instance.realApiService = realApiService;
  }

  public static void injectCoworksPreferences(
      BaseActivity instance, CoworksPreferences coworksPreferences) {
    instance.coworksPreferences = coworksPreferences;
  }

  public static void injectSharedPreferences(
      BaseActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGson(BaseActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Replaces any interceptor reference the activity already holds; calling it later swaps only
   * this field.
   */
  public static void injectServiceInterceptor(
      BaseActivity instance, CoworksServiceInterceptor serviceInterceptor) {
    instance.serviceInterceptor = serviceInterceptor;
  }

  public static void injectCrashAnalyticsUtil(
      BaseActivity instance, CrashAnalyticsUtil crashAnalyticsUtil) {
    instance.crashAnalyticsUtil = crashAnalyticsUtil;
  }

  public static void injectPicasso(BaseActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Sets only the activity's own reference. Subscriptions the activity already made on an earlier
   * pipeline are not moved over.
   */
  public static void injectUserPipeline(
      BaseActivity instance, AuthorizationPipeline userPipeline) {
    instance.userPipeline = userPipeline;
  }

  public static void injectContextPipeline(
      BaseActivity instance, ContextPipeline contextPipeline) {
    instance.contextPipeline = contextPipeline;
  }

  public static void injectKisiApiService(
      BaseActivity instance, KisiApiService kisiApiService) {
    instance.kisiApiService = kisiApiService;
  }

  public static void injectKisiJsonHelper(
      BaseActivity instance, KisiJsonHelper kisiJsonHelper) {
    instance.kisiJsonHelper = kisiJsonHelper;
  }

  public static void injectKisiServiceInterceptor(
      BaseActivity instance, KisiServiceInterceptor kisiServiceInterceptor) {
    instance.kisiServiceInterceptor = kisiServiceInterceptor;
  }

  /**
   * Last assignment made by injectMembers, so all other fields are already set by the time it
   * runs.
   */
  public static void injectKisiPreferences(
      BaseActivity instance, KisiPreferences kisiPreferences) {
    instance.kisiPreferences = kisiPreferences;
  }
}
