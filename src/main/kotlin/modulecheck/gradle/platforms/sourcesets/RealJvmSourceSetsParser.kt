/*
 * Maps each Java plugin source set to an McSourceSet with its Java dirs plus src/<name>/kotlin and
 * no resource dirs. Its configurations are the compile classpath configuration and every
 * configuration that one extends. A project without the Java plugin gives an empty list.
 */
package modulecheck.gradle.platforms.sourcesets

import javax.inject.Inject
import modulecheck.project.McSourceSet
import org.gradle.api.Project
import org.gradle.api.plugins.JavaPluginConvention

class RealJvmSourceSetsParser @Inject constructor() {
  fun parse(project: Project): List<McSourceSet> =
    project.convention.findPlugin(JavaPluginConvention::class.java)?.sourceSets.orEmpty().map { sourceSet ->
      val classpath = project.configurations.getByName(sourceSet.compileClasspathConfigurationName)
      McSourceSet(
        sourceSet.name, sourceSet.java.srcDirs + project.file("src/${sourceSet.name}/kotlin"), emptySet(),
        classpath.hierarchy.map { it.name }.toSet()
      )
    }
}
