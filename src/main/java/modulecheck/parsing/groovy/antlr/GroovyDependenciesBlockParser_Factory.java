/*
 * Supplies GroovyDependenciesBlockParser objects to Dagger: the factory keeps a McLogger provider,
 * and each get() call takes a logger from it and hands it to the parser's constructor through
 * newInstance.
 */
package modulecheck.parsing.groovy.antlr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import modulecheck.reporting.logging.McLogger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroovyDependenciesBlockParser_Factory implements Factory<GroovyDependenciesBlockParser> {
  private final Provider<McLogger> loggerProvider;

  public GroovyDependenciesBlockParser_Factory(Provider<McLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GroovyDependenciesBlockParser get() {
    // No parser is cached here, so every call builds a new one.
    return newInstance(loggerProvider.get());
  }

  public static GroovyDependenciesBlockParser_Factory create(Provider<McLogger> loggerProvider) {
    return new GroovyDependenciesBlockParser_Factory(loggerProvider);
  }

  /**
   * Builds a parser directly from a logger the caller already holds, without going through a
   * provider.
   */
  public static GroovyDependenciesBlockParser newInstance(McLogger logger) {
    return new GroovyDependenciesBlockParser(logger);
  }
}
