/*
 * Builds a SARIF 2.1.0 log by hand as one JSON string. Its single run has a driver with the tool's
 * name, version and website and each rule listed once. It also holds one result per finding, with
 * its level and its build file location relative to the root.
 */
package modulecheck.reporting.sarif

import javax.inject.Inject
import modulecheck.finding.FindingResult
import modulecheck.gradle.internal.RealModuleCheckVersionProvider
import modulecheck.gradle.internal.RealSourceWebsiteUrlProvider
import modulecheck.project.ProjectRoot

/**
 * Backslashes are doubled first, so the ones added before quotes and newlines are not doubled
 * again.
 */
private fun String.json() = "\"" + replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""

class SarifReportFactory @Inject constructor(
  private val websiteUrlProvider: RealSourceWebsiteUrlProvider,
  private val moduleCheckVersionProvider: RealModuleCheckVersionProvider,
  private val projectRoot: ProjectRoot
) {
  fun create(results: List<FindingResult>): String {
    // Each rule appears once, in first-seen order, and each result's ruleIndex is its rule's place
    // here: findings from sortPlugins then unusedDependency give 0 and 1.
    val rules = results.map { it.finding.ruleName }.distinct()
    val driver = """{"name":"modulecheck","version":${moduleCheckVersionProvider.get().json()},""" +
      """"informationUri":${websiteUrlProvider.get().json()},"rules":[${rules.joinToString(",") { """{"id":${it.json()}}""" }}]}"""
    val sarifResults = results.joinToString(",") { result ->
      with(result.finding) {
        val uri = buildFile.relativeTo(projectRoot.file).invariantSeparatorsPath
        """{"ruleId":${ruleName.json()},"ruleIndex":${rules.indexOf(ruleName)},"level":"${if (result.fixed) "note" else "error"}",""" +
          """"message":{"text":${message.json()}},"locations":[{"physicalLocation":{"artifactLocation":{"uri":${uri.json()}},""" +
          """"region":{"startLine":$line,"startColumn":$column}}}]}"""
      }
    }
    return """{"version":"2.1.0","runs":[{"tool":{"driver":$driver},"results":[$sarifResults]}]}""" + "\n"
  }
}
