/*
 * Wires the ad-serving object graph: each field is a Source built in the constructor from
 * factories that take earlier sources, so the constructor's order is the dependency order.
 * Listener sets for load, impression, click, failure, visibility, metadata, reward, app-event,
 * lifecycle, adapter, video, playback, left-application, shown and close events are gathered with
 * SetSource builders. These mix module-component contributions with local registrations, and each
 * set feeds its own event-hub factory. A DeferredSource stands in for the render result, so the
 * five renderers can take it before the result factory, which itself takes those renderers, is
 * attached at the end. The accessor methods then read hubs and the result from these sources.
 */
package app.ads2;

/**
 * Dependency-injection component: assembles the event sets and their sources.
 */
final class ServiceComponent extends ServiceComponentBase{

    private final AppComponent appComponent;
    private final ModuleComponent moduleComponent;
    private final LazyHolder lazyHolder;
    /**
     * Built bare from serviceModule and passed to the event target, request builder, reporter,
     * observer, monitor, visibility monitor, reward notifier, view state, presenter, mediation
     * loader and render options factories.
     */
    private final Source settingsFactory;
    /**
     * Shared by the load-target and lifecycle-target registrations, which both pair it with
     * lazyHolder.
     */
    private final Source eventTargetSource;
    private final Source loadTargetRegistration;
    private final Source loadListeners;
    private final Source loadEventHubSource;
    /**
     * One tracker source feeds the impression, click, failure, visibility, app-event, adapter and
     * left-application registrations, and also the presenter.
     */
    private final Source trackerSource;
    private final Source trackerImpressionRegistration;
    private final Source adConfigSource;
    private final Source requestConfigSource;
    private final Source storageSource;
    private final Source parserSource;
    private final Source cacheLoaderSource;
    private final Source requestBuilderSource;
    private final Source featureConfigSource;
    private final Source featureStateSource;
    /**
     * Backs six registrations, for impression, click, failure, metadata, lifecycle and
     * left-application events; each is paired with the shared executor.
     */
    private final Source reporterSource;
    private final Source reporterImpressionRegistration;
    private final Source observerSource;
    private final Source observerImpressionRegistration;
    private final Source impressionListeners;
    private final Source impressionEventHubSource;
    /**
     * Backs the click, failure, playback and shown registrations.
     */
    private final Source monitorSource;
    private final Source monitorClickRegistration;
    private final Source trackerClickRegistration;
    private final Source blockerSource;
    private final Source blockerClickRegistration;
    private final Source reporterClickRegistration;
    private final Source clickListeners;
    private final Source clickEventHubSource;
    private final Source monitorFailureRegistration;
    private final Source trackerFailureRegistration;
    private final Source trackerVisibilityRegistration;
    /**
     * Taken by the visibility registration and by the render result factory.
     */
    private final Source recorderSource;
    private final Source recorderVisibilityRegistration;
    private final Source visibilityListeners;
    private final Source visibilityMonitorSource;
    private final Source visibilityMonitorFailureRegistration;
    private final Source reporterFailureRegistration;
    private final Source failureListeners;
    private final Source failureEventHubSource;
    private final Source reporterMetadataRegistration;
    private final Source metadataListeners;
    private final Source metadataEventHubSource;
    private final Source rewardNotifierSource;
    private final Source rewardNotifierRegistration;
    private final Source rewardListeners;
    private final Source rewardEventHubSource;
    private final Source trackerAppEventRegistration;
    private final Source appEventListeners;
    private final Source appEventHubSource;
    private final Source lifecycleTargetRegistration;
    private final Source reporterLifecycleRegistration;
    private final Source lifecycleListeners;
    private final Source lifecycleEventHubSource;
    private final Source impressionTrackerSource;
    private final Source adapterHolderRegistration;
    private final Source trackerAdapterRegistration;
    private final Source adapterListeners;
    private final Source adapterEventHubSource;
    /**
     * Built bare from featureModule. Feeds the feature reader and snapshot, the render request,
     * each of the five renderers and the render result.
     */
    private final Source featureContextSource;
    private final Source featureReaderSource;
    private final Source mediationVideoRegistration;
    private final Source videoListeners;
    private final Source videoEventHubSource;
    private final Source monitorPlaybackRegistration;
    private final Source playbackListeners;
    private final Source playbackEventHubSource;
    private final Source trackerLeftApplicationRegistration;
    private final Source reporterLeftApplicationRegistration;
    private final Source leftApplicationListeners;
    private final Source leftApplicationEventHubSource;
    private final Source monitorShownRegistration;
    private final Source shownListeners;
    private final Source shownEventHubSource;
    private final Source responseConfigSource;
    private final Source viewStateSource;
    private final Source closeListeners;
    private final Source closeEventHubSource;
    private final Source presenterSource;
    private final Source mediationConfigSource;
    private final Source mediationStateSource;
    private final Source mediationInfoSource;
    private final Source mediationLoaderSource;
    private final Source mediationRunnerSource;
    private final Source renderOptionsSource;
    private final Source mediationOptionsSource;
    private final Source mediationExtrasSource;
    private final Source featureSnapshotSource;
    private final Source featureCacheSource;
    private final Source renderRequestSource;
    /**
     * Passed to the renderers before its delegate is set at the very end of the constructor.
     */
    private final Source resultSource;
    private final Source bannerRendererSource;
    private final Source interstitialRendererSource;
    private final Source nativeRendererSource;
    private final Source appOpenRendererSource;
    private final Source rewardedRendererSource;
    private final Source featureLoaderSource;


