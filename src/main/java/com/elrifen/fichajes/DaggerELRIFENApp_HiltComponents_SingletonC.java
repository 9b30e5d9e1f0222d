/*
 * Builds the app's dependency graph. A singleton component creates the shared objects once and
 * passes itself to child components for activities, services, view models, fragments and views.
 * Each child builder takes its platform object, rejects null, and then creates the child
 * implementation, although several children do not keep that object. Singleton bindings are
 * wrapped in DoubleCheck, so each SingletonCImpl holds one instance of each, and members injection
 * copies them into the app, the two activities, the two services and the boot receiver. Worker
 * factories are keyed by class name so that WorkManager can build the four workers with their
 * dependencies.
 */
package com.elrifen.fichajes;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.elrifen.fichajes.app.MainActivity;
import com.elrifen.fichajes.app.MainActivity_MembersInjector;
import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.common.DeviceInfoUtil;
import com.elrifen.fichajes.core.common.DeviceInfoUtil_Factory;
import com.elrifen.fichajes.core.data.repository.AuthRepository;
import com.elrifen.fichajes.core.data.repository.AuthRepository_Factory;
import com.elrifen.fichajes.core.data.repository.FichajeRepository;
import com.elrifen.fichajes.core.data.repository.FichajeRepository_Factory;
import com.elrifen.fichajes.core.database.AttendanceDatabase;
import com.elrifen.fichajes.core.database.dao.FichajeDao;
import com.elrifen.fichajes.core.database.di.DatabaseModule;
import com.elrifen.fichajes.core.database.di.DatabaseModule_ProvideFichajeDaoFactory;
import com.elrifen.fichajes.core.location.LocationForegroundService;
import com.elrifen.fichajes.core.location.LocationForegroundService_MembersInjector;
import com.elrifen.fichajes.core.location.LocationHelper;
import com.elrifen.fichajes.core.network.ConnectivityObserver;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;
import com.elrifen.fichajes.core.network.di.NetworkModule;
import com.elrifen.fichajes.core.network.interceptor.AuthInterceptor;
import com.elrifen.fichajes.core.notifications.AlertasWorker_AssistedFactory_Impl;
import com.elrifen.fichajes.core.notifications.AlertasWorker_Factory;
import com.elrifen.fichajes.core.notifications.BootAlertsReceiver;
import com.elrifen.fichajes.core.notifications.BootAlertsReceiver_MembersInjector;
import com.elrifen.fichajes.core.notifications.ElrifenFirebaseMessagingService;
import com.elrifen.fichajes.core.notifications.ElrifenFirebaseMessagingService_MembersInjector;
import com.elrifen.fichajes.core.notifications.ExtensionActionReceiver;
import com.elrifen.fichajes.core.notifications.ExtensionActionWorker_AssistedFactory_Impl;
import com.elrifen.fichajes.core.notifications.ExtensionActionWorker_Factory;
import com.elrifen.fichajes.core.sync.FichajeSyncWorker_AssistedFactory_Impl;
import com.elrifen.fichajes.core.sync.FichajeSyncWorker_Factory;
import com.elrifen.fichajes.core.sync.LocationUpdateWorker_AssistedFactory_Impl;
import com.elrifen.fichajes.core.sync.LocationUpdateWorker_Factory;
import com.elrifen.fichajes.core.sync.SyncManager;
import com.elrifen.fichajes.feature.fichaje.FichajeActivity;
import com.elrifen.fichajes.feature.fichaje.FichajeActivity_MembersInjector;
import com.elrifen.fichajes.feature.fichaje.FichajeViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The component tree declared by ELRIFENApp_HiltComponents. Scoped bindings are held once per
 * component instance through DoubleCheck; the rest are built on each request.
 */
public final class DaggerELRIFENApp_HiltComponents_SingletonC {
  /**
   * Key in both the view model key map and the provider map. LazyClassKeyMap matches it against
   * the requested class's name, so it must equal FichajeViewModel's fully qualified name or the
   * view model is not found.
   */
  private static final String FICHAJE_VIEW_MODEL = "com.elrifen.fichajes.feature.fichaje.FichajeViewModel";

  private DaggerELRIFENApp_HiltComponents_SingletonC() {
  }

  /**
   * Callers must set applicationContextModule before build, because it is the only required input
   * of the whole graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The first get runs the wrapped lambda, and every later get returns that same instance under
   * double-checked locking. Singleton bindings built from lambdas in SingletonCImpl go through
   * this wrapper.
   */
  private static <T> Provider<T> single(dagger.internal.Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  public static final class Builder {
    /**
     * Source of the application Context that every context-dependent binding below reads.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Passing null fails right away, not later in build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call creates a new SingletonCImpl, so two builds would produce two independent sets of
     * singletons.
     */
    public ELRIFENApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements ELRIFENApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * build requires this holder, but ActivityRetainedCImpl does not store it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ELRIFENApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // The retained component keeps only the singleton component and creates activity components
      // from it.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements ELRIFENApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ELRIFENApp_HiltComponents.ActivityC build() {
      // A missing activity throws here, even though ActivityCImpl only reads the two parent
      // components.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements ELRIFENApp_HiltComponents.FragmentC.Builder {
    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ELRIFENApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Fragments need only the activity component, so the fragment is checked for null and then
      // not kept.
      return new FragmentCImpl(activityCImpl);
    }
  }

