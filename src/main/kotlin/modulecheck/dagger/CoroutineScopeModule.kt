/*
 * Dagger module supplying a DispatcherProvider that overrides none of the interface's members.
 */
package modulecheck.dagger

import dagger.Module
import dagger.Provides
import dispatch.core.DispatcherProvider

@Module
object CoroutineScopeModule {
  @Provides
  fun provideDispatcherProvider(): DispatcherProvider = object : DispatcherProvider {}
}
