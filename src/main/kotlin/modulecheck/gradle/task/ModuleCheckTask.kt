/*
 * Runs the whole check as the moduleCheck task's action. It reads the extension's settings, picks
 * three rules and builds a Dagger TaskComponent for this project around them. It then blocks until
 * the runner finishes on the component's default dispatcher. A result above zero fails the build,
 * with that count in the message.
 */
package modulecheck.gradle.task

import dispatch.core.DispatcherProvider
import kotlinx.coroutines.runBlocking
import modulecheck.config.ModuleCheckSettings
import modulecheck.finding.Finding
import modulecheck.gradle.ModuleCheckExtension
import modulecheck.gradle.internal.GradleProjectProvider
import modulecheck.project.ProjectRoot
import modulecheck.rule.FindingFactory
import modulecheck.rule.impl.*
import modulecheck.runtime.ModuleCheckRunner
import org.gradle.api.*
import org.gradle.api.tasks.TaskAction

interface TaskComponent {
  val runnerFactory: ModuleCheckRunner.Factory
  val dispatcherProvider: DispatcherProvider
  val projectProvider: GradleProjectProvider

  interface Factory {
    fun create(
      project: Project,
      moduleCheckSettings: ModuleCheckSettings,
      findingFactory: FindingFactory<out Finding>,
      projectRoot: ProjectRoot
    ): TaskComponent
  }
}

open class ModuleCheckTask : DefaultTask() {
  @TaskAction
  fun run() {
    val settings = project.extensions.getByType(ModuleCheckExtension::class.java)
    // Rules run in this order within each project, so each project's findings keep this order.
    val findingFactory = RulesFindingFactory(listOf(::unusedDependency, ::sortPlugins, ::disableAndroidResources))
    val component = DaggerTaskComponent.factory().create(project, settings, findingFactory, ProjectRoot(project.rootDir))
    val unfixed = runBlocking(component.dispatcherProvider.default) { component.runnerFactory.create(settings.autoCorrect).run() }
    if (unfixed > 0) throw GradleException("moduleCheck found $unfixed issue(s) left unfixed")
  }
}
