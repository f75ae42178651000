/*
 * Supplies application-wide objects to a Dagger 1 graph: the application under three types, its
 * graph and resources, a database helper, a download manager, an animator factory, the
 * connectivity service, an authentication provider chosen from settings, a configured image loader
 * and a scheduled thread pool. The annotation lists the classes the graph may inject and the
 * classes that get static injection, and marks the module as a library. Methods marked @Singleton
 * run once per graph and their result is shared; the rest run on every request. Several methods
 * pull further objects out of the application's graph, so that graph must already exist when they
 * are first called.
 */
package com.selnozo.indepth;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.selnozo.indepth.analytics.AnalyticsAppStartCloseMonitor;
import com.selnozo.indepth.analytics.AnalyticsFolioController;
import com.selnozo.indepth.analytics.AnalyticsOverlayTrackingMonitor;
import com.selnozo.indepth.analytics.OmnitureTracker;
import com.selnozo.indepth.analytics.TrackerService;
import com.selnozo.indepth.analytics.TrackerServiceUtils;
import com.selnozo.indepth.analytics.overlays.OverlayStartTracker;
import com.selnozo.indepth.analytics.overlays.OverlayTracker;
import com.selnozo.indepth.analytics.overlays.VideoOverlayTracker;
import com.selnozo.indepth.auth.AuthProgressDialogFactory;
import com.selnozo.indepth.auth.AuthenticationFragment;
import com.selnozo.indepth.auth.AuthenticationHandler;
import com.selnozo.indepth.auth.AuthenticationHandlerFactory;
import com.selnozo.indepth.auth.AuthenticationProvider;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.content.AssetView;
import com.selnozo.indepth.content.ContentFactory;
import com.selnozo.indepth.content.CrossfadeView;
import com.selnozo.indepth.content.HtmlAssetView;
import com.selnozo.indepth.content.MediaPlaybackManager;
import com.selnozo.indepth.content.MemoryManager;
import com.selnozo.indepth.content.RendererFactory;
import com.selnozo.indepth.content.delegates.ContentLifecycleDelegateFactory;
import com.selnozo.indepth.content.overlays.AnimatorSetFactory;
import com.selnozo.indepth.content.overlays.BackgroundAudioService;
import com.selnozo.indepth.content.overlays.ButtonOverlayView;
import com.selnozo.indepth.content.overlays.CrossfadeOverlayView;
import com.selnozo.indepth.content.overlays.CustomVideoControls;
import com.selnozo.indepth.content.overlays.CustomVideoView;
import com.selnozo.indepth.content.overlays.FullscreenVideoActivity;
import com.selnozo.indepth.content.overlays.ImageOverlayView;
import com.selnozo.indepth.content.overlays.ImagePanOverlayView;
import com.selnozo.indepth.content.overlays.ImageSequenceOverlayView;
import com.selnozo.indepth.content.overlays.MultiStateOverlayView;
import com.selnozo.indepth.content.overlays.ScrollableFrameOverlayView;
import com.selnozo.indepth.content.overlays.SlideshowAnimator;
import com.selnozo.indepth.content.overlays.VideoOverlayView;
import com.selnozo.indepth.content.overlays.binding.OverlayActionTasks;
import com.selnozo.indepth.content.overlays.binding.OverlayBindingActionService;
import com.selnozo.indepth.content.overlays.web.WebOverlayView;
import com.selnozo.indepth.distribution.DistributionService;
import com.selnozo.indepth.entitlement.DirectEntitlementParser;
import com.selnozo.indepth.entitlement.DirectEntitlementService;
import com.selnozo.indepth.entitlement.EntitlementService;
import com.selnozo.indepth.entitlement.EntitlementXmlParser;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.folioview.FolioActivity;
import com.selnozo.indepth.folioview.controller.ArticleContentViewController;
import com.selnozo.indepth.folioview.controller.ArticleViewController;
import com.selnozo.indepth.folioview.controller.FolioViewController;
import com.selnozo.indepth.folioview.controller.FolioViewUtils;
import com.selnozo.indepth.folioview.controller.NavigationController;
import com.selnozo.indepth.folioview.controller.ViewControllerFactory;
import com.selnozo.indepth.folioview.model.ContentViewModel;
import com.selnozo.indepth.folioview.model.FolioViewModel;
import com.selnozo.indepth.folioview.model.VideoOverlayViewModel;
import com.selnozo.indepth.folioview.toc.TocListAdapter;
import com.selnozo.indepth.folioview.toc.TocListItemView;
import com.selnozo.indepth.folioview.toc.TocListView;
import com.selnozo.indepth.folioview.view.ArticleInfoView;
import com.selnozo.indepth.folioview.view.ScrollView2D;
import com.selnozo.indepth.image.BitmapFactory;
import com.selnozo.indepth.image.BitmapPool;
import com.selnozo.indepth.jsapi.AnalyticsApi;
import com.selnozo.indepth.jsapi.ConfigurationApi;
import com.selnozo.indepth.jsapi.DeviceApi;
import com.selnozo.indepth.jsapi.DialogApi;
import com.selnozo.indepth.jsapi.FolioDataApi;
import com.selnozo.indepth.jsapi.JsApiMediator;
import com.selnozo.indepth.jsapi.LibraryApi;
import com.selnozo.indepth.jsapi.LibraryApiMediator;
import com.selnozo.indepth.jsapi.ReadingApi;
import com.selnozo.indepth.jsapi.ReadingApiMediator;
import com.selnozo.indepth.jsapi.SettingsApi;
import com.selnozo.indepth.jsapi.TransactionApi;
import com.selnozo.indepth.library.CoverGridView;
import com.selnozo.indepth.library.CoverView;
import com.selnozo.indepth.library.EntitlementBannerView;
import com.selnozo.indepth.library.FolioOpenController;
import com.selnozo.indepth.library.HtmlLibraryView;
import com.selnozo.indepth.library.PreviewCachingStrategyFactory;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.library.model.LibraryViewModel;
import com.selnozo.indepth.library.operation.ArticleParse;
import com.selnozo.indepth.library.operation.BaseFolioDownload;
import com.selnozo.indepth.library.operation.BaseSectionDownload;
import com.selnozo.indepth.library.operation.DownloadManager;
import com.selnozo.indepth.library.operation.FolioArchive;
import com.selnozo.indepth.library.operation.FolioDownload;
import com.selnozo.indepth.library.operation.FolioParse;
import com.selnozo.indepth.library.operation.FolioPurchase;
import com.selnozo.indepth.library.operation.FolioUpdate;
import com.selnozo.indepth.library.operation.GetFolioInfo;
import com.selnozo.indepth.library.operation.LibraryUpdate;
import com.selnozo.indepth.library.operation.LoadPreview;
import com.selnozo.indepth.library.operation.OperationFactory;
import com.selnozo.indepth.library.operation.OperationManager;
import com.selnozo.indepth.library.operation.PartDownload;
import com.selnozo.indepth.library.operation.PersistenceUtils;
import com.selnozo.indepth.library.operation.RegisterReceipt;
import com.selnozo.indepth.library.operation.SectionDownload;
import com.selnozo.indepth.library.operation.SectionUpdate;
import com.selnozo.indepth.library.operation.SignIn;
import com.selnozo.indepth.library.operation.SignOut;
import com.selnozo.indepth.library.operation.StackDownloadManager;
import com.selnozo.indepth.library.operation.Subscribe;
import com.selnozo.indepth.library.operation.ViewFolio;
import com.selnozo.indepth.library.preview.FolioPreviewProvider;
import com.selnozo.indepth.library.preview.FolioPreviewProviderDependencyFactory;
import com.selnozo.indepth.library.settings.SettingsActivity;
import com.selnozo.indepth.library.settings.SettingsFragment;
import com.selnozo.indepth.library.settings.StorageSelectorFragment;
import com.selnozo.indepth.logging.LoggingService;
import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.FolioFactory;
import com.selnozo.indepth.model.OtherFolioPart;
import com.selnozo.indepth.model.Section;
import com.selnozo.indepth.model.Subscription;
import com.selnozo.indepth.net.HttpUrlConnectionFactory;
import com.selnozo.indepth.pdf.MuPdfLibrary;
import com.selnozo.indepth.pdf.PdfManager;
import com.selnozo.indepth.persistence.ApplicationOpenHelper;
import com.selnozo.indepth.persistence.ModelObjectCache;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.persistence.UpgradeHelper;
import com.selnozo.indepth.placeholder.SdcardBrowserActivity;
import com.selnozo.indepth.purchasing.PurchasingServiceFactory;
import com.selnozo.indepth.signal.SignalFactory;
import com.selnozo.indepth.signal.collection.SignalingArrayList;
import com.selnozo.indepth.signal.collection.SignalingHashMap;
import com.selnozo.indepth.utils.ActivityLifecycleService;
import com.selnozo.indepth.utils.AlertUtils;
import com.selnozo.indepth.utils.BitmapUtils;
import com.selnozo.indepth.utils.DeviceUtils;
import com.selnozo.indepth.utils.ExternalIntentHandler;
import com.selnozo.indepth.utils.FileUtils;
import com.selnozo.indepth.utils.FolioDescriptorUtils;
import com.selnozo.indepth.utils.HttpUtils;
import com.selnozo.indepth.utils.JsonUtils;
import com.selnozo.indepth.utils.MediaUtils;
import com.selnozo.indepth.utils.NetworkUtils;
import com.selnozo.indepth.utils.NotificationHelper;
import com.selnozo.indepth.utils.PreferencesService;
import com.selnozo.indepth.utils.RenditionUtils;
import com.selnozo.indepth.utils.SharedPreferencesFactory;
import com.selnozo.indepth.utils.StorageLocation;
import com.selnozo.indepth.utils.StorageLocationFactory;
import com.selnozo.indepth.utils.concurrent.BackgroundExecutor;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;
import com.selnozo.indepth.utils.factories.ScrollerFactory;
import com.selnozo.indepth.utils.factories.StreamFactory;
import com.selnozo.indepth.utils.factories.ViewFactory;
import com.selnozo.indepth.web.WebViewUtils;
import com.selnozo.indepth.webview.DpsAbstractWebView;
import com.selnozo.indepth.webview.DpsWebViewClient;
import com.selnozo.indepth.webview.DpsWebViewGestureListener;
import com.selnozo.indepth.webview.DpsWebViewJavascriptInterface;
import com.selnozo.indepth.webview.InAppBrowserFragment;
import com.selnozo.indepth.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * Dagger module for application wide dependencies.
 */
