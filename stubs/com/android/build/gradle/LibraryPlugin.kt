// Stand-in for the Android Gradle plugin, which no registry here serves. A build applies it by class
// name; it gives the `android` extension (main and test source sets, buildFeatures) and creates the
// configurations that its source sets read. It builds nothing.
package com.android.build.gradle

import java.io.File
import org.gradle.api.Action
import org.gradle.api.Plugin
import org.gradle.api.Project

class AndroidSourceDirectorySet(var srcDirs: Set<File>)

class AndroidSourceSet(val name: String, project: Project) {
  private fun configuration(base: String) = if (name == "main") base else name + base.replaceFirstChar { it.uppercase() }
  val java = AndroidSourceDirectorySet(setOf(project.file("src/$name/java")))
  val res = AndroidSourceDirectorySet(setOf(project.file("src/$name/res")))
  val apiConfigurationName = configuration("api")
  val implementationConfigurationName = configuration("implementation")
  val compileOnlyConfigurationName = configuration("compileOnly")
}

open class BuildFeatures {
  var androidResources = true
}

open class BaseExtension(project: Project) {
  val sourceSets = listOf("main", "test").map { AndroidSourceSet(it, project) }
  val buildFeatures = BuildFeatures()
  fun buildFeatures(action: Action<BuildFeatures>) = action.execute(buildFeatures)
}

class LibraryPlugin : Plugin<Project> {
  override fun apply(project: Project) {
    project.extensions.create("android", BaseExtension::class.java, project).sourceSets.forEach {
      listOf(it.apiConfigurationName, it.implementationConfigurationName, it.compileOnlyConfigurationName)
        .forEach { name -> project.configurations.maybeCreate(name) }
    }
  }
}
