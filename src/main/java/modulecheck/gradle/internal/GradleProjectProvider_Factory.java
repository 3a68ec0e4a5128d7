/*
 * Builds GradleProjectProvider instances from eleven injected Providers, one for each constructor
 * argument. The constructor and create only store the Providers, so nothing is resolved until
 * get() runs. get() calls each Provider once, in constructor order, and passes the values to
 * newInstance, which calls the GradleProjectProvider constructor. DaggerTaskComponent builds this
 * factory through create, and newInstance can be called directly when the values are already
 * resolved. The scope metadata is empty, so the factory keeps no instance: each get() yields a new
 * GradleProjectProvider, and whether its dependencies are shared depends on the Providers passed
 * in.
 */
package modulecheck.gradle.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import modulecheck.config.ModuleCheckSettings;
import modulecheck.gradle.GradleMcLogger;
import modulecheck.gradle.platforms.JvmPlatformPluginFactory;
import modulecheck.gradle.platforms.android.AgpApiAccess;
import modulecheck.gradle.platforms.android.AndroidPlatformPluginFactory;
import modulecheck.parsing.gradle.dsl.BuildFileParser;
import modulecheck.parsing.gradle.model.AllProjectPathsProvider;
import modulecheck.parsing.gradle.model.TypeSafeProjectPathResolver;
import modulecheck.parsing.wiring.RealJvmFileProvider;
import modulecheck.project.ProjectCache;

import org.gradle.api.Project;

/**
 * Empty scope metadata marks the binding as unscoped, so no single instance is kept. The qualifier
 * metadata names the RootGradleProject qualifier, which one of the injected dependencies carries.
 */
