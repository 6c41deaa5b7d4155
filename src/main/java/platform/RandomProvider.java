package platform;

import java.util.Random;

/** Supplies the platform's random number generator. */
public abstract class RandomProvider {

    public abstract Random createRandom();
}
