/*
 * twice returns its text written two times: "ab" gives "abab".
 */
package util

fun twice(text: String) = text + text
