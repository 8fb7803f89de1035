/*
 * Implements the raw draws of RandomSource by fetching a java.util.Random from getRandom on every
 * call, so the subclass decides which instance serves each draw.
 */
package app.random;

/**
 * 抽象 Random，包装 java.util.Random
 */
public abstract class AbstractRandom extends RandomSource {
   public abstract java.util.Random getRandom();

   /**
    * @return 伪随机数字，其中 bitCount 范围 [0, 32]
    */
   @Override
   public final int nextBits(int bitCount) {
      // The expression -bitCount >> 31 is all ones for bitCount 1 to 32 and zero for 0. A zero
      // count therefore gives 0 rather than a full int, because Java treats a shift by 32 as a
      // shift by 0. Example: bitCount 4 keeps the top 4 bits, giving 0 to 15.
      return (-bitCount >> 31) & (getRandom().nextInt() >>> (32 - bitCount));
   }

   /**
    * @return 伪随机数字
    */
   @Override
   public final int nextInt2() {
      return getRandom().nextInt();
   }

   /**
    * @return 伪随机长整数
    */
   @Override
   public final long nextLong2() {
      return getRandom().nextLong();
   }
}
