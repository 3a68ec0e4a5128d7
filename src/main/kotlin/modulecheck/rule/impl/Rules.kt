/*
 * Defines the rules and how their findings get fixed. RulesFindingFactory runs each rule on each
 * project, with a map from path to project. RealFindingResultFactory runs a finding's fix only
 * when autoCorrect is on, and counts it fixed only if the fix reports an edit. Of the rules here,
 * only unusedDependency and sortPlugins carry a fix, and both edit the build file.
 */
package modulecheck.rule.impl

import javax.inject.Inject
import modulecheck.finding.*
import modulecheck.project.AndroidPlatformPlugin
import modulecheck.project.McProject
import modulecheck.rule.FindingFactory

/** A rule is named by its function: it gives the findings of one project among all of the build's. */
typealias Rule = (project: McProject, projects: Map<String, McProject>) -> List<Finding>

class RulesFindingFactory(private val rules: List<Rule>) : FindingFactory<Finding> {
  override fun evaluate(projects: List<McProject>): List<Finding> {
    val byPath = projects.associateBy { it.path }
    return projects.flatMap { project -> rules.flatMap { it(project, byPath) } }
  }
}

class RealFindingResultFactory @Inject constructor() {
  /**
   * Fixes run in list order and each rereads the file, so later ones see earlier edits.
   */
  fun create(findings: List<Finding>, autoCorrect: Boolean) = findings.map { FindingResult(it, autoCorrect && it.fix?.invoke() == true) }
}

fun unusedDependency(project: McProject, projects: Map<String, McProject>): List<Finding> {
  val declarations = project.declarations()
  return project.platformPlugin.configurations.flatMap { (configuration, paths) ->
    val imports by lazy {
      // Lazy, so the configuration's source sets are read only once a known dependency declared in
      // it needs checking.
      project.platformPlugin.sourceSets.filter { configuration in it.configurationNames }.flatMap { project.jvmFileProvider.getFiles(it) }.flatMap { it.imports }
    }
    paths.mapNotNull { path ->
      val dependency = projects[path] ?: return@mapNotNull null
      // A path with no matching statement in the build file gives no finding, since there is
      // nothing to delete.
      val declaration = declarations.firstOrNull { (item, itemPath) -> item.name == configuration && itemPath == path }?.first
        ?: return@mapNotNull null
      val dependencyFiles = dependency.platformPlugin.sourceSets.filter { it.name == "main" }.flatMap { dependency.jvmFileProvider.getFiles(it) }
      val packages = dependencyFiles.map { it.packageName }.toSet()
      val names = dependencyFiles.flatMap { file -> file.declarations.map { if (file.packageName.isEmpty()) it else "${file.packageName}.$it" } }
      // With class B in package a, the imports a.B, a.B.C and a.* count as use, but a.Bx does not.
      val used = imports.any { import ->
        import.removeSuffix(".*").let { it in packages || names.any { name -> it == name || it.startsWith("$name.") } }
      }
      if (used) null else Finding(
        "unusedDependency", project.path, project.buildFile, "$path is declared in $configuration but not used",
        declaration.line, declaration.column
      ) { project.buildFile.edit(declaration.text, "") }
    }
  }
}

/** A plugins block whose entries are out of order; the fix writes them sorted in their places. */
fun sortPlugins(project: McProject, projects: Map<String, McProject>): List<Finding> {
  val block = project.buildFileParser.pluginsBlock ?: return emptyList()
  val entries = block.items.map { it.text }
  if (entries == entries.sorted()) return emptyList()
  return listOf(
    Finding("sortPlugins", project.path, project.buildFile, "plugins are not sorted", block.line, block.column) {
      var rest = block.text
      // Each entry's place gets the sorted entry with the same index, and the text between entries
      // is kept. With id("b") before id("a"), id("a") goes where id("b") was, and id("b") follows
      // it.
      val sorted = entries.zip(entries.sorted()).joinToString("") { (entry, replacement) ->
        rest.substringBefore(entry).plus(replacement).also { rest = rest.substringAfter(entry) }
      } + rest
      // If the file no longer holds the parsed block text, nothing changes and the fix reports
      // false.
      project.buildFile.edit(block.text, sorted)
    }
  )
}

fun disableAndroidResources(project: McProject, projects: Map<String, McProject>): List<Finding> {
  if (project.platformPlugin !is AndroidPlatformPlugin) return emptyList()
  // Any file in any source set's resource directories counts as use.
  if (project.platformPlugin.sourceSets.any { sourceSet -> sourceSet.resDirs.any { dir -> dir.walkTopDown().any { it.isFile } } }) return emptyList()
  val android = project.buildFileParser.androidSettings
  if (android?.items.orEmpty().any { it.name == "buildFeatures.androidResources" && it.arg == "false" }) return emptyList()
  return listOf(
    Finding(
      "disableAndroidResources", project.path, project.buildFile, "android resources are not used; set buildFeatures.androidResources = false",
      android?.line ?: 1, android?.column ?: 1
    )
  )
}
