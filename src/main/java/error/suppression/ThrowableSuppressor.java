/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, and creates a default Random. The nested holder class looks up addSuppressed and
 * getSuppressed once, on first use, and leaves either null when Throwable's public methods lack
 * it. With no addSuppressed found, addSuppressed here does nothing. Failures are rethrown
 * unchanged without being declared.
 */
package error.suppression;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

/**
 * Adds suppressed exceptions through reflection and creates the default {@link Random}.
 */

public class ThrowableSuppressor {



    public Random createRandom() {
        return new FallbackThreadLocalRandom();
    }

    /**
     * Null arguments fail the checks before anything is invoked. Because the call is reflective,
     * an exception raised inside addSuppressed arrives wrapped in InvocationTargetException, and
     * that wrapper is what gets rethrown.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = ThrowableMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable, checked or not, is thrown as is;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }



    /**
     * Keeps the looked-up methods in static finals, so the lookup runs once, on the first access
     * to this class.
     */
    private static final class ThrowableMethods {
        public static final ThrowableMethods instance = new ThrowableMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int index = 0;
            Method found;
            while(true) {
                if (index < length) {
                    Method it = methods[index];
                    boolean matches;
                    // A match needs this name and a single parameter of exactly Throwable; the
                    // first such method in getMethods order is kept.
                    if (Intrinsics.areEqual(it.getName(), "addSuppressed")) {
                        Class[] parameterTypes = it.getParameterTypes();
                        Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                        // singleOrNull requires exactly one parameter type; overloads with a
                        // different parameter count are filtered by this check.
                        Object parameterType = ArraysKt.singleOrNull(parameterTypes);
                        matches = Intrinsics.areEqual(parameterType, Throwable.class);
                    } else {
                        matches = false;
                    }

                    if (!matches) {
                        ++index;
                        continue;
                    }

                    found = it;
                    break;
                }

                found = null;
                break;
            }

            addSuppressedMethod = found;
            found = null;
            index = 0;

            while(index < length) {
                Method candidate = methods[index];
                if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                    found = candidate;
                    break;
                }

                ++index;
            }

            getSuppressedMethod = found;
        }
    }
}
