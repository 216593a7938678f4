/*
 * Fills the eight injectable fields of a BaseFragment from javax.inject providers. The
 * constructor, or the static create factory, stores one provider per dependency. Each call to
 * injectMembers then asks every provider for a value in a fixed order and passes it to a matching
 * static setter, which assigns it straight to the fragment's field. Because the setters are public
 * and static, other injectors reuse them for the fields a subclass inherits from BaseFragment.
 */
package com.cytetor.coworks.ui.fragments;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cytetor.coworks.data.network.CoworksApiService;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;
import com.cytetor.coworks.util.CoworksPreferences;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Providers are kept instead of values, so get() runs again on every injectMembers call; whether
   * that gives a fresh or a shared object depends on how the provider is bound.
   */
  private final Provider<CoworksApiService> realApiServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CoworksPreferences> coworksPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CrashAnalyticsUtil> analyticsUtilProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<AuthorizationPipeline> userPipelineProvider;

  private final Provider<ContextPipeline> contextPipelineProvider;

  /**
   * The arguments must come in this exact order, because the constructor takes eight providers
   * with no names to tell them apart at the call site.
   */
  public BaseFragment_MembersInjector(Provider<CoworksApiService> realApiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CoworksPreferences> coworksPreferencesProvider, Provider<Gson> gsonProvider,
      Provider<CrashAnalyticsUtil> analyticsUtilProvider, Provider<Picasso> picassoProvider,
      Provider<AuthorizationPipeline> userPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider) {
    this.realApiServiceProvider = realApiServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.coworksPreferencesProvider = coworksPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.analyticsUtilProvider = analyticsUtilProvider;
    this.picassoProvider = picassoProvider;
    this.userPipelineProvider = userPipelineProvider;
    this.contextPipelineProvider = contextPipelineProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface, so callers depend
   * only on the interface.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<CoworksApiService> realApiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CoworksPreferences> coworksPreferencesProvider, Provider<Gson> gsonProvider,
      Provider<CrashAnalyticsUtil> analyticsUtilProvider, Provider<Picasso> picassoProvider,
      Provider<AuthorizationPipeline> userPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider) {
    return new BaseFragment_MembersInjector(realApiServiceProvider, sharedPreferencesProvider, coworksPreferencesProvider, gsonProvider, analyticsUtilProvider, picassoProvider, userPipelineProvider, contextPipelineProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Values are fetched one at a time, just before each assignment. If a provider throws, the
    // fields set before it keep their new values and the ones after it are left unchanged.
    injectRealApiService(instance, realApiServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCoworksPreferences(instance, coworksPreferencesProvider.get());
    injectGson(instance, gsonProvider.get());
    injectAnalyticsUtil(instance, analyticsUtilProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUserPipeline(instance, userPipelineProvider.get());
    injectContextPipeline(instance, contextPipelineProvider.get());
  }

  public static void injectRealApiService(BaseFragment instance,
      CoworksApiService realApiService) {
    // Assigns the field directly, so the BaseFragment fields must be visible to this package (not
    // private). A null argument is simply stored.
    instance.realApiService = realApiService;
  }

  public static void injectSharedPreferences(BaseFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCoworksPreferences(BaseFragment instance,
      CoworksPreferences coworksPreferences) {
    instance.coworksPreferences = coworksPreferences;
  }

  /**
   * Each single-field setter can also be called on its own, for example to replace one dependency
   * without running the whole injection.
   */
  public static void injectGson(BaseFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectAnalyticsUtil(BaseFragment instance,
      CrashAnalyticsUtil analyticsUtil) {
    instance.analyticsUtil = analyticsUtil;
  }

  public static void injectPicasso(BaseFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserPipeline(BaseFragment instance,
      AuthorizationPipeline userPipeline) {
    instance.userPipeline = userPipeline;
  }

  public static void injectContextPipeline(BaseFragment instance,
      ContextPipeline contextPipeline) {
    instance.contextPipeline = contextPipeline;
  }
}
