/*
 * Gives the fixed name "lib", which App passes on as its own.
 */
package lib;

public class Lib {
  public String name() {
    return "lib";
  }
}
