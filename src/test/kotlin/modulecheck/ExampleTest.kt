/*
 * End-to-end tests that run a real Gradle build on a scratch copy of the example project. One test
 * checks the console lines, exit code and all three report formats with autoCorrect off. The other
 * turns autoCorrect on, checks the rewritten build files, and runs again to confirm nothing is
 * left to fix.
 */
package modulecheck

import java.io.File
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Runs the host's `gradle moduleCheck` on a copy of example/. */
class ExampleTest {
  @get:Rule val tmp = TemporaryFolder()
  /**
   * Lazy, so the folder is created inside the test after the rule has set up the temporary
   * directory, giving each test a fresh copy.
   */
  private val dir by lazy { tmp.newFolder().also { File("example").copyRecursively(it) } }

  private fun moduleCheck(): Pair<Int, String> {
    // The test's working directory is passed as moduleCheckHome, and --no-daemon keeps each run in
    // its own process.
    val process = ProcessBuilder("gradle", "--no-daemon", "moduleCheck", "-PmoduleCheckHome=${File("").absolutePath}")
      .directory(dir).redirectErrorStream(true).start()
    // Stderr is merged and read to the end before waitFor, so the build cannot stall on a full
    // output pipe.
    val output = process.inputStream.bufferedReader().readText()
    return process.waitFor() to output
  }

  private fun read(path: String) = File(dir, path).readText()

  @Test
  fun `reports every finding and writes the reports`() {
    val (exit, output) = moduleCheck()
    // A nonzero exit is expected because findings remain; the output is the failure message.
    assertNotEquals(output, 0, exit)
    listOf(
      ":app\n  error  unusedDependency  :util-core is declared in api but not used  ${File(dir, "app/build.gradle")}:8:3",
      "error  sortPlugins  plugins are not sorted  ${File(dir, "app/build.gradle")}:1:1",
      "error  unusedDependency  :util-core is declared in implementation but not used  ${File(dir, "android/build.gradle")}:5:3",
      "error  disableAndroidResources",
      "error  unusedDependency  :util-core is declared in implementation but not used  ${File(dir, "kts/build.gradle.kts")}:12:3",
      "moduleCheck found 5 issue(s) left unfixed"
    ).forEach { assertTrue(output, it in output) }
    // :lib is used, so it must produce no unusedDependency finding.
    assertFalse(output, ":lib is declared" in output)
    assertTrue(read("build/reports/modulecheck/checkstyle.xml").contains(
      "<error line=\"12\" column=\"3\" severity=\"error\" message=\":util-core is declared in implementation but not used\" source=\"modulecheck.unusedDependency\" />"
    ))
    val sarif = read("build/reports/modulecheck/modulecheck.sarif")
    assertTrue(sarif, """"uri":"kts/build.gradle.kts"},"region":{"startLine":12,"startColumn":3}""" in sarif && """"version":"0.1.0"""" in sarif)
    assertTrue(read("build/reports/modulecheck/graphs/app.dot").contains("\":app\" -> \":util-core\" [label=\"api\"];"))
  }

  @Test
  fun `autoCorrect fixes what it can`() {
    // Deletes every "...Path =" and "...Dir =" line so no report location is set, which the check
    // for a missing build/reports relies on.
    File(dir, "build.gradle").writeText(read("build.gradle").replace("autoCorrect = false", "autoCorrect = true").replace(Regex(".*(Path|Dir) =.*\n"), ""))
    val (exit, output) = moduleCheck()
    assertNotEquals(output, 0, exit)
    // Of the five findings from the first test, the three unused dependencies and sortPlugins are
    // fixed, leaving one.
    assertTrue(output, "fixed  sortPlugins" in output && "moduleCheck found 1 issue(s) left unfixed" in output)
    assertEquals("plugins {\n  id 'idea'\n  id 'java-library'\n}\n\ndependencies {\n  implementation project(':lib')\n}\n", read("app/build.gradle"))
    assertFalse(read("android/build.gradle").contains("util-core") || read("kts/build.gradle.kts").contains("utilCore"))
    assertFalse(File(dir, "build/reports").exists())
    // A second run shows that the fixes were saved to disk.
    val (_, again) = moduleCheck()
    assertFalse(again, "fixed  " in again || "unusedDependency" in again)
  }
}
