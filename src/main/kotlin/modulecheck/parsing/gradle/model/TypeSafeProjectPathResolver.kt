package modulecheck.parsing.gradle.model

import javax.inject.Inject

fun interface AllProjectPathsProvider {
  fun getAllPaths(): List<String>
}

class TypeSafeProjectPathResolver @Inject constructor(private val allProjectPathsProvider: AllProjectPathsProvider) {
  /** `:a-b:c` stays as it is; `projects.aB.c` gives the path of the build whose segments it names. */
  fun resolve(reference: String): String? = if (reference.startsWith(":")) reference else {
    allProjectPathsProvider.getAllPaths().firstOrNull { path ->
      "projects" + path.replace(Regex("[-_](.)")) { it.groupValues[1].uppercase() }.replace(':', '.') == reference
    }
  }
}
