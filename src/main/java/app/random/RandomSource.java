/*
 * Defines three raw draw primitives for subclasses and builds nextLongInRange on top of them. Two
 * shared instances are exposed: SERIALIZABLE_RANDOM, a DefaultRandom, and PLATFORM_RANDOM, built
 * by app.platform.VersionedFactory. SERIALIZABLE_RANDOM is created first, and that order works
 * because DefaultRandom reads PLATFORM_RANDOM only when one of its methods is called.
 */
package app.random;

/**
 * 随机数源
 */
public abstract class RandomSource {
	/**
	 * 默认 Random
	 */
	public static final DefaultRandom SERIALIZABLE_RANDOM = new DefaultRandom(0);

	/**
	 * 平台 Random
	 */
	public static final RandomSource PLATFORM_RANDOM = new app.platform.VersionedFactory().create();

	/**
	 * @return 伪随机数字，bitCount 范围 [0, 32]
	 */
	public abstract int nextBits(int bitCount);

	/**
	 * @return 伪随机数字
	 */
	public abstract int nextInt2();

	/**
	 * @return 伪随机长整数
	 */
	public abstract long nextLong2();

	public long nextLongInRange(long from, long until) {
		{
			if (!(until > from)) {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(from, "from");
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(until, "until");
				String s = "Random range is empty: [" + from + ", " + until + ").";
				throw new IllegalArgumentException(s.toString());
			}
		}

		long n = until - from;
		long a, b;
		if (n > 0) {
			a = 0;
			// When n is a power of two, the needed bits are drawn directly. Example: n = 8 has 28
			// leading zeros, so nextBits(3) yields 0 to 7. n = 2^32 uses one full unsigned int,
			// and larger powers combine high bits with an unsigned low int.
			if ((-n & n) == n) {
				b = (n & 0xFFFFFFFFL) != 0L ? nextBits(31 - Integer.numberOfLeadingZeros((int) (n & 0xFFFFFFFFL))) & 0xFFFFFFFFL
						: ((n >>> 32) == 1L) ? (long) nextInt2() & 0xFFFFFFFFL
								: (((long) nextBits(31 - Integer.numberOfLeadingZeros((int) (n >>> 32))) << 32)
										+ (nextInt2() & 0xFFFFFFFFL));
			} else {
				long v;
				do {
					// Takes a non-negative 63-bit draw and rejects it when bits - v + (n - 1)
					// overflows negative, which removes modulo bias from the final partial block.
					long bits = nextLong2() >>> 1 /* ushr */;
					v = bits % n;

					if ((bits - v + (n - 1)) >= a)
						break;
				} while (true);
				b = v;
			}
			return from + b;
		}

		// Range 大于 Long.MAX_VALUE
		for (;;) {
			long v = nextLong2();
			if (from <= v && v < until)
				return v;
		}
	}
}