@dagger.Module(
        injects = {
                ActivityLifecycleService.class,
                AlertUtils.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsApi.class,
                AnalyticsFolioController.class,
                AnalyticsOverlayTrackingMonitor.class,
                ApplicationOpenHelper.class,
                Article.class,
                ArticleContentViewController.class,
                ArticleInfoView.class,
                ArticleParse.class,
                ArticleViewController.class,
                AssetView.class,
                AuthenticationFragment.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                BackgroundAudioService.class,
                BackgroundExecutor.class,
                BitmapFactory.class,
                BitmapPool.class,
                BitmapUtils.class,
                ButtonOverlayView.class,
                SettingsService.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                ContentViewModel.class,
                CoverGridView.class,
                CoverView.class,
                CrossfadeOverlayView.class,
                CrossfadeView.class,
                CustomVideoControls.class,
                CustomVideoView.class,
                DeviceApi.class,
                ConfigurationApi.class,
                DeviceUtils.class,
                DialogApi.class,
                DirectEntitlementParser.class,
                DirectEntitlementService.class,
                DistributionService.class,
                DpsAbstractWebView.class,
                DpsWebViewClient.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                EntitlementBannerView.class,
                EntitlementService.class,
                EntitlementXmlParser.class,
                ExternalIntentHandler.class,
                FileUtils.class,
                Folio.class,
                FolioActivity.class,
                FolioArchive.class,
                FolioDescriptorUtils.class,
                FolioFactory.class,
                FolioDataApi.class,
                FolioDownload.class,
                FolioOpenController.class,
                FolioParse.class,
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,
                FolioPurchase.class,
                FolioUpdate.class,
                FolioViewController.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                FolioXmlReader.class,
                GetFolioInfo.class,
                FullscreenVideoActivity.class,
                HtmlLibraryFragment.class,
                HtmlLibraryView.class,
                HtmlAssetView.class,
                HttpUrlConnectionFactory.class,
                HttpUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                ImageSequenceOverlayView.class,
                JavascriptEventToViewerGesture.class,
                JsApiMediator.class,
                JsonUtils.class,
                LibraryActivity.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                LibraryModel.class,
                LibraryUpdate.class,
                LibraryViewModel.class,
                LoadPreview.class,
                LoggingService.class,
                MediaPlaybackManager.class,
                MediaUtils.class,
                MemoryManager.class,
                ModelObjectCache.class,
                MultiStateOverlayView.class,
                NativeLibraryFragment.class,
                NavigationController.class,
                NetworkUtils.class,
                NotificationHelper.class,
                OmnitureTracker.class,
                OperationFactory.class,
                OperationManager.class,
                OtherFolioPart.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayBindingActionService.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                PartDownload.class,
                PdfManager.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                PreviewCachingStrategyFactory.class,
                PreferencesService.class,
                PurchasingServiceFactory.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                RegisterReceipt.class,
                RendererFactory.class,
                RenditionUtils.class,
                ScrollableFrameOverlayView.class,
                ScrollerFactory.class,
                ScrollView2D.class,
                SdcardBrowserActivity.class,
                ViewerSdkService.SdkBinder.class,
                Section.class,
                SectionDownload.class,
                SectionUpdate.class,
                SettingsActivity.class,
                SettingsApi.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                SignalFactory.class,
                SignIn.class,
                SignOut.class,
                StorageLocation.class,
                StorageLocationFactory.class,
                StorageSelectorFragment.class,
                StorageUtils.class,
                InAppBrowserFragment.class,
                SlideshowAnimator.class,
                StackDownloadManager.class,
                StreamFactory.class,
                Subscription.class,
                Subscribe.class,
                TransactionApi.class,
                ThreadUtils.class,
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                TrackerService.class,
                TrackerServiceUtils.class,
                UpgradeHelper.class,
                VideoOverlayTracker.class,
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                ViewControllerFactory.class,
                ViewerSdkService.class,
                ViewFactory.class,
                ViewFolio.class,
                WebOverlayView.class,
                WebViewActivity.class,
                WebViewUtils.class,
        },
        staticInjections = {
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
                ARApp.class
        },
        library = true
)
public class ApplicationModule {
    // Application that backs the Application, MainApplication and Context bindings. Only the
    // one-argument constructor sets it, and the graph, resources, open-helper, download-manager
    // and authentication providers all dereference it.
    private MainApplication _app;

