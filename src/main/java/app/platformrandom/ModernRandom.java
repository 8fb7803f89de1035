package app.platformrandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.AbstractRandom;

/**
 * Random source backed by the calling thread's ThreadLocalRandom.
 */
public final class ModernRandom extends AbstractRandom {
    @Override
    public Random getRandom() {
        // Fetched on each call, because a ThreadLocalRandom instance is meant only for the thread
        // that obtained it.
        return ThreadLocalRandom.current();
    }
}
