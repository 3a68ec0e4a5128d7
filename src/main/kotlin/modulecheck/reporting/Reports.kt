/*
 * Builds the console text: for each project path, in first-seen order, one indented line per
 * result saying fixed or error. With no results it gives a no-issues line.
 */
package modulecheck.reporting.console

import javax.inject.Inject
import modulecheck.finding.FindingResult

class ReportFactory @Inject constructor() {
  fun create(results: List<FindingResult>): String = results.groupBy { it.finding.projectPath }.entries.joinToString("\n") { (path, projectResults) ->
    path + projectResults.joinToString("") { result ->
      with(result.finding) { "\n  ${if (result.fixed) "fixed" else "error"}  $ruleName  $message  $buildFile:$line:$column" }
    }
  }.ifEmpty { "moduleCheck found no issues" }
}
