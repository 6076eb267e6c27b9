/*
 * Assembles the app's Hilt dependency graph. A singleton component is built from an
 * ApplicationContextModule, and below it sit activity-retained, activity, fragment, view,
 * view-with-fragment, view-model and service components, each holding references to its parents.
 * Application-wide objects are made on first request by a SwitchingProvider that switches on an
 * integer id; DoubleCheck wraps it so each object is built once and then shared. View models come
 * from a per-request ViewModelC: each is constructed first and then receives shared singletons
 * through member injectors. Every component's initialize must finish assigning provider fields
 * before any get() reads them.
 */
package com.ixlatia.txgj;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.ixlatia.txgj.auth.AuthEventManager;
import com.ixlatia.txgj.cache.AppPreferences;
import com.ixlatia.txgj.common.AppStoreManager;
import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.common.VersionCheckManager;
import com.ixlatia.txgj.common.WeChatManager;
import com.ixlatia.txgj.data.database.AppDatabase;
import com.ixlatia.txgj.data.database.dao.RecordDao;
import com.ixlatia.txgj.data.manager.UserManagerImpl;
import com.ixlatia.txgj.data.repository.HomePreferencesRepository;
import com.ixlatia.txgj.data.repository.RecordRepository;
import com.ixlatia.txgj.data.repository.impl.AdRepositoryImpl;
import com.ixlatia.txgj.data.repository.impl.AppSettingsRepositoryImpl;
import com.ixlatia.txgj.data.repository.impl.ImageRepositoryImpl;
import com.ixlatia.txgj.data.repository.impl.NetworkRepositoryImpl;
import com.ixlatia.txgj.data.repository.impl.RecordRepositoryImpl;
import com.ixlatia.txgj.data.repository.impl.UserRepositoryImpl;
import com.ixlatia.txgj.di.AppModule_ProvideContextFactory;
import com.ixlatia.txgj.di.AppModule_ProvideGlobalUiStateManagerFactory;
import com.ixlatia.txgj.di.AppModule_ProvideGsonFactory;
import com.ixlatia.txgj.di.AppModule_ProvideNavigationManagerFactory;
import com.ixlatia.txgj.di.DatabaseModule_ProvideAppDatabaseFactory;
import com.ixlatia.txgj.di.DatabaseModule_ProvideRecordDaoFactory;
import com.ixlatia.txgj.di.NetworkModule_ProvideGsonConverterFactoryFactory;
import com.ixlatia.txgj.di.NetworkModule_ProvideMainApiServiceFactory;
import com.ixlatia.txgj.di.NetworkModule_ProvideMainRetrofitFactory;
import com.ixlatia.txgj.di.NetworkModule_ProvideOkHttpClientFactory;
import com.ixlatia.txgj.di.NetworkModule_ProvideSecondaryApiServiceFactory;
import com.ixlatia.txgj.di.NetworkModule_ProvideSecondaryRetrofitFactory;
import com.ixlatia.txgj.http.AuthInterceptor;
import com.ixlatia.txgj.http.MainApiService;
import com.ixlatia.txgj.http.SecondaryApiService;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.AppActivity;
import com.ixlatia.txgj.ui.AppActivity_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.AppViewModel;
import com.ixlatia.txgj.ui.viewmodel.AppViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.AppViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.base.FeatureBaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel;
import com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;
import com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel;
import com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel;
import com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel;
import com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.UniversalCropperViewModel;
import com.ixlatia.txgj.ui.viewmodel.common.UniversalCropperViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.WebViewModel;
import com.ixlatia.txgj.ui.viewmodel.common.WebViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.common.WebViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel;
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel;
import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.MineViewModel;
import com.ixlatia.txgj.ui.viewmodel.main.MineViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.main.MineViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel;
import com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel;
import com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel;
import com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel_Factory;
import com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel_HiltModules;
import com.ixlatia.txgj.utils.NetworkImageCacheManager;
import com.ixlatia.txgj.wxapi.WXEntryActivity;
import com.ixlatia.txgj.wxapi.WXEntryActivity_MembersInjector;
import com.ixlatia.txgj.wxapi.WXPayEntryActivity;
import com.ixlatia.txgj.wxapi.WXPayEntryActivity_MembersInjector;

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
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Outer holder for the whole graph. The private constructor means builder() is the only entry
 * point, and every component class is private and nested here. Outside code therefore sees only
 * the App_HiltComponents types that build() and the child builders return.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {}

  // 生成Builder构建器，用于依赖配置
  public static Builder builder() {
    // Each call returns a separate builder with no module set; nothing is shared between builders
    // until build() creates a SingletonCImpl.
    return new Builder();
  }

  /**
   * Collects the one module the singleton component cannot do without; build() refuses to continue
   * until applicationContextModule(...) has supplied it.
   */
  public static final class Builder {
    /**
     * Holds the application context that every context-taking binding in SingletonCImpl reads in
     * the end; it stays null until the setter is called.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Fluent setter: it returns this builder so the call can be chained straight into build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Passing null fails here with a NullPointerException, at the call site, rather than later
      // inside some provider's get().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Every call constructs a new SingletonCImpl, so calling build() twice yields two separate
     * graphs whose singletons are not shared.
     */
    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when the module was never set, before any component state
      // exists.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Component for a view that lives inside a fragment. It stores its four ancestors but declares
   * no providers of its own, so whatever it can supply comes from the parent components.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * The View argument is not stored; only the ancestor references are kept on this instance.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builder that FragmentCImpl creates already holding the four ancestors; the caller adds the
   * View, and build() checks that it did.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Stays null until view(...) is called, which is exactly what build() checks for.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view fails at once with NullPointerException instead of being accepted and caught
      // later.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view(...) was not called before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Component created for one view model request. It owns the SavedStateHandle handed to its
   * builder and has one provider for each of the 27 view model classes. Those providers build
   * objects whose dependencies are read from the shared SingletonCImpl.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    /**
     * Kept as a field because RecordDetailViewModel takes this handle in its constructor; in this
     * file that is the one view model reading it.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Parent component whose provider fields supply every shared service that the view models
     * below receive.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The view model providers are plain SwitchingProviders without DoubleCheck, so each get()
     * constructs and injects a new instance; any reuse of a view model is left to whoever asks
     * this component.
     */
    private Provider<AppViewModel> appViewModelProvider;

    private Provider<ChangeBgViewModel> changeBgViewModelProvider;

    private Provider<ChangeDpiViewModel> changeDpiViewModelProvider;

    private Provider<ChangeFileNameViewModel> changeFileNameViewModelProvider;

    private Provider<ChangeSize2ViewModel> changeSize2ViewModelProvider;

    private Provider<ChangeSizeViewModel> changeSizeViewModelProvider;

    private Provider<ColorPickerViewModel> colorPickerViewModelProvider;

    private Provider<CompressionViewModel> compressionViewModelProvider;

    private Provider<ExifInfoViewModel> exifInfoViewModelProvider;

    private Provider<FixPhotoViewModel> fixPhotoViewModelProvider;

    private Provider<FormatViewModel> formatViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<ImageCropViewModel> imageCropViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MattingViewModel> mattingViewModelProvider;

    private Provider<MineViewModel> mineViewModelProvider;

    private Provider<ModifyPixelViewModel> modifyPixelViewModelProvider;

    private Provider<ModifyResolutionViewModel> modifyResolutionViewModelProvider;

    private Provider<PersonPhotoViewModel> personPhotoViewModelProvider;

    private Provider<PhotoSheetViewModel> photoSheetViewModelProvider;

    private Provider<PrivacyConsentViewModel> privacyConsentViewModelProvider;

    private Provider<QuestionViewModel> questionViewModelProvider;

    private Provider<RechargeViewModel> rechargeViewModelProvider;

    private Provider<RecordDetailViewModel> recordDetailViewModelProvider;

    private Provider<RecordViewModel> recordViewModelProvider;

    private Provider<UniversalCropperViewModel> universalCropperViewModelProvider;

    private Provider<WebViewModel> webViewModelProvider;

    /**
     * The ViewModelLifecycle parameter is handed to initialize together with the handle; the field
     * assignments come first.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize runs last, after singletonCImpl has been assigned, because every
      // SwitchingProvider it creates captures that reference and the self reference.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Binds each provider field to an id. The id must equal the case in SwitchingProvider.get()
     * that builds the same class: id 11, for example, builds HomeViewModel. Renumbering one side
     * alone would make get() hand back the wrong type behind an unchecked cast, and the failure
     * would only show at the caller.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 26 follow the alphabetical order of the full simple names, which is why
      // ChangeSize2ViewModel (4) comes before ChangeSizeViewModel (5) and RecordDetailViewModel
      // (23) before RecordViewModel (24).
      this.appViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.changeBgViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.changeDpiViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.changeFileNameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.changeSize2ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.changeSizeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.colorPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.compressionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.exifInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.fixPhotoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.formatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.imageCropViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.mattingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.mineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.modifyPixelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.modifyResolutionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.personPhotoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.photoSheetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.privacyConsentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.questionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.rechargeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.recordDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.recordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.universalCropperViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.webViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
    }

    /**
     * Builds a new 27-entry map on every call, keyed by the class-name strings in
     * LazyClassKeyProvider. The raw Provider casts widen each typed provider to a provider of
     * ViewModel. A lookup by Class is matched on the fully qualified name, and the provider it
     * returns builds and injects a fresh instance when get() is called.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(27).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_AppViewModel, ((Provider) appViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_ChangeBgViewModel, ((Provider) changeBgViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeDpiViewModel, ((Provider) changeDpiViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeFileNameViewModel, ((Provider) changeFileNameViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSize2ViewModel, ((Provider) changeSize2ViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSizeViewModel, ((Provider) changeSizeViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_ColorPickerViewModel, ((Provider) colorPickerViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_CompressionViewModel, ((Provider) compressionViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ExifInfoViewModel, ((Provider) exifInfoViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_FixPhotoViewModel, ((Provider) fixPhotoViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_FormatViewModel, ((Provider) formatViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ImageCropViewModel, ((Provider) imageCropViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_MattingViewModel, ((Provider) mattingViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_MineViewModel, ((Provider) mineViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ModifyPixelViewModel, ((Provider) modifyPixelViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ModifyResolutionViewModel, ((Provider) modifyResolutionViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_PersonPhotoViewModel, ((Provider) personPhotoViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_PhotoSheetViewModel, ((Provider) photoSheetViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_PrivacyConsentViewModel, ((Provider) privacyConsentViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_user_QuestionViewModel, ((Provider) questionViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_RechargeViewModel, ((Provider) rechargeViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_RecordDetailViewModel, ((Provider) recordDetailViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_RecordViewModel, ((Provider) recordViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_UniversalCropperViewModel, ((Provider) universalCropperViewModelProvider)).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_WebViewModel, ((Provider) webViewModelProvider)).build());
    }

    /**
     * None of the view models here uses assisted injection, so this map is empty and any lookup in
     * it finds nothing.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Key strings for the map above, one per view model; each value is a fully qualified class
     * name, which is what the lazy class-key map compares a requested Class against.
     */
    private static final class LazyClassKeyProvider {
      /**
       * Each field name is the class name with dots replaced by underscores, so a key string and
       * its field can be matched by eye when a view model is added or moved.
       */
      static String com_ixlatia_txgj_ui_viewmodel_AppViewModel = "com.ixlatia.txgj.ui.viewmodel.AppViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_PersonPhotoViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_MattingViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_CompressionViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_FixPhotoViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_RecordViewModel = "com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_UniversalCropperViewModel = "com.ixlatia.txgj.ui.viewmodel.common.UniversalCropperViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_ChangeBgViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_MineViewModel = "com.ixlatia.txgj.ui.viewmodel.main.MineViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_RecordDetailViewModel = "com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_LoginViewModel = "com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_PrivacyConsentViewModel = "com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_user_QuestionViewModel = "com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_WebViewModel = "com.ixlatia.txgj.ui.viewmodel.common.WebViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_ColorPickerViewModel = "com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSize2ViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_HomeViewModel = "com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ExifInfoViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ImageCropViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSizeViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_RechargeViewModel = "com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ModifyPixelViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ModifyResolutionViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeFileNameViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeDpiViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_FormatViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_PhotoSheetViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel";

      AppViewModel com_ixlatia_txgj_ui_viewmodel_AppViewModel2;

      PersonPhotoViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_PersonPhotoViewModel2;

      MattingViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_MattingViewModel2;

      CompressionViewModel com_ixlatia_txgj_ui_viewmodel_features_local_CompressionViewModel2;

      FixPhotoViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_FixPhotoViewModel2;

      RecordViewModel com_ixlatia_txgj_ui_viewmodel_main_RecordViewModel2;

      UniversalCropperViewModel com_ixlatia_txgj_ui_viewmodel_common_UniversalCropperViewModel2;

      ChangeBgViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_ChangeBgViewModel2;

      MineViewModel com_ixlatia_txgj_ui_viewmodel_main_MineViewModel2;

      RecordDetailViewModel com_ixlatia_txgj_ui_viewmodel_main_RecordDetailViewModel2;

      LoginViewModel com_ixlatia_txgj_ui_viewmodel_common_LoginViewModel2;

      PrivacyConsentViewModel com_ixlatia_txgj_ui_viewmodel_common_PrivacyConsentViewModel2;

      QuestionViewModel com_ixlatia_txgj_ui_viewmodel_user_QuestionViewModel2;

      WebViewModel com_ixlatia_txgj_ui_viewmodel_common_WebViewModel2;

      ColorPickerViewModel com_ixlatia_txgj_ui_viewmodel_common_ColorPickerViewModel2;

      ChangeSize2ViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSize2ViewModel2;

      HomeViewModel com_ixlatia_txgj_ui_viewmodel_main_HomeViewModel2;

      ExifInfoViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ExifInfoViewModel2;

      ImageCropViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ImageCropViewModel2;

      ChangeSizeViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSizeViewModel2;

      RechargeViewModel com_ixlatia_txgj_ui_viewmodel_common_RechargeViewModel2;

      ModifyPixelViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ModifyPixelViewModel2;

      ModifyResolutionViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ModifyResolutionViewModel2;

      ChangeFileNameViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeFileNameViewModel2;

      ChangeDpiViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeDpiViewModel2;

      FormatViewModel com_ixlatia_txgj_ui_viewmodel_features_local_FormatViewModel2;

      PhotoSheetViewModel com_ixlatia_txgj_ui_viewmodel_features_local_PhotoSheetViewModel2;
    }

    /**
     * Builds one view model per get() by switching on the id fixed at construction. It keeps all
     * three enclosing components so that a case can read singletons from SingletonCImpl and the
     * handle from ViewModelCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Used by the cases both to call the inject methods and to reach savedStateHandle.
       */
      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the case in get(); the valid values are 0 to 26, exactly those assigned in
       * ViewModelCImpl.initialize.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Most cases construct through the view model's factory and then pass the new object to
        // the matching inject method, which sets the base-class members before the object is
        // returned.
        switch (id) {
          case 0: // com.ixlatia.txgj.ui.viewmodel.AppViewModel
          // AppViewModel's factory takes no arguments, so all eight of its shared services arrive
          // afterwards through injectAppViewModel.
          return (T) viewModelCImpl.injectAppViewModel(AppViewModel_Factory.newInstance());

          case 1: // com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel
          // ChangeBgViewModel, like every feature view model here, goes through an inject method
          // that adds the record repository on top of the eight base members.
          return (T) viewModelCImpl.injectChangeBgViewModel(ChangeBgViewModel_Factory.newInstance());

          case 2: // com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel
          return (T) viewModelCImpl.injectChangeDpiViewModel(ChangeDpiViewModel_Factory.newInstance());

          case 3: // com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel
          return (T) viewModelCImpl.injectChangeFileNameViewModel(ChangeFileNameViewModel_Factory.newInstance());

          case 4: // com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel
          return (T) viewModelCImpl.injectChangeSize2ViewModel(ChangeSize2ViewModel_Factory.newInstance());

          case 5: // com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel
          return (T) viewModelCImpl.injectChangeSizeViewModel(ChangeSizeViewModel_Factory.newInstance());

          case 6: // com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel
          return (T) viewModelCImpl.injectColorPickerViewModel(ColorPickerViewModel_Factory.newInstance());

          case 7: // com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel
          return (T) viewModelCImpl.injectCompressionViewModel(CompressionViewModel_Factory.newInstance());

          case 8: // com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel
          return (T) viewModelCImpl.injectExifInfoViewModel(ExifInfoViewModel_Factory.newInstance());

          case 9: // com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel
          return (T) viewModelCImpl.injectFixPhotoViewModel(FixPhotoViewModel_Factory.newInstance());

          case 10: // com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel
          return (T) viewModelCImpl.injectFormatViewModel(FormatViewModel_Factory.newInstance());

          case 11: // com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel
          // HomeViewModel takes constructor arguments: the home preferences repository and the
          // WeChat manager are fetched from their cached singleton providers before the base
          // members are injected.
          return (T) viewModelCImpl.injectHomeViewModel(HomeViewModel_Factory.newInstance(singletonCImpl.homePreferencesRepositoryProvider.get(), singletonCImpl.weChatManagerProvider.get()));

          case 12: // com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel
          return (T) viewModelCImpl.injectImageCropViewModel(ImageCropViewModel_Factory.newInstance());

          case 13: // com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel
          // The Application object is read straight from the ApplicationContextModule rather than
          // through a provider field, while the WeChat manager is the same cached instance that
          // HomeViewModel and WXEntryActivity receive.
          return (T) viewModelCImpl.injectLoginViewModel(LoginViewModel_Factory.newInstance(singletonCImpl.weChatManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)));

          case 14: // com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel
          return (T) viewModelCImpl.injectMattingViewModel(MattingViewModel_Factory.newInstance());

          case 15: // com.ixlatia.txgj.ui.viewmodel.main.MineViewModel
          // The first get() of the version-check manager may build the network repository, the UI
          // state manager, the context manager and the app store manager on the way, since it
          // depends on all four.
          return (T) viewModelCImpl.injectMineViewModel(MineViewModel_Factory.newInstance(singletonCImpl.versionCheckManagerProvider.get()));

          case 16: // com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel
          return (T) viewModelCImpl.injectModifyPixelViewModel(ModifyPixelViewModel_Factory.newInstance());

          case 17: // com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel
          return (T) viewModelCImpl.injectModifyResolutionViewModel(ModifyResolutionViewModel_Factory.newInstance());

          case 18: // com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel
          return (T) viewModelCImpl.injectPersonPhotoViewModel(PersonPhotoViewModel_Factory.newInstance());

          case 19: // com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel
          return (T) viewModelCImpl.injectPhotoSheetViewModel(PhotoSheetViewModel_Factory.newInstance());

          case 20: // com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel
          // PrivacyConsentViewModel gets the settings repository, which is built on the shared
          // AppPreferences singleton.
          return (T) viewModelCImpl.injectPrivacyConsentViewModel(PrivacyConsentViewModel_Factory.newInstance(singletonCImpl.appSettingsRepositoryImplProvider.get()));

          case 21: // com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel
          return (T) viewModelCImpl.injectQuestionViewModel(QuestionViewModel_Factory.newInstance());

          case 22: // com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel
          return (T) viewModelCImpl.injectRechargeViewModel(RechargeViewModel_Factory.newInstance());

          case 23: // com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel
          // The one case that reads viewModelCImpl.savedStateHandle, so RecordDetailViewModel sees
          // the state of the request that created this component. The record repository and the
          // image cache manager are application-wide singletons.
          return (T) viewModelCImpl.injectRecordDetailViewModel(RecordDetailViewModel_Factory.newInstance(singletonCImpl.bindRecordRepositoryProvider.get(), singletonCImpl.networkImageCacheManagerProvider.get(), viewModelCImpl.savedStateHandle));

          case 24: // com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel
          // RecordViewModel gets the same RecordRepository instance as every feature view model,
          // because all of them read bindRecordRepositoryProvider, which caches.
          return (T) viewModelCImpl.injectRecordViewModel(RecordViewModel_Factory.newInstance(singletonCImpl.bindRecordRepositoryProvider.get()));

          case 25: // com.ixlatia.txgj.ui.viewmodel.common.UniversalCropperViewModel
          // Unlike every other case, this one calls the constructor directly and runs no inject
          // method, so the image repository is the only dependency this code gives
          // UniversalCropperViewModel.
          return (T) new UniversalCropperViewModel(singletonCImpl.imageRepositoryImplProvider.get());

          case 26: // com.ixlatia.txgj.ui.viewmodel.common.WebViewModel
          return (T) viewModelCImpl.injectWebViewModel(WebViewModel_Factory.newInstance());

          // An id outside 0 to 26 means a provider was built with a number that has no case; the
          // AssertionError carries that id for the stack trace.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Member injection runs after the constructor has returned, so these eight members are still
     * unset while the constructor body runs. Each value is a cached singleton, so every view model
     * shares the same navigation, user, network, context, UI-state, payment, ad and payment-event
     * objects.
     */
    private AppViewModel injectAppViewModel(AppViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      // userManagerImplProvider is the DelegateFactory. SingletonCImpl.initialize has set its
      // target before any view model can be requested, so this get() resolves to the one cached
      // UserManagerImpl.
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Takes the same eight base members as injectAppViewModel, in the same order, followed by the
     * record repository from FeatureBaseViewModel.
     */
    private ChangeBgViewModel injectChangeBgViewModel(ChangeBgViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      // Only feature view models get this step; the value is the single RecordRepositoryImpl held
      // by DoubleCheck in SingletonCImpl.
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private ChangeDpiViewModel injectChangeDpiViewModel(ChangeDpiViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository, as in
     * injectChangeBgViewModel.
     */
    private ChangeFileNameViewModel injectChangeFileNameViewModel(ChangeFileNameViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private ChangeSize2ViewModel injectChangeSize2ViewModel(ChangeSize2ViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository. It receives
     * the same record repository instance as ChangeSize2ViewModel.
     */
    private ChangeSizeViewModel injectChangeSizeViewModel(ChangeSizeViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * ColorPickerViewModel gets only the eight base members; there is no record repository step,
     * unlike the feature view models.
     */
    private ColorPickerViewModel injectColorPickerViewModel(ColorPickerViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private CompressionViewModel injectCompressionViewModel(CompressionViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private ExifInfoViewModel injectExifInfoViewModel(ExifInfoViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private FixPhotoViewModel injectFixPhotoViewModel(FixPhotoViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private FormatViewModel injectFormatViewModel(FormatViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * The extra singletons HomeViewModel needs were already passed to its constructor in case 11,
     * so this method adds only the base members.
     */
    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private ImageCropViewModel injectImageCropViewModel(ImageCropViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Base members only. The WeChat manager and the Application reached LoginViewModel through its
     * constructor in case 13.
     */
    private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private MattingViewModel injectMattingViewModel(MattingViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Base members only; the version-check manager was passed to MineViewModel's constructor in
     * case 15.
     */
    private MineViewModel injectMineViewModel(MineViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private ModifyPixelViewModel injectModifyPixelViewModel(ModifyPixelViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private ModifyResolutionViewModel injectModifyResolutionViewModel(
        ModifyResolutionViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private PersonPhotoViewModel injectPersonPhotoViewModel(PersonPhotoViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Feature view model: the eight base members, then the shared record repository.
     */
    private PhotoSheetViewModel injectPhotoSheetViewModel(PhotoSheetViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, singletonCImpl.bindRecordRepositoryProvider.get());
      return instance;
    }

    /**
     * Base members only; the settings repository arrived through the constructor in case 20.
     */
    private PrivacyConsentViewModel injectPrivacyConsentViewModel(PrivacyConsentViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Base members only: QuestionViewModel has no constructor arguments and no record repository
     * step.
     */
    private QuestionViewModel injectQuestionViewModel(QuestionViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Base members only. The payment manager and payment event manager it needs are already among
     * the eight base members.
     */
    private RechargeViewModel injectRechargeViewModel(RechargeViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Base members only. The record repository, the image cache manager and the handle came
     * through the constructor in case 23, so the record repository is not injected a second time
     * here.
     */
    private RecordDetailViewModel injectRecordDetailViewModel(RecordDetailViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Base members only; the record repository was passed to RecordViewModel's constructor in case
     * 24.
     */
    private RecordViewModel injectRecordViewModel(RecordViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }

    /**
     * Base members only: WebViewModel has no constructor arguments and no record repository step.
     */
    private WebViewModel injectWebViewModel(WebViewModel instance) {
      BaseViewModel_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      BaseViewModel_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      BaseViewModel_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      BaseViewModel_MembersInjector.injectPaymentEventManager(instance, singletonCImpl.paymentEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Component for a view attached directly to an activity. It keeps its three ancestors and
   * declares no providers of its own.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builder that ActivityCImpl creates already holding the three ancestors; the caller must add
   * the View before build().
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null view fails here with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Throws IllegalStateException when view(...) was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Root component that owns every application-wide object. Each object sits behind a provider
   * field that builds it on the first get() and then returns the same instance. Child components
   * and inject methods read these fields directly.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Source of the application Context and the Application object. Several SwitchingProvider
     * cases read it directly on each call instead of going through a cached provider field.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference passed to every SwitchingProvider and child builder so that they can reach
     * the provider fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<AdRepositoryImpl> adRepositoryImplProvider;

    private Provider<AppSettingsRepositoryImpl> appSettingsRepositoryImplProvider;

    private Provider<ContextManager> contextManagerProvider;

    private Provider<GlobalUiStateManager> provideGlobalUiStateManagerProvider;

    private Provider<NavigationManager> provideNavigationManagerProvider;

    private Provider<NetworkRepositoryImpl> networkRepositoryImplProvider;

    private Provider<PaymentEventManager> paymentEventManagerProvider;

    private Provider<PaymentManager> paymentManagerProvider;

    /**
     * Declared as a Provider but holding a DelegateFactory until initialize sets its target; a
     * get() before setDelegate has no target to call.
     */
    private Provider<UserManagerImpl> userManagerImplProvider;

    private Provider<HomePreferencesRepository> homePreferencesRepositoryProvider;

    private Provider<WeChatManager> weChatManagerProvider;

    private Provider<UserRepositoryImpl> userRepositoryImplProvider;

    private Provider<AuthEventManager> authEventManagerProvider;

    /**
     * The secondary Retrofit shares the OkHttpClient and converter factory with the main one; it
     * feeds SecondaryApiService.
     */
    private Provider<Retrofit> provideSecondaryRetrofitProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

    private Provider<MainApiService> provideMainApiServiceProvider;

    /**
     * The interceptor is built into the shared OkHttpClient, so both Retrofit instances go through
     * it.
     */
    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    /**
     * The main Retrofit feeds MainApiService; it is a separate cached instance from the secondary
     * one, built from the same client.
     */
    private Provider<Retrofit> provideMainRetrofitProvider;

    private Provider<SecondaryApiService> provideSecondaryApiServiceProvider;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    /**
     * Context passed through AppModule from the application context; it is used by
     * RecordRepositoryImpl and ImageRepositoryImpl.
     */
    private Provider<Context> provideContextProvider;

    private Provider<RecordDao> provideRecordDaoProvider;

    /**
     * Builds a new RecordRepositoryImpl on every get(); only the wrapper below caches.
     */
    private Provider<RecordRepositoryImpl> recordRepositoryImplProvider;

    /**
     * Caching wrapper around recordRepositoryImplProvider. Every use in this file reads this
     * field, so one repository is shared by all view models.
     */
    private Provider<RecordRepository> bindRecordRepositoryProvider;

    private Provider<NetworkImageCacheManager> networkImageCacheManagerProvider;

    private Provider<VersionCheckManager> versionCheckManagerProvider;

    private Provider<AppStoreManager> appStoreManagerProvider;

    private Provider<ImageRepositoryImpl> imageRepositoryImplProvider;

    /**
     * initialize runs inside the constructor, so the component is fully wired before build()
     * returns it to the caller.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // applicationContextModule is assigned first because providers read it through
      // singletonCImpl when their get() runs.
      initialize(applicationContextModuleParam);

    }

    /**
     * Assigns every provider field without building anything. Each SwitchingProvider reads the
     * other fields only inside get(), so construction is cheap and objects appear on first use.
     * DoubleCheck.provider makes each build happen once and returns the cached instance
     * afterwards, locking so that concurrent first calls still share one instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Gson, AppPreferences and UserRepositoryImpl come first since the user manager's chain
      // starts with them; their ids 4, 3 and 2 match the cases in get().
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 4));
      this.appPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<AppPreferences>(singletonCImpl, 3));
      this.userRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<UserRepositoryImpl>(singletonCImpl, 2));
      // UserManagerImpl and the network stack depend on each other, so the provider is bound late
      this.userManagerImplProvider = new DelegateFactory<>();
      // AuthInterceptor receives the user manager through DoubleCheck.lazy over the delegate.
      // Wrapping it does not call the delegate, so building the interceptor does not resolve the
      // user manager; that waits until the interceptor calls get on its Lazy.
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 9));
      // One OkHttpClient carrying the auth interceptor serves both the main and the secondary
      // Retrofit.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 8));
      // The converter factory is cached too, so both Retrofit instances share one
      // GsonConverterFactory.
      this.provideGsonConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<GsonConverterFactory>(singletonCImpl, 10));
      this.provideMainRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 7));
      // MainApiService is built from the main Retrofit (7), which in turn needs the client (8) and
      // the converter factory (10).
      this.provideMainApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<MainApiService>(singletonCImpl, 6));
      this.provideSecondaryRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 12));
      // SecondaryApiService is built from the secondary Retrofit (12), which uses the same client
      // and converter factory as the main one.
      this.provideSecondaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<SecondaryApiService>(singletonCImpl, 11));
      this.authEventManagerProvider = DoubleCheck.provider(new SwitchingProvider<AuthEventManager>(singletonCImpl, 13));
      // NetworkRepositoryImpl needs both API services and the auth event manager, whose providers
      // are assigned just above it.
      this.networkRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<NetworkRepositoryImpl>(singletonCImpl, 5));
      // Points the delegate at the real, cached UserManagerImpl provider. This has to happen
      // before any get() on userManagerImplProvider, because until then the DelegateFactory has
      // nothing to forward to.
      DelegateFactory.setDelegate(userManagerImplProvider, DoubleCheck.provider(new SwitchingProvider<UserManagerImpl>(singletonCImpl, 1)));
      // NavigationManager depends on the user manager and the application context; as with every
      // field here, nothing is built until its first get().
      this.provideNavigationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NavigationManager>(singletonCImpl, 0));
      // The global UI state manager is derived from the user manager, so its first get() may build
      // the whole user and network chain.
      this.provideGlobalUiStateManagerProvider = DoubleCheck.provider(new SwitchingProvider<GlobalUiStateManager>(singletonCImpl, 14));
      this.appSettingsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AppSettingsRepositoryImpl>(singletonCImpl, 15));
      this.contextManagerProvider = DoubleCheck.provider(new SwitchingProvider<ContextManager>(singletonCImpl, 16));
      this.appStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppStoreManager>(singletonCImpl, 18));
      // VersionCheckManager depends on the app store manager assigned on the line above, as well
      // as on the network repository, the UI state manager and the context manager.
      this.versionCheckManagerProvider = DoubleCheck.provider(new SwitchingProvider<VersionCheckManager>(singletonCImpl, 17));
      this.adRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AdRepositoryImpl>(singletonCImpl, 19));
      this.weChatManagerProvider = DoubleCheck.provider(new SwitchingProvider<WeChatManager>(singletonCImpl, 20));
      this.paymentEventManagerProvider = DoubleCheck.provider(new SwitchingProvider<PaymentEventManager>(singletonCImpl, 22));
      // PaymentManager is built with the cached PaymentEventManager. It therefore holds the same
      // event manager instance that view models receive as a base member.
      this.paymentManagerProvider = DoubleCheck.provider(new SwitchingProvider<PaymentManager>(singletonCImpl, 21));
      // The database is cached, so the DAO and everything built on it share one AppDatabase.
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 25));
      this.provideRecordDaoProvider = DoubleCheck.provider(new SwitchingProvider<RecordDao>(singletonCImpl, 24));
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonCImpl, 26));
      // Left without DoubleCheck on purpose here; the caching is added on the next line.
      this.recordRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 23);
      // DoubleCheck.provider is given the provider object at this point, so
      // recordRepositoryImplProvider must already be assigned; swapping these two lines would pass
      // null.
      this.bindRecordRepositoryProvider = DoubleCheck.provider((Provider) recordRepositoryImplProvider);
      // The home preferences repository is cached, so every HomeViewModel shares one instance.
      this.homePreferencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HomePreferencesRepository>(singletonCImpl, 27));
      // The image cache manager is cached and shared by every RecordDetailViewModel.
      this.networkImageCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkImageCacheManager>(singletonCImpl, 28));
      // The image repository is cached; each UniversalCropperViewModel gets this same instance.
      this.imageRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<ImageRepositoryImpl>(singletonCImpl, 29));
    }

    /**
     * The body is empty, so this component injects no members into App.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * Returns an empty set: no binding sets this flag, so Hilt keeps its default handling of
     * fragment getContext.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call returns a new builder tied to this singleton component; the activity-retained
     * component it builds keeps this SingletonCImpl as its parent.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Services get their own component directly under the singleton, with no activity ancestors,
     * so only application-wide objects are in reach.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Builds one application-wide object per get(), chosen by id. The fields in initialize wrap
     * every instance of it in DoubleCheck, apart from case 23, which is wrapped one step later, so
     * each case normally runs once per component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the case in get(); values 0 to 29 are in use, each assigned once in initialize.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case fetches its dependencies through other provider fields, so asking for one
        // object can build a chain. For example, the first get on MainApiService (6) builds
        // Retrofit (7), OkHttpClient (8) and AuthInterceptor (9) on the way.
        switch (id) {
          case 0: // com.ixlatia.txgj.navigation.NavigationManager
          // NavigationManager is built from the user manager and the application context.
          // Resolving the user manager may first build the user repository, the network repository
          // and everything those need.
          return (T) AppModule_ProvideNavigationManagerFactory.provideNavigationManager(singletonCImpl.userManagerImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.ixlatia.txgj.data.manager.UserManagerImpl
          // Getting UserManagerImpl builds UserRepositoryImpl, NetworkRepositoryImpl and
          // AppPreferences first if they do not exist yet. The network path reaches
          // AuthInterceptor, which takes only a Lazy of this same manager, so the chain does not
          // loop back into this case.
          return (T) new UserManagerImpl(singletonCImpl.userRepositoryImplProvider.get(), singletonCImpl.networkRepositoryImplProvider.get(), singletonCImpl.appPreferencesProvider.get());

          case 2: // com.ixlatia.txgj.data.repository.impl.UserRepositoryImpl
          // UserRepositoryImpl is built on the shared AppPreferences, the same instance the
          // settings and ad repositories use.
          return (T) new UserRepositoryImpl(singletonCImpl.appPreferencesProvider.get());

          case 3: // com.ixlatia.txgj.cache.AppPreferences
          // AppPreferences needs the application context and the shared Gson; UserRepositoryImpl,
          // AppSettingsRepositoryImpl and AdRepositoryImpl all build on this one instance.
          return (T) new AppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 4: // com.google.gson.Gson
          // Gson has no dependencies, so it sits at the bottom of the preferences chain.
          return (T) AppModule_ProvideGsonFactory.provideGson();

          case 5: // com.ixlatia.txgj.data.repository.impl.NetworkRepositoryImpl
          // Building the network repository resolves both API services and the auth event manager,
          // so its first get() sets up the whole HTTP stack.
          return (T) new NetworkRepositoryImpl(singletonCImpl.provideMainApiServiceProvider.get(), singletonCImpl.provideSecondaryApiServiceProvider.get(), singletonCImpl.authEventManagerProvider.get());

          case 6: // com.ixlatia.txgj.http.MainApiService
          // MainApiService is created from the main Retrofit instance.
          return (T) NetworkModule_ProvideMainApiServiceFactory.provideMainApiService(singletonCImpl.provideMainRetrofitProvider.get());

          case 7: // retrofit2.Retrofit
          // The main Retrofit uses the shared client and converter factory; the secondary one in
          // case 12 uses the very same two objects.
          return (T) NetworkModule_ProvideMainRetrofitFactory.provideMainRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideGsonConverterFactoryProvider.get());

          case 8: // okhttp3.OkHttpClient
          // The client is configured with the auth interceptor from case 9, so every request sent
          // through either Retrofit passes through that interceptor.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptorProvider.get());

          case 9: // com.ixlatia.txgj.http.AuthInterceptor
          // The Lazy wraps the DelegateFactory rather than a UserManagerImpl. Once the delegate is
          // set, its first get() yields the cached user manager, and the Lazy keeps that value for
          // later calls.
          return (T) new AuthInterceptor(DoubleCheck.lazy(singletonCImpl.userManagerImplProvider));

          case 10: // retrofit2.converter.gson.GsonConverterFactory
          // The converter factory takes no arguments and is cached, so both Retrofit instances use
          // one.
          return (T) NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory();

          case 11: // com.ixlatia.txgj.http.SecondaryApiService
          // SecondaryApiService is created from the secondary Retrofit instance.
          return (T) NetworkModule_ProvideSecondaryApiServiceFactory.provideSecondaryApiService(singletonCImpl.provideSecondaryRetrofitProvider.get());

          case 12: // retrofit2.Retrofit
          // The secondary Retrofit is a separate cached instance, but it is built from the same
          // client and converter factory as case 7.
          return (T) NetworkModule_ProvideSecondaryRetrofitFactory.provideSecondaryRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideGsonConverterFactoryProvider.get());

          case 13: // com.ixlatia.txgj.auth.AuthEventManager
          // AuthEventManager has no constructor arguments; the network repository and AppActivity
          // receive this one instance.
          return (T) new AuthEventManager();

          case 14: // com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
          // The global UI state manager is derived from the user manager, so resolving it may
          // build the user and network chain first.
          return (T) AppModule_ProvideGlobalUiStateManagerFactory.provideGlobalUiStateManager(singletonCImpl.userManagerImplProvider.get());

          case 15: // com.ixlatia.txgj.data.repository.impl.AppSettingsRepositoryImpl
          // The settings repository is built on the shared AppPreferences.
          return (T) new AppSettingsRepositoryImpl(singletonCImpl.appPreferencesProvider.get());

          case 16: // com.ixlatia.txgj.common.ContextManager
          // ContextManager takes the Application object rather than a plain Context.
          return (T) new ContextManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 17: // com.ixlatia.txgj.common.VersionCheckManager
          // VersionCheckManager ties together four singletons, so its first get() can build the
          // network stack, the UI state manager, the context manager and the app store manager.
          return (T) new VersionCheckManager(singletonCImpl.networkRepositoryImplProvider.get(), singletonCImpl.provideGlobalUiStateManagerProvider.get(), singletonCImpl.contextManagerProvider.get(), singletonCImpl.appStoreManagerProvider.get());

          case 18: // com.ixlatia.txgj.common.AppStoreManager
          // AppStoreManager is built on the shared ContextManager.
          return (T) new AppStoreManager(singletonCImpl.contextManagerProvider.get());

          case 19: // com.ixlatia.txgj.data.repository.impl.AdRepositoryImpl
          // The ad repository is built on the shared AppPreferences, like the user and settings
          // repositories.
          return (T) new AdRepositoryImpl(singletonCImpl.appPreferencesProvider.get());

          case 20: // com.ixlatia.txgj.common.WeChatManager
          // WeChatManager takes the Application object from the module; LoginViewModel,
          // HomeViewModel and WXEntryActivity receive this one instance.
          return (T) new WeChatManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 21: // com.ixlatia.txgj.payment.PaymentManager
          // PaymentManager takes the application context and the cached PaymentEventManager, so
          // both are shared with the view models that receive them.
          return (T) new PaymentManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.paymentEventManagerProvider.get());

          case 22: // com.ixlatia.txgj.payment.PaymentEventManager
          // PaymentEventManager has no constructor arguments; it is shared by PaymentManager and
          // every view model.
          return (T) new PaymentEventManager();

          case 23: // com.ixlatia.txgj.data.repository.impl.RecordRepositoryImpl
          // RecordRepositoryImpl needs the record DAO, the AppModule context and the network
          // repository. This case has no DoubleCheck of its own, so only
          // bindRecordRepositoryProvider limits it to one instance.
          return (T) new RecordRepositoryImpl(singletonCImpl.provideRecordDaoProvider.get(), singletonCImpl.provideContextProvider.get(), singletonCImpl.networkRepositoryImplProvider.get());

          case 24: // com.ixlatia.txgj.data.database.dao.RecordDao
          // The DAO comes from the cached AppDatabase, so the first get() on the DAO builds the
          // database through case 25 if it does not exist yet.
          return (T) DatabaseModule_ProvideRecordDaoFactory.provideRecordDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 25: // com.ixlatia.txgj.data.database.AppDatabase
          // The database is built from the application context taken directly from the module.
          return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 26: // android.content.Context
          // Context for RecordRepositoryImpl and ImageRepositoryImpl, passed through AppModule
          // from the application context.
          return (T) AppModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 27: // com.ixlatia.txgj.data.repository.HomePreferencesRepository
          // HomePreferencesRepository takes the application context directly, not the AppModule
          // context of case 26.
          return (T) new HomePreferencesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.ixlatia.txgj.utils.NetworkImageCacheManager
          // NetworkImageCacheManager shares the same cached RecordDao as RecordRepositoryImpl.
          return (T) new NetworkImageCacheManager(singletonCImpl.provideRecordDaoProvider.get());

          case 29: // com.ixlatia.txgj.data.repository.impl.ImageRepositoryImpl
          // The image repository uses the AppModule context from case 26.
          return (T) new ImageRepositoryImpl(singletonCImpl.provideContextProvider.get());

          // An id outside 0 to 29 means a provider was created with a number that has no case; the
          // AssertionError reports that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that outlives activity recreation. It holds the retained lifecycle, created once per
   * instance, and hands out builders for activity components that keep it as a parent.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached per retained component, so every caller of getActivityRetainedLifecycle on this
     * instance gets the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck, so the lifecycle is created on the first request and reused for
      // the life of this component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new builder bound to this retained component, so every activity
      // component built from it shares its lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle object, and later calls return the same one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case switch: id 0 is the only value used, and any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for one activity. It injects members into the three activity types shown, supplies
   * the view model key map and factory, and creates fragment and view components that keep this
   * activity as their parent.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Delegates to injectAppActivity2, which sets eleven members from the singletons.
     */
    @Override
    public void injectAppActivity(AppActivity appActivity) {
      injectAppActivity2(appActivity);
    }

    /**
     * Delegates to injectWXEntryActivity2, which sets four members.
     */
    @Override
    public void injectWXEntryActivity(WXEntryActivity wxEntryActivity) {
      injectWXEntryActivity2(wxEntryActivity);
    }

    /**
     * Delegates to injectWXPayEntryActivity2, which sets one member.
     */
    @Override
    public void injectWXPayEntryActivity(WXPayEntryActivity wxPayEntryActivity) {
      injectWXPayEntryActivity2(wxPayEntryActivity);
    }

    /**
     * Creates the factory Hilt uses for view models in this activity, from the key map and a new
     * ViewModelCBuilder. Each call builds a new map and a new builder, so nothing is reused
     * between calls.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists the 27 Hilt view model classes by name, each mapped to the value from that class's
     * KeyModule. A new map is built on each call, and its keys must match those in
     * ViewModelCImpl.getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(27).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_AppViewModel, AppViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_ChangeBgViewModel, ChangeBgViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeDpiViewModel, ChangeDpiViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeFileNameViewModel, ChangeFileNameViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSize2ViewModel, ChangeSize2ViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSizeViewModel, ChangeSizeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_ColorPickerViewModel, ColorPickerViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_CompressionViewModel, CompressionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ExifInfoViewModel, ExifInfoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_FixPhotoViewModel, FixPhotoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_FormatViewModel, FormatViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ImageCropViewModel, ImageCropViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_MattingViewModel, MattingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_MineViewModel, MineViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ModifyPixelViewModel, ModifyPixelViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_ModifyResolutionViewModel, ModifyResolutionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_ai_PersonPhotoViewModel, PersonPhotoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_features_local_PhotoSheetViewModel, PhotoSheetViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_PrivacyConsentViewModel, PrivacyConsentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_user_QuestionViewModel, QuestionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_RechargeViewModel, RechargeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_RecordDetailViewModel, RecordDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_main_RecordViewModel, RecordViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_UniversalCropperViewModel, UniversalCropperViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_ixlatia_txgj_ui_viewmodel_common_WebViewModel, WebViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Each call returns a fresh ViewModelCBuilder bound to the singleton and retained components.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The fragment component gets this activity as its parent, so it reuses this activity's view
     * model factory.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * View components built here keep this activity, its retained component and the singleton as
     * ancestors.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets eleven members, all singletons. The NavigationManager, UserManagerImpl and the others
     * are the same instances given to view models, so the activity and its view models share them.
     */
    private AppActivity injectAppActivity2(AppActivity instance) {
      AppActivity_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      AppActivity_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      AppActivity_MembersInjector.injectAuthEventManager(instance, singletonCImpl.authEventManagerProvider.get());
      AppActivity_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      AppActivity_MembersInjector.injectNetworkRepository(instance, singletonCImpl.networkRepositoryImplProvider.get());
      AppActivity_MembersInjector.injectAppSettingsRepository(instance, singletonCImpl.appSettingsRepositoryImplProvider.get());
      AppActivity_MembersInjector.injectContextManager(instance, singletonCImpl.contextManagerProvider.get());
      AppActivity_MembersInjector.injectVersionCheckManager(instance, singletonCImpl.versionCheckManagerProvider.get());
      AppActivity_MembersInjector.injectAppPreferences(instance, singletonCImpl.appPreferencesProvider.get());
      AppActivity_MembersInjector.injectUserRepository(instance, singletonCImpl.userRepositoryImplProvider.get());
      AppActivity_MembersInjector.injectAdRepository(instance, singletonCImpl.adRepositoryImplProvider.get());
      return instance;
    }

    /**
     * WXEntryActivity gets the WeChat manager, the user manager, the navigation manager and the UI
     * state manager, all shared singletons.
     */
    private WXEntryActivity injectWXEntryActivity2(WXEntryActivity instance) {
      WXEntryActivity_MembersInjector.injectWeChatManager(instance, singletonCImpl.weChatManagerProvider.get());
      WXEntryActivity_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerImplProvider.get());
      WXEntryActivity_MembersInjector.injectNavigationManager(instance, singletonCImpl.provideNavigationManagerProvider.get());
      WXEntryActivity_MembersInjector.injectGlobalUiStateManager(instance, singletonCImpl.provideGlobalUiStateManagerProvider.get());
      return instance;
    }

    /**
     * WXPayEntryActivity needs only the payment manager. That manager holds the same
     * PaymentEventManager that view models receive.
     */
    private WXPayEntryActivity injectWXPayEntryActivity2(WXPayEntryActivity instance) {
      WXPayEntryActivity_MembersInjector.injectPaymentManager(instance, singletonCImpl.paymentManagerProvider.get());
      return instance;
    }

    /**
     * Second copy of the class-name keys, used by getViewModelKeys. Its strings must match
     * ViewModelCImpl's copy so that both maps name the same 27 view models.
     */
    private static final class LazyClassKeyProvider {
      static String com_ixlatia_txgj_ui_viewmodel_AppViewModel = "com.ixlatia.txgj.ui.viewmodel.AppViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_PersonPhotoViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_MattingViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_CompressionViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_FixPhotoViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_RecordViewModel = "com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_UniversalCropperViewModel = "com.ixlatia.txgj.ui.viewmodel.common.UniversalCropperViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_ai_ChangeBgViewModel = "com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_MineViewModel = "com.ixlatia.txgj.ui.viewmodel.main.MineViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_RecordDetailViewModel = "com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_LoginViewModel = "com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_PrivacyConsentViewModel = "com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_user_QuestionViewModel = "com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_WebViewModel = "com.ixlatia.txgj.ui.viewmodel.common.WebViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_ColorPickerViewModel = "com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSize2ViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_main_HomeViewModel = "com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ExifInfoViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ImageCropViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSizeViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_common_RechargeViewModel = "com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ModifyPixelViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ModifyResolutionViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeFileNameViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_ChangeDpiViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_FormatViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel";

      static String com_ixlatia_txgj_ui_viewmodel_features_local_PhotoSheetViewModel = "com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel";

      AppViewModel com_ixlatia_txgj_ui_viewmodel_AppViewModel2;

      PersonPhotoViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_PersonPhotoViewModel2;

      MattingViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_MattingViewModel2;

      CompressionViewModel com_ixlatia_txgj_ui_viewmodel_features_local_CompressionViewModel2;

      FixPhotoViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_FixPhotoViewModel2;

      RecordViewModel com_ixlatia_txgj_ui_viewmodel_main_RecordViewModel2;

      UniversalCropperViewModel com_ixlatia_txgj_ui_viewmodel_common_UniversalCropperViewModel2;

      ChangeBgViewModel com_ixlatia_txgj_ui_viewmodel_features_ai_ChangeBgViewModel2;

      MineViewModel com_ixlatia_txgj_ui_viewmodel_main_MineViewModel2;

      RecordDetailViewModel com_ixlatia_txgj_ui_viewmodel_main_RecordDetailViewModel2;

      LoginViewModel com_ixlatia_txgj_ui_viewmodel_common_LoginViewModel2;

      PrivacyConsentViewModel com_ixlatia_txgj_ui_viewmodel_common_PrivacyConsentViewModel2;

      QuestionViewModel com_ixlatia_txgj_ui_viewmodel_user_QuestionViewModel2;

      WebViewModel com_ixlatia_txgj_ui_viewmodel_common_WebViewModel2;

      ColorPickerViewModel com_ixlatia_txgj_ui_viewmodel_common_ColorPickerViewModel2;

      ChangeSize2ViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSize2ViewModel2;

      HomeViewModel com_ixlatia_txgj_ui_viewmodel_main_HomeViewModel2;

      ExifInfoViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ExifInfoViewModel2;

      ImageCropViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ImageCropViewModel2;

      ChangeSizeViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeSizeViewModel2;

      RechargeViewModel com_ixlatia_txgj_ui_viewmodel_common_RechargeViewModel2;

      ModifyPixelViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ModifyPixelViewModel2;

      ModifyResolutionViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ModifyResolutionViewModel2;

      ChangeFileNameViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeFileNameViewModel2;

      ChangeDpiViewModel com_ixlatia_txgj_ui_viewmodel_features_local_ChangeDpiViewModel2;

      FormatViewModel com_ixlatia_txgj_ui_viewmodel_features_local_FormatViewModel2;

      PhotoSheetViewModel com_ixlatia_txgj_ui_viewmodel_features_local_PhotoSheetViewModel2;
    }
  }

  /**
   * Component for one fragment: it takes its view model factory from its activity and creates
   * view-with-fragment components.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments use their activity's factory, so an activity and its fragments see the same view
      // model keys. It is still a new object on each call, because activityCImpl builds one every
      // time.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The view-with-fragment builder receives this fragment component and its three ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle for one view model. Both are required,
   * and each build() makes a separate ViewModelCImpl with its own providers.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle fails here with NullPointerException.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Each missing value makes build() throw IllegalStateException, and the handle is checked
      // before the lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Returns a new component on every call, so two builds never share view model providers or a
      // SavedStateHandle.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder that ActivityCImpl creates already holding the three ancestors; the caller must add
   * the Fragment.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment fails here with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment(...) was not called first.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Component for a service; it keeps the singleton parent and declares no providers of its own.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Builder that ActivityRetainedCImpl creates; the caller adds the Activity, and build() checks
   * that it did.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails here with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity(...) was not called first; on success the new
      // component shares this builder's retained parent.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder that SingletonCImpl creates; the service is its one required input.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service fails here with NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service(...) was not called first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Builder for the activity-retained component; it needs the SavedStateHandleHolder before
   * build().
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here with NullPointerException.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when the holder was never set; otherwise each build() creates
      // a new retained component with its own lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }
}
