/*
 * Parses Kotlin and Java sources and build.gradle.kts files with the Kotlin compiler's PSI. Psi
 * creates one file factory on first use and reuses it. jvmFile reduces a source file to its
 * package, imports and top-level names, which the unused dependency rule compares. KotlinBuildFile
 * and the three parsers do for Kotlin scripts what the Groovy ones do: top-level calls with a
 * trailing lambda become Blocks, and their statements become Items.
 */
package modulecheck.parsing.psi

import java.io.File
import javax.inject.Inject
import modulecheck.parsing.gradle.dsl.*
import modulecheck.reporting.logging.McLogger
import org.jetbrains.kotlin.cli.common.CLIConfigurationKeys
import org.jetbrains.kotlin.cli.common.messages.MessageCollector
import org.jetbrains.kotlin.cli.jvm.compiler.EnvironmentConfigFiles
import org.jetbrains.kotlin.cli.jvm.compiler.KotlinCoreEnvironment
import org.jetbrains.kotlin.com.intellij.lang.java.JavaLanguage
import org.jetbrains.kotlin.com.intellij.openapi.util.Disposer
import org.jetbrains.kotlin.com.intellij.psi.*
import org.jetbrains.kotlin.com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.kotlin.config.CompilerConfiguration
import org.jetbrains.kotlin.idea.KotlinLanguage
import org.jetbrains.kotlin.psi.*

/** A `.kt` or `.java` file: its package, imports (`a.b.*` for a whole package) and top-level names. */
class JvmFile(val packageName: String, val imports: Set<String>, val declarations: Set<String>)

/** The Kotlin compiler's PSI, which holds Java's too. */
object Psi {
  // Built once, on first use; compiler messages are dropped.
  private val factory by lazy {
    val configuration = CompilerConfiguration().apply { put(CLIConfigurationKeys.MESSAGE_COLLECTOR_KEY, MessageCollector.NONE) }
    val environment = KotlinCoreEnvironment.createForProduction(Disposer.newDisposable(), configuration, EnvironmentConfigFiles.JVM_CONFIG_FILES)
    PsiFileFactory.getInstance(environment.project)
  }

  fun kotlin(name: String, text: String) = factory.createFileFromText(name, KotlinLanguage.INSTANCE, text) as KtFile

  // Any extension other than java is read as Kotlin. On-demand imports keep their .* in both
  // languages. For Java, only the file's top-level classes are named.
  fun jvmFile(file: File): JvmFile = if (file.extension == "java") {
    val java = factory.createFileFromText(file.name, JavaLanguage.INSTANCE, file.readText()) as PsiJavaFile
    JvmFile(
      java.packageName,
      java.importList?.allImportStatements.orEmpty().mapNotNull { i -> i.importReference?.qualifiedName?.let { if (i.isOnDemand) "$it.*" else it } }.toSet(),
      java.classes.mapNotNull { it.name }.toSet()
    )
  } else {
    val kotlin = kotlin(file.name, file.readText())
    JvmFile(kotlin.packageFqName.asString(), kotlin.importDirectives.mapNotNull { it.importPath?.pathStr }.toSet(), kotlin.declarations.mapNotNull { it.name }.toSet())
  }
}

/** A `build.gradle.kts` file. One that does not parse has no blocks; [logger], where there is one, warns of it. */
private class KotlinBuildFile(file: File, logger: McLogger?) {
  private val source = file.readText()
  /**
   * Even one PSI error element counts as a failed parse.
   */
  private val kotlin = Psi.kotlin(file.name, source).takeUnless {
    PsiTreeUtil.hasErrorElements(it).also { broken -> if (broken) logger?.warning("Could not parse $file") }
  }

  fun item(name: String, arg: String, element: PsiElement) =
    position(source, element.textRange.startOffset).let { (line, column) -> Item(name, arg, element.text, line, column) }

  /**
   * Each top-level script statement is a KtScriptInitializer. Only a call with the given name and
   * a trailing lambda makes a Block; assignments, vals and nested blocks do not.
   */
  fun blocks(name: String, items: (List<KtExpression>) -> List<Item>) = kotlin?.script?.declarations.orEmpty().mapNotNull { declaration ->
    ((declaration as? KtScriptInitializer)?.body as? KtCallExpression)?.takeIf { it.calleeExpression?.text == name }?.let { call ->
      lambda(call)?.let { item("", "", call).run { Block(text, line, column, items(it)) } }
    }
  }
}

/**
 * Only a lambda outside the parentheses counts, so dependencies({ }) gives null.
 */
private fun lambda(call: KtCallExpression) = call.lambdaArguments.firstOrNull()?.getLambdaExpression()?.bodyExpression?.statements

/**
 * project(":x"), named or not, gives :x with its quotes trimmed, and projects.x chains give their
 * whole text; anything else is null.
 */
private fun projectReference(expression: KtExpression?): String? = when {
  expression is KtDotQualifiedExpression && expression.text.startsWith("projects.") -> expression.text
  expression is KtCallExpression && expression.calleeExpression?.text == "project" ->
    expression.valueArguments.firstOrNull()?.getArgumentExpression()?.text?.trim('"')
  else -> null
}

/**
 * implementation(project(":lib")) gives an item named implementation with arg :lib. Calls whose
 * first argument is no project reference are skipped.
 */
class KotlinDependenciesBlockParser(private val logger: McLogger) {
  fun parse(file: File): List<Block> = KotlinBuildFile(file, logger).run {
    blocks("dependencies") { statements ->
      statements.mapNotNull { statement ->
        (statement as? KtCallExpression)?.let { call ->
          projectReference(call.valueArguments.firstOrNull()?.getArgumentExpression())?.let { item(call.calleeExpression!!.text, it, call) }
        }
      }
    }
  }
}

class KotlinPluginsBlockParser @Inject constructor(private val logger: McLogger) {
  /**
   * Each statement of the first plugins block becomes an unnamed item holding its text.
   */
  fun parse(file: File): Block? = KotlinBuildFile(file, logger).run { blocks("plugins") { it.map { item("", "", it) } }.firstOrNull() }
}

class KotlinAndroidGradleParser @Inject constructor() {
  fun parse(file: File): Block? = KotlinBuildFile(file, null).run {
    // Nested lambdas add to the dotted name: buildFeatures { androidResources = false } gives
    // buildFeatures.androidResources with arg false. A call without a trailing lambda joins its
    // argument texts with ", ".
    fun settings(prefix: String, statements: List<KtExpression>): List<Item> = statements.flatMap { statement ->
      when (statement) {
        is KtBinaryExpression -> listOf(item(prefix + statement.left?.text, statement.right?.text.orEmpty(), statement))
        is KtCallExpression -> lambda(statement)?.let { settings("$prefix${statement.calleeExpression?.text}.", it) }
          ?: listOf(item(prefix + statement.calleeExpression?.text, statement.valueArguments.joinToString { it.text }, statement))
        else -> emptyList()
      }
    }
    blocks("android") { settings("", it) }.firstOrNull()
  }
}