    /**
     * Each source must be assigned before a later factory takes it. Java rejects reading a blank
     * final field through this before assignment, so moving a line above the source it uses does
     * not compile.
     */
    ServiceComponent(AppComponent appComponent, ModuleComponent moduleComponent, ServiceModule serviceModule, FeatureModule featureModule, MediationModule mediationModule, ParentComponent parentComponent) {
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;

        // A single holder instance, handed to the load-target, lifecycle-target and adapter-holder
        // registrations so that all three share it.
        this.lazyHolder = new LazyHolder();

        this.settingsFactory = new SettingsFactory(serviceModule);

        Source context = AppComponent.applicationContextSource(appComponent);

        Source servicesSource = ModuleComponent.servicesSource(moduleComponent);

        // The event target is built from the module's services, the settings and the
        // application-context source. The other context-taking factories here use
        // AppComponent.contextSource instead.
        this.eventTargetSource = SingleSource.of(new EventTargetFactory(servicesSource, this.settingsFactory, context));
        this.loadTargetRegistration = SingleSource.of(new LoadTargetRegistrationFactory(this.lazyHolder, this.eventTargetSource));

        // The builder's two arguments match the number of add calls and of addAll calls that
        // follow: here one add and two addAll. The same holds for every listener set below, so
        // adding or removing a contributor means changing the matching count.
        SetSourceBuilder loadListenersBuilder = SetSource.builder(1, 2);
        loadListenersBuilder.addAll(ModuleComponent.loadListenersSource(moduleComponent));
        loadListenersBuilder.addAll(ModuleComponent.loadExtraListenersSource(moduleComponent));
        loadListenersBuilder.add(this.loadTargetRegistration);

        this.loadListeners = loadListenersBuilder.build();
        // Each event-hub factory receives the finished listener set, so build() must come before
        // it.
        this.loadEventHubSource = SingleSource.of(new LoadEventHubFactory(this.loadListeners));
        // TrackerFactory.instance() takes no inputs, and the resulting source is shared by seven
        // registrations and the presenter.
        this.trackerSource = SingleSource.of(TrackerFactory.instance());

        this.trackerImpressionRegistration = SingleSource.of(new TrackerImpressionRegistrationFactory(this.trackerSource, AppComponent.contextSource(appComponent)));

        // Plain factories over serviceModule, not wrapped by SingleSource.of; requestConfig also
        // reaches the request builder and the view state.
        this.adConfigSource = new AdConfigFactory(serviceModule);
        this.requestConfigSource = new RequestConfigFactory(serviceModule);
        this.storageSource = SingleSource.of(new StorageFactory(AppComponent.backgroundExecutorSource(appComponent)));
        this.parserSource = SingleSource.of(ParserFactory.instance());

        // The cache loader takes the storage and parser sources just built, plus executors, clock
        // and version info, so storage and parser must be assigned first.
        this.cacheLoaderSource = SingleSource.of(new CacheLoaderFactory
                (
                    AppComponent.backgroundExecutorSource(appComponent),
                    AppComponent.clockSource(appComponent),
                    this.storageSource,
                    this.parserSource,
                    SharedExecutorSource.instance(),
                    AppComponent.versionInfoSource(appComponent),
                    AppComponent.scheduledExecutorSource(appComponent)
                )
        );

        // Combines request id, SDK environment, settings, request config, the cache loader and the
        // module's request source; the result then feeds the reporter.
        this.requestBuilderSource = SingleSource.of(new RequestBuilderFactory
                (
                    AppComponent.requestIdSource(appComponent),
                    AppComponent.sdkEnvironmentSource(appComponent),
                    this.settingsFactory,
                    this.requestConfigSource,
                    this.cacheLoaderSource,
                    ModuleComponent.requestSource(moduleComponent)
                )
        );

        this.featureConfigSource = new FeatureConfigFactory(featureModule);
        this.featureStateSource = new FeatureStateFactory(featureModule);

        // Takes fifteen inputs, among them the request builder and both feature sources, which
        // must therefore already exist.
        this.reporterSource = SingleSource.of(new ReporterFactory
                (
                    AppComponent.backgroundExecutorSource(appComponent),
                    SharedExecutorSource.instance(),
                    AppComponent.contextSource(appComponent),
                    AppComponent.scheduledExecutorSource(appComponent),
                    this.adConfigSource,
                    this.settingsFactory,
                    ModuleComponent.rendererSource(moduleComponent),
                    this.requestBuilderSource,
                    this.featureConfigSource,
                    this.featureStateSource,
                    AppComponent.flagStoreSource(appComponent),
                    ModuleComponent.formatSource(moduleComponent),
                    AppComponent.deviceInfoSource(appComponent),
                    ModuleComponent.requestSource(moduleComponent),
                    ModuleComponent.tagSource(moduleComponent)
                )
        );

        // The reporter registrations are used bare, while the monitor and blocker registrations
        // are wrapped in SingleSource.of.
        this.reporterImpressionRegistration = new ReporterImpressionRegistrationFactory(this.reporterSource, SharedExecutorSource.instance());

        this.observerSource = SingleSource.of(new ObserverFactory(this.settingsFactory, AppComponent.networkStateSource(appComponent)));

        this.observerImpressionRegistration = new ObserverImpressionRegistrationFactory(this.observerSource, SharedExecutorSource.instance());

        // Four add calls and two addAll calls: the module's single listener, its two collections,
        // then the tracker, reporter and observer registrations.
        SetSourceBuilder impressionListenersBuilder = SetSource.builder(4, 2);
        impressionListenersBuilder.add(ModuleComponent.impressionListenerSource(moduleComponent));
        impressionListenersBuilder.addAll(ModuleComponent.impressionListenersSource(moduleComponent));
        impressionListenersBuilder.addAll(ModuleComponent.impressionExtraListenersSource(moduleComponent));
        impressionListenersBuilder.add(this.trackerImpressionRegistration);
        impressionListenersBuilder.add(this.reporterImpressionRegistration);
        impressionListenersBuilder.add(this.observerImpressionRegistration);

        this.impressionListeners = impressionListenersBuilder.build();
        // This hub source is also taken by the impression tracker further down, and both accessor
        // methods return it.
        this.impressionEventHubSource = SingleSource.of(new ImpressionEventHubFactory(this.impressionListeners));

        // The monitor combines executors, session, ad config, settings, request id and a time
        // source.
        this.monitorSource = SingleSource.of(new MonitorFactory
                (
                        AppComponent.backgroundExecutorSource(appComponent),
                        AppComponent.sessionSource(appComponent),
                        AppComponent.uiExecutorSource(appComponent),
                        this.adConfigSource,
                        this.settingsFactory,
                        AppComponent.requestIdSource(appComponent),
                        TimeSourceFactory.instance()
                )
        );

        this.monitorClickRegistration = SingleSource.of(new MonitorClickRegistrationFactory(this.monitorSource, SharedExecutorSource.instance()));
        this.trackerClickRegistration = SingleSource.of(new TrackerClickRegistrationFactory(this.trackerSource, AppComponent.contextSource(appComponent)));

        Source serviceUtilSource = AppComponent.serviceUtilSource(appComponent);
        Source blocklistSource = ModuleComponent.blocklistSource(moduleComponent);

        // The blocker combines the service-util source with the module's blocklist; the same
        // blocklist also reaches the mediation loader, render request and feature loader.
        this.blockerSource = SingleSource.of(new BlockerFactory(serviceUtilSource, blocklistSource));
        this.blockerClickRegistration = SingleSource.of(new BlockerClickRegistrationFactory(this.blockerSource, SharedExecutorSource.instance()));
        this.reporterClickRegistration = new ReporterClickRegistrationFactory(this.reporterSource, SharedExecutorSource.instance());

        // Five add calls and three addAll calls. The blocker registration is counted among the
        // addAll calls, unlike the other local registrations.
        SetSourceBuilder clickListenersBuilder = SetSource.builder(5, 3);
        clickListenersBuilder.add(ModuleComponent.clickListenerSource(moduleComponent));
        clickListenersBuilder.add(ModuleComponent.clickExtraListenerSource(moduleComponent));
        clickListenersBuilder.addAll(ModuleComponent.clickListenersSource(moduleComponent));
        clickListenersBuilder.addAll(ModuleComponent.clickExtraListenersSource(moduleComponent));
        clickListenersBuilder.add(this.monitorClickRegistration);
        clickListenersBuilder.add(this.trackerClickRegistration);
        clickListenersBuilder.addAll(this.blockerClickRegistration);
        clickListenersBuilder.add(this.reporterClickRegistration);

        this.clickListeners = clickListenersBuilder.build();
        // The click hub also goes into the mediation loader and both hub accessors.
        this.clickEventHubSource = SingleSource.of(new ClickEventHubFactory(this.clickListeners));
        this.monitorFailureRegistration = SingleSource.of(new MonitorFailureRegistrationFactory(this.monitorSource, SharedExecutorSource.instance()));
        this.trackerFailureRegistration = SingleSource.of(new TrackerFailureRegistrationFactory(this.trackerSource, AppComponent.contextSource(appComponent)));
        this.trackerVisibilityRegistration = SingleSource.of(new TrackerVisibilityRegistrationFactory(this.trackerSource, AppComponent.contextSource(appComponent)));
        this.recorderSource = SingleSource.of(RecorderFactory.instance());
        this.recorderVisibilityRegistration = new RecorderVisibilityRegistrationFactory(this.recorderSource, SharedExecutorSource.instance());

        // Two add calls (the tracker and recorder registrations) and one addAll call (the module's
        // visibility listeners).
        SetSourceBuilder visibilityListenersBuilder = SetSource.builder(2, 1);
        visibilityListenersBuilder.addAll(ModuleComponent.visibilityListenersSource(moduleComponent));
        visibilityListenersBuilder.add(this.trackerVisibilityRegistration);
        visibilityListenersBuilder.add(this.recorderVisibilityRegistration);

        this.visibilityListeners = visibilityListenersBuilder.build();
        // The visibility monitor takes the finished visibility set, and its failure registration
        // then joins the failure set. Visibility must therefore be assembled before failure.
        this.visibilityMonitorSource = SingleSource.of(new VisibilityMonitorFactory(this.visibilityListeners, this.settingsFactory));
        this.visibilityMonitorFailureRegistration = new VisibilityMonitorFailureRegistrationFactory(this.visibilityMonitorSource, SharedExecutorSource.instance());
        this.reporterFailureRegistration = new ReporterFailureRegistrationFactory(this.reporterSource, SharedExecutorSource.instance());

        // Six add calls and two addAll calls: two module single listeners, then the monitor,
        // tracker, visibility-monitor and reporter registrations.
        SetSourceBuilder failureListenersBuilder = SetSource.builder(6, 2);
        failureListenersBuilder.add(ModuleComponent.failureListenerSource(moduleComponent));
        failureListenersBuilder.add(ModuleComponent.failureExtraListenerSource(moduleComponent));
        failureListenersBuilder.addAll(ModuleComponent.failureListenersSource(moduleComponent));
        failureListenersBuilder.addAll(ModuleComponent.failureExtraListenersSource(moduleComponent));
        failureListenersBuilder.add(this.monitorFailureRegistration);
        failureListenersBuilder.add(this.trackerFailureRegistration);
        failureListenersBuilder.add(this.visibilityMonitorFailureRegistration);
        failureListenersBuilder.add(this.reporterFailureRegistration);

        this.failureListeners = failureListenersBuilder.build();
        // Also passed to the mediation loader, besides the two hub accessors.
        this.failureEventHubSource = SingleSource.of(new FailureEventHubFactory(this.failureListeners));
        this.reporterMetadataRegistration = new ReporterMetadataRegistrationFactory(this.reporterSource, SharedExecutorSource.instance());

        // The metadata, reward and app-event sets each take one module collection plus one local
        // registration. The metadata hub later reaches the presenter, and the app-event hub
        // reaches the mediation loader.
        SetSourceBuilder metadataListenersBuilder = SetSource.builder(1, 1);
        metadataListenersBuilder.addAll(ModuleComponent.metadataListenersSource(moduleComponent));
        metadataListenersBuilder.add(this.reporterMetadataRegistration);

        this.metadataListeners = metadataListenersBuilder.build();
        this.metadataEventHubSource = SingleSource.of(new MetadataEventHubFactory(this.metadataListeners));
        this.rewardNotifierSource = SingleSource.of(new RewardNotifierFactory(this.settingsFactory, AppComponent.sdkEnvironmentSource(appComponent)));
        this.rewardNotifierRegistration = new RewardNotifierRegistrationFactory(this.rewardNotifierSource, SharedExecutorSource.instance());

        SetSourceBuilder rewardListenersBuilder = SetSource.builder(1, 1);
        rewardListenersBuilder.addAll(ModuleComponent.rewardListenersSource(moduleComponent));
        rewardListenersBuilder.add(this.rewardNotifierRegistration);

        this.rewardListeners = rewardListenersBuilder.build();
        this.rewardEventHubSource = SingleSource.of(new RewardEventHubFactory(this.rewardListeners));
        this.trackerAppEventRegistration = SingleSource.of(new TrackerAppEventRegistrationFactory(this.trackerSource, AppComponent.contextSource(appComponent)));

        SetSourceBuilder appEventListenersBuilder = SetSource.builder(1, 1);
        appEventListenersBuilder.addAll(ModuleComponent.appEventListenersSource(moduleComponent));
        appEventListenersBuilder.add(this.trackerAppEventRegistration);

        this.appEventListeners = appEventListenersBuilder.build();
        this.appEventHubSource = SingleSource.of(new AppEventHubFactory(this.appEventListeners));
        // Built from the same lazyHolder and eventTargetSource as the load-target registration.
        this.lifecycleTargetRegistration = SingleSource.of(new LifecycleTargetRegistrationFactory(this.lazyHolder, this.eventTargetSource));
        this.reporterLifecycleRegistration = new ReporterLifecycleRegistrationFactory(this.reporterSource, SharedExecutorSource.instance());

        // Six add calls and four addAll calls: the module's lifecycle, pause, resume and stop
        // single listeners, their four collections, then the lifecycle-target and reporter
        // registrations.
        SetSourceBuilder lifecycleListenersBuilder = SetSource.builder(6, 4);
        lifecycleListenersBuilder.add(ModuleComponent.lifecycleListenerSource(moduleComponent));
        lifecycleListenersBuilder.addAll(ModuleComponent.lifecycleListenersSource(moduleComponent));
        lifecycleListenersBuilder.add(ModuleComponent.pauseListenerSource(moduleComponent));
        lifecycleListenersBuilder.add(ModuleComponent.resumeListenerSource(moduleComponent));
        lifecycleListenersBuilder.addAll(ModuleComponent.pauseListenersSource(moduleComponent));
        lifecycleListenersBuilder.addAll(ModuleComponent.resumeListenersSource(moduleComponent));
        lifecycleListenersBuilder.addAll(ModuleComponent.stopListenersSource(moduleComponent));
        lifecycleListenersBuilder.add(ModuleComponent.stopListenerSource(moduleComponent));
        lifecycleListenersBuilder.add(this.lifecycleTargetRegistration);
        lifecycleListenersBuilder.add(this.reporterLifecycleRegistration);

        this.lifecycleListeners = lifecycleListenersBuilder.build();
        this.lifecycleEventHubSource = SingleSource.of(new LifecycleEventHubFactory(this.lifecycleListeners));
        // The impression tracker takes the impression hub, and the adapter-holder registration
        // below takes the tracker.
        this.impressionTrackerSource = SingleSource.of(new ImpressionTrackerFactory(this.impressionEventHubSource));
        // The third user of lazyHolder; it is used bare, not wrapped in SingleSource.of.
        this.adapterHolderRegistration = new AdapterHolderRegistrationFactory(this.lazyHolder, this.impressionTrackerSource);
        this.trackerAdapterRegistration = SingleSource.of(new TrackerAdapterRegistrationFactory(this.trackerSource, AppComponent.contextSource(appComponent)));

        SetSourceBuilder adapterListenersBuilder = SetSource.builder(2, 1);
        adapterListenersBuilder.addAll(ModuleComponent.adapterListenersSource(moduleComponent));
        adapterListenersBuilder.add(this.adapterHolderRegistration);
        adapterListenersBuilder.add(this.trackerAdapterRegistration);

        this.adapterListeners = adapterListenersBuilder.build();
        this.adapterEventHubSource = SingleSource.of(new AdapterEventHubFactory(this.adapterListeners));

        // The feature reader is built on featureContextSource, and the mediation video
        // registration combines it with mediationModule and the context.
        this.featureContextSource = new FeatureContextFactory(featureModule);
        this.featureReaderSource = new FeatureReaderFactory(this.featureContextSource);
        this.mediationVideoRegistration = new MediationVideoRegistrationFactory(mediationModule, this.featureReaderSource, AppComponent.contextSource(appComponent));

        SetSourceBuilder videoListenersBuilder = SetSource.builder(1, 1);
        videoListenersBuilder.addAll(ModuleComponent.videoListenersSource(moduleComponent));
        videoListenersBuilder.add(this.mediationVideoRegistration);

        this.videoListeners = videoListenersBuilder.build();
        this.videoEventHubSource = SingleSource.of(new VideoEventHubFactory(this.videoListeners));
        this.monitorPlaybackRegistration = SingleSource.of(new MonitorPlaybackRegistrationFactory(this.monitorSource, SharedExecutorSource.instance()));

        // Playback has only the monitor registration and no module collection, hence one add and
        // zero addAll; the shown set below follows the same pattern.
        SetSourceBuilder playbackListenersBuilder = SetSource.builder(1, 0);
        playbackListenersBuilder.add(this.monitorPlaybackRegistration);

        this.playbackListeners = playbackListenersBuilder.build();
        this.playbackEventHubSource = SingleSource.of(new PlaybackEventHubFactory(this.playbackListeners));
        this.trackerLeftApplicationRegistration = SingleSource.of(new TrackerLeftApplicationRegistrationFactory(this.trackerSource, AppComponent.contextSource(appComponent)));
        this.reporterLeftApplicationRegistration = new ReporterLeftApplicationRegistrationFactory(this.reporterSource, SharedExecutorSource.instance());

        SetSourceBuilder leftApplicationListenersBuilder = SetSource.builder(2, 1);
        leftApplicationListenersBuilder.addAll(ModuleComponent.leftApplicationListenersSource(moduleComponent));
        leftApplicationListenersBuilder.add(this.trackerLeftApplicationRegistration);
        leftApplicationListenersBuilder.add(this.reporterLeftApplicationRegistration);

        this.leftApplicationListeners = leftApplicationListenersBuilder.build();
        // Not wrapped. It is taken only by the shown hub factory, together with the shared and
        // scheduled executors.
        this.leftApplicationEventHubSource = new LeftApplicationEventHubFactory(this.leftApplicationListeners);
        this.monitorShownRegistration = SingleSource.of(new MonitorShownRegistrationFactory(this.monitorSource, SharedExecutorSource.instance()));

        SetSourceBuilder shownListenersBuilder = SetSource.builder(1, 0);
        shownListenersBuilder.add(this.monitorShownRegistration);

        this.shownListeners = shownListenersBuilder.build();
        this.shownEventHubSource = SingleSource.of(
                new ShownEventHubFactory(this.leftApplicationEventHubSource, this.shownListeners, SharedExecutorSource.instance(), AppComponent.scheduledExecutorSource(appComponent))
            );

        // View state and the renderers share the response config.
        this.responseConfigSource = new ResponseConfigFactory(serviceModule);

        // View state combines settings, response config, request config and the module's view and
        // view-config sources; it feeds the presenter.
        this.viewStateSource = new ViewStateFactory(this.settingsFactory, this.responseConfigSource, ModuleComponent.viewSource(moduleComponent), this.requestConfigSource, ModuleComponent.viewConfigSource(moduleComponent));

        // The close set holds only module contributions, one collection and one single listener,
        // with no local registration.
        SetSourceBuilder closeListenersBuilder = SetSource.builder(1, 1);
        closeListenersBuilder.addAll(ModuleComponent.closeListenersSource(moduleComponent));
        closeListenersBuilder.add(ModuleComponent.closeListenerSource(moduleComponent));

        this.closeListeners = closeListenersBuilder.build();
        this.closeEventHubSource = new CloseEventHubFactory(this.closeListeners);
        // The presenter takes the load, lifecycle, close and metadata hubs plus the tracker,
        // overlay and view state, and is itself one input of the render result.
        this.presenterSource = new PresenterFactory(
                    this.adConfigSource,
                    this.settingsFactory,
                    this.loadEventHubSource,
                    this.lifecycleEventHubSource,
                    ModuleComponent.overlaySource(moduleComponent),
                    this.viewStateSource,
                    this.trackerSource,
                    this.closeEventHubSource,
                    this.metadataEventHubSource
                );

        this.mediationConfigSource = new MediationConfigFactory(mediationModule);
        this.mediationStateSource = new MediationStateFactory(mediationModule);
        this.mediationInfoSource = new MediationInfoFactory(mediationModule);

        // The mediation loader listens through the failure, click and app-event hubs, so those
        // three must be built before it.
        this.mediationLoaderSource = SingleSource.of(new MediationLoaderFactory(
                        this.mediationConfigSource,
                        this.mediationStateSource,
                        this.mediationInfoSource,
                        this.failureEventHubSource,
                        this.clickEventHubSource,
                        this.appEventHubSource,
                        ModuleComponent.servicesSource(moduleComponent),
                        this.settingsFactory,
                        AppComponent.telemetrySource(appComponent),
                        ModuleComponent.blocklistSource(moduleComponent)
                    )
                );

        // Used bare and built on mediationModule and the loader; the render result takes it.
        this.mediationRunnerSource = new MediationRunnerFactory(mediationModule, this.mediationLoaderSource);

        this.renderOptionsSource = SingleSource.of(new RenderOptionsFactory(this.settingsFactory));
        this.mediationOptionsSource = new MediationOptionsFactory(mediationModule);
        this.mediationExtrasSource = new MediationExtrasFactory(mediationModule);
        this.featureSnapshotSource = new FeatureSnapshotFactory(this.featureContextSource);
        // The feature cache is shared by the render request and the render result.
        this.featureCacheSource = SingleSource.of(new FeatureCacheFactory(this.featureSnapshotSource));

        // The render request feeds the rewarded renderer and the render result.
        this.renderRequestSource = new RenderRequestFactory
                (
                    AppComponent.clockSource(appComponent),
                    ModuleComponent.blocklistSource(moduleComponent),
                    this.renderOptionsSource,
                    this.featureContextSource,
                    this.mediationOptionsSource,
                    this.mediationExtrasSource,
                    AppComponent.contextSource(appComponent),
                    SharedExecutorSource.instance(),
                    this.featureCacheSource
                );

            // Deferred so that the renderers below can depend on the final result before it exists
            this.resultSource = new DeferredSource();
            // The banner, interstitial and native renderers each take the response config, the
            // deferred result and the feature context.
            this.bannerRendererSource = SingleSource.of(new BannerRendererFactory(this.responseConfigSource, this.resultSource, this.featureContextSource));

            this.interstitialRendererSource = SingleSource.of(new InterstitialRendererFactory
                    (
                        this.responseConfigSource,
                        this.resultSource,
                        this.featureContextSource
                    )
            );

            // The native renderer additionally takes the UI executor.
            this.nativeRendererSource = SingleSource.of(new NativeRendererFactory
                    (
                        this.responseConfigSource,
                        this.resultSource,
                        this.featureContextSource,
                        AppComponent.uiExecutorSource(appComponent)
                    )
            );

            // The app-open renderer takes no response config, only the deferred result and the
            // feature context.
            this.appOpenRendererSource = SingleSource.of(new AppOpenRendererFactory(this.resultSource, this.featureContextSource));

            // The rewarded renderer takes the render request and the background executor instead
            // of the response config.
            this.rewardedRendererSource = SingleSource.of(new RewardedRendererFactory
                    (
                        AppComponent.backgroundExecutorSource(appComponent),
                        this.featureContextSource,
                        this.renderRequestSource,
                        this.resultSource
                    )
            );

            this.featureLoaderSource = new FeatureLoaderFactory(
                        featureModule,
                        AppComponent.backgroundExecutorSource(appComponent),
                        ModuleComponent.blocklistSource(moduleComponent)
                    );

            // Closes the cycle: the render result factory takes all five renderer sources, which
            // themselves hold resultSource. This call must stay after every source it lists, and
            // renderResult reads through resultSource.
            DeferredSource.setDelegate(
                this.resultSource,
                SingleSource.of(new RenderResultFactory(
                        this.presenterSource,
                        AppComponent.contextSource(appComponent),
                        this.featureContextSource,
                        this.mediationRunnerSource,
                        this.renderRequestSource,
                        this.renderOptionsSource,
                        ModuleComponent.loggerSource(moduleComponent),
                        this.bannerRendererSource,
                        this.interstitialRendererSource,
                        this.nativeRendererSource,
                        this.appOpenRendererSource,
                        this.rewardedRendererSource,
                        this.featureLoaderSource,
                        AppComponent.flagStoreSource(appComponent),
                        AppComponent.telemetrySource(appComponent),
                        AppComponent.backgroundExecutorSource(appComponent),
                        this.featureCacheSource,
                        this.recorderSource,
                        AppComponent.cacheSource(appComponent)
                ))
            );
        }

