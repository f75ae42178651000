/*
 * Registers the provider methods of ApplicationModule with a Dagger 1 object graph, so the graph
 * can resolve twelve types by their string keys. The constructor hands Dagger the injectable
 * member keys, the statically injected classes and the module flags. getBindings then fills the
 * graph's map with one Binding per key. Each nested adapter keeps the module instance, declares
 * any dependency keys in attach and getDependencies, and in get calls the matching module method.
 * Bindings whose singleton flag is set are reused by the graph after their first value, so those
 * module methods run once per graph.
 */
package com.selnozo.indepth;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.selnozo.indepth.auth.AuthenticationProvider;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.content.overlays.AnimatorSetFactory;
import com.selnozo.indepth.folioview.controller.FolioViewUtils;
import com.selnozo.indepth.image.BitmapFactory;
import com.selnozo.indepth.library.operation.BaseFolioDownload;
import com.selnozo.indepth.library.operation.BaseSectionDownload;
import com.selnozo.indepth.library.operation.DownloadManager;
import com.selnozo.indepth.library.operation.FolioArchive;
import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.OtherFolioPart;
import com.selnozo.indepth.model.Section;
import com.selnozo.indepth.model.Subscription;
import com.selnozo.indepth.pdf.MuPdfLibrary;
import com.selnozo.indepth.persistence.ApplicationOpenHelper;
import com.selnozo.indepth.signal.collection.SignalingArrayList;
import com.selnozo.indepth.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of the {@literal @}{@link dagger.Provides} methods of {@link com.selnozo.indepth.ApplicationModule
 * } .
 *
 * @see dagger.Module
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {

    /**
     * Empty, so no other module's bindings are pulled in through this adapter; every key here
     * comes from ApplicationModule's own methods or from types the graph can build on its own.
     */
    private static final Class<?>[] INCLUDES = new Class<?>[]{};

    /**
     * Each "members/" key is a members-injection key: the listed class may be handed to the
     * graph's inject call or used as an entry point. During validation the graph checks that every
     * injected field of these classes can be satisfied. A class that is missing here and is
     * injected at runtime is reported by the graph rather than silently skipped.
     */
    private static final String[] INJECTS = new String[]{
            "members/com.selnozo.indepth.utils.ActivityLifecycleService",
            "members/com.selnozo.indepth.utils.AlertUtils",
            "members/com.selnozo.indepth.analytics.AnalyticsAppStartCloseMonitor",
            "members/com.selnozo.indepth.jsapi.AnalyticsApi",
            "members/com.selnozo.indepth.analytics.AnalyticsFolioController",
            "members/com.selnozo.indepth.analytics.AnalyticsOverlayTrackingMonitor",
            "members/com.selnozo.indepth.persistence.ApplicationOpenHelper",
            "members/com.selnozo.indepth.model.Article",
            "members/com.selnozo.indepth.folioview.controller.ArticleContentViewController",
            "members/com.selnozo.indepth.folioview.view.ArticleInfoView",
            "members/com.selnozo.indepth.library.operation.ArticleParse",
            "members/com.selnozo.indepth.folioview.controller.ArticleViewController",
            "members/com.selnozo.indepth.content.AssetView",
            "members/com.selnozo.indepth.auth.AuthenticationFragment",
            "members/com.selnozo.indepth.auth.AuthenticationHandler",
            "members/com.selnozo.indepth.auth.AuthenticationHandlerFactory",
            "members/com.selnozo.indepth.auth.AuthProgressDialogFactory",
            "members/com.selnozo.indepth.content.overlays.BackgroundAudioService",
            "members/com.selnozo.indepth.utils.concurrent.BackgroundExecutor",
            "members/com.selnozo.indepth.image.BitmapFactory",
            "members/com.selnozo.indepth.image.BitmapPool",
            "members/com.selnozo.indepth.utils.BitmapUtils",
            "members/com.selnozo.indepth.content.overlays.ButtonOverlayView",
            "members/com.selnozo.indepth.configuration.SettingsService",
            "members/com.selnozo.indepth.content.ContentFactory",
            "members/com.selnozo.indepth.content.delegates.ContentLifecycleDelegateFactory",
            "members/com.selnozo.indepth.folioview.model.ContentViewModel",
            "members/com.selnozo.indepth.library.CoverGridView",
            "members/com.selnozo.indepth.library.CoverView",
            "members/com.selnozo.indepth.content.overlays.CrossfadeOverlayView",
            "members/com.selnozo.indepth.content.CrossfadeView",
            "members/com.selnozo.indepth.content.overlays.CustomVideoControls",
            "members/com.selnozo.indepth.content.overlays.CustomVideoView",
            "members/com.selnozo.indepth.jsapi.DeviceApi",
            "members/com.selnozo.indepth.jsapi.ConfigurationApi",
            "members/com.selnozo.indepth.utils.DeviceUtils",
            "members/com.selnozo.indepth.jsapi.DialogApi",
            "members/com.selnozo.indepth.entitlement.DirectEntitlementParser",
            "members/com.selnozo.indepth.entitlement.DirectEntitlementService",
            "members/com.selnozo.indepth.distribution.DistributionService",
            "members/com.selnozo.indepth.webview.DpsAbstractWebView",
            "members/com.selnozo.indepth.webview.DpsWebViewClient",
            "members/com.selnozo.indepth.webview.DpsWebViewGestureListener",
            "members/com.selnozo.indepth.webview.DpsWebViewJavascriptInterface",
            "members/com.selnozo.indepth.library.EntitlementBannerView",
            "members/com.selnozo.indepth.entitlement.EntitlementService",
            "members/com.selnozo.indepth.entitlement.EntitlementXmlParser",
            "members/com.selnozo.indepth.utils.ExternalIntentHandler",
            "members/com.selnozo.indepth.utils.FileUtils",
            "members/com.selnozo.indepth.model.Folio",
            "members/com.selnozo.indepth.folioview.FolioActivity",
            "members/com.selnozo.indepth.library.operation.FolioArchive",
            "members/com.selnozo.indepth.utils.FolioDescriptorUtils",
            "members/com.selnozo.indepth.model.FolioFactory",
            "members/com.selnozo.indepth.jsapi.FolioDataApi",
            "members/com.selnozo.indepth.library.operation.FolioDownload",
            "members/com.selnozo.indepth.library.FolioOpenController",
            "members/com.selnozo.indepth.library.operation.FolioParse",
            "members/com.selnozo.indepth.library.preview.FolioPreviewProvider",
            "members/com.selnozo.indepth.library.preview.FolioPreviewProviderDependencyFactory",
            "members/com.selnozo.indepth.library.operation.FolioPurchase",
            "members/com.selnozo.indepth.library.operation.FolioUpdate",
            "members/com.selnozo.indepth.folioview.controller.FolioViewController",
            "members/com.selnozo.indepth.folioview.model.FolioViewModel",
            "members/com.selnozo.indepth.folioview.controller.FolioViewUtils",
            "members/com.selnozo.indepth.foliomodel.parser.FolioXmlReader",
            "members/com.selnozo.indepth.library.operation.GetFolioInfo",
            "members/com.selnozo.indepth.content.overlays.FullscreenVideoActivity",
            "members/com.selnozo.indepth.HtmlLibraryFragment",
            "members/com.selnozo.indepth.library.HtmlLibraryView",
            "members/com.selnozo.indepth.content.HtmlAssetView",
            "members/com.selnozo.indepth.net.HttpUrlConnectionFactory",
            "members/com.selnozo.indepth.utils.HttpUtils",
            "members/com.selnozo.indepth.content.overlays.ImageOverlayView",
            "members/com.selnozo.indepth.content.overlays.ImagePanOverlayView",
            "members/com.selnozo.indepth.content.overlays.ImageSequenceOverlayView",
            "members/com.selnozo.indepth.webview.JavascriptEventToViewerGesture",
            "members/com.selnozo.indepth.jsapi.JsApiMediator",
            "members/com.selnozo.indepth.utils.JsonUtils",
            "members/com.selnozo.indepth.LibraryActivity",
            "members/com.selnozo.indepth.jsapi.LibraryApi",
            "members/com.selnozo.indepth.jsapi.LibraryApiMediator",
            "members/com.selnozo.indepth.library.model.LibraryModel",
            "members/com.selnozo.indepth.library.operation.LibraryUpdate",
            "members/com.selnozo.indepth.library.model.LibraryViewModel",
            "members/com.selnozo.indepth.library.operation.LoadPreview",
            "members/com.selnozo.indepth.logging.LoggingService",
            "members/com.selnozo.indepth.content.MediaPlaybackManager",
            "members/com.selnozo.indepth.utils.MediaUtils",
            "members/com.selnozo.indepth.content.MemoryManager",
            "members/com.selnozo.indepth.persistence.ModelObjectCache",
            "members/com.selnozo.indepth.content.overlays.MultiStateOverlayView",
            "members/com.selnozo.indepth.NativeLibraryFragment",
            "members/com.selnozo.indepth.folioview.controller.NavigationController",
            "members/com.selnozo.indepth.utils.NetworkUtils",
            "members/com.selnozo.indepth.utils.NotificationHelper",
            "members/com.selnozo.indepth.analytics.OmnitureTracker",
            "members/com.selnozo.indepth.library.operation.OperationFactory",
            "members/com.selnozo.indepth.library.operation.OperationManager",
            "members/com.selnozo.indepth.model.OtherFolioPart",
            "members/com.selnozo.indepth.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
            "members/com.selnozo.indepth.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
            "members/com.selnozo.indepth.content.overlays.binding.OverlayBindingActionService",
            "members/com.selnozo.indepth.analytics.overlays.OverlayStartTracker",
            "members/com.selnozo.indepth.analytics.overlays.OverlayTracker",
            "members/com.selnozo.indepth.library.operation.PartDownload",
            "members/com.selnozo.indepth.pdf.PdfManager",
            "members/com.selnozo.indepth.persistence.PersistenceManager",
            "members/com.selnozo.indepth.library.operation.PersistenceUtils",
            "members/com.selnozo.indepth.library.PreviewCachingStrategyFactory",
            "members/com.selnozo.indepth.utils.PreferencesService",
            "members/com.selnozo.indepth.purchasing.PurchasingServiceFactory",
            "members/com.selnozo.indepth.jsapi.ReadingApi",
            "members/com.selnozo.indepth.jsapi.ReadingApiMediator",
            "members/com.selnozo.indepth.library.operation.RegisterReceipt",
            "members/com.selnozo.indepth.content.RendererFactory",
            "members/com.selnozo.indepth.utils.RenditionUtils",
            "members/com.selnozo.indepth.content.overlays.ScrollableFrameOverlayView",
            "members/com.selnozo.indepth.utils.factories.ScrollerFactory",
            "members/com.selnozo.indepth.folioview.view.ScrollView2D",
            "members/com.selnozo.indepth.placeholder.SdcardBrowserActivity",
            "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
            "members/com.selnozo.indepth.model.Section",
            "members/com.selnozo.indepth.library.operation.SectionDownload",
            "members/com.selnozo.indepth.library.operation.SectionUpdate",
            "members/com.selnozo.indepth.library.settings.SettingsActivity",
            "members/com.selnozo.indepth.jsapi.SettingsApi",
            "members/com.selnozo.indepth.library.settings.SettingsFragment",
            "members/com.selnozo.indepth.utils.SharedPreferencesFactory",
            "members/com.selnozo.indepth.signal.SignalFactory",
            "members/com.selnozo.indepth.library.operation.SignIn",
            "members/com.selnozo.indepth.library.operation.SignOut",
            "members/com.selnozo.indepth.utils.StorageLocation",
            "members/com.selnozo.indepth.utils.StorageLocationFactory",
            "members/com.selnozo.indepth.library.settings.StorageSelectorFragment",
            "members/com.nostra13.universalimageloader.utils.StorageUtils",
            "members/com.selnozo.indepth.webview.InAppBrowserFragment",
            "members/com.selnozo.indepth.content.overlays.SlideshowAnimator",
            "members/com.selnozo.indepth.library.operation.StackDownloadManager",
            "members/com.selnozo.indepth.utils.factories.StreamFactory",
            "members/com.selnozo.indepth.model.Subscription",
            "members/com.selnozo.indepth.library.operation.Subscribe",
            "members/com.selnozo.indepth.jsapi.TransactionApi",
            "members/com.selnozo.indepth.utils.concurrent.ThreadUtils",
            "members/com.selnozo.indepth.folioview.toc.TocListAdapter",
            "members/com.selnozo.indepth.folioview.toc.TocListView",
            "members/com.selnozo.indepth.folioview.toc.TocListItemView",
            "members/com.selnozo.indepth.analytics.TrackerService",
            "members/com.selnozo.indepth.analytics.TrackerServiceUtils",
            "members/android.support.v4.util.TimeUtils",
            "members/com.selnozo.indepth.persistence.UpgradeHelper",
            "members/com.selnozo.indepth.analytics.overlays.VideoOverlayTracker",
            "members/com.selnozo.indepth.content.overlays.VideoOverlayView",
            "members/com.selnozo.indepth.folioview.model.VideoOverlayViewModel",
            "members/com.selnozo.indepth.folioview.controller.ViewControllerFactory",
            "members/com.adobe.dps.sdk.ViewerSdkService",
            "members/com.selnozo.indepth.utils.factories.ViewFactory",
            "members/com.selnozo.indepth.library.operation.ViewFolio",
            "members/com.selnozo.indepth.content.overlays.web.WebOverlayView",
            "members/com.selnozo.indepth.WebViewActivity",
            "members/com.selnozo.indepth.web.WebViewUtils",
    };

    /**
     * Classes whose static injected fields the graph fills only when its injectStatics method is
     * called. Until that call the graph sets none of those fields, so code that reads them early
     * sees whatever they were initialised to.
     */
    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[]{
            BitmapFactory.class,
            FolioViewUtils.class,
            BaseFolioDownload.class,
            BaseSectionDownload.class,
            FolioArchive.class,
            Article.class,
            Folio.class,
            MuPdfLibrary.class,
            OtherFolioPart.class,
            Section.class,
            SignalingHashMap.class,
            SignalingArrayList.class,
            Subscription.class,
            ARApp.class,
    };

    /**
     * Takes no arguments because every setting is fixed in the static arrays above; the module
     * instance itself is attached later by Dagger.
     */
    public ApplicationModule$$ModuleAdapter() {
        // The arguments, in order, are the injectable keys, the static-injection classes, and
        // overrides false, so these bindings may not replace others with the same key. Then come
        // the included modules, complete true, so every dependency must resolve inside the graph
        // at validation, and library true, so bindings nobody uses are not reported.
        super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * Dagger calls this when it has to create the module from its class rather than receive an
     * instance.
     */
    @Override
    protected ApplicationModule newModule() {
        // The result comes from the no-argument constructor, which does not set the application
        // reference that most provider methods read.
        return new ApplicationModule();
    }

    /**
     * Provides a binding for each {@code @Provides}-annotated method on {@code ApplicationModule}.
     */
    @Override
    public void getBindings(Map<String, Binding<?>> map) {
        // Each map key is the type's fully qualified name and must equal the provide key the
        // adapter passes to its own super constructor, or lookups by type will not find it. A
        // second put with the same key would replace the first. The order of puts does not matter,
        // because dependencies between these bindings are resolved by the linker after the map is
        // filled.
        map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
        map.put("com.selnozo.indepth.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
        // Application, MainApplication and Context are three separate keys, but all three adapters
        // end in module methods that return the same stored application object.
        map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
        // Exposes the object graph itself as an injectable value, so injected classes can look up
        // further objects at runtime.
        map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
        map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
        // This binding depends on the Context key registered two lines above; the linker connects
        // the two when attach runs.
        map.put("com.selnozo.indepth.persistence.ApplicationOpenHelper",
                new ProvidesApplicationOpenHelperProvidesAdapter(module));
        map.put("com.selnozo.indepth.library.operation.DownloadManager",
                new ProvideDownloadManagerProvidesAdapter(module));
        map.put("com.selnozo.indepth.content.overlays.AnimatorSetFactory",
                new ProvideAnimatorSetFactoryProvidesAdapter(module));
        map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
        // Unlike the others, this binding depends on SettingsService, which this module does not
        // provide. Because the module is complete, the graph must find a binding for that key
        // elsewhere or validation fails.
        map.put("com.selnozo.indepth.auth.AuthenticationProvider",
                new ProvideAuthenticationProviderProvidesAdapter(module));
        map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
        // The last entry registers the shared scheduled executor; together the puts cover the
        // twelve provider methods of the module.
        map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideScheduledExecutor` of the given module
     * instance.
     */
    public static final class ProvideScheduledExecutorProvidesAdapter
            extends Binding<ScheduledExecutorService>
            implements Provider<ScheduledExecutorService> {
        /**
         * Module instance whose provideScheduledExecutor method supplies the value; it is assigned
         * once and never replaced.
         */
        private final ApplicationModule module;

        public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
            // The null members key means this binding only provides instances and never injects
            // members. True marks it a singleton, so the graph keeps the first executor and hands
            // the same pool to every requester. The last argument names the source method in error
            // messages.
            super("java.util.concurrent.ScheduledExecutorService", null, true,
                    "com.selnozo.indepth.ApplicationModule.provideScheduledExecutor()");
            this.module = module;
            // Library mode keeps the graph's unused-binding check quiet if no class asks for a
            // ScheduledExecutorService.
            setLibrary(true);
        }

        @Override
        public ScheduledExecutorService get() {
            // The module method has no parameters, so this adapter needs no attach or
            // getDependencies and forwards the call directly.
            return module.provideScheduledExecutor();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideImageLoader` of the given module instance.
     */
    public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
            implements Provider<ImageLoader> {
        /**
         * Module instance used for every get call; the adapter holds no other state because the
         * loader needs no injected arguments.
         */
        private final ApplicationModule module;

        public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
            // Singleton flag set: the module method also configures the process-wide image loader,
            // and caching the result keeps that setup from running again on later requests.
            super("com.nostra13.universalimageloader.core.ImageLoader", null, true,
                    "com.selnozo.indepth.ApplicationModule.provideImageLoader()");
            this.module = module;
            // As with the other adapters, library mode lets the binding stay unused without a
            // validation error.
            setLibrary(true);
        }

        @Override
        public ImageLoader get() {
            // Returns the loader produced by the module, already configured before it is handed
            // out.
            return module.provideImageLoader();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideAuthenticationProvider` of the given module
     * instance.
     */
    public static final class ProvideAuthenticationProviderProvidesAdapter
            extends Binding<AuthenticationProvider>
            implements Provider<AuthenticationProvider> {
        /**
         * Module instance whose provideAuthenticationProvider receives the resolved settings
         * service.
         */
        private final ApplicationModule module;
        /**
         * Link to the SettingsService binding; it stays null until attach runs, so get must not be
         * called before the graph has linked this adapter.
         */
        private Binding<SettingsService> settingsService;

        public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
            // Singleton: whichever provider the module chooses on the first request is the one
            // every later requester receives.
            super("com.selnozo.indepth.auth.AuthenticationProvider", null, true,
                    "com.selnozo.indepth.ApplicationModule.provideAuthenticationProvider()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Asks the linker for the binding by key, recording ApplicationModule.class as the
            // requester for error reports. The linker may return a binding it has not finished
            // linking yet, so the lookup is stored here and its value is read only later, in get.
            settingsService = (Binding<SettingsService>) linker
                    .requestBinding("com.selnozo.indepth.configuration.SettingsService", ApplicationModule
                            .class);
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Reporting the dependency lets graph validation confirm that SettingsService exists
            // and detect cycles; leaving it out would hide a missing binding until the first get.
            getBindings.add(settingsService);
        }

        @Override
        public AuthenticationProvider get() {
            // Resolves the settings service at call time and passes it to the module method;
            // because this binding is a singleton, the graph normally reaches this line once.
            return module.provideAuthenticationProvider(settingsService.get());
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideConnectivityManager` of the given module
     * instance.
     */
    public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
            implements Provider<ConnectivityManager> {
        /**
         * Module instance; the connectivity provider reads no other state from this adapter.
         */
        private final ApplicationModule module;

        public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
            // Singleton: the system service is looked up once, and the same manager object is
            // shared afterwards.
            super("android.net.ConnectivityManager", null, true,
                    "com.selnozo.indepth.ApplicationModule.provideConnectivityManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ConnectivityManager get() {
            // The module method takes no parameters, so nothing has to be attached before this
            // call.
            return module.provideConnectivityManager();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideAnimatorSetFactory` of the given module
     * instance.
     */
    public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
            implements Provider<AnimatorSetFactory> {
        /**
         * Module instance that builds the factory on the first request.
         */
        private final ApplicationModule module;

        public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
            // Singleton: a single AnimatorSetFactory is created and shared by every class that
            // injects it.
            super("com.selnozo.indepth.content.overlays.AnimatorSetFactory", null, true,
                    "com.selnozo.indepth.ApplicationModule.provideAnimatorSetFactory()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AnimatorSetFactory get() {
            // Forwards directly; the factory has no dependencies declared in this adapter.
            return module.provideAnimatorSetFactory();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideDownloadManager` of the given module
     * instance.
     */
    public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
            implements Provider<DownloadManager> {
        /**
         * Module instance whose provideDownloadManager builds the concrete manager.
         */
        private final ApplicationModule module;

        public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
            // Keyed by the DownloadManager type rather than an implementation, so injectors depend
            // on the interface. The singleton flag gives all of them one shared manager.
            super("com.selnozo.indepth.library.operation.DownloadManager", null, true,
                    "com.selnozo.indepth.ApplicationModule.provideDownloadManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public DownloadManager get() {
            // The module decides the concrete class; this adapter only forwards the call.
            return module.provideDownloadManager();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `providesApplicationOpenHelper` of the given module
     * instance.
     */
    public static final class ProvidesApplicationOpenHelperProvidesAdapter
            extends Binding<ApplicationOpenHelper>
            implements Provider<ApplicationOpenHelper> {
        /**
         * Module instance that creates the database helper from the resolved context.
         */
        private final ApplicationModule module;
        /**
         * Link to the Context binding; null until attach fills it.
         */
        private Binding<Context> appContext;

        public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
            // Singleton: the helper acquired from the module is kept, so the acquisition and
            // member injection inside the module method run once per graph.
            super("com.selnozo.indepth.persistence.ApplicationOpenHelper", null, true,
                    "com.selnozo.indepth.ApplicationModule.providesApplicationOpenHelper()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Requests the key "android.content.Context", which this same module binds in
            // getBindings, so the helper is built from the application object.
            appContext = (Binding<Context>) linker.requestBinding("android.content.Context",
                    ApplicationModule.class);
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Declaring the Context dependency lets validation order and check it with the other
            // bindings.
            getBindings.add(appContext);
        }

        @Override
        public ApplicationOpenHelper get() {
            // Reads the Context from its binding at call time, then delegates to the module
            // method, which returns the injected helper.
            return module.providesApplicationOpenHelper(appContext.get());
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideResources` of the given module instance.
     */
    public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
            implements Provider<Resources> {
        /**
         * Module instance whose application supplies the Resources.
         */
        private final ApplicationModule module;

        public ProvideResourcesProvidesAdapter(ApplicationModule module) {
            // Singleton flag false: each request calls provideResources again, which asks the
            // application for its current Resources object.
            super("android.content.res.Resources", null, false,
                    "com.selnozo.indepth.ApplicationModule.provideResources()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Resources get() {
            // Not cached here, so every injection site triggers a fresh call into the application.
            return module.provideResources();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideGraph` of the given module instance.
     */
    public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
            implements Provider<ObjectGraph> {
        /**
         * Module instance whose application holds the graph.
         */
        private final ApplicationModule module;

        public ProvideGraphProvidesAdapter(ApplicationModule module) {
            // Not a singleton: each request reads the graph from the application again instead of
            // keeping the first one.
            super("dagger.ObjectGraph", null, false,
                    "com.selnozo.indepth.ApplicationModule.provideGraph()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ObjectGraph get() {
            // The returned graph is the application's own, so injecting it gives classes access to
            // the same bindings they were built from.
            return module.provideGraph();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideContext` of the given module instance.
     */
    public static final class ProvideContextProvidesAdapter extends Binding<Context>
            implements Provider<Context> {
        /**
         * Module instance holding the application reference.
         */
        private final ApplicationModule module;

        public ProvideContextProvidesAdapter(ApplicationModule module) {
            // Not marked singleton, but the module method always returns the same stored
            // application, so requesters still share one object.
            super("android.content.Context", null, false,
                    "com.selnozo.indepth.ApplicationModule.provideContext()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            // Also the dependency of the ApplicationOpenHelper binding, which receives this value
            // through its attach link.
            return module.provideContext();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideMainApplication` of the given module
     * instance.
     */
    public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
            implements Provider<MainApplication> {
        /**
         * Module instance holding the application reference.
         */
        private final ApplicationModule module;

        public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
            // Lets classes inject the concrete application type and call its own methods, such as
            // reaching the application graph.
            super("com.selnozo.indepth.MainApplication", null, false,
                    "com.selnozo.indepth.ApplicationModule.provideMainApplication()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public MainApplication get() {
            // Returns the same object as the Application and Context bindings.
            return module.provideMainApplication();
        }
    }

    /**
     * A binding that delegates to the @Provides-annotated method `provideApplication` of the given module instance.
     */
    public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
            implements Provider<Application> {
        /**
         * Module instance holding the application reference.
         */
        private final ApplicationModule module;

        public ProvideApplicationProvidesAdapter(ApplicationModule module) {
            // Binds the platform Application type; no singleton flag is needed because the module
            // returns a stored field.
            super("android.app.Application", null, false,
                    "com.selnozo.indepth.ApplicationModule.provideApplication()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Application get() {
            // Forwards to the module, which hands back the application it was constructed with.
            return module.provideApplication();
        }
    }
}
