plugins {
  id("com.android.library")
}

android {
  buildFeatures {
    androidResources = false
  }
}

dependencies {
  implementation(projects.utilCore)
}
