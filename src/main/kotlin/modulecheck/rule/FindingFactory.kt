/*
 * Turns all of the build's projects into one list of findings.
 */
package modulecheck.rule

import modulecheck.finding.Finding
import modulecheck.project.McProject

interface FindingFactory<T : Finding> {
  fun evaluate(projects: List<McProject>): List<T>
}
