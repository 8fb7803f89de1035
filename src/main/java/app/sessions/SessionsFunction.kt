/*
 * Runs one of several small one-argument bodies picked by the integer kind: formatting map entries
 * as text, returning fixed objects, calling database or statement methods, logging DataStore
 * corruption and returning a replacement value, casting serialization elements, resolving
 * serializers and filling a descriptor with elements. The companion object keeps shared instances
 * for some kinds, and invoke dispatches on kind. Three private helpers each cover two kinds and
 * branch again on kind. In each branch that reads the argument, the argument is first cast to the
 * type that branch expects.
 */
package app.sessions

import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.p0_2
import app.me.r_2
import lg.w0_2
import lg.x_2
import sf.o_2
import xg.i1_2
import zg.c0_2
import androidx.sqlite.db.SupportSQLiteStatement
import vf.f_2
import c1.d_2
import yg.l_2

// The kind selects which of the merged function bodies runs.
class SessionsFunction(
    val kind: Int
) : ((Any?) -> Any?) {

    /**
     * Each shared instance is created once with a fixed kind; kinds 3 to 8 have no named instance
     * here, and kind 20 reaches the else branch of invoke.
     */
    companion object {
        val preferencesFileProvider = SessionsFunction(0)
        val entryFormatter = SessionsFunction(1)
        val dataStoreInitializer = SessionsFunction(2)
        val sessionsCorruptionHandler = SessionsFunction(9)
        val settingsCorruptionHandler = SessionsFunction(10)
        val lineIdentity = SessionsFunction(11)
        val webCastOperator = SessionsFunction(12)
        val jsonCastOperator = SessionsFunction(13)
        val identityOperator = SessionsFunction(14)
        val nullOperator = SessionsFunction(15)
        val offerSerializerResolver = SessionsFunction(16)
        val serializerResolver = SessionsFunction(17)
        val emptyDescriptorBuilder = SessionsFunction(18)
        val jsonDescriptorBuilder = SessionsFunction(19)
        val entryFormatterAlt = SessionsFunction(20)
    }

    /**
     * The casts use "as", so an argument of the wrong type throws ClassCastException rather than
     * returning null; kinds 0, 2, 6 and 15 ignore the argument.
     */
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                return o_2.b
            }
            1 -> {
                val p = it as Map.Entry<d_2<*>, *>
                // Two leading spaces, the key's a field, " = " and the value, so a key whose a is
                // "x" with value 1 gives "  x = 1".
                return "  ${p.key.a} = ${p.value}"
            }
            2 -> {
                return p0_2()
            }
            3 -> {
                val database = it as w1.b_2
                return database.C()
            }
            4 -> {
                val database = it as w1.b_2
                return database.l0()
            }
            5 -> {
                val database = it as w1.b_2
                return database.A()
            }
            6 -> {
                return null
            }
            7 -> {
                val statement = it as SupportSQLiteStatement
                return statement.executeInsert()
            }
            8 -> {
                val statement = it as SupportSQLiteStatement
                return statement.executeUpdateDelete()
            }
            // Kinds 9 and 10 share handleCorruption, which picks the log tag and message from
            // kind.
            9 -> {
                return handleCorruption(it as CorruptionException)
            }
            10 -> {
                return handleCorruption(it as CorruptionException)
            }
            11 -> {
                return it as String
            }
            12 -> {
                val element = it as f_2
                // The cast to f_2 throws for other types, but the safe cast to x_2 turns a
                // non-matching element into null.
                return element as? x_2
            }
            13 -> {
                val element = it as f_2
                return element as? w0_2
            }
            14 -> {
                return it
            }
            15 -> {
                return null
            }
            16 -> {
                return resolveSerializer(it as hg.c_2<*>)
            }
            17 -> {
                return resolveSerializer(it as hg.c_2<*>)
            }
            18 -> {
                buildDescriptor(it as vg.a_2)
                return Unit
            }
            19 -> {
                buildDescriptor(it as vg.a_2)
                return Unit
            }
            else -> {
                // Any kind not listed above lands here; c0_2.a writes the key into the builder
                // first, then ':' and the value follow, so a value of 5 ends the text with ":5".
                val p = it as Map.Entry<String, *>
                val sb = StringBuilder()
                c0_2.a(sb, p.key)
                sb.append(':').append(p.value)
                return sb.toString()
            }
        }
    }

    /**
     * Logs a warning that carries the exception, using the sessions tag and message for kind 9 and
     * the settings ones for any other kind, then returns c1.a_2(true) as the value to use in place
     * of the corrupt data.
     */
    private fun handleCorruption(exception: CorruptionException): c1.a_2 {
        if (kind == 9) {
            val sb = StringBuilder()
            val appInfo = r3.c_2.h()
            sb.append("CorruptionException in sessions DataStore in ")
                .append(appInfo)
                .append('.')
            Log.w("FirebaseSessionsRepo", sb.toString(), exception)
        } else {
            val sb = StringBuilder()
            val appInfo = r3.c_2.h()
            sb.append("CorruptionException in settings DataStore in ")
                .append(appInfo)
                .append('.')
            Log.w("SessionsSettings", sb.toString(), exception)
        }
        return c1.a_2(true)
    }

    /**
     * Tries t9.b_2.z first and falls back to the i1_2.a map keyed by the argument; kind 16 returns
     * the result unchanged, while other kinds pass a non-null result through t9.b_2.N and keep
     * null as null.
     */
    private fun resolveSerializer(it: hg.c_2<*>): ug.c_2<*>? {
        val primary = if (kind == 16) {
            t9.b_2.z(it)
        } else {
            t9.b_2.z(it)
        }
        // The map value is cast to a nullable type, so a missing key gives null instead of
        // throwing.
        val resolved = primary ?: i1_2.a[it] as ug.c_2<*>?
        return if (kind == 16) {
            resolved
        } else {
            resolved?.let { serializer -> t9.b_2.N(serializer) }
        }
    }

    /**
     * Kind 18 adds nothing; any other kind adds five elements in this fixed order, each wrapping
     * an l_2 built from its own r_2 value.
     */
    private fun buildDescriptor(descriptor: vg.a_2) {
        if (kind == 18) {
            return
        }
        val jsonPrimitiveDescriptor = l_2(r_2.z)
        vg.a_2.a(descriptor, "JsonPrimitive", jsonPrimitiveDescriptor)
        val jsonNullDescriptor = l_2(r_2.A)
        vg.a_2.a(descriptor, "JsonNull", jsonNullDescriptor)
        val jsonLiteralDescriptor = l_2(r_2.B)
        vg.a_2.a(descriptor, "JsonLiteral", jsonLiteralDescriptor)
        val jsonObjectDescriptor = l_2(r_2.C)
        vg.a_2.a(descriptor, "JsonObject", jsonObjectDescriptor)
        val jsonArrayDescriptor = l_2(r_2.D)
        vg.a_2.a(descriptor, "JsonArray", jsonArrayDescriptor)
    }
}
