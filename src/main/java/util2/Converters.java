/*
 * Static helpers: lookup tables that turn a 1-based code into a name or a number, string-building
 * shortcuts, two fixed iterators for kotlinx.coroutines service loading, and a few one-line
 * wrappers. The tables handle unknown codes in two ways: some return the four-character string
 * "null", and others execute throw null, which raises NullPointerException. No fields are kept, so
 * the methods can be called in any order.
 */
package util2;

import android.view.View;

import com.jaltatia.themeiconchanger.diy.data.IconPattern;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import subscription.SubscriptionManager;

public abstract class Converters {
    /**
     * Returns the code minus one as a long, so 1 to 5 give 0 to 4; any other code throws
     * NullPointerException.
     */
    public static long idForIndex(int type) {
        if (type == 1) {
            return 0L;
        }
        if (type == 2) {
            return 1L;
        }
        if (type == 3) {
            return 2L;
        }
        if (type == 4) {
            return 3L;
        }
        if (type == 5) {
            return 4L;
        }
        throw null;
    }

    /**
     * Codes 1 to 3 name a variance; anything else returns the text "null", not a null reference.
     */
    public static String varianceName(int type) {
        if (type == 1) {
            return "INVARIANT";
        }
        if (type == 2) {
            return "IN";
        }
        if (type == 3) {
            return "OUT";
        }
        return "null";
    }

    /**
     * Three bands: 1 gives 0.5, 2 to 5 give 1.2 and 6 to 9 give 0.8, and other codes throw
     * NullPointerException.
     */
    public static float sizeScale(int type) {
        if (type == 1) {
            return 0.5f;
        }
        if (type == 2) {
            return 1.2f;
        }
        if (type == 3) {
            return 1.2f;
        }
        if (type == 4) {
            return 1.2f;
        }
        if (type == 5) {
            return 1.2f;
        }
        if (type == 6) {
            return 0.8f;
        }
        if (type == 7) {
            return 0.8f;
        }
        if (type == 8) {
            return 0.8f;
        }
        if (type == 9) {
            return 0.8f;
        }
        throw null;
    }

    /**
     * Nine codes map to 0, 0.5 or 1; for example, 4 gives 0.0 and 8 gives 1.0. Codes outside 1 to
     * 9 throw NullPointerException.
     */
    public static float alphaValue(int type) {
        if (type == 1) {
            return 0.5f;
        }
        if (type == 2) {
            return 0.0f;
        }
        if (type == 3) {
            return 1.0f;
        }
        if (type == 4) {
            return 0.0f;
        }
        if (type == 5) {
            return 1.0f;
        }
        if (type == 6) {
            return 0.0f;
        }
        if (type == 7) {
            return 0.5f;
        }
        if (type == 8) {
            return 1.0f;
        }
        if (type == 9) {
            return 0.5f;
        }
        throw null;
    }

