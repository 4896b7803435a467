/*
 * Static helpers that build strings with StringBuilder or concatenation, log through
 * android.util.Log and unwrap an IObjectWrapper from a Parcel. Several take a caller's builder and
 * append to it, so the returned text includes whatever that builder already held.
 */
package app.util.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public abstract class StringHelper {

    /**
     * Shifts, then scales, then offsets: value 5, offset 1, scale 2 and base 3 give (5 - 1) * 2 +
     * 3 = 11.
     */
    public static float lerp(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * String.valueOf turns null into "null", so ("abc", 2) gives 5 and (null, 2) gives 6.
     */
    public static int stringLengthOffset(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }

    /**
     * The simple name is written twice around mArgumentName: String.class with an empty builder,
     * "(" and ")" yields "String(String)".
     */
    public static String appendSimpleNames(Class clazz, StringBuilder sb, String mArgumentName, String elementName) {
        sb.append(clazz.getSimpleName());
        sb.append(mArgumentName);
        sb.append(clazz.getSimpleName());
        sb.append(elementName);
        return sb.toString();
    }

    /**
     * Java string concatenation renders null operands as "null", for this helper and for the Uri,
     * Fragment and Type variants alike.
     */
    public static String concat(String str, String suffix) {
        return str + suffix;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatInt(String str, int value) {
        return str + value;
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatAround(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatType(String str, Type type) {
        return str + type;
    }

    /**
     * size is only the builder's initial capacity, and longer text still grows it; e.g. (4, "w=",
     * 10, "x", 20) returns "w=10x20".
     */
    public static String buildIntPair(int size, String str, int first, String separator, int second) {
        return (new StringBuilder(size)).append(str).append(first).append(separator).append(second).toString();
    }

    public static String buildInt(int size, String str, int value) {
        return (new StringBuilder(size)).append(str).append(value).toString();
    }

    public static String buildPair(int size, String str, String suffix) {
        return (new StringBuilder(size)).append(str).append(suffix).toString();
    }

    public static String buildTriple(int size, String first, String second, String third) {
        return (new StringBuilder(size)).append(first).append(second).append(third).toString();
    }

    /**
     * Mutates the passed builder, so calling twice on one builder repeats the pair in the result.
     */
    public static String appendPair(StringBuilder pairBuilder, String a, String b) {
        pairBuilder.append(a);
        pairBuilder.append(b);
        return pairBuilder.toString();
    }

    public static String appendTriple(StringBuilder tripleBuilder, String a, String b, String c) {
        tripleBuilder.append(a);
        tripleBuilder.append(b);
        tripleBuilder.append(c);
        return tripleBuilder.toString();
    }

    /**
     * getPositionDescription supplies the parser's current position text, placed before suffix.
     */
    public static String appendPosition(XmlPullParser xmlParser, StringBuilder positionBuilder, String suffix) {
        positionBuilder.append(xmlParser.getPositionDescription());
        positionBuilder.append(suffix);
        return positionBuilder.toString();
    }

    public static String appendRecyclerPosition(RecyclerView recyclerView, StringBuilder recyclerBuilder) {
        recyclerBuilder.append(recyclerView.toString());
        return recyclerBuilder.toString();
    }

    /**
     * The parcel is recycled once its binder is read, so the caller must not touch it afterwards.
     */
    public static IObjectWrapper readWrapper(Parcel remoteParcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(remoteParcel.readStrongBinder());
        remoteParcel.recycle();
        return wrapper;
    }

    /**
     * Logs message and cause under tag "StringHelper" and returns, without throwing, a
     * RemoteException that carries neither; the caller decides whether to throw it.
     */
    public static RemoteException remoteError(String message, Throwable cause) {
        Log.e("StringHelper", message, cause);
        return new RemoteException();
    }

    /**
     * The four strings are appended in order to a builder of the given capacity, which is returned
     * for further appends.
     */
    public static StringBuilder newBuilder(int capacity, String seed, String countStr, String gapStr, String padStr) {
        StringBuilder builder = new StringBuilder(capacity);
        StringBuilder sb = builder.append(seed);
        StringBuilder sb1 = sb.append(countStr);
        StringBuilder sb2 = sb1.append(gapStr);
        return sb2.append(padStr);
    }

    /**
     * Starts an empty builder with str; RateAppClickListener appends the package name to the one
     * it returns.
     */
    public static StringBuilder newStringBuilder(String str) {
        return (new StringBuilder()).append(str);
    }

    public static StringBuilder newStringBuilderWithInt(String str, int value, String suffix) {
        return (new StringBuilder()).append(str).append(value).append(suffix);
    }

    public static StringBuilder newStringBuilderPair(String a, String b) {
        return (new StringBuilder()).append(a).append(b);
    }

    /**
     * The tag is the last argument, and the message is str followed by the fragment's toString.
     */
    public static void logVerbose(String str, Fragment message, String tag) {
        Log.v(tag, str + message);
    }

    /**
     * Appends the four values in order with no separators and returns nothing; the caller reads
     * the builder.
     */
    public static void appendFour(StringBuilder resultBuilder, String seedSuffix, String packageName, String signingAlgorithm, String signature) {
        resultBuilder.append(seedSuffix);
        resultBuilder.append(packageName);
        resultBuilder.append(signingAlgorithm);
        resultBuilder.append(signature);
    }

    /**
     * The warning holds the builder's full content, earlier text included, followed by the three
     * appended values.
     */
    public static void logWarnAppended(StringBuilder callerBuilder, String packages, String signatures, String localeData, String tag) {
        callerBuilder.append(packages);
        callerBuilder.append(signatures);
        callerBuilder.append(localeData);
        Log.w(tag, callerBuilder.toString());
    }
}
