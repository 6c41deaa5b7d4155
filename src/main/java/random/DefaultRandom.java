package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.NullChecks;
import platform.RandomProvider;

public final class DefaultRandom extends RandomProvider {
  @Override
  public Random createRandom() {
    // Returns the calling thread's instance, so it should not be shared across threads.
    ThreadLocalRandom current = ThreadLocalRandom.current();
    NullChecks.checkNotNull(current, "current()");
    return current;
  }
}
