package modulecheck.runtime

import dagger.assisted.*
import dispatch.core.DispatcherProvider
import java.io.File
import kotlinx.coroutines.withContext
import modulecheck.config.ModuleCheckSettings
import modulecheck.finding.Finding
import modulecheck.gradle.GradleMcLogger
import modulecheck.gradle.internal.GradleProjectProvider
import modulecheck.reporting.checkstyle.CheckstyleReporter
import modulecheck.reporting.console.ReportFactory
import modulecheck.reporting.graphviz.GraphvizFileWriter
import modulecheck.reporting.sarif.SarifReportFactory
import modulecheck.rule.FindingFactory
import modulecheck.rule.impl.RealFindingResultFactory

class ModuleCheckRunner @AssistedInject constructor(
  private val settings: ModuleCheckSettings,
  private val findingFactory: FindingFactory<out Finding>,
  private val logger: GradleMcLogger,
  private val findingResultFactory: RealFindingResultFactory,
  private val reportFactory: ReportFactory,
  private val checkstyleReporter: CheckstyleReporter,
  private val graphvizFileWriter: GraphvizFileWriter,
  private val dispatcherProvider: DispatcherProvider,
  private val sarifReportFactory: SarifReportFactory,
  private val projectProvider: GradleProjectProvider,
  @Assisted private val autoCorrect: Boolean
) {
  /**
   * Returns how many results are still unfixed, so zero means nothing is left to report.
   */
  suspend fun run(): Int {
    val projects = projectProvider.getAll()
    val results = findingResultFactory.create(findingFactory.evaluate(projects), autoCorrect)
    logger.printReport(reportFactory.create(results))
    val rootDir = projectProvider.get(":").projectDir
    withContext(dispatcherProvider.io) {
      fun write(path: String?, report: () -> String) = path?.let { File(rootDir, it).apply { parentFile.mkdirs() }.writeText(report()) }
      write(settings.checkstyleReportPath) { checkstyleReporter.createXml(results) }
      write(settings.sarifReportPath) { sarifReportFactory.create(results) }
      graphvizFileWriter.write(rootDir, projects)
    }
    // For example, five results with four fixed gives 1.
    return results.count { !it.fixed }
  }

  /**
   * Dagger supplies every other constructor argument; callers pass only autoCorrect.
   */
  @AssistedFactory
  interface Factory {
    fun create(autoCorrect: Boolean): ModuleCheckRunner
  }
}
