/*
 * Builds the McProject of each Gradle project once per path. get looks the project up from the
 * root, settles its build file and chooses its platform plugin. It then pairs a parser for that
 * build file with a new JVM file provider and the path resolver. The result goes into the shared
 * ProjectCache, so every later get for that path returns the same object. getAll covers each path
 * that the delegated AllProjectPathsProvider lists. The two small providers read the tool's
 * version and website from the modulecheck.build resource bundle.
 */
package modulecheck.gradle.internal

import java.util.ResourceBundle
import javax.inject.Inject
import modulecheck.config.ModuleCheckSettings
import modulecheck.gradle.GradleMcLogger
import modulecheck.gradle.platforms.JvmPlatformPluginFactory
import modulecheck.gradle.platforms.android.AgpApiAccess
import modulecheck.gradle.platforms.android.AndroidPlatformPluginFactory
import modulecheck.parsing.gradle.dsl.BuildFileParser
import modulecheck.parsing.gradle.model.AllProjectPathsProvider
import modulecheck.parsing.gradle.model.TypeSafeProjectPathResolver
import modulecheck.parsing.wiring.RealJvmFileProvider
import modulecheck.project.McProject
import modulecheck.project.ProjectCache
import org.gradle.api.Project

class GradleProjectProvider(
  private val rootGradleProject: Project,
  settings: ModuleCheckSettings,
  private val projectCache: ProjectCache,
  gradleLogger: GradleMcLogger,
  private val agpApiAccess: AgpApiAccess,
  private val buildFileParserFactory: BuildFileParser.Factory,
  private val jvmFileProviderFactory: RealJvmFileProvider.Factory,
  private val androidPlatformPluginFactory: AndroidPlatformPluginFactory,
  private val jvmPlatformPluginFactory: JvmPlatformPluginFactory,
  private val typeSafeProjectPathResolver: TypeSafeProjectPathResolver,
  allProjectPathsProviderDelegate: AllProjectPathsProvider
) : AllProjectPathsProvider by allProjectPathsProviderDelegate {

  fun get(path: String): McProject = projectCache.getOrPut(path) {
    val project = rootGradleProject.project(path)
    val kts = project.file("build.gradle.kts")
    // The file Gradle reports is kept unless it is missing and build.gradle.kts exists.
    val buildFile = if (!project.buildFile.exists() && kts.exists()) kts else project.buildFile
    // A project counts as Android only when AgpApiAccess finds its android extension; every other
    // project gets the JVM plugin.
    val platformPlugin = if (agpApiAccess.androidExtension(project) != null) {
      androidPlatformPluginFactory.create(project)
    } else {
      jvmPlatformPluginFactory.create(project)
    }
    McProject(
      path, project.projectDir, buildFile, platformPlugin, buildFileParserFactory.create(buildFile),
      jvmFileProviderFactory.create(), typeSafeProjectPathResolver
    )
  }

  fun getAll(): List<McProject> = getAllPaths().map { get(it) }
}

class RealModuleCheckVersionProvider @Inject constructor() {
  fun get(): String = ResourceBundle.getBundle("modulecheck.build").getString("version")
}

class RealSourceWebsiteUrlProvider @Inject constructor() {
  fun get(): String = ResourceBundle.getBundle("modulecheck.build").getString("url")
}
