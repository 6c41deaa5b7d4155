package oc;

/** A source of random numbers. */
public abstract class SuppressionStrategy {
}