    /**
     * Codes 1 to 4 have names; others give the string "null".
     */
    public static String errorCodeName(int type) {
        if (type == 1) {
            return "OK";
        }
        if (type == 2) {
            return "TRANSIENT_ERROR";
        }
        if (type == 3) {
            return "FATAL_ERROR";
        }
        if (type == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    /**
     * Same fallback as errorCodeName: codes outside 1 to 4 return "null".
     */
    public static String workStateName(int type) {
        if (type == 1) {
            return "IDLE";
        }
        if (type == 2) {
            return "QUEUING";
        }
        if (type == 3) {
            return "QUEUED";
        }
        if (type == 4) {
            return "RUNNING";
        }
        return "null";
    }

    /**
     * Only codes 1 and 2 have values, "460" and "461"; others throw NullPointerException.
     */
    public static String codeForIndex(int type) {
        if (type == 1) {
            return "460";
        }
        if (type == 2) {
            return "461";
        }
        throw null;
    }

    /**
     * Same 1-to-9 range as alphaValue but a different table: 2, 3 and 7 give 0; 1, 6 and 8 give
     * 0.5; 4, 5 and 9 give 1.
     */
    public static float scaleValue(int type) {
        if (type == 1) {
            return 0.5f;
        }
        if (type == 2) {
            return 0.0f;
        }
        if (type == 3) {
            return 0.0f;
        }
        if (type == 4) {
            return 1.0f;
        }
        if (type == 5) {
            return 1.0f;
        }
        if (type == 6) {
            return 0.5f;
        }
        if (type == 7) {
            return 0.0f;
        }
        if (type == 8) {
            return 0.5f;
        }
        if (type == 9) {
            return 1.0f;
        }
        throw null;
    }

    /**
     * Computes i2 times (hash of str plus i) in int arithmetic, wrapping on overflow. For "a"
     * (hash 97) with i 1 and i2 31, the result is 98 x 31 = 3038. A null str throws.
     */
    public static int hashMix(String str, int i, int i2) {
        return i2 * (str.hashCode() + i);
    }

    /**
     * String concatenation turns a null part into the text "null".
     */
    public static String concatStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Codes 1 to 10 follow token order, and other codes give "null".
     */
    public static String jsonTokenTypeName(int type) {
        if (type == 1) {
            return "BEGIN_ARRAY";
        }
        if (type == 2) {
            return "END_ARRAY";
        }
        if (type == 3) {
            return "BEGIN_OBJECT";
        }
        if (type == 4) {
            return "END_OBJECT";
        }
        if (type == 5) {
            return "NAME";
        }
        if (type == 6) {
            return "STRING";
        }
        if (type == 7) {
            return "NUMBER";
        }
        if (type == 8) {
            return "BOOLEAN";
        }
        if (type == 9) {
            return "NULL";
        }
        if (type == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending; a null str makes
     * the StringBuilder constructor throw NullPointerException.
     */
    public static StringBuilder newBuilderWithLongAndString(String str, long j, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    /**
     * Codes 1 to 3 only; others throw NullPointerException.
     */
    public static String deviceTypeName(int type) {
        if (type == 1) {
            return "ctv";
        }
        if (type == 2) {
            return "mobile";
        }
        if (type == 3) {
            return "other";
        }
        throw null;
    }

    /**
     * True for 4 and 5, false for 1 to 3, and NullPointerException for any other code.
     */
    public static boolean isEnabledForType(int type) {
        if (type == 1) {
            return false;
        }
        if (type == 2) {
            return false;
        }
        if (type == 3) {
            return false;
        }
        if (type == 4) {
            return true;
        }
        if (type == 5) {
            return true;
        }
        throw null;
    }

    /**
     * Appends to the caller's builder, so the change persists, and returns the builder's full text
     * rather than just the added part.
     */
    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendMixedParts(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    /**
     * Like appendStringAndChar, this changes sb and returns all of its text.
     */
    public static String appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static String concatFourStrings(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Returns a fixed one-element iterator over a new AndroidDispatcherFactory; any Throwable
     * while building it becomes a ServiceConfigurationError that carries the original message and
     * cause.
     */
    public static Iterator loadAltServices() {
        try {
            return Arrays.asList((new MainDispatcherFactory[]{new AndroidDispatcherFactory()})).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Same pattern as loadAltServices, with a single AndroidExceptionPreHandler.
     */
    public static Iterator loadBoundServices() {
        try {
            return Arrays.asList((new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()})).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Throws ClassCastException for any non-null view and returns quietly for null.
     */
    public static void rejectView(View view) {
        if (view != null) {
            throw new ClassCastException();
        }
    }

    public static String appendIntAndString(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * Wraps the pair in an IconPattern; list must accept additions.
     */
    public static void addEntry(String str, int i, List list) {
        list.add(new IconPattern(str, i));
    }

    /**
     * getInstance runs first, and the answer comes from the static
     * SubscriptionManager.isSubscribed.
     */
    public static boolean isSwitchOn() {
        SubscriptionManager.getInstance().getClass();
        return SubscriptionManager.isSubscribed();
    }

    /**
     * Codes 1 to 3 only; others throw NullPointerException.
     */
    public static String checkResultName(int type) {
        if (type == 1) {
            return "SUCCESS";
        }
        if (type == 2) {
            return "FAIL";
        }
        if (type == 3) {
            return "UNCHECK";
        }
        throw null;
    }

    public static String appendLong(String str, long j) {
        return new StringBuilder(str).append(j).toString();
    }

    /**
     * Same table as jsonTokenTypeName, with the same "null" fallback.
     */
    public static String jsonTokenTypeLabel(int type) {
        if (type == 1) {
            return "BEGIN_ARRAY";
        }
        if (type == 2) {
            return "END_ARRAY";
        }
        if (type == 3) {
            return "BEGIN_OBJECT";
        }
        if (type == 4) {
            return "END_OBJECT";
        }
        if (type == 5) {
            return "NAME";
        }
        if (type == 6) {
            return "STRING";
        }
        if (type == 7) {
            return "NUMBER";
        }
        if (type == 8) {
            return "BOOLEAN";
        }
        if (type == 9) {
            return "NULL";
        }
        if (type == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * A null exception message is appended as the text "null"; sb is changed and its full text
     * returned.
     */
    public static String appendErrorMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    /**
     * Places the decimal text of i after str; a null str makes the StringBuilder constructor
     * throw.
     */
    public static String appendInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }
}
