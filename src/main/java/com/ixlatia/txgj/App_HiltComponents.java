/*
 * Defines the Dagger component tree that supplies the app's dependencies, from one
 * application-wide root down to per-view components. Each child component is reachable only
 * through a builder that its parent installs, so components come into being in a fixed order:
 * singleton, then activity-retained or service, then activity or ViewModel, then fragment or view,
 * then view-with-fragment. Bindings in a parent are visible to every descendant, and each scope
 * annotation makes a scoped binding live as long as its component instance. The activities, the
 * application class and the Hilt ViewModel factory reach the tree through the injector and
 * entry-point interfaces each component implements.
 */
package com.ixlatia.txgj;

import com.ixlatia.txgj.di.AppModule;
import com.ixlatia.txgj.di.DatabaseModule;
import com.ixlatia.txgj.di.NetworkModule;
import com.ixlatia.txgj.di.RepositoryModule;
import com.ixlatia.txgj.ui.AppActivity_GeneratedInjector;
import com.ixlatia.txgj.ui.viewmodel.AppViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.UniversalCropperViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.common.WebViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.MineViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel_HiltModules;
import com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel_HiltModules;
import com.ixlatia.txgj.wxapi.WXEntryActivity_GeneratedInjector;
import com.ixlatia.txgj.wxapi.WXPayEntryActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested component and module types below; Dagger reads the annotations
 * on those types to build the implementations.
 */
public final class App_HiltComponents {
  /**
   * Private so the holder is never instantiated; nothing reads an instance of it.
   */
  private App_HiltComponents() {
  }

  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          RepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Declares ServiceC as a child of whichever component installs this module, which here is
   * SingletonC.
   */
  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Lets Hilt's service component manager ask for the generic ServiceComponentBuilder and
     * receive ServiceC's builder, so services need no knowledge of the concrete type.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so activity-retained components are created from the root component.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Maps ActivityRetainedC's builder to the generic type that the retained component manager
     * looks up through SingletonC's builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every ActivityC is a child of a retained component and can
   * use its retained-scoped bindings.
   */
  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC; a ViewModelC is therefore a sibling of ActivityC and
   * cannot see activity-scoped bindings.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a ViewC built through it belongs to an activity and not to a
   * fragment.
   */
  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC; each FragmentC has its activity's component as parent.
   */
  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a ViewWithFragmentC can only be built once a fragment component
   * exists.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Lists no modules, so no service-scoped bindings exist and services see only the singleton
   * bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Kept across activity recreation, so one instance can outlive several ActivityC instances. It
   * lists one KeyModule per Hilt ViewModel; these supply the keys the ViewModel factory uses to
   * tell which ViewModels it must build. Each ViewModel listed here also needs its BindsModule in
   * ViewModelC, or the key exists with no binding behind it. The lifecycle and SavedStateHandle
   * wrapper modules make those objects available to the ViewModel components created under it.
   */
  @Subcomponent(
      modules = {
          AppViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ChangeBgViewModel_HiltModules.KeyModule.class,
          ChangeDpiViewModel_HiltModules.KeyModule.class,
          ChangeFileNameViewModel_HiltModules.KeyModule.class,
          ChangeSize2ViewModel_HiltModules.KeyModule.class,
          ChangeSizeViewModel_HiltModules.KeyModule.class,
          ColorPickerViewModel_HiltModules.KeyModule.class,
          CompressionViewModel_HiltModules.KeyModule.class,
          ExifInfoViewModel_HiltModules.KeyModule.class,
          FixPhotoViewModel_HiltModules.KeyModule.class,
          FormatViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ImageCropViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MattingViewModel_HiltModules.KeyModule.class,
          MineViewModel_HiltModules.KeyModule.class,
          ModifyPixelViewModel_HiltModules.KeyModule.class,
          ModifyResolutionViewModel_HiltModules.KeyModule.class,
          PersonPhotoViewModel_HiltModules.KeyModule.class,
          PhotoSheetViewModel_HiltModules.KeyModule.class,
          PrivacyConsentViewModel_HiltModules.KeyModule.class,
          QuestionViewModel_HiltModules.KeyModule.class,
          RechargeViewModel_HiltModules.KeyModule.class,
          RecordDetailViewModel_HiltModules.KeyModule.class,
          RecordViewModel_HiltModules.KeyModule.class,
          UniversalCropperViewModel_HiltModules.KeyModule.class,
          WebViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained by the retained component manager through SingletonC's builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Holds the activity-level wiring: builders for fragment and view children plus the default
   * ViewModel factory bindings. Because it implements the injector interfaces for the three
   * activity types, only those activities can be injected from it; another activity needs its
   * injector interface added here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AppActivity_GeneratedInjector,
      WXEntryActivity_GeneratedInjector,
      WXPayEntryActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Built from ActivityRetainedC, which implements the entry point the activity component
    // manager uses to reach this builder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One instance per ViewModel, created by the Hilt ViewModel factory for the key it resolved in
   * ActivityRetainedC. Each BindsModule adds that ViewModel's binding to the map the factory
   * reads; a ViewModel present here but missing its KeyModule upstream is never chosen by the
   * factory.
   */
  @Subcomponent(
      modules = {
          AppViewModel_HiltModules.BindsModule.class,
          ChangeBgViewModel_HiltModules.BindsModule.class,
          ChangeDpiViewModel_HiltModules.BindsModule.class,
          ChangeFileNameViewModel_HiltModules.BindsModule.class,
          ChangeSize2ViewModel_HiltModules.BindsModule.class,
          ChangeSizeViewModel_HiltModules.BindsModule.class,
          ColorPickerViewModel_HiltModules.BindsModule.class,
          CompressionViewModel_HiltModules.BindsModule.class,
          ExifInfoViewModel_HiltModules.BindsModule.class,
          FixPhotoViewModel_HiltModules.BindsModule.class,
          FormatViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          ImageCropViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MattingViewModel_HiltModules.BindsModule.class,
          MineViewModel_HiltModules.BindsModule.class,
          ModifyPixelViewModel_HiltModules.BindsModule.class,
          ModifyResolutionViewModel_HiltModules.BindsModule.class,
          PersonPhotoViewModel_HiltModules.BindsModule.class,
          PhotoSheetViewModel_HiltModules.BindsModule.class,
          PrivacyConsentViewModel_HiltModules.BindsModule.class,
          QuestionViewModel_HiltModules.BindsModule.class,
          RechargeViewModel_HiltModules.BindsModule.class,
          RecordDetailViewModel_HiltModules.BindsModule.class,
          RecordViewModel_HiltModules.BindsModule.class,
          UniversalCropperViewModel_HiltModules.BindsModule.class,
          WebViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Supplied through ViewModelCBuilderModule in ActivityRetainedC, so building it needs a live
    // retained component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * No modules are listed, so views attached straight to an activity get only inherited bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder in ViewCBuilderModule and reached through ActivityC's view
     * builder entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Adds only the builder for view-with-fragment children; fragments otherwise see activity,
   * retained and singleton bindings. The fragment entry point lets fragments get the default
   * ViewModel factory from this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached through ActivityC's fragment builder entry point, so the host activity must already
     * be injected.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through FragmentC's view-with-fragment builder entry point; building it needs the
     * fragment component first.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
