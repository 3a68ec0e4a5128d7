/*
 * Wires the TaskComponent. Its Factory null-checks four values from the caller (the Gradle
 * Project, the settings, the finding factory and the project root) and passes them to
 * TaskComponentImpl. TaskComponentImpl's initialize method links a chain of Providers that ends in
 * the ModuleCheckRunner.Factory. Four bindings are wrapped in DoubleCheck, so the
 * DispatcherProvider, ProjectCache, AgpApiAccess and FileCache are each created once per component
 * and shared; the component caches none of the others. getProjectProvider builds a
 * GradleProjectProvider with direct constructor calls but reads the same shared instances, so both
 * paths see one ProjectCache and one FileCache.
 */
package modulecheck.gradle.task;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dispatch.core.DispatcherProvider;

import javax.inject.Provider;

import modulecheck.config.ModuleCheckSettings;
import modulecheck.dagger.CoroutineScopeModule_ProvideDispatcherProviderFactory;
import modulecheck.finding.Finding;
import modulecheck.gradle.GradleMcLogger;
import modulecheck.gradle.GradleMcLogger_Factory;
import modulecheck.gradle.internal.GradleProjectProvider;
import modulecheck.gradle.internal.GradleProjectProvider_Factory;
import modulecheck.gradle.internal.RealModuleCheckVersionProvider_Factory;
import modulecheck.gradle.internal.RealSourceWebsiteUrlProvider_Factory;
import modulecheck.gradle.platforms.JvmPlatformPluginFactory;
import modulecheck.gradle.platforms.JvmPlatformPluginFactory_Factory;
import modulecheck.gradle.platforms.RealConfigurationsFactory;
import modulecheck.gradle.platforms.RealConfigurationsFactory_Factory;
import modulecheck.gradle.platforms.SourceSetsFactory;
import modulecheck.gradle.platforms.SourceSetsFactory_Factory;
import modulecheck.gradle.platforms.android.AgpApiAccess;
import modulecheck.gradle.platforms.android.AgpApiAccess_Factory;
import modulecheck.gradle.platforms.android.RealAndroidPlatformPluginFactory;
import modulecheck.gradle.platforms.android.RealAndroidPlatformPluginFactory_Factory;
import modulecheck.gradle.platforms.android.sourcesets.RealAndroidSourceSetsParser;
import modulecheck.gradle.platforms.android.sourcesets.RealAndroidSourceSetsParser_Factory_Factory;
import modulecheck.gradle.platforms.sourcesets.RealJvmSourceSetsParser;
import modulecheck.gradle.platforms.sourcesets.RealJvmSourceSetsParser_Factory;
import modulecheck.parsing.gradle.dsl.internal.RealBuildFileParser;
import modulecheck.parsing.gradle.dsl.internal.RealBuildFileParser_Factory;
import modulecheck.parsing.gradle.dsl.internal.RealBuildFileParser_Factory_Impl;
import modulecheck.parsing.gradle.model.TypeSafeProjectPathResolver;
import modulecheck.parsing.gradle.model.TypeSafeProjectPathResolver_Factory;
import modulecheck.parsing.gradle.model.impl.RealAllProjectPathsProvider;
import modulecheck.parsing.gradle.model.impl.RealAllProjectPathsProvider_Factory;
import modulecheck.parsing.groovy.antlr.GroovyAndroidGradleParser_Factory;
import modulecheck.parsing.groovy.antlr.GroovyDependenciesBlockParser;
import modulecheck.parsing.groovy.antlr.GroovyDependenciesBlockParser_Factory;
import modulecheck.parsing.groovy.antlr.GroovyPluginsBlockParser;
import modulecheck.parsing.groovy.antlr.GroovyPluginsBlockParser_Factory;
import modulecheck.parsing.psi.KotlinAndroidGradleParser_Factory;
import modulecheck.parsing.psi.KotlinDependenciesBlockParser;
import modulecheck.parsing.psi.KotlinDependenciesBlockParser_Factory;
import modulecheck.parsing.psi.KotlinPluginsBlockParser;
import modulecheck.parsing.psi.KotlinPluginsBlockParser_Factory;
import modulecheck.parsing.wiring.FileCache;
import modulecheck.parsing.wiring.FileCache_Factory;
import modulecheck.parsing.wiring.RealAndroidGradleSettingsProvider;
import modulecheck.parsing.wiring.RealAndroidGradleSettingsProvider_Factory_Factory;
import modulecheck.parsing.wiring.RealDependenciesBlocksProvider;
import modulecheck.parsing.wiring.RealDependenciesBlocksProvider_Factory_Factory;
import modulecheck.parsing.wiring.RealJvmFileProvider;
import modulecheck.parsing.wiring.RealJvmFileProvider_Factory_Factory;
import modulecheck.parsing.wiring.RealPluginsBlockProvider;
import modulecheck.parsing.wiring.RealPluginsBlockProvider_Factory_Factory;
import modulecheck.project.ProjectCache;
import modulecheck.project.ProjectCache_Factory;
import modulecheck.project.ProjectRoot;
import modulecheck.reporting.checkstyle.CheckstyleReporter_Factory;
import modulecheck.reporting.console.ReportFactory_Factory;
import modulecheck.reporting.graphviz.GraphvizFactory;
import modulecheck.reporting.graphviz.GraphvizFactory_Factory;
import modulecheck.reporting.graphviz.GraphvizFileWriter;
import modulecheck.reporting.graphviz.GraphvizFileWriter_Factory;
import modulecheck.reporting.sarif.SarifReportFactory;
import modulecheck.reporting.sarif.SarifReportFactory_Factory;
import modulecheck.rule.FindingFactory;
import modulecheck.rule.impl.RealFindingResultFactory_Factory;
import modulecheck.runtime.ModuleCheckRunner;
import modulecheck.runtime.ModuleCheckRunner_Factory;
import modulecheck.runtime.ModuleCheckRunner_Factory_Impl;

