package modulecheck.reporting.checkstyle

import javax.inject.Inject
import modulecheck.finding.FindingResult

/**
 * Ampersands are replaced first, so "<" becomes "&lt;" rather than "&amp;lt;".
 */
fun String.escapeXml() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;")

class CheckstyleReporter @Inject constructor() {
  // Fixed findings get severity info and the rest get error; an empty list yields only the header
  // and the closing tag.
  fun createXml(results: List<FindingResult>): String = results.groupBy { it.finding.buildFile }.entries.joinToString(
    "", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<checkstyle version=\"8.39\">\n", "</checkstyle>\n"
  ) { (file, fileResults) ->
    "  <file name=\"${file.path.escapeXml()}\">\n" + fileResults.joinToString("") { result ->
      with(result.finding) {
        "    <error line=\"$line\" column=\"$column\" severity=\"${if (result.fixed) "info" else "error"}\" " +
          "message=\"${message.escapeXml()}\" source=\"modulecheck.$ruleName\" />\n"
      }
    } + "  </file>\n"
  }
}
