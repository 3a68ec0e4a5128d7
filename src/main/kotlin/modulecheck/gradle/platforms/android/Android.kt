/*
 * Models Android projects from the same source set and configuration factories that the JVM path
 * uses. AgpApiAccess tries loading BaseExtension once, when it is created, and reuses that answer
 * for every project. Only after that succeeds does it look up and cast the android extension.
 */
package modulecheck.gradle.platforms.android

import com.android.build.gradle.BaseExtension
import javax.inject.Inject
import modulecheck.gradle.platforms.RealConfigurationsFactory
import modulecheck.gradle.platforms.SourceSetsFactory
import modulecheck.project.AndroidPlatformPlugin
import org.gradle.api.Project

/** Reads the Android extension only where the Android plugin's classes can be loaded. */
class AgpApiAccess @Inject constructor() {
  private val agpLoaded = runCatching { Class.forName("com.android.build.gradle.BaseExtension") }.isSuccess

  fun androidExtension(project: Project): BaseExtension? =
    if (agpLoaded) project.extensions.findByName("android") as? BaseExtension else null
}

interface AndroidPlatformPluginFactory {
  fun create(project: Project): AndroidPlatformPlugin
}

class RealAndroidPlatformPluginFactory @Inject constructor(
  agpApiAccess: AgpApiAccess,
  private val configurationsFactory: RealConfigurationsFactory,
  private val sourceSetsFactory: SourceSetsFactory
) : AndroidPlatformPluginFactory {
  override fun create(project: Project) =
    AndroidPlatformPlugin(sourceSetsFactory.create(project), configurationsFactory.create(project))
}