@ScopeMetadata
@QualifierMetadata("modulecheck.dagger.RootGradleProject")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GradleProjectProvider_Factory implements Factory<GradleProjectProvider> {
  // Supplies the Gradle Project for the first constructor argument. In DaggerTaskComponent it
  // wraps the Project given to the component factory, so every get() sees that same Project.
  private final Provider<Project> rootGradleProjectProvider;

  private final Provider<ModuleCheckSettings> settingsProvider;

  private final Provider<ProjectCache> projectCacheProvider;

  private final Provider<GradleMcLogger> gradleLoggerProvider;

  private final Provider<AgpApiAccess> agpApiAccessProvider;

  // Declared as BuildFileParser.Factory; DaggerTaskComponent fills it through a raw cast with a
  // Provider of RealBuildFileParser.Factory.
  private final Provider<BuildFileParser.Factory> buildFileParserFactoryProvider;

  private final Provider<RealJvmFileProvider.Factory> jvmFileProviderFactoryProvider;

  // DaggerTaskComponent fills this through a raw cast with its Provider of
  // RealAndroidPlatformPluginFactory.
  private final Provider<AndroidPlatformPluginFactory> androidPlatformPluginFactoryProvider;

  private final Provider<JvmPlatformPluginFactory> jvmPlatformPluginFactoryProvider;

  private final Provider<TypeSafeProjectPathResolver> typeSafeProjectPathResolverProvider;

  // DaggerTaskComponent fills this with the same RealAllProjectPathsProvider Provider that also
  // feeds the TypeSafeProjectPathResolver.
  private final Provider<AllProjectPathsProvider> allProjectPathsProviderDelegateProvider;

  public GradleProjectProvider_Factory(Provider<Project> rootGradleProjectProvider,
      Provider<ModuleCheckSettings> settingsProvider,
      Provider<ProjectCache> projectCacheProvider, Provider<GradleMcLogger> gradleLoggerProvider,
      Provider<AgpApiAccess> agpApiAccessProvider,
      Provider<BuildFileParser.Factory> buildFileParserFactoryProvider,
      Provider<RealJvmFileProvider.Factory> jvmFileProviderFactoryProvider,
      Provider<AndroidPlatformPluginFactory> androidPlatformPluginFactoryProvider,
      Provider<JvmPlatformPluginFactory> jvmPlatformPluginFactoryProvider,
      Provider<TypeSafeProjectPathResolver> typeSafeProjectPathResolverProvider,
      Provider<AllProjectPathsProvider> allProjectPathsProviderDelegateProvider) {
    // Only stores references, so building the factory resolves no dependency; all the work waits
    // for get().
    this.rootGradleProjectProvider = rootGradleProjectProvider;
    this.settingsProvider = settingsProvider;
    this.projectCacheProvider = projectCacheProvider;
    this.gradleLoggerProvider = gradleLoggerProvider;
    this.agpApiAccessProvider = agpApiAccessProvider;
    this.buildFileParserFactoryProvider = buildFileParserFactoryProvider;
    this.jvmFileProviderFactoryProvider = jvmFileProviderFactoryProvider;
    this.androidPlatformPluginFactoryProvider = androidPlatformPluginFactoryProvider;
    this.jvmPlatformPluginFactoryProvider = jvmPlatformPluginFactoryProvider;
    this.typeSafeProjectPathResolverProvider = typeSafeProjectPathResolverProvider;
    this.allProjectPathsProviderDelegateProvider = allProjectPathsProviderDelegateProvider;
  }

  @Override
  public GradleProjectProvider get() {
    // Resolves every Provider once per call. DoubleCheck-wrapped Providers in DaggerTaskComponent
    // hand back their shared instance, while the others are not cached by the component. An
    // exception from any Provider propagates, and no GradleProjectProvider is made.
    return newInstance(rootGradleProjectProvider.get(), settingsProvider.get(), projectCacheProvider.get(), gradleLoggerProvider.get(), agpApiAccessProvider.get(), buildFileParserFactoryProvider.get(), jvmFileProviderFactoryProvider.get(), androidPlatformPluginFactoryProvider.get(), jvmPlatformPluginFactoryProvider.get(), typeSafeProjectPathResolverProvider.get(), allProjectPathsProviderDelegateProvider.get());
  }

  // Static entry that the component uses instead of the constructor. It does no null checks, so a
  // null Provider only fails when get() dereferences it.
  public static GradleProjectProvider_Factory create(
      Provider<Project> rootGradleProjectProvider,
      Provider<ModuleCheckSettings> settingsProvider,
      Provider<ProjectCache> projectCacheProvider, Provider<GradleMcLogger> gradleLoggerProvider,
      Provider<AgpApiAccess> agpApiAccessProvider,
      Provider<BuildFileParser.Factory> buildFileParserFactoryProvider,
      Provider<RealJvmFileProvider.Factory> jvmFileProviderFactoryProvider,
      Provider<AndroidPlatformPluginFactory> androidPlatformPluginFactoryProvider,
      Provider<JvmPlatformPluginFactory> jvmPlatformPluginFactoryProvider,
      Provider<TypeSafeProjectPathResolver> typeSafeProjectPathResolverProvider,
      Provider<AllProjectPathsProvider> allProjectPathsProviderDelegateProvider) {
    return new GradleProjectProvider_Factory(rootGradleProjectProvider, settingsProvider, projectCacheProvider, gradleLoggerProvider, agpApiAccessProvider, buildFileParserFactoryProvider, jvmFileProviderFactoryProvider, androidPlatformPluginFactoryProvider, jvmPlatformPluginFactoryProvider, typeSafeProjectPathResolverProvider, allProjectPathsProviderDelegateProvider);
  }

  // Builds directly from values that are already resolved, bypassing the Providers. The arguments
  // are positional, so their order must match the GradleProjectProvider constructor.
  public static GradleProjectProvider newInstance(Project rootGradleProject,
      ModuleCheckSettings settings, ProjectCache projectCache, GradleMcLogger gradleLogger,
      AgpApiAccess agpApiAccess, BuildFileParser.Factory buildFileParserFactory,
      RealJvmFileProvider.Factory jvmFileProviderFactory,
      AndroidPlatformPluginFactory androidPlatformPluginFactory,
      JvmPlatformPluginFactory jvmPlatformPluginFactory,
      TypeSafeProjectPathResolver typeSafeProjectPathResolver,
      AllProjectPathsProvider allProjectPathsProviderDelegate) {
    return new GradleProjectProvider(rootGradleProject, settings, projectCache, gradleLogger, agpApiAccess, buildFileParserFactory, jvmFileProviderFactory, androidPlatformPluginFactory, jvmPlatformPluginFactory, typeSafeProjectPathResolver, allProjectPathsProviderDelegate);
  }
}
