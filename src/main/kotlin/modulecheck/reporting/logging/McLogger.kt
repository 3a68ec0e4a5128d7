/*
 * Receives finished reports and warnings; GradleMcLogger passes them to Gradle's logger.
 */
package modulecheck.reporting.logging

interface McLogger {
  fun printReport(report: String)
  fun warning(message: String)
}