    // Builds the module around the running application; every provider that reads _app depends on
    // this constructor having been used.
    public ApplicationModule(MainApplication app) {
        _app = app;
    }

    // Leaves _app null. Only the animator factory, connectivity manager, image loader and executor
    // providers avoid reading it.
    public ApplicationModule() {

    }

    @Provides
    Application provideApplication() {
        // Returns the stored field itself, so Application, MainApplication and Context requests
        // all receive one identical object even without @Singleton.
        return _app;
    }

    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    @Provides
    Context provideContext() {
        return _app;
    }

    @Provides
    ObjectGraph provideGraph() {
        // Read at each call, so a request gets whatever graph the application holds at that
        // moment; the other providers below call the same getter to reach their own dependencies.
        return _app.getApplicationGraph();
    }

    @Provides
    Resources provideResources() {
        // Not a singleton, so each injection asks the application for its Resources again.
        return _app.getResources();
    }

    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Registers the helper class before getHelper so that OpenHelperManager, from ORMLite,
        // constructs an ApplicationOpenHelper; getHelper then returns the manager's shared helper
        // and counts the new user.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // The Context parameter comes from provideContext through the adapter's attach link, so
        // the helper is built from the application.
        ApplicationOpenHelper openHelper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
        // The helper is created by OpenHelperManager rather than by the graph, so its injected
        // fields stay empty until this call fills them; @Singleton keeps this from repeating.
        _app.getApplicationGraph().inject(openHelper);
        return openHelper;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // Hands out StackDownloadManager behind the DownloadManager interface, built with the
        // application and shared as a singleton.
        return new StackDownloadManager(_app);
    }

    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        return new AnimatorSetFactory();
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Uses MainApplication's static context accessor instead of _app; the cast relies on
        // CONNECTIVITY_SERVICE returning a ConnectivityManager.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // When isAdobeContentViewer() returns true, callers receive the DistributionService from
        // the graph, otherwise the EntitlementService. Both are returned as
        // AuthenticationProvider. Because of @Singleton the branch is decided at the first
        // request, and a later settings change does not switch it.
        if (settingsService.isAdobeContentViewer()) {
            return _app.getApplicationGraph().get(DistributionService.class);
        } else {
            return _app.getApplicationGraph().get(EntitlementService.class);
        }
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // Initialize the image loader
        Context context = MainApplication.getAppContext();

        // Disk caching on and memory caching off are the defaults for every display call that
        // passes no options of its own.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(false).build();

        // Loader threads run at NORM_PRIORITY minus 2, which is 5 - 2 = 3 on the 1 to 10 scale,
        // below normal threads. LIFO order serves the most recently requested images first, and
        // files go to the app-specific cache directory from StorageUtils with no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(defaultOptions)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator() {
                    // Overrides the MD5 naming so the disk cache file name comes from a trimmed
                    // URI.
                    @Override
                    public String generate(String imageUri) {
                        // Cache key ignores the query string
                        int queryIndex = imageUri.indexOf("?");
                        // Example: "covers/a.jpg?v=2" and "covers/a.jpg?v=3" both reduce to
                        // "covers/a.jpg" and therefore share one cached file. A URI without '?'
                        // gives indexOf -1 and is kept unchanged.
                        String modifiedImageUri = queryIndex >= 0 ? imageUri.substring(0, queryIndex) : imageUri;
                        // The parent generator turns the trimmed URI into its MD5-based file name.
                        return super.generate(modifiedImageUri);
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Configures the process-wide ImageLoader instance, which must happen before any image is
        // displayed through it; @Singleton keeps this init to one call per graph.
        ImageLoader.getInstance().init(config);
        // Returns the same global instance that was just configured, so classes that skip
        // injection and call getInstance see the same configuration.
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // Creates a pool with six core threads, named through ThreadUtils' factory with the
        // "ScheduledExecutor" label; @Singleton makes every injected user share this one pool.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
