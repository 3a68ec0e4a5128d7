package modulecheck.project

import java.io.File
import javax.inject.Inject
import modulecheck.parsing.gradle.dsl.BuildFileParser
import modulecheck.parsing.gradle.model.TypeSafeProjectPathResolver
import modulecheck.parsing.wiring.RealJvmFileProvider

class ProjectRoot(val file: File)

class ProjectCache @Inject constructor() : HashMap<String, McProject>()

/** [configurationNames]: the configurations that feed this source set. */
class McSourceSet(val name: String, val sourceDirs: Set<File>, val resDirs: Set<File>, val configurationNames: Set<String>)

/** [configurations]: each configuration's name and the project paths declared in it. */
open class PlatformPlugin(val sourceSets: List<McSourceSet>, val configurations: Map<String, List<String>>)

class JvmPlatformPlugin(sourceSets: List<McSourceSet>, configurations: Map<String, List<String>>) :
  PlatformPlugin(sourceSets, configurations)

class AndroidPlatformPlugin(sourceSets: List<McSourceSet>, configurations: Map<String, List<String>>) :
  PlatformPlugin(sourceSets, configurations)

class McProject(
  val path: String,
  val projectDir: File,
  val buildFile: File,
  val platformPlugin: PlatformPlugin,
  val buildFileParser: BuildFileParser,
  val jvmFileProvider: RealJvmFileProvider,
  private val typeSafeProjectPathResolver: TypeSafeProjectPathResolver
) {
  /** Each declaration of the dependencies blocks with the project path that it names, if any. */
  fun declarations() = buildFileParser.dependenciesBlocks.flatMap { it.items }.map { it to typeSafeProjectPathResolver.resolve(it.arg) }
}
