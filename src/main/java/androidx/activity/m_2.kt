package androidx.activity

// The kind selects whether c() or b() is called on the target.
class m_2(
    val c: q_2,
    val b: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 calls c() and any other value calls b().
        when (b) {
            0 -> if (b == 0) c.c() else c.b()
            else -> if (b == 0) c.c() else c.b()
        }
    }
}
