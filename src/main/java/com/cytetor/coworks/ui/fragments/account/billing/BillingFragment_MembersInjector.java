/*
 * Fills a BillingFragment's dependencies. It first writes the eight fields it inherits from
 * BaseFragment by calling that injector's static setters, then sets its own picasso field through
 * the local setter. The providers are the same eight types, in the same order, as the base
 * injector's, so callers must pass them in that order.
 */
package com.cytetor.coworks.ui.fragments.account.billing;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cytetor.coworks.data.network.CoworksApiService;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;
import com.cytetor.coworks.ui.fragments.BaseFragment_MembersInjector;
import com.cytetor.coworks.util.CoworksPreferences;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillingFragment_MembersInjector implements MembersInjector<BillingFragment> {
  private final Provider<CoworksApiService> realApiServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CoworksPreferences> coworksPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CrashAnalyticsUtil> analyticsUtilProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<AuthorizationPipeline> userPipelineProvider;

  private final Provider<ContextPipeline> contextPipelineProvider;

  /**
   * Holds the providers for the inherited fields as well, because this injector is responsible for
   * the whole object, not only the fields declared in BillingFragment.
   */
  public BillingFragment_MembersInjector(Provider<CoworksApiService> realApiServiceProvider,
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

  public static MembersInjector<BillingFragment> create(
      Provider<CoworksApiService> realApiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CoworksPreferences> coworksPreferencesProvider, Provider<Gson> gsonProvider,
      Provider<CrashAnalyticsUtil> analyticsUtilProvider, Provider<Picasso> picassoProvider,
      Provider<AuthorizationPipeline> userPipelineProvider,
      Provider<ContextPipeline> contextPipelineProvider) {
    return new BillingFragment_MembersInjector(realApiServiceProvider, sharedPreferencesProvider, coworksPreferencesProvider, gsonProvider, analyticsUtilProvider, picassoProvider, userPipelineProvider, contextPipelineProvider);
  }

  @Override
  public void injectMembers(BillingFragment instance) {
    // Inherited fields are written first and in the base order, so anything that reads them later
    // finds them already set.
    BaseFragment_MembersInjector.injectRealApiService(instance, realApiServiceProvider.get());
    BaseFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseFragment_MembersInjector.injectCoworksPreferences(instance, coworksPreferencesProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsUtil(instance, analyticsUtilProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
    BaseFragment_MembersInjector.injectUserPipeline(instance, userPipelineProvider.get());
    BaseFragment_MembersInjector.injectContextPipeline(instance, contextPipelineProvider.get());
    // Calls picassoProvider.get() a second time. If the binding is not shared, this assignment may
    // receive a different Picasso object from the one written by the base setter.
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Writes picasso through the BillingFragment type, so Java resolves the field as declared or
   * inherited in BillingFragment.
   */
  public static void injectPicasso(BillingFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
