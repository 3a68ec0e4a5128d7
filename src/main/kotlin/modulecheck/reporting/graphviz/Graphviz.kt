/*
 * Writes one dot graph per project, showing the project dependencies reachable from it.
 * GraphvizFactory walks declarations depth first. For each declaration that resolves to a path it
 * adds an edge labelled with the configuration, then descends into that project if it is known.
 * GraphvizFileWriter writes each graph under the configured directory, or writes nothing when none
 * is set.
 */
package modulecheck.reporting.graphviz

import java.io.File
import javax.inject.Inject
import modulecheck.config.ModuleCheckSettings
import modulecheck.parsing.gradle.model.TypeSafeProjectPathResolver
import modulecheck.project.McProject

class GraphvizFactory @Inject constructor(private val typeSafeProjectPathResolver: TypeSafeProjectPathResolver) {
  /** [root], its project dependencies and theirs, each edge named by its configuration. */
  fun create(root: McProject, projects: Map<String, McProject>): String {
    val edges = linkedSetOf<String>()
    val seen = mutableSetOf<String>()
    fun visit(project: McProject) {
      // seen ends cycles and repeat visits, and the linked set drops duplicate edges while keeping
      // first-found order.
      if (seen.add(project.path)) project.buildFileParser.dependenciesBlocks.flatMap { it.items }.forEach { item ->
        typeSafeProjectPathResolver.resolve(item.arg)?.let { path ->
          edges += "  \"${project.path}\" -> \"$path\" [label=\"${item.name}\"];\n"
          projects[path]?.let(::visit)
        }
      }
    }
    visit(root)
    return "digraph \"${root.path}\" {\n  \"${root.path}\";\n${edges.joinToString("")}}\n"
  }
}

class GraphvizFileWriter @Inject constructor(private val settings: ModuleCheckSettings, private val graphvizFactory: GraphvizFactory) {
  fun write(rootDir: File, projects: List<McProject>) {
    val dir = File(rootDir, settings.graphvizDir ?: return)
    val byPath = projects.associateBy { it.path }
    projects.forEach {
      // :a:b goes to a/b.dot, and the root path : goes to root.dot.
      File(dir, it.path.drop(1).replace(':', '/').ifEmpty { "root" } + ".dot")
        .apply { parentFile.mkdirs() }.writeText(graphvizFactory.create(it, byPath))
    }
  }
}
