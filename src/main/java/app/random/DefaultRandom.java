/*
 * Holds no random state of its own: each of its four draw methods, including nextLongInRange, is
 * forwarded to the shared PLATFORM_RANDOM when it is called, while the class still implements
 * Serializable.
 */
package app.random;

import java.io.Serializable;

/**
 * 默认随机数源
 */
public final class DefaultRandom extends RandomSource implements Serializable {
   /**
    * 参数未被使用
    */
   public DefaultRandom(int seed) {
   }

   @Override
   public final int nextBits(int bitCount) {
      return PLATFORM_RANDOM.nextBits(bitCount);
   }

   @Override
   public final int nextInt2() {
      return PLATFORM_RANDOM.nextInt2();
   }

   @Override
   public final long nextLong2() {
      return PLATFORM_RANDOM.nextLong2();
   }

   @Override
   public final long nextLongInRange(long from, long until) {
      return PLATFORM_RANDOM.nextLongInRange(from, until);
   }
}
