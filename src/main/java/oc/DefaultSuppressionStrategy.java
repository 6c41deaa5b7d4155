package oc;

/** The random source used when the platform offers no better one. */
public final class DefaultSuppressionStrategy extends SuppressionStrategy {
}
