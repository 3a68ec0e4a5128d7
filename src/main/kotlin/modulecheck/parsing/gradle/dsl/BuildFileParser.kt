package modulecheck.parsing.gradle.dsl

import java.io.File

/**
 * One statement of a build file's block, with its exact [text] and 1-based position. In a
 * dependencies block [name] is the configuration and [arg] the project that it names
 * (`:x` or `projects.x`); in android settings [name] is the dotted setting and [arg] its value.
 */
class Item(val name: String, val arg: String, val text: String, val line: Int, val column: Int)

class Block(val text: String, val line: Int, val column: Int, val items: List<Item>)

interface BuildFileParser {
  val dependenciesBlocks: List<Block>
  val pluginsBlock: Block?
  val androidSettings: Block?

  interface Factory {
    fun create(buildFile: File): BuildFileParser
  }
}

/** The 1-based line and column of [offset] in [source]. */
fun position(source: String, offset: Int) =
  source.take(offset).let { it.count { c -> c == '\n' } + 1 to offset - it.lastIndexOf('\n') }
