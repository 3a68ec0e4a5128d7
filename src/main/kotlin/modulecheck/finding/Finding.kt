package modulecheck.finding

import java.io.File

/** [fix] edits the build file and tells whether it did; null: the finding can't be fixed. */
open class Finding(
  val ruleName: String,
  val projectPath: String,
  val buildFile: File,
  val message: String,
  val line: Int,
  val column: Int,
  val fix: (() -> Boolean)? = null
)

class FindingResult(val finding: Finding, val fixed: Boolean)

/** Replaces the first [old] with [new]; an [old] deleted where it stands alone goes with its line. */
fun File.edit(old: String, new: String): Boolean {
  val text = readText()
  val edited = if (new.isNotEmpty()) text.replaceFirst(old, new)
  else Regex.escape(old).let { text.replaceFirst(Regex("(?m)^[ \\t]*$it[ \\t]*\\r?\\n|$it"), "") }
  return (edited != text).also { if (it) writeText(edited) }
}
