/*
 * Supplies a SwitcherActivity with its dependencies by pulling one object from each of thirteen
 * stored providers. Each object is handed to the corresponding static setter on
 * BaseActivity_MembersInjector. The providers are fixed when the injector is built, through the
 * constructor or create, and each is queried again on every injectMembers call, so sharing between
 * activities is decided by the providers' scoping. The setters, the order and the provider types
 * are the same as those the KisiActivity injector uses.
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

/**
 * Works for SwitcherActivity only through base-activity setters; every field it touches is
 * declared where BaseActivity_MembersInjector can reach it.
 */
public final class SwitcherActivity_MembersInjector implements MembersInjector<SwitcherActivity> {
  /**
   * None of these provider fields changes after construction. injectMembers calls get() on each of
   * them once per activity it injects.
   */
  private final Provider<CoworksApiService> realApiServiceProvider;

  private final Provider<CoworksPreferences> coworksPreferencesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CoworksServiceInterceptor> serviceInterceptorProvider;

  private final Provider<CrashAnalyticsUtil> crashAnalyticsUtilProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * Despite its name, this provider yields an AuthorizationPipeline, which injectUserPipeline then
   * stores on the activity.
   */
  private final Provider<AuthorizationPipeline> userPipelineProvider;

  private final Provider<ContextPipeline> contextPipelineProvider;

  /**
   * These Kisi-side providers are injected into SwitcherActivity too, because the base setters
   * used here take them unconditionally.
   */
  private final Provider<KisiApiService> kisiApiServiceProvider;

  private final Provider<KisiJsonHelper> kisiJsonHelperProvider;

  private final Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider;

  private final Provider<KisiPreferences> kisiPreferencesProvider;

  /**
   * Arguments are taken by position, so their order has to match create's parameters and the
   * assignments below; swapping two parameters of the same type would compile without any error.
   */
  public SwitcherActivity_MembersInjector(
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
   * Returns a new injector built from exactly these providers, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<SwitcherActivity> create(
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
    return new SwitcherActivity_MembersInjector(realApiServiceProvider, coworksPreferencesProvider, sharedPreferencesProvider, gsonProvider, serviceInterceptorProvider, crashAnalyticsUtilProvider, picassoProvider, userPipelineProvider, contextPipelineProvider, kisiApiServiceProvider, kisiJsonHelperProvider, kisiServiceInterceptorProvider, kisiPreferencesProvider);
  }

  @Override
  public void injectMembers(SwitcherActivity instance) {
    // Asks the provider at injection time rather than at construction, so each activity gets
    // whatever the provider produces when it is injected.
    BaseActivity_MembersInjector.injectRealApiService(instance, realApiServiceProvider.get());
    BaseActivity_MembersInjector.injectCoworksPreferences(instance, coworksPreferencesProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectServiceInterceptor(instance, serviceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectCrashAnalyticsUtil(instance, crashAnalyticsUtilProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
    BaseActivity_MembersInjector.injectUserPipeline(instance, userPipelineProvider.get());
    BaseActivity_MembersInjector.injectContextPipeline(instance, contextPipelineProvider.get());
    // The four Kisi dependencies follow the general ones through the same base setters, ending
    // with the Kisi preferences.
    BaseActivity_MembersInjector.injectKisiApiService(instance, kisiApiServiceProvider.get());
    BaseActivity_MembersInjector.injectKisiJsonHelper(instance, kisiJsonHelperProvider.get());
    BaseActivity_MembersInjector.injectKisiServiceInterceptor(instance, kisiServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectKisiPreferences(instance, kisiPreferencesProvider.get());
  }
}
