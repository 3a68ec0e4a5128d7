/*
 * Maps each source set of an Android extension to an McSourceSet with its Java dirs plus
 * src/<name>/kotlin, whether or not that exists. It also carries the set's resource dirs and its
 * api, implementation and compileOnly configuration names. Factory gives one parser per extension.
 */
package modulecheck.gradle.platforms.android.sourcesets

import com.android.build.gradle.BaseExtension
import javax.inject.Inject
import modulecheck.project.McSourceSet
import org.gradle.api.Project

class RealAndroidSourceSetsParser(private val extension: BaseExtension) {
  fun parse(project: Project): List<McSourceSet> = extension.sourceSets.map {
    McSourceSet(
      it.name, it.java.srcDirs + project.file("src/${it.name}/kotlin"), it.res.srcDirs,
      setOf(it.apiConfigurationName, it.implementationConfigurationName, it.compileOnlyConfigurationName)
    )
  }

  class Factory @Inject constructor() {
    fun create(extension: BaseExtension) = RealAndroidSourceSetsParser(extension)
  }
}
