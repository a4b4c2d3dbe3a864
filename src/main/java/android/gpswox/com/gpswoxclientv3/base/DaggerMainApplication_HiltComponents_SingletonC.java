/*
 * Builds the app's dependency graph for the Hilt components, from the application scope down to
 * each view model. Hilt_MainApplication creates SingletonCImpl through the builder, and retained,
 * activity and fragment components then hang off it in that order. SingletonCImpl wraps each
 * scoped binding in a DoubleCheck over a SwitchingProvider, so an object is only made on its first
 * get() and is shared afterwards. Activities and fragments obtain view models through the factory
 * from getHiltInternalFactoryFactory. That factory keeps a key set and a ViewModelCBuilder, and
 * for each view model it creates a ViewModelCImpl whose SwitchingProvider picks the constructor by
 * id.
 */
package android.gpswox.com.gpswoxclientv3.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.gpswox.com.gpswoxclientv3.di.AlertModule;
import android.gpswox.com.gpswoxclientv3.di.AppModule;
import android.gpswox.com.gpswoxclientv3.di.network.login.RegistrationModule_ProvideNetworkManagerFactory;
import android.gpswox.com.gpswoxclientv3.di.network.login.RegistrationModule_ProvideRegistrationRemoteDataSourceFactory;
import android.gpswox.com.gpswoxclientv3.di.network.login.RegistrationModule_ProvideRepositoryFactory;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.AlertsNewActivity;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailFragment;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel_HiltModules;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertListFragment;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel_HiltModules;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository;
import android.gpswox.com.gpswoxclientv3.registration.RegistrationActivity;
import android.gpswox.com.gpswoxclientv3.registration.RegistrationViewModel_Factory;
import android.gpswox.com.gpswoxclientv3.registration.RegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import android.gpswox.com.gpswoxclientv3.registration.data.source.RegistrationRepository;
import android.gpswox.com.gpswoxclientv3.registration.data.source.remote.RegistrationNetworkDataSource;
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase;
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The component tree of MainApplication_HiltComponents, written out by hand (no Dagger processor
 * runs). Bindings come from ApplicationContextModule, AppModule, AlertModule and RegistrationModule
 * (through its committed factories); @Singleton bindings are held in DoubleCheck providers of
 * SingletonCImpl. View models are built in ViewModelCImpl, one component per view model, with the
 * SavedStateHandle that HiltViewModelFactory passes in.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Private, so the only way in is builder().
   */
  private DaggerMainApplication_HiltComponents_SingletonC() {
  }

  /**
   * Hilt_MainApplication calls this from its component supplier, and a new Builder is created on
   * each call.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here at once, not later inside a provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MainApplication_HiltComponents.SingletonC build() {
      // If applicationContextModule was never set, build() throws here. Every binding that needs
      // the Application or its Context reads this module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * The retained component takes no inputs. It only passes the shared SingletonCImpl down to the
   * activity components it creates.
   */
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      // The activity must be set, but ActivityCImpl receives only the singleton component, so no
      // binding here can reach the Activity instance.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl);
    }
  }

  /**
   * Keeps the parent ActivityCImpl, because fragments borrow its view-model factory instead of
   * building their own.
   */
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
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
    public MainApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(activityCImpl);
    }
  }

  /**
   * Requires a View before build(). The component it returns holds no state.
   */
  private static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  /**
   * A fresh builder is made for each view-model request, so each view model gets its own
   * ViewModelCImpl and its own SavedStateHandle.
   */
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      // HiltViewModelFactory must supply the handle. Without it, build() throws before any view
      // model is made.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, savedStateHandle);
    }
  }

  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  /**
   * No view or service of the app asks for bindings, so these components only have to exist.
   */
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
  }

  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
  }

  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
  }

  /**
   * Holds only its activity component. It has no bindings of its own.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    /**
     * The alert fragments have no @Inject members: their view models come from the factory below.
     */
    @Override
    public void injectAlertDetailFragment(AlertDetailFragment alertDetailFragment) {
    }

    @Override
    public void injectAlertListFragment(AlertListFragment alertListFragment) {
    }

    /**
     * Delegating means a fragment's view models use the same key set, Application and singleton
     * graph as its activity's.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC.Builder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }
  }

  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Neither activity has @Inject members: their view models come from the factory below.
     */
    @Override
    public void injectAlertsNewActivity(AlertsNewActivity alertsNewActivity) {
    }

    @Override
    public void injectRegistrationActivity(RegistrationActivity registrationActivity) {
    }

    /**
     * A new InternalFactoryFactory is made on every call. It pairs the Application with the key
     * set and a fresh ViewModelCBuilder, which the factory uses for each view model it builds.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule),
          getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    /**
     * The view models HiltViewModelFactory builds; any other goes to the default factory.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // The three keys must be the same strings used in getHiltViewModelMap. If a key is here but
      // not in the map, the factory finds no provider for it.
      return SetBuilder.<String>newSetBuilder(3)
          .add(AlertDetailViewModel_HiltModules.KeyModule.provide())
          .add(AlertsListViewModel_HiltModules.KeyModule.provide())
          .add(RegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl);
    }

    /**
     * Passes this, so the fragment component can reach getHiltInternalFactoryFactory.
     */
    @Override
    public MainApplication_HiltComponents.FragmentC.Builder fragmentComponentBuilder() {
      return new FragmentCBuilder(this);
    }

    @Override
    public MainApplication_HiltComponents.ViewC.Builder viewComponentBuilder() {
      return new ViewCBuilder();
    }
  }

  /**
   * One instance exists per view model being built. It carries the SavedStateHandle to the
   * providers below.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, SavedStateHandle savedStateHandle) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandle;
    }

    /**
     * Keyed like the BindsModule entries (the class names the KeyModules give); each provider
     * builds a new view model when HiltViewModelFactory asks for it.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Ids 0, 1 and 2 select the cases in SwitchingProvider.get. A key paired with the wrong id
      // would build the wrong view model under that key.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3)
          .put(AlertDetailViewModel_HiltModules.KeyModule.provide(), new SwitchingProvider(this, 0))
          .put(AlertsListViewModel_HiltModules.KeyModule.provide(), new SwitchingProvider(this, 1))
          .put(RegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), new SwitchingProvider(this, 2))
          .build();
    }

    /**
     * One provider class serves all three view models and chooses the constructor by id. This
     * avoids a separate provider class per view model.
     */
    private static final class SwitchingProvider implements Provider<ViewModel> {
      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(ViewModelCImpl viewModelCImpl, int id) {
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public ViewModel get() {
        // The repositories come from the singleton DoubleCheck providers. As a result,
        // AlertDetailViewModel and AlertsListViewModel share one AlertsRepository instance, while
        // each get() still returns a new view model.
        SingletonCImpl singletonCImpl = viewModelCImpl.singletonCImpl;
        switch (id) {
          case 0:
            // Only the alert detail view model receives the SavedStateHandle and the application
            // Context, along with the shared repository.
            return new AlertDetailViewModel(viewModelCImpl.savedStateHandle,
                singletonCImpl.provideAlertsRepositoryProvider.get(), singletonCImpl.provideContextProvider.get());
          case 1:
            return new AlertsListViewModel(singletonCImpl.provideAlertsRepositoryProvider.get());
          case 2:
            // RegistrationViewModel is built through its factory's newInstance, over the singleton
            // RegistrationRepository.
            return RegistrationViewModel_Factory.newInstance(singletonCImpl.provideRepositoryProvider.get());
          default:
            // Only an id missing from the map above can land here.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds one lifecycle object for the life of this retained component.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // One lifecycle per retained component; the component manager calls it when the activity's
      // retained view model is cleared. Its class is package-private, hence the raw provider.
      this.provideActivityRetainedLifecycleProvider =
          DoubleCheck.provider((Provider) ActivityRetainedComponentManager_Lifecycle_Factory.create());
    }

    @Override
    public MainApplication_HiltComponents.ActivityC.Builder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The DoubleCheck makes every call on this component return the same lifecycle instance.
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * Root of the graph. Each field is a lazy, thread-safe singleton, and creation order follows
   * from get() calls, not from field order.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final Provider<Context> provideContextProvider;

    private final Provider<Retrofit> provideRetrofitProvider;

    private final Provider<AppDatabase> provideDatabaseProvider;

    private final Provider<AlertsRepository> provideAlertsRepositoryProvider;

    private final Provider<RegistrationNetworkDataSource> provideRegistrationRemoteDataSourceProvider;

    private final Provider<RegistrationRepository> provideRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      // Each id must match its case in SwitchingProvider.get below, and the unchecked cast there
      // relies on that pairing. For example, id 1 must yield a Retrofit.
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(this, 0));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 1));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(this, 2));
      this.provideAlertsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AlertsRepository>(this, 3));
      this.provideRegistrationRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RegistrationNetworkDataSource>(this, 4));
      this.provideRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RegistrationRepository>(this, 5));
    }

    /**
     * MainApplication has no @Inject members.
     */
    @Override
    public void injectMainApplication(MainApplication mainApplication) {
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC.Builder retainedComponentBuilder() {
      // A new retained component is made per request, and all of them share this singleton graph.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public MainApplication_HiltComponents.ServiceC.Builder serviceComponentBuilder() {
      return new ServiceCBuilder();
    }

    /**
     * Unscoped: a new manager over the singleton Retrofit for each request.
     */
    private NetworkingManager networkingManager() {
      // In this class its only caller is case 3, which runs once through its DoubleCheck. So in
      // practice one manager ends up inside the AlertsRepository.
      return AppModule.INSTANCE.provideNetworkManager(provideRetrofitProvider.get());
    }

    /**
     * Creates the six singleton bindings by id. Each case pulls its dependencies through the other
     * DoubleCheck providers, so the first request cascades. For example, asking for
     * AlertsRepository (3) first builds Retrofit (1) and AppDatabase (2).
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // AppModule is a Kotlin object, so its provides methods are called on its single INSTANCE.
        AppModule appModule = AppModule.INSTANCE;
        switch (id) {
          case 0: // android.content.Context
            // The Context binding comes from AppModule.provideContext, fed with the Application
            // held by ApplicationContextModule.
            return (T) appModule.provideContext(
                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
          case 1: // retrofit2.Retrofit
            // Gson, the OkHttp client and both interceptors are made here only, once, when
            // Retrofit is first requested.
            return (T) appModule.provideRetrofit(appModule.provideGson(), appModule.providesOkHttpClient(
                appModule.providesLoggingInterceptor(), appModule.providesOKHttpInterceptor()));
          case 2: // AppDatabase
            // The database takes its Context straight from ApplicationContextModule, not from the
            // Context binding of case 0.
            return (T) appModule.provideDatabase(
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 3: // AlertsRepository
            // Combines a NetworkingManager over the singleton Retrofit with the singleton
            // AppDatabase.
            return (T) AlertModule.INSTANCE.provideAlertsRepository(singletonCImpl.networkingManager(),
                singletonCImpl.provideDatabaseProvider.get());
          case 4: // RegistrationNetworkDataSource
            // The registration data source gets its own manager from RegistrationModule's factory,
            // separate from networkingManager(), but built over the same singleton Retrofit.
            return (T) RegistrationModule_ProvideRegistrationRemoteDataSourceFactory.provideRegistrationRemoteDataSource(
                RegistrationModule_ProvideNetworkManagerFactory.provideNetworkManager(singletonCImpl.provideRetrofitProvider.get()));
          case 5: // RegistrationRepository
            return (T) RegistrationModule_ProvideRepositoryFactory.provideRepository(
                singletonCImpl.provideRegistrationRemoteDataSourceProvider.get());
          default:
            // Reached only if a provider is created with an id outside 0-5.
            throw new AssertionError(id);
        }
      }
    }
  }
}
