/*
 * Turns the top-level dependencies, plugins and android blocks of Groovy build files into Blocks
 * of Items with exact text and positions, using Groovy's own parser. GroovyBuildFile parses its
 * file once. Its blocks function keeps each top-level call of the given name whose last argument
 * is a closure, and passes the closure's statements to a builder that each parser supplies. The
 * builders handle project dependencies, every plugins statement, or android settings under dotted
 * names.
 */
package modulecheck.parsing.groovy.antlr

import java.io.File
import javax.inject.Inject
import modulecheck.parsing.gradle.dsl.Block
import modulecheck.parsing.gradle.dsl.Item
import modulecheck.reporting.logging.McLogger
import org.codehaus.groovy.ast.ASTNode
import org.codehaus.groovy.ast.expr.*
import org.codehaus.groovy.ast.stmt.*
import org.codehaus.groovy.control.SourceUnit

/**
 * A Groovy build file as the AST of Groovy's own parser. One that does not parse has no statements;
 * [logger], where there is one, warns of it.
 */
private class GroovyBuildFile(file: File, logger: McLogger?) {
  private val source = file.readText()
  /**
   * Offset where each line begins, plus one past the end: "ab\ncd" gives [0, 3, 6].
   */
  private val lineStarts = source.split('\n').runningFold(0) { start, line -> start + line.length + 1 }
  private val statements = try {
    SourceUnit.create(file.name, source).run { parse(); completePhase(); convert(); ast.statementBlock.statements }
  } catch (e: Exception) {
    logger?.warning("Could not parse $file: ${e.message}")
    emptyList<Statement>()
  }

  fun item(name: String, arg: String, node: ASTNode) = Item(
    name, arg, source.substring(lineStarts[node.lineNumber - 1] + node.columnNumber - 1, lineStarts[node.lastLineNumber - 1] + node.lastColumnNumber - 1),
    node.lineNumber, node.columnNumber
  )

  /**
   * Only top-level statements are searched, so nested blocks are not found. Each match gives its
   * own Block, whose text spans the whole call.
   */
  fun blocks(name: String, items: (List<Statement>) -> List<Item>) = statements.mapNotNull { statement ->
    call(statement)?.takeIf { it.methodAsString == name }?.let { call ->
      closure(call)?.let { item("", "", call).run { Block(text, line, column, items(it)) } }
    }
  }
}

private fun call(statement: Statement) = (statement as? ExpressionStatement)?.expression as? MethodCallExpression

private fun arguments(call: MethodCallExpression) = (call.arguments as? TupleExpression)?.expressions.orEmpty()

private fun closure(call: MethodCallExpression) =
  ((arguments(call).lastOrNull() as? ClosureExpression)?.code as? BlockStatement)?.statements

/**
 * project(":x") gives its first argument's text, and the named form project(path: ":x") gives its
 * first entry's value. projects.x chains give their whole text. Anything else is null and so
 * yields no item.
 */
private fun projectReference(expression: Expression?): String? = when {
  expression is PropertyExpression && expression.text.startsWith("projects.") -> expression.text
  expression is MethodCallExpression && expression.methodAsString == "project" -> arguments(expression).firstOrNull()
    .let { if (it is MapExpression) it.mapEntryExpressions.firstOrNull()?.valueExpression?.text else it?.text }
  else -> null
}

class GroovyDependenciesBlockParser(private val logger: McLogger) {
  fun parse(file: File): List<Block> = GroovyBuildFile(file, logger).run {
    blocks("dependencies") { statements ->
      statements.mapNotNull { statement ->
        call(statement)?.let { call -> projectReference(arguments(call).firstOrNull())?.let { item(call.methodAsString, it, call) } }
      }
    }
  }
}

class GroovyPluginsBlockParser @Inject constructor(private val logger: McLogger) {
  fun parse(file: File): Block? = GroovyBuildFile(file, logger).run {
    blocks("plugins") { statements -> statements.map { item("", "", (it as ExpressionStatement).expression) } }.firstOrNull()
  }
}

class GroovyAndroidGradleParser @Inject constructor() {
  fun parse(file: File): Block? = GroovyBuildFile(file, null).run {
    // Nested closures add to the dotted name: buildFeatures { androidResources = false } gives
    // buildFeatures.androidResources with arg false. A call without a closure joins its arguments'
    // text with ", ".
    fun settings(prefix: String, statements: List<Statement>): List<Item> = statements.flatMap { statement ->
      when (val expression = (statement as? ExpressionStatement)?.expression) {
        is BinaryExpression -> listOf(item(prefix + expression.leftExpression.text, expression.rightExpression.text, expression))
        is MethodCallExpression -> closure(expression)?.let { settings("$prefix${expression.methodAsString}.", it) }
          ?: listOf(item(prefix + expression.methodAsString, arguments(expression).joinToString { it.text }, expression))
        else -> emptyList()
      }
    }
    blocks("android") { settings("", it) }.firstOrNull()
  }
}
