/*
 * Supplies the java.util.Random behind AbstractRandom by reading it from implStorage on each call
 * and rejecting a null result.
 */
package app.random;

import j3.ThreadLocalHolder;

/**
 * 存储随机数生成器
 */
public final class StorageRandom extends AbstractRandom {
   /**
    * 实现类存储
    */
   public final ThreadLocalHolder implStorage = new ThreadLocalHolder(4);

   @Override
   public final java.util.Random getRandom() {
      java.util.Random random = (java.util.Random) implStorage.get();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
      return random;
   }
}
