/*
 * Supplies KotlinDependenciesBlockParser objects to Dagger by storing a McLogger provider and, on
 * each get(), fetching a logger from it and passing it to the parser's constructor via
 * newInstance.
 */
package modulecheck.parsing.psi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import modulecheck.reporting.logging.McLogger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KotlinDependenciesBlockParser_Factory implements Factory<KotlinDependenciesBlockParser> {
  private final Provider<McLogger> loggerProvider;

  public KotlinDependenciesBlockParser_Factory(Provider<McLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public KotlinDependenciesBlockParser get() {
    // The provider is asked again on each call and nothing is cached, so each call yields a new
    // parser.
    return newInstance(loggerProvider.get());
  }

  public static KotlinDependenciesBlockParser_Factory create(Provider<McLogger> loggerProvider) {
    return new KotlinDependenciesBlockParser_Factory(loggerProvider);
  }

  public static KotlinDependenciesBlockParser newInstance(McLogger logger) {
    return new KotlinDependenciesBlockParser(logger);
  }
}
