/*
 * Reports its name by asking a newly created Lib for its own.
 */
package app;

import lib.Lib;

public class App {
  public String name() {
    return new Lib().name();
  }
}
