package modulecheck.config

/** Report paths are relative to the root project; a null path: that report is not written. */
interface ModuleCheckSettings {
  var autoCorrect: Boolean
  var checkstyleReportPath: String?
  var sarifReportPath: String?
  var graphvizDir: String?
}
