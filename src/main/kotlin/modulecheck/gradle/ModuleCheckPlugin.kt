/*
 * Applying the plugin registers the moduleCheck extension, which holds the settings, and the
 * moduleCheck task, which reads them when it runs. The settings start with auto-correct off and
 * every report path null. GradleMcLogger prints reports at Gradle's lifecycle level and warnings
 * at warn level.
 */
package modulecheck.gradle

import javax.inject.Inject
import modulecheck.config.ModuleCheckSettings
import modulecheck.gradle.task.ModuleCheckTask
import modulecheck.reporting.logging.McLogger
import org.gradle.api.Plugin
import org.gradle.api.Project

class ModuleCheckPlugin : Plugin<Project> {
  override fun apply(target: Project) {
    target.extensions.create("moduleCheck", ModuleCheckExtension::class.java)
    target.tasks.create("moduleCheck", ModuleCheckTask::class.java)
  }
}

open class ModuleCheckExtension : ModuleCheckSettings {
  override var autoCorrect = false
  override var checkstyleReportPath: String? = null
  override var sarifReportPath: String? = null
  override var graphvizDir: String? = null
}

class GradleMcLogger @Inject constructor(private val project: Project) : McLogger {
  override fun printReport(report: String) = project.logger.lifecycle(report)
  override fun warning(message: String) = project.logger.warn(message)
}
