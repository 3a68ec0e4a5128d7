/*
 * Gives one build file's dependencies blocks, plugins block and android settings. Each is parsed
 * by its own provider only when first read and kept after that, so parts that are never read are
 * never parsed. Dagger's assisted factory supplies the file, and the provider factories are
 * injected.
 */
package modulecheck.parsing.gradle.dsl.internal

import dagger.assisted.*
import java.io.File
import modulecheck.parsing.gradle.dsl.BuildFileParser
import modulecheck.parsing.wiring.*

class RealBuildFileParser @AssistedInject constructor(
  dependenciesBlocksProviderFactory: RealDependenciesBlocksProvider.Factory,
  pluginsBlockProviderFactory: RealPluginsBlockProvider.Factory,
  androidGradleSettingsProviderFactory: RealAndroidGradleSettingsProvider.Factory,
  @Assisted buildFile: File
) : BuildFileParser {
  override val dependenciesBlocks by lazy { dependenciesBlocksProviderFactory.create(buildFile).get() }
  override val pluginsBlock by lazy { pluginsBlockProviderFactory.create(buildFile).get() }
  override val androidSettings by lazy { androidGradleSettingsProviderFactory.create(buildFile).get() }

  @AssistedFactory
  interface Factory : BuildFileParser.Factory {
    override fun create(buildFile: File): RealBuildFileParser
  }
}
