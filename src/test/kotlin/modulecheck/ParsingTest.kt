package modulecheck

import java.io.File
import modulecheck.finding.*
import modulecheck.parsing.gradle.dsl.Block
import modulecheck.parsing.gradle.dsl.internal.RealBuildFileParser
import modulecheck.parsing.gradle.model.TypeSafeProjectPathResolver
import modulecheck.parsing.groovy.antlr.*
import modulecheck.parsing.psi.*
import modulecheck.parsing.wiring.*
import modulecheck.project.*
import modulecheck.reporting.checkstyle.CheckstyleReporter
import modulecheck.reporting.logging.McLogger
import modulecheck.rule.impl.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ParsingTest {
  @get:Rule val tmp = TemporaryFolder()
  private val warnings = mutableListOf<String>()
  private val logger = object : McLogger {
    override fun printReport(report: String) = Unit
    override fun warning(message: String) { warnings += message }
  }

  private fun file(name: String, text: String) = tmp.newFile(name).apply { writeText(text) }
  /**
   * Flattens each item to name|arg|text|line:column with 1-based positions, so two-space
   * indentation gives column 3; the !! makes a null block fail the test.
   */
  private fun Block?.texts() = this!!.items.map { "${it.name}|${it.arg}|${it.text}|${it.line}:${it.column}" }

  private fun project(path: String, buildFile: File, configurations: Map<String, List<String>> = emptyMap()) = McProject(
    path, buildFile.parentFile, buildFile, JvmPlatformPlugin(emptyList(), configurations),
    RealBuildFileParser(
      RealDependenciesBlocksProvider.Factory(GroovyDependenciesBlockParser(logger), KotlinDependenciesBlockParser(logger)),
      RealPluginsBlockProvider.Factory(GroovyPluginsBlockParser(logger), KotlinPluginsBlockParser(logger)),
      RealAndroidGradleSettingsProvider.Factory(GroovyAndroidGradleParser(), KotlinAndroidGradleParser()), buildFile
    ),
    RealJvmFileProvider(FileCache()), TypeSafeProjectPathResolver { emptyList() }
  )

  @Test
  fun `kotlin dependencies blocks`() {
    // The external coordinate "x:y:1" is not a project, so it is missing from the expected items,
    // while projects.c keeps its accessor text as the arg.
    val kts = file("a.kts", "dependencies {\n  api(project(\":a\"))\n  api(project(path = \":b\"))\n  api(\"x:y:1\")\n  api(projects.c)\n}")
    assertEquals(
      listOf("api|:a|api(project(\":a\"))|2:3", "api|:b|api(project(path = \":b\"))|3:3", "api|projects.c|api(projects.c)|5:3"),
      KotlinDependenciesBlockParser(logger).parse(kts).single().texts()
    )
    // Each camelCase accessor segment is matched against the known paths, so someLib resolves to
    // :some-lib.
    assertEquals(":some-lib:sub", TypeSafeProjectPathResolver { listOf(":", ":some-lib:sub") }.resolve("projects.someLib.sub"))
  }

  @Test
  fun `a file that does not parse warns and gives nothing`() {
    // Both blocks are never closed: the Kotlin parser returns an empty list and the Groovy parser
    // returns null. Each logs one warning, and the list starts empty for every test instance, so
    // the count is 2.
    assertEquals(emptyList<Block>(), KotlinDependenciesBlockParser(logger).parse(file("b.kts", "dependencies {")))
    assertEquals(null, GroovyPluginsBlockParser(logger).parse(file("b.gradle", "plugins {")))
    assertEquals(2, warnings.size)
  }

  @Test
  fun `plugins blocks and their order`() {
    val groovy = file("c.gradle", "plugins {\n  id 'a' version '1'\n  id 'b'\n}")
    // Plugin items carry no name or arg, only their source text and position.
    assertEquals(listOf("||id 'a' version '1'|2:3", "||id 'b'|3:3"), GroovyPluginsBlockParser(logger).parse(groovy).texts())
    // a comes before b, so there is nothing to report.
    assertEquals(emptyList<Finding>(), sortPlugins(project(":c", groovy), emptyMap()))
    val kotlin = KotlinPluginsBlockParser(logger).parse(file("c.kts", "plugins {\n  kotlin(\"jvm\")\n  `java-library`\n}"))
    assertEquals(listOf("||kotlin(\"jvm\")|2:3", "||`java-library`|3:3"), kotlin.texts())
  }

  @Test
  fun `android settings`() {
    val groovy = GroovyAndroidGradleParser().parse(file("d.gradle", "android {\n  compileSdkVersion 30\n  buildFeatures {\n    androidResources = false\n  }\n}"))
    // Nested settings get dotted names, and four spaces of indentation give column 5.
    assertEquals(listOf("compileSdkVersion|30|compileSdkVersion 30|2:3", "buildFeatures.androidResources|false|androidResources = false|4:5"), groovy.texts())
    val kotlin = KotlinAndroidGradleParser().parse(file("d.kts", "android {\n  buildFeatures.androidResources = false\n}"))
    assertEquals(listOf("buildFeatures.androidResources|false|buildFeatures.androidResources = false|2:3"), kotlin.texts())
  }

  @Test
  fun `two declarations fixed in one file`() {
    val build = file("e.gradle", "dependencies {\n  implementation project(':a')\n  implementation(project(':b'))\n}\n")
    val projects = listOf(project(":e", build, mapOf("implementation" to listOf(":a", ":b"))), project(":a", build), project(":b", build))
    // autoCorrect is true and both declarations live in the same file, so the second removal is
    // applied to text the first has already changed.
    val results = RealFindingResultFactory().create(unusedDependency(projects[0], projects.associateBy { it.path }), true)
    assertEquals(listOf(true, true), results.map { it.fixed })
    // Only the block braces remain once both lines are gone.
    assertEquals("dependencies {\n}\n", build.readText())
  }

  @Test
  fun `checkstyle escapes its values`() {
    // The file name contains & and the message contains < ' > and ", and each must appear as an
    // XML entity in the attributes.
    val xml = CheckstyleReporter().createXml(listOf(FindingResult(Finding("r", ":p", File("a&b"), "<'x'> \"y\"", 1, 2), false)))
    assertTrue(xml, "name=\"a&amp;b\"" in xml && "message=\"&lt;&apos;x&apos;&gt; &quot;y&quot;\"" in xml)
  }
}
