/*
 * Builds the app's object graph: a Builder gathers three modules, initialize wires one caching
 * provider per dependency from the module factories, and the inject methods copy those shared
 * objects into activities, fragments and the messaging service. Network objects form a chain:
 * Context to cache directory to Cache, then Cache plus an interceptor to an OkHttpClient, then
 * client plus Gson plus an Rx adapter to Retrofit, then Retrofit to an API service. There is one
 * such chain for Coworks and one for Kisi. Nothing is built until a provider's get() is first
 * called, and after that every caller of that provider receives the same object for the life of
 * the component.
 */
package com.cytetor.coworks.data.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cytetor.coworks.data.models.api.kisi.KisiJsonHelper;
import com.cytetor.coworks.data.network.CoworksApiService;
import com.cytetor.coworks.data.network.CoworksServiceInterceptor;
import com.cytetor.coworks.data.network.KisiApiService;
import com.cytetor.coworks.data.network.KisiServiceInterceptor;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;
import com.cytetor.coworks.ui.activities.BaseActivity;
import com.cytetor.coworks.ui.activities.BaseActivity_MembersInjector;
import com.cytetor.coworks.ui.activities.KisiActivity;
import com.cytetor.coworks.ui.activities.SwitcherActivity;
import com.cytetor.coworks.ui.fragments.BaseFragment;
import com.cytetor.coworks.ui.fragments.BaseFragment_MembersInjector;
import com.cytetor.coworks.ui.fragments.bookings.BookingRVHolder;
import com.cytetor.coworks.util.CoworksPreferences;
import com.cytetor.coworks.util.KisiPreferences;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;
import com.cytetor.coworks.util.services.MyFirebaseMessageService;
import com.cytetor.coworks.util.services.MyFirebaseMessageService_MembersInjector;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every provider field is wrapped by DoubleCheck, so the first get() runs the module method and
   * later calls return that cached object; each field is set once in initialize and not
   * reassigned.
   */
  private Provider<Gson> gsonProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<Context> providesContextProvider;

  private Provider<File> provideNetworkCacheDirectoryProvider;

  private Provider<Cache> provideNetworkCacheProvider;

  private Provider<AuthorizationPipeline> provideAuthorizationPipelineProvider;

  private Provider<ContextPipeline> provideContextPipelineProvider;

  private Provider<CoworksServiceInterceptor> provideCoworksServiceInterceptorProvider;

  /**
   * The Coworks and Kisi clients have separate OkHttpClient providers because they differ in
   * interceptor, yet both take the same Cache provider in initialize.
   */
  private Provider<OkHttpClient> provideCoworksHttpClientProvider;

  private Provider<RxJavaCallAdapterFactory> providesRxJavaCallAdapterFactoryProvider;

  private Provider<Retrofit> providesCoworksRetrofitProvider;

  private Provider<CoworksApiService> provideCoworksApiProvider;

  private Provider<CoworksPreferences> provideCoworksPreferencesProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<CrashAnalyticsUtil> provideCrashInstanceProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<KisiServiceInterceptor> provideKisiServiceInterceptorProvider;

  private Provider<OkHttpClient> providesKisiHttpClientProvider;

  private Provider<Retrofit> providesKisiRetrofitProvider;

  private Provider<KisiApiService> provideKisiApiProvider;

  private Provider<KisiJsonHelper> provideKisiJsonHelperProvider;

  private Provider<KisiPreferences> provideKisiPreferencesProvider;

  /**
   * Private so that components come only from Builder.build, which has already checked or
   * defaulted every module before initialize reads them.
   */
  private DaggerApplicationComponent(Builder builder) {  initialize(builder);}

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Assignment order matters: each create call receives the provider fields it depends on by
   * reference, so those fields must already be set. Moving the Context line above the Application
   * line, for example, would hand a null provider to the Context factory, and its first get()
   * would throw a NullPointerException.
   */
  private void initialize(final Builder builder) {
    this.gsonProvider = DoubleCheck.provider(NetworkModule_GsonFactory.create(builder.networkModule));
    this.providesApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));
    this.providesContextProvider = DoubleCheck.provider(ApplicationModule_ProvidesContextFactory.create(builder.applicationModule, providesApplicationProvider));
    this.provideNetworkCacheDirectoryProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkCacheDirectoryFactory.create(builder.networkModule, providesContextProvider));
    // One Cache serves both HTTP clients, so Coworks and Kisi responses share one directory and
    // one 20,971,520-byte limit.
    this.provideNetworkCacheProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkCacheFactory.create(builder.networkModule, provideNetworkCacheDirectoryProvider));
    this.provideAuthorizationPipelineProvider = DoubleCheck.provider(PipelineModule_ProvideAuthorizationPipelineFactory.create(builder.pipelineModule));
    this.provideContextPipelineProvider = DoubleCheck.provider(PipelineModule_ProvideContextPipelineFactory.create(builder.pipelineModule));
    // The interceptor receives the same pipeline providers that activities and fragments are
    // injected from, so all of them share one AuthorizationPipeline and one ContextPipeline.
    this.provideCoworksServiceInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideCoworksServiceInterceptorFactory.create(builder.networkModule, provideAuthorizationPipelineProvider, provideContextPipelineProvider));
    this.provideCoworksHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideCoworksHttpClientFactory.create(builder.networkModule, provideNetworkCacheProvider, provideCoworksServiceInterceptorProvider));
    this.providesRxJavaCallAdapterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvidesRxJavaCallAdapterFactoryFactory.create(builder.networkModule));
    // The Gson and Rx adapter providers are shared by both Retrofit instances; only the client and
    // base URL differ between the Coworks and Kisi ones.
    this.providesCoworksRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvidesCoworksRetrofitFactory.create(builder.networkModule, gsonProvider, provideCoworksHttpClientProvider, providesRxJavaCallAdapterFactoryProvider));
    this.provideCoworksApiProvider = DoubleCheck.provider(NetworkModule_ProvideCoworksApiFactory.create(builder.networkModule, providesCoworksRetrofitProvider));
    this.provideCoworksPreferencesProvider = DoubleCheck.provider(NetworkModule_ProvideCoworksPreferencesFactory.create(builder.networkModule, providesContextProvider));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(NetworkModule_ProvideSharedPreferencesFactory.create(builder.networkModule, providesApplicationProvider));
    this.provideCrashInstanceProvider = DoubleCheck.provider(NetworkModule_ProvideCrashInstanceFactory.create(builder.networkModule));
    // Picasso is given the Coworks client, so image downloads go through the Coworks interceptor,
    // its timeouts and the shared cache.
    this.providePicassoProvider = DoubleCheck.provider(NetworkModule_ProvidePicassoFactory.create(builder.networkModule, providesApplicationProvider, provideCoworksHttpClientProvider));
    this.provideKisiServiceInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideKisiServiceInterceptorFactory.create(builder.networkModule));
    this.providesKisiHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesKisiHttpClientFactory.create(builder.networkModule, provideNetworkCacheProvider, provideKisiServiceInterceptorProvider));
    this.providesKisiRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvidesKisiRetrofitFactory.create(builder.networkModule, gsonProvider, providesKisiHttpClientProvider, providesRxJavaCallAdapterFactoryProvider));
    this.provideKisiApiProvider = DoubleCheck.provider(NetworkModule_ProvideKisiApiFactory.create(builder.networkModule, providesKisiRetrofitProvider));
    this.provideKisiJsonHelperProvider = DoubleCheck.provider(NetworkModule_ProvideKisiJsonHelperFactory.create(builder.networkModule));
    this.provideKisiPreferencesProvider = DoubleCheck.provider(NetworkModule_ProvideKisiPreferencesFactory.create(builder.networkModule, providesContextProvider));
  }

  /**
   * Forwards to injectBaseActivity; the activity must already exist, since injection only fills
   * its fields and does not create it.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(SwitcherActivity activity) {
    injectSwitcherActivity(activity);
  }

  @Override
  public void inject(KisiActivity activity) {
    injectKisiActivity(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  @Override
  public void inject(BookingRVHolder bookingRVHolder) {

  }

  @Override
  public void inject(MyFirebaseMessageService instance) {
    injectMyFirebaseMessageService(instance);
  }

  /**
   * Returns the same Picasso object that activities and fragments receive; whichever call comes
   * first builds it, together with the Coworks client, cache and interceptor it needs.
   */
  @Override
  public Picasso picasso() {
    return providePicassoProvider.get();
  }

  /**
   * Sets thirteen fields in a fixed order. On a fresh component the first get() builds a whole
   * chain: injectRealApiService triggers Retrofit, the Coworks client, Cache, the cache directory,
   * Context, the interceptor, both pipelines, Gson and the Rx adapter before the service itself is
   * created.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectRealApiService(instance, provideCoworksApiProvider.get());
    BaseActivity_MembersInjector.injectCoworksPreferences(instance, provideCoworksPreferencesProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectServiceInterceptor(instance, provideCoworksServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectCrashAnalyticsUtil(instance, provideCrashInstanceProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseActivity_MembersInjector.injectUserPipeline(instance, provideAuthorizationPipelineProvider.get());
    BaseActivity_MembersInjector.injectContextPipeline(instance, provideContextPipelineProvider.get());
    BaseActivity_MembersInjector.injectKisiApiService(instance, provideKisiApiProvider.get());
    BaseActivity_MembersInjector.injectKisiJsonHelper(instance, provideKisiJsonHelperProvider.get());
    BaseActivity_MembersInjector.injectKisiServiceInterceptor(instance, provideKisiServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectKisiPreferences(instance, provideKisiPreferencesProvider.get());
    return instance;
  }

  /**
   * SwitcherActivity is filled through BaseActivity_MembersInjector with the same thirteen values,
   * so it receives only the fields it has as a BaseActivity.
   */
  private SwitcherActivity injectSwitcherActivity(SwitcherActivity instance) {
    BaseActivity_MembersInjector.injectRealApiService(instance, provideCoworksApiProvider.get());
    BaseActivity_MembersInjector.injectCoworksPreferences(instance, provideCoworksPreferencesProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectServiceInterceptor(instance, provideCoworksServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectCrashAnalyticsUtil(instance, provideCrashInstanceProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseActivity_MembersInjector.injectUserPipeline(instance, provideAuthorizationPipelineProvider.get());
    BaseActivity_MembersInjector.injectContextPipeline(instance, provideContextPipelineProvider.get());
    BaseActivity_MembersInjector.injectKisiApiService(instance, provideKisiApiProvider.get());
    BaseActivity_MembersInjector.injectKisiJsonHelper(instance, provideKisiJsonHelperProvider.get());
    BaseActivity_MembersInjector.injectKisiServiceInterceptor(instance, provideKisiServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectKisiPreferences(instance, provideKisiPreferencesProvider.get());
    return instance;
  }

  /**
   * KisiActivity is filled the same way as SwitcherActivity, with the BaseActivity fields only.
   */
  private KisiActivity injectKisiActivity(KisiActivity instance) {
    BaseActivity_MembersInjector.injectRealApiService(instance, provideCoworksApiProvider.get());
    BaseActivity_MembersInjector.injectCoworksPreferences(instance, provideCoworksPreferencesProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseActivity_MembersInjector.injectServiceInterceptor(instance, provideCoworksServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectCrashAnalyticsUtil(instance, provideCrashInstanceProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseActivity_MembersInjector.injectUserPipeline(instance, provideAuthorizationPipelineProvider.get());
    BaseActivity_MembersInjector.injectContextPipeline(instance, provideContextPipelineProvider.get());
    BaseActivity_MembersInjector.injectKisiApiService(instance, provideKisiApiProvider.get());
    BaseActivity_MembersInjector.injectKisiJsonHelper(instance, provideKisiJsonHelperProvider.get());
    BaseActivity_MembersInjector.injectKisiServiceInterceptor(instance, provideKisiServiceInterceptorProvider.get());
    BaseActivity_MembersInjector.injectKisiPreferences(instance, provideKisiPreferencesProvider.get());
    return instance;
  }

  /**
   * Fragments receive eight of the activity values, without the Kisi service, JSON helper,
   * interceptor or preferences. The objects are the same instances that activities hold, because
   * every value comes from the same cached providers.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectRealApiService(instance, provideCoworksApiProvider.get());
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    BaseFragment_MembersInjector.injectCoworksPreferences(instance, provideCoworksPreferencesProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsUtil(instance, provideCrashInstanceProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseFragment_MembersInjector.injectUserPipeline(instance, provideAuthorizationPipelineProvider.get());
    BaseFragment_MembersInjector.injectContextPipeline(instance, provideContextPipelineProvider.get());
    return instance;
  }

  /**
   * The messaging service gets only the Coworks API service and Coworks preferences, but the first
   * call still builds the full Coworks network chain behind the service.
   */
  private MyFirebaseMessageService injectMyFirebaseMessageService(MyFirebaseMessageService instance) {
    MyFirebaseMessageService_MembersInjector.injectRealApiService(instance, provideCoworksApiProvider.get());
    MyFirebaseMessageService_MembersInjector.injectCoworksPreferences(instance, provideCoworksPreferencesProvider.get());
    return instance;
  }

  /**
   * Collects modules before the component is constructed; a Builder is obtained only through
   * builder(), since its constructor is private.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private ApplicationModule applicationModule;

    private PipelineModule pipelineModule;

    private Builder() {

    }

    /**
     * NetworkModule and PipelineModule fall back to new no-argument instances, while
     * ApplicationModule has no default, and a missing one throws IllegalStateException. Each
     * build() call makes a new component with its own cached objects, though components built from
     * one Builder share its module objects.
     */
    public ApplicationComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (pipelineModule == null) {
        this.pipelineModule = new PipelineModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * This setter and the two below reject null at once with a NullPointerException from
     * checkNotNull, so a null module never reaches build() to be silently replaced by a default.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder pipelineModule(PipelineModule pipelineModule) {
      this.pipelineModule = Preconditions.checkNotNull(pipelineModule);
      return this;
    }
  }
}