        @Override
        public final LoadEventHub loadEventHub() {
            // Casts the load hub source's value to LoadEventHub.
            return (LoadEventHub) this.loadEventHubSource.get();
        }

        @Override
        public final EventHubBundle eventHubBundle() {
            // Builds a new bundle on each call from ten hub sources. The app-open hub alone comes
            // from the module component rather than from a field of this class.
            return new EventHubBundle(
                (ClickEventHub) this.clickEventHubSource.get(),
                (AppEventHub) this.appEventHubSource.get(),
                (FailureEventHub) this.failureEventHubSource.get(),
                (ImpressionEventHub) this.impressionEventHubSource.get(),
                (LifecycleEventHub) this.lifecycleEventHubSource.get(),
                (AppOpenEventHub) ModuleComponent.appOpenEventHubSource(this.moduleComponent).get(),
                (AdapterEventHub) this.adapterEventHubSource.get(),
                (VideoEventHub) this.videoEventHubSource.get(),
                (PlaybackEventHub) this.playbackEventHubSource.get(),
                (ShownEventHub) this.shownEventHubSource.get()
            );
        }

        @Override
        public final EventHubGroup eventHubGroup() {
            // The same ten hubs in the same order as eventHubBundle; keeping the two lists in step
            // keeps both views alike.
            return new EventHubGroup(
                (ClickEventHub) this.clickEventHubSource.get(),
                (AppEventHub) this.appEventHubSource.get(),
                (FailureEventHub) this.failureEventHubSource.get(),
                (ImpressionEventHub) this.impressionEventHubSource.get(),
                (LifecycleEventHub) this.lifecycleEventHubSource.get(),
                (AppOpenEventHub) ModuleComponent.appOpenEventHubSource(this.moduleComponent).get(),
                (AdapterEventHub) this.adapterEventHubSource.get(),
                (VideoEventHub) this.videoEventHubSource.get(),
                (PlaybackEventHub) this.playbackEventHubSource.get(),
                (ShownEventHub) this.shownEventHubSource.get()
            );
        }

        @Override
        public final RenderResult renderResult() {
            // Reads through the deferred source whose delegate was set at the end of the
            // constructor.
            return (RenderResult) this.resultSource.get();
        }

}
