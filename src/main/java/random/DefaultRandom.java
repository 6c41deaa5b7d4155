/*
 * Backs Kotlin's platform random with the calling thread's ThreadLocalRandom, fetched anew on each
 * getImpl call, so each thread uses its own generator.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class DefaultRandom extends AbstractPlatformRandom {
  @Override
  public Random getImpl() {
    ThreadLocalRandom current = ThreadLocalRandom.current();
    Intrinsics.checkNotNullExpressionValue(current, "current()");
    return current;
  }
}
