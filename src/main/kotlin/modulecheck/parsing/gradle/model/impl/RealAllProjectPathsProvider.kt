/*
 * Lists the path of every project in the build, the root included, reached from the root project.
 */
package modulecheck.parsing.gradle.model.impl

import javax.inject.Inject
import modulecheck.parsing.gradle.model.AllProjectPathsProvider
import org.gradle.api.Project

class RealAllProjectPathsProvider @Inject constructor(private val project: Project) : AllProjectPathsProvider {
  override fun getAllPaths() = project.rootProject.allprojects.map { it.path }
}
