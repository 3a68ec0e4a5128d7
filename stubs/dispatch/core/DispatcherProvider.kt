// Stand-in for dispatch-core's DispatcherProvider, whose library is not used here: the two
// dispatchers that the code asks for, taken from kotlinx-coroutines.
package dispatch.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
  val default: CoroutineDispatcher get() = Dispatchers.Default
  val io: CoroutineDispatcher get() = Dispatchers.IO
}