  private static final class ViewWithFragmentCBuilder implements ELRIFENApp_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ELRIFENApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // No bindings exist at view scope, so the view is only validated.
      return new ViewWithFragmentCImpl();
    }
  }

  private static final class ViewCBuilder implements ELRIFENApp_HiltComponents.ViewC.Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ELRIFENApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  private static final class ViewModelCBuilder implements ELRIFENApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ELRIFENApp_HiltComponents.ViewModelC build() {
      // Both the handle and the lifecycle must be set before build. ViewModelCImpl itself receives
      // only the singleton component.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  private static final class ServiceCBuilder implements ELRIFENApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ELRIFENApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The service is required but not stored, because every service binding comes from the
      // singleton component.
      return new ServiceCImpl(singletonCImpl);
    }
  }

  /**
   * No bindings are declared here, so the implementation has no members.
   */
  private static final class ViewWithFragmentCImpl extends ELRIFENApp_HiltComponents.ViewWithFragmentC {
  }

  private static final class FragmentCImpl extends ELRIFENApp_HiltComponents.FragmentC {
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory source, so they see the same set of allowed view
      // model keys.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder on each call, because view-with-fragment components hold no state.
      return new ViewWithFragmentCBuilder();
    }
  }

  private static final class ViewCImpl extends ELRIFENApp_HiltComponents.ViewC {
  }

  private static final class ActivityCImpl extends ELRIFENApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Both values come from singleton providers, so MainActivity shares its TokenManager and
      // AuthRepository with the services and workers.
      MainActivity_MembersInjector.injectTokenManager(mainActivity, singletonCImpl.tokenManagerProvider.get());
      MainActivity_MembersInjector.injectAuthRepository(mainActivity, singletonCImpl.authRepositoryProvider.get());
    }

    @Override
    public void injectFichajeActivity(FichajeActivity fichajeActivity) {
      FichajeActivity_MembersInjector.injectTokenManager(fichajeActivity, singletonCImpl.tokenManagerProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the allowed keys with a fresh ViewModelCBuilder, so each view model creation goes
      // through its own ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Boolean.TRUE marks FichajeViewModel as injectable here. Requests for any other class miss
      // this map and fall back to the default factory.
      return LazyClassKeyMap.of(Collections.singletonMap(FICHAJE_VIEW_MODEL, Boolean.TRUE));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }
  }

  private static final class ViewModelCImpl extends ELRIFENApp_HiltComponents.ViewModelC {
    private final Provider<FichajeViewModel> fichajeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      // This provider is not scoped, so each get creates a new FichajeViewModel. The repository
      // and token manager it receives are still the shared singletons.
      this.fichajeViewModelProvider = () -> new FichajeViewModel(singletonCImpl.fichajeRepositoryProvider.get(), singletonCImpl.tokenManagerProvider.get());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The raw cast lets the FichajeViewModel provider sit in a map typed for ViewModel
      // providers.
      return LazyClassKeyMap.of(Collections.<String, Provider<ViewModel>>singletonMap(FICHAJE_VIEW_MODEL, (Provider) fichajeViewModelProvider));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty because no view model here uses assisted injection.
      return Collections.emptyMap();
    }
  }

  private static final class ActivityRetainedCImpl extends ELRIFENApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * DoubleCheck gives one lifecycle per retained component, so repeated
     * getActivityRetainedLifecycle calls return the same object.
     */
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Passes this component so that activity components can reach both the retained scope and
      // the singleton scope.
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  private static final class ServiceCImpl extends ELRIFENApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private ServiceCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectLocationForegroundService(LocationForegroundService service) {
      // The service gets the same TokenManager and API service as the rest of the app, which
      // shares one HTTP client and one auth interceptor with it.
      LocationForegroundService_MembersInjector.injectTokenManager(service, singletonCImpl.tokenManagerProvider.get());
      LocationForegroundService_MembersInjector.injectApiService(service, singletonCImpl.provideApiServiceProvider.get());
    }

    @Override
    public void injectElrifenFirebaseMessagingService(ElrifenFirebaseMessagingService service) {
      // The messaging service receives four singletons: session, repository, location helper and
      // API.
      ElrifenFirebaseMessagingService_MembersInjector.injectTokenManager(service, singletonCImpl.tokenManagerProvider.get());
      ElrifenFirebaseMessagingService_MembersInjector.injectFichajeRepository(service, singletonCImpl.fichajeRepositoryProvider.get());
      ElrifenFirebaseMessagingService_MembersInjector.injectLocationHelper(service, singletonCImpl.locationHelperProvider.get());
      ElrifenFirebaseMessagingService_MembersInjector.injectApiService(service, singletonCImpl.provideApiServiceProvider.get());
    }
  }

  private static final class SingletonCImpl extends ELRIFENApp_HiltComponents.SingletonC {
    private final Provider<Context> contextProvider;

    private final Provider<TokenManager> tokenManagerProvider;

    private final Provider<AttendanceApiService> provideApiServiceProvider;

    private final Provider<AttendanceDatabase> provideDatabaseProvider;

    private final Provider<FichajeDao> provideFichajeDaoProvider;

    private final Provider<SyncManager> syncManagerProvider;

    private final Provider<DeviceInfoUtil> deviceInfoUtilProvider;

    private final Provider<LocationHelper> locationHelperProvider;

    private final Provider<ConnectivityObserver> connectivityObserverProvider;

    private final Provider<FichajeRepository> fichajeRepositoryProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    private final Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      // Not scoped; it returns the application context held by the module each time.
      this.contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      // Lambdas read the providers only when get is first called, so building the component
      // creates no objects yet.
      this.tokenManagerProvider = single(() -> new TokenManager(contextProvider.get()));
      // Network chain: TokenManager feeds AuthInterceptor, which feeds OkHttpClient, which feeds
      // Retrofit, which feeds the API service. Each link is a singleton, so every API call uses
      // one client and one interceptor. Each local must be assigned before the lambda on the next
      // line captures it.
      Provider<AuthInterceptor> authInterceptorProvider = single(() -> new AuthInterceptor(tokenManagerProvider.get()));
      // checkNotNullFromProvides throws if the module method returns null, so consumers never
      // receive a null client, Retrofit or service.
      Provider<OkHttpClient> okHttpClientProvider = single(() -> Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptorProvider.get())));
      Provider<Retrofit> retrofitProvider = single(() -> Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClientProvider.get())));
      this.provideApiServiceProvider = single(() -> Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(retrofitProvider.get())));
      // One AttendanceDatabase per component, built on the first get.
      this.provideDatabaseProvider = single(() -> Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(contextProvider.get())));
      // Not wrapped in DoubleCheck, so each get asks the module for a DAO, always from the shared
      // database.
      this.provideFichajeDaoProvider = DatabaseModule_ProvideFichajeDaoFactory.create(provideDatabaseProvider);
      this.syncManagerProvider = single(() -> new SyncManager(contextProvider.get()));
      this.deviceInfoUtilProvider = DoubleCheck.provider(DeviceInfoUtil_Factory.create(contextProvider));
      this.locationHelperProvider = single(() -> new LocationHelper(contextProvider.get()));
      this.connectivityObserverProvider = single(() -> new ConnectivityObserver(contextProvider.get()));
      // The factory receives provider objects, so all eight providers it takes must already be
      // assigned above it.
      this.fichajeRepositoryProvider = DoubleCheck.provider(FichajeRepository_Factory.create(provideDatabaseProvider, provideFichajeDaoProvider, locationHelperProvider, deviceInfoUtilProvider, tokenManagerProvider, syncManagerProvider, provideApiServiceProvider, connectivityObserverProvider));
      // AuthRepository is also held once and shares the API service and TokenManager with
      // FichajeRepository.
      this.authRepositoryProvider = DoubleCheck.provider(AuthRepository_Factory.create(provideApiServiceProvider, tokenManagerProvider, contextProvider));
      this.workerFactories = MapBuilder.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(4)
          .put("com.elrifen.fichajes.core.sync.FichajeSyncWorker", (Provider) FichajeSyncWorker_AssistedFactory_Impl.create(FichajeSyncWorker_Factory.create(provideFichajeDaoProvider, provideApiServiceProvider)))
          .put("com.elrifen.fichajes.core.sync.LocationUpdateWorker", (Provider) LocationUpdateWorker_AssistedFactory_Impl.create(LocationUpdateWorker_Factory.create(locationHelperProvider, provideApiServiceProvider, tokenManagerProvider)))
          .put("com.elrifen.fichajes.core.notifications.AlertasWorker", (Provider) AlertasWorker_AssistedFactory_Impl.create(AlertasWorker_Factory.create(provideApiServiceProvider, tokenManagerProvider)))
          .put("com.elrifen.fichajes.core.notifications.ExtensionActionWorker", (Provider) ExtensionActionWorker_AssistedFactory_Impl.create(ExtensionActionWorker_Factory.create(fichajeRepositoryProvider)))
          .build();
    }

    @Override
    public void injectELRIFENApp(ELRIFENApp elrifenApp) {
      // The WorkerFactory is built from workerFactories on each injection call, while SyncManager
      // is the shared singleton.
      ELRIFENApp_MembersInjector.injectWorkerFactory(elrifenApp, WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories));
      ELRIFENApp_MembersInjector.injectSyncManager(elrifenApp, syncManagerProvider.get());
    }

    @Override
    public void injectBootAlertsReceiver(BootAlertsReceiver broadcastReceiver) {
      // The boot receiver needs only the session state.
      BootAlertsReceiver_MembersInjector.injectTokenManager(broadcastReceiver, tokenManagerProvider.get());
    }

    /**
     * Nothing is injected into this receiver.
     */
    @Override
    public void injectExtensionActionReceiver(ExtensionActionReceiver broadcastReceiver) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No module adds a value to this set.
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this singleton component.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(this);
    }
  }
}
