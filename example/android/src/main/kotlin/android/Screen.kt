/*
 * Holds the Lib instance it is constructed with, as a read-only property.
 */
package android

import lib.Lib

class Screen(val lib: Lib)
