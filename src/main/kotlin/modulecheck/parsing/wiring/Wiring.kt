/*
 * Connects projects to the file parsers. RealJvmFileProvider walks a source set's directories for
 * .kt and .java files and parses each through Psi, keeping results in a FileCache keyed by file.
 * Its Factory fetches a cache from a Provider for each provider it creates. The three build file
 * providers send a file named *.kts to the Kotlin parser and any other to the Groovy one. Each of
 * their Factories holds both parsers and passes itself to the provider it creates.
 */
package modulecheck.parsing.wiring

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Provider
import modulecheck.parsing.gradle.dsl.Block
import modulecheck.parsing.groovy.antlr.*
import modulecheck.parsing.psi.*
import modulecheck.project.McSourceSet

class FileCache @Inject constructor() : ConcurrentHashMap<File, JvmFile>()

class RealJvmFileProvider(private val fileCache: FileCache) {
  /**
   * A missing directory adds no files, since only existing files pass the filter.
   */
  fun getFiles(sourceSet: McSourceSet): List<JvmFile> = sourceSet.sourceDirs
    .flatMap { dir -> dir.walkTopDown().filter { it.isFile && (it.extension == "kt" || it.extension == "java") }.toList() }
    .map { fileCache.getOrPut(it) { Psi.jvmFile(it) } }

  class Factory @Inject constructor(private val fileCacheProvider: Provider<FileCache>) {
    fun create() = RealJvmFileProvider(fileCacheProvider.get())
  }
}

private val File.isKotlin get() = name.endsWith(".kts")

class RealDependenciesBlocksProvider(private val buildFile: File, private val factory: Factory) {
  fun get(): List<Block> = if (buildFile.isKotlin) factory.kotlinParser.parse(buildFile) else factory.groovyParser.parse(buildFile)

  class Factory @Inject constructor(val groovyParser: GroovyDependenciesBlockParser, val kotlinParser: KotlinDependenciesBlockParser) {
    fun create(buildFile: File) = RealDependenciesBlocksProvider(buildFile, this)
  }
}

class RealPluginsBlockProvider(private val buildFile: File, private val factory: Factory) {
  fun get(): Block? = if (buildFile.isKotlin) factory.kotlinParser.parse(buildFile) else factory.groovyParser.parse(buildFile)

  class Factory @Inject constructor(val groovyParser: GroovyPluginsBlockParser, val kotlinParser: KotlinPluginsBlockParser) {
    fun create(buildFile: File) = RealPluginsBlockProvider(buildFile, this)
  }
}

class RealAndroidGradleSettingsProvider(private val buildFile: File, private val factory: Factory) {
  fun get(): Block? = if (buildFile.isKotlin) factory.kotlinParser.parse(buildFile) else factory.groovyParser.parse(buildFile)

  class Factory @Inject constructor(val groovyParser: GroovyAndroidGradleParser, val kotlinParser: KotlinAndroidGradleParser) {
    fun create(buildFile: File) = RealAndroidGradleSettingsProvider(buildFile, this)
  }
}
