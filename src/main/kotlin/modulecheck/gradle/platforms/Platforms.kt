/*
 * Gathers what a JVM project's platform plugin holds: its source sets and, for each configuration,
 * the paths of the projects declared in it. SourceSetsFactory sends projects with an android
 * extension to the Android parser and all others to the JVM one. JvmPlatformPluginFactory combines
 * both results.
 */
package modulecheck.gradle.platforms

import javax.inject.Inject
import modulecheck.gradle.platforms.android.AgpApiAccess
import modulecheck.gradle.platforms.android.sourcesets.RealAndroidSourceSetsParser
import modulecheck.gradle.platforms.sourcesets.RealJvmSourceSetsParser
import modulecheck.project.JvmPlatformPlugin
import modulecheck.project.McSourceSet
import org.gradle.api.Project
import org.gradle.api.artifacts.ProjectDependency

class RealConfigurationsFactory @Inject constructor() {
  /**
   * Only project dependencies declared directly in each configuration are listed, so inherited
   * ones are absent and a configuration with none maps to an empty list.
   */
  fun create(project: Project): Map<String, List<String>> = project.configurations.associate { configuration ->
    configuration.name to configuration.dependencies.withType(ProjectDependency::class.java).map { it.dependencyProject.path }
  }
}

class SourceSetsFactory @Inject constructor(
  private val agpApiAccess: AgpApiAccess,
  private val jvmSourceSetsParser: RealJvmSourceSetsParser,
  private val androidSourceSetsParserFactory: RealAndroidSourceSetsParser.Factory
) {
  fun create(project: Project): List<McSourceSet> = agpApiAccess.androidExtension(project)
    ?.let { androidSourceSetsParserFactory.create(it).parse(project) } ?: jvmSourceSetsParser.parse(project)
}

class JvmPlatformPluginFactory @Inject constructor(
  private val configurationsFactory: RealConfigurationsFactory,
  private val sourceSetsFactory: SourceSetsFactory
) {
  fun create(project: Project) = JvmPlatformPlugin(sourceSetsFactory.create(project), configurationsFactory.create(project))
}