import org.gradle.api.Project;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTaskComponent {
  // Private, so the class is reached only through the static factory().
  private DaggerTaskComponent() {
  }

  public static TaskComponent.Factory factory() {
    // Each call returns a new Factory with no state. Every create call on it makes an independent
    // component with its own cached singletons.
    return new Factory();
  }

  private static final class Factory implements TaskComponent.Factory {
    /**
     * The four arguments become the component's fixed inputs, and every Provider built in
     * initialize derives from them.
     */
    @Override
    public TaskComponent create(Project project, ModuleCheckSettings moduleCheckSettings,
        FindingFactory<? extends Finding> findingFactory, ProjectRoot projectRoot) {
      // Each input is checked before construction, so a null fails here with a
      // NullPointerException rather than later inside some Provider's get().
      Preconditions.checkNotNull(project);
      Preconditions.checkNotNull(moduleCheckSettings);
      Preconditions.checkNotNull(findingFactory);
      Preconditions.checkNotNull(projectRoot);
      return new TaskComponentImpl(project, moduleCheckSettings, findingFactory, projectRoot);
    }
  }

  // Holds the wired Provider graph for one task run; the cached singletons live as long as this
  // instance.
  private static final class TaskComponentImpl implements TaskComponent {
    /**
     * The raw Project and settings are kept alongside their Providers because getProjectProvider
     * and the helper methods call constructors directly.
     */
    private final Project project;

    private final ModuleCheckSettings moduleCheckSettings;

    private final TaskComponentImpl taskComponentImpl = this;

    /**
     * The Provider fields are not final and are assigned only inside initialize. Each one must be
     * set before any later line reads it.
     */
    private Provider<ModuleCheckSettings> moduleCheckSettingsProvider;

    private Provider<FindingFactory<? extends Finding>> findingFactoryProvider;

    private Provider<Project> projectProvider;

    private Provider<GradleMcLogger> gradleMcLoggerProvider;

    private Provider<RealAllProjectPathsProvider> realAllProjectPathsProvider;

    private Provider<TypeSafeProjectPathResolver> typeSafeProjectPathResolverProvider;

    private Provider<GraphvizFactory> graphvizFactoryProvider;

    private Provider<GraphvizFileWriter> graphvizFileWriterProvider;

    private Provider<DispatcherProvider> provideDispatcherProvider;

    private Provider<ProjectRoot> projectRootProvider;

    private Provider<SarifReportFactory> sarifReportFactoryProvider;

    private Provider<ProjectCache> projectCacheProvider;

    private Provider<AgpApiAccess> agpApiAccessProvider;

    private Provider<GroovyDependenciesBlockParser> groovyDependenciesBlockParserProvider;

    private Provider<KotlinDependenciesBlockParser> kotlinDependenciesBlockParserProvider;

    private Provider<RealDependenciesBlocksProvider.Factory> dependenciesBlocksProviderFactoryProvider;

    private Provider<GroovyPluginsBlockParser> groovyPluginsBlockParserProvider;

    private Provider<KotlinPluginsBlockParser> kotlinPluginsBlockParserProvider;

    private Provider<RealPluginsBlockProvider.Factory> pluginsBlockProviderFactoryProvider;

    private Provider<RealAndroidGradleSettingsProvider.Factory> androidGradleSettingsProviderFactoryProvider;

    /**
     * Kept as the concrete factory type because RealBuildFileParser_Factory_Impl.create takes this
     * type rather than a plain Provider.
     */
    private RealBuildFileParser_Factory realBuildFileParserProvider;

    private Provider<RealBuildFileParser.Factory> buildFileParserFactoryProvider;

    private Provider<FileCache> fileCacheProvider;

    private Provider<RealJvmFileProvider.Factory> jvmFileProviderFactoryProvider;

    private Provider<SourceSetsFactory> sourceSetsFactoryProvider;

    private Provider<RealAndroidPlatformPluginFactory> realAndroidPlatformPluginFactoryProvider;

    private Provider<JvmPlatformPluginFactory> jvmPlatformPluginFactoryProvider;

    private Provider<GradleProjectProvider> gradleProjectProvider;

    /**
     * Kept as the concrete factory type because ModuleCheckRunner_Factory_Impl.create takes it.
     */
    private ModuleCheckRunner_Factory moduleCheckRunnerProvider;

    private Provider<ModuleCheckRunner.Factory> runnerFactoryProvider;

    private TaskComponentImpl(Project projectParam, ModuleCheckSettings moduleCheckSettingsParam,
        FindingFactory<? extends Finding> findingFactoryParam, ProjectRoot projectRootParam) {
      this.project = projectParam;
      this.moduleCheckSettings = moduleCheckSettingsParam;
      // Must run after the two fields above are set. The helpers and getters read Provider fields
      // that stay null until initialize assigns them.
      initialize(projectParam, moduleCheckSettingsParam, findingFactoryParam, projectRootParam);
    }

    /**
     * The helpers below build objects with new and are reached only from getProjectProvider. Each
     * call makes fresh instances, except where a DoubleCheck Provider is read.
     */
    private GradleMcLogger gradleMcLogger() {
      return new GradleMcLogger(project);
    }

    private RealJvmFileProvider.Factory realJvmFileProviderFactory() {
      // Passes the Provider rather than a FileCache. Because that Provider is a DoubleCheck, every
      // JVM file provider factory reaches the same FileCache.
      return new RealJvmFileProvider.Factory(fileCacheProvider);
    }

    private SourceSetsFactory sourceSetsFactory() {
      // Reads the shared AgpApiAccess but builds new source-set parsers. The Android and JVM
      // plugin factory helpers each call this, so each gets its own SourceSetsFactory.
      return new SourceSetsFactory(agpApiAccessProvider.get(), new RealJvmSourceSetsParser(), new RealAndroidSourceSetsParser.Factory());
    }

    private RealAndroidPlatformPluginFactory realAndroidPlatformPluginFactory() {
      return new RealAndroidPlatformPluginFactory(agpApiAccessProvider.get(), new RealConfigurationsFactory(), sourceSetsFactory());
    }

    private JvmPlatformPluginFactory jvmPlatformPluginFactory() {
      return new JvmPlatformPluginFactory(new RealConfigurationsFactory(), sourceSetsFactory());
    }

    private RealAllProjectPathsProvider realAllProjectPathsProvider() {
      return new RealAllProjectPathsProvider(project);
    }

    private TypeSafeProjectPathResolver typeSafeProjectPathResolver() {
      // Calls realAllProjectPathsProvider() again, so the resolver's paths provider is a separate
      // instance from the delegate that getProjectProvider passes, though both wrap the same
      // Project.
      return new TypeSafeProjectPathResolver(realAllProjectPathsProvider());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Project projectParam,
        final ModuleCheckSettings moduleCheckSettingsParam,
        final FindingFactory<? extends Finding> findingFactoryParam,
        final ProjectRoot projectRootParam) {
      // Order matters: each line reads Provider fields assigned on earlier lines, so moving a line
      // above its inputs would pass null into a create call. InstanceFactory wraps the component
      // inputs so they can be used where Providers are expected, and each one always returns the
      // object it was given.
      this.moduleCheckSettingsProvider = InstanceFactory.create(moduleCheckSettingsParam);
      this.findingFactoryProvider = InstanceFactory.create(findingFactoryParam);
      this.projectProvider = InstanceFactory.create(projectParam);
      this.gradleMcLoggerProvider = GradleMcLogger_Factory.create(projectProvider);
      this.realAllProjectPathsProvider = RealAllProjectPathsProvider_Factory.create(projectProvider);
      // The raw Provider cast lets the RealAllProjectPathsProvider Provider fill a parameter
      // declared with a different Provider type; the same unchecked casts recur on later lines.
      this.typeSafeProjectPathResolverProvider = TypeSafeProjectPathResolver_Factory.create((Provider) realAllProjectPathsProvider);
      this.graphvizFactoryProvider = GraphvizFactory_Factory.create(typeSafeProjectPathResolverProvider);
      this.graphvizFileWriterProvider = GraphvizFileWriter_Factory.create(moduleCheckSettingsProvider, graphvizFactoryProvider);
      // DoubleCheck caches the first result, so one DispatcherProvider serves both the runner and
      // getDispatcherProvider for the component's lifetime.
      this.provideDispatcherProvider = DoubleCheck.provider(CoroutineScopeModule_ProvideDispatcherProviderFactory.create());
      this.projectRootProvider = InstanceFactory.create(projectRootParam);
      this.sarifReportFactoryProvider = SarifReportFactory_Factory.create(RealSourceWebsiteUrlProvider_Factory.create(), RealModuleCheckVersionProvider_Factory.create(), projectRootProvider);
      // ProjectCache and AgpApiAccess are cached the same way. Every GradleProjectProvider built
      // from this component, by either path, reads the same instances.
      this.projectCacheProvider = DoubleCheck.provider(ProjectCache_Factory.create());
      this.agpApiAccessProvider = DoubleCheck.provider(AgpApiAccess_Factory.create());
      this.groovyDependenciesBlockParserProvider = GroovyDependenciesBlockParser_Factory.create((Provider) gradleMcLoggerProvider);
      this.kotlinDependenciesBlockParserProvider = KotlinDependenciesBlockParser_Factory.create((Provider) gradleMcLoggerProvider);
      // The Groovy and Kotlin dependency-block parsers both take the logger Provider, and this
      // factory combines the two.
      this.dependenciesBlocksProviderFactoryProvider = RealDependenciesBlocksProvider_Factory_Factory.create(groovyDependenciesBlockParserProvider, kotlinDependenciesBlockParserProvider);
      this.groovyPluginsBlockParserProvider = GroovyPluginsBlockParser_Factory.create((Provider) gradleMcLoggerProvider);
      this.kotlinPluginsBlockParserProvider = KotlinPluginsBlockParser_Factory.create((Provider) gradleMcLoggerProvider);
      this.pluginsBlockProviderFactoryProvider = RealPluginsBlockProvider_Factory_Factory.create(groovyPluginsBlockParserProvider, kotlinPluginsBlockParserProvider);
      this.androidGradleSettingsProviderFactoryProvider = RealAndroidGradleSettingsProvider_Factory_Factory.create(GroovyAndroidGradleParser_Factory.create(), KotlinAndroidGradleParser_Factory.create());
      this.realBuildFileParserProvider = RealBuildFileParser_Factory.create(dependenciesBlocksProviderFactoryProvider, pluginsBlockProviderFactoryProvider, androidGradleSettingsProviderFactoryProvider);
      // Wraps the build file parser factory as the RealBuildFileParser.Factory interface that
      // GradleProjectProvider receives. realBuildFileParserProvider is read only here.
      this.buildFileParserFactoryProvider = RealBuildFileParser_Factory_Impl.create(realBuildFileParserProvider);
      // Shared file cache; the JVM file provider factory on the next line takes its Provider.
      this.fileCacheProvider = DoubleCheck.provider(FileCache_Factory.create());
      this.jvmFileProviderFactoryProvider = RealJvmFileProvider_Factory_Factory.create(fileCacheProvider);
      // Shares the cached AgpApiAccess Provider. Both platform plugin factories below take this
      // sourceSetsFactoryProvider.
      this.sourceSetsFactoryProvider = SourceSetsFactory_Factory.create(agpApiAccessProvider, RealJvmSourceSetsParser_Factory.create(), RealAndroidSourceSetsParser_Factory_Factory.create());
      this.realAndroidPlatformPluginFactoryProvider = RealAndroidPlatformPluginFactory_Factory.create(agpApiAccessProvider, RealConfigurationsFactory_Factory.create(), sourceSetsFactoryProvider);
      this.jvmPlatformPluginFactoryProvider = JvmPlatformPluginFactory_Factory.create(RealConfigurationsFactory_Factory.create(), sourceSetsFactoryProvider);
      // The RealAllProjectPathsProvider Provider feeds two places: the resolver, through
      // typeSafeProjectPathResolverProvider, and the last argument, the delegate.
      this.gradleProjectProvider = GradleProjectProvider_Factory.create(projectProvider, moduleCheckSettingsProvider, projectCacheProvider, gradleMcLoggerProvider, agpApiAccessProvider, (Provider) buildFileParserFactoryProvider, jvmFileProviderFactoryProvider, (Provider) realAndroidPlatformPluginFactoryProvider, jvmPlatformPluginFactoryProvider, typeSafeProjectPathResolverProvider, (Provider) realAllProjectPathsProvider);
      // The runner receives the Provider of GradleProjectProvider rather than a built instance,
      // along with the shared DispatcherProvider and the report factories.
      this.moduleCheckRunnerProvider = ModuleCheckRunner_Factory.create(moduleCheckSettingsProvider, findingFactoryProvider, gradleMcLoggerProvider, RealFindingResultFactory_Factory.create(), ReportFactory_Factory.create(), CheckstyleReporter_Factory.create(), graphvizFileWriterProvider, provideDispatcherProvider, sarifReportFactoryProvider, gradleProjectProvider);
      // Last assignment, because it needs moduleCheckRunnerProvider; it exposes the runner through
      // the ModuleCheckRunner.Factory interface.
      this.runnerFactoryProvider = ModuleCheckRunner_Factory_Impl.create(moduleCheckRunnerProvider);
    }

    @Override
    public ModuleCheckRunner.Factory getRunnerFactory() {
      // Reads the Provider assigned at the end of initialize.
      return runnerFactoryProvider.get();
    }

    @Override
    public DispatcherProvider getDispatcherProvider() {
      // Returns the DoubleCheck-cached DispatcherProvider, the same instance the runner was wired
      // with.
      return provideDispatcherProvider.get();
    }

    @Override
    public GradleProjectProvider getProjectProvider() {
      // Builds a new GradleProjectProvider on each call without going through
      // gradleProjectProvider. It shares ProjectCache, AgpApiAccess and FileCache with the
      // runner's graph, but the logger, platform plugin factories and path providers are new
      // objects. The resolver and the delegate get two separate RealAllProjectPathsProvider
      // instances.
      return new GradleProjectProvider(project, moduleCheckSettings, projectCacheProvider.get(), gradleMcLogger(), agpApiAccessProvider.get(), buildFileParserFactoryProvider.get(), realJvmFileProviderFactory(), realAndroidPlatformPluginFactory(), jvmPlatformPluginFactory(), typeSafeProjectPathResolver(), realAllProjectPathsProvider());
    }
  }
}
