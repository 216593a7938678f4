/*
 * Fills a KisiActivity's injectable fields once the activity object exists. It takes one object
 * from each of thirteen providers and passes it, with the activity, to the matching static setter
 * on BaseActivity_MembersInjector. The providers are stored once, through the constructor or the
 * create factory, and are asked again on every injectMembers call. Whether two activities share an
 * instance therefore depends on how each provider is scoped, not on this class. The injector keeps
 * no other state.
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
 * Injects a KisiActivity using only the base activity's setters, so every field it sets is one
 * that BaseActivity_MembersInjector knows about.
 */
public final class KisiActivity_MembersInjector implements MembersInjector<KisiActivity> {
  /**
   * Each provider field stays fixed after construction and is read only inside injectMembers,
   * where get() is called exactly once per injection.
   */
  private final Provider<CoworksApiService> realApiServiceProvider;

  private final Provider<CoworksPreferences> coworksPreferencesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CoworksServiceInterceptor> serviceInterceptorProvider;

  private final Provider<CrashAnalyticsUtil> crashAnalyticsUtilProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * The provider named for a user pipeline supplies an AuthorizationPipeline, and it is passed to
   * injectUserPipeline.
   */
  private final Provider<AuthorizationPipeline> userPipelineProvider;

  private final Provider<ContextPipeline> contextPipelineProvider;

  /**
   * The last four providers carry the Kisi-side service, JSON helper, interceptor and preferences,
   * and feed the four Kisi setters at the end of injectMembers.
   */
  private final Provider<KisiApiService> kisiApiServiceProvider;

  private final Provider<KisiJsonHelper> kisiJsonHelperProvider;

  private final Provider<KisiServiceInterceptor> kisiServiceInterceptorProvider;

  private final Provider<KisiPreferences> kisiPreferencesProvider;

  /**
   * The parameter order must match the field order and the create factory's order, because all
   * three are positional and several parameters share no type that would catch a swap.
   */
  public KisiActivity_MembersInjector(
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
   * Static factory that returns the same injector as the constructor; callers that only need the
   * MembersInjector interface can use this instead of naming the concrete class.
   */
  public static MembersInjector<KisiActivity> create(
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
    return new KisiActivity_MembersInjector(realApiServiceProvider, coworksPreferencesProvider, sharedPreferencesProvider, gsonProvider, serviceInterceptorProvider, crashAnalyticsUtilProvider, picassoProvider, userPipelineProvider, contextPipelineProvider, kisiApiServiceProvider, kisiJsonHelperProvider, kisiServiceInterceptorProvider, kisiPreferencesProvider);
  }

  @Override
  public void injectMembers(KisiActivity instance) {
    // Each call asks its provider for a fresh get() at this moment, so the object handed over is
    // whatever the provider yields now, not a value cached by this injector.
    BaseActivity_MembersInjector.injectRealApiService(instance, realApiServiceProvider.get());
    BaseActivity_MembersInjector.injectCoworksPreferences(instance, coworksPreferencesProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectServiceInterceptor(instance, serviceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectCrashAnalyticsUtil(instance, crashAnalyticsUtilProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
    BaseActivity_MembersInjector.injectUserPipeline(instance, userPipelineProvider.get());
    BaseActivity_MembersInjector.injectContextPipeline(instance, contextPipelineProvider.get());
    // The Kisi-specific dependencies go in after the general ones; they use the same BaseActivity
    // setters, so they land in base-class fields rather than in fields declared on KisiActivity.
    BaseActivity_MembersInjector.injectKisiApiService(instance, kisiApiServiceProvider.get());
    BaseActivity_MembersInjector.injectKisiJsonHelper(instance, kisiJsonHelperProvider.get());
    BaseActivity_MembersInjector.injectKisiServiceInterceptor(instance, kisiServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectKisiPreferences(instance, kisiPreferencesProvider.get());
  }
}
