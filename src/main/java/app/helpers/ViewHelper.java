/*
 * Gathers stateless static one-liners that other classes call to shorten repeated expressions.
 * These include appending to caller-owned StringBuilder or StringBuffer objects, comparing strings
 * with resource text, and reading EditText contents or view tags. Others forward to progress
 * dialogs, error tracking, logging and a Retrofit call. The class holds no fields, and builders
 * passed in are changed in place, so a caller that reuses one keeps the appended text after the
 * call.
 */
package app.helpers;

import android.view.View;

import com.brinora.data.api.ApiServices;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.helpers.CustomTextView;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.WebServiceUrlParameters;

import app.viewprofile.ViewProfileFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import retrofit2.Call;

/**
 * Shared one-line static helpers for string building, resource lookups and view access.
 */
public class ViewHelper {

    /**
     * The string is resolved through ctx but the dialog is shown on act, so ctx only supplies
     * resources.
     */
    public static void showProgress(android.content.Context ctx, int resId, CommonUtilities u, androidx.fragment.app.FragmentActivity act) {
        u.showProgressDialog(act, ctx.getResources().getString(resId));
    }

    public static void appendResourceString(android.content.Context ctx, int resId, StringBuilder sb, String extra) {
        sb.append(ctx.getResources().getString(resId)).append(extra);
    }

    /**
     * Copies the key, then the value, from src into dst.
     */
    public static void copyItem(List_Items src, List_Items dst) {
        dst.setKey(src.getKey()); dst.setValue(src.getValue());
    }

    /**
     * The appended position comes from item while the fragment receives model, so the two
     * arguments can refer to different objects.
     */
    public static void appendPositionAndSelect(RefineSearchCheckBox_ModelClass item, StringBuffer sb, app.viewprofile.RefineSearchFragment fragment, RefineSearchCheckBox_ModelClass model) {
        sb.append(item.getPosition()); fragment.copySelection(model);
    }

    /**
     * Same steps as appendPositionAndSelect, for RefineSearchFragment2.
     */
    public static void appendPositionAndSelectAlt(RefineSearchCheckBox_ModelClass item, StringBuffer sb, app.viewprofile.RefineSearchFragment2 fragment, RefineSearchCheckBox_ModelClass model) {
        sb.append(item.getPosition()); fragment.copySelection(model);
    }

    /**
     * With value "Hindu", sep "," and ch "1", sb1 grows by "Hindu," and sb2 grows by "1".
     */
    public static void appendValuePair(RefineSearchCheckBox_ModelClass item, StringBuffer sb1, String sep, StringBuffer sb2, String ch) {
        sb1.append(item.getValue()).append(sep); sb2.append(ch);
    }

    /**
     * The text is read from the fragment's resources, but the dialog is shown on ctx.
     */
    public static void showProgressWithResource(app.viewprofile.ProfileFieldPickerFragment fragment, int resId, CommonUtilities u, android.content.Context ctx) {
        u.showProgressDialog(ctx, fragment.getResources().getString(resId));
    }

    /**
     * The tracked label is prefix followed directly by code, so "resp_" and 500 give "resp_500".
     */
    public static void trackResponseError(String prefix, int code, ExceptionTrack t, Exception e, retrofit2.Response r) {
        t.TrackResponseCatch(e, prefix + code, r);
    }

    /**
     * The map put is a side effect, and the return value is the cursor's index for col, which
     * Cursor.getColumnIndex gives as -1 when the column is absent.
     */
    public static Integer putColumnIndex(java.util.HashMap map, String key, Integer val, android.database.Cursor c, String col) {
        map.put(key, val); return c.getColumnIndex(col);
    }

    /**
     * tag and msg are joined with no separator between them.
     */
    public static void logMessage(String tag, String msg, String level) {
        in.juspay.godel.util.JuspayLogger.b(level, tag + msg);
    }

    /**
     * For example, "a", ':' and "b" append "a:b".
     */
    public static void joinWithSeparator(StringBuilder sb, String s1, char c, String s2) {
        sb.append(s1).append(c).append(s2);
    }

    /**
     * The hint is the builder's whole content, so any text already in sb comes before prefix.
     */
    public static void setHintText(StringBuilder sb, String prefix, android.widget.EditText edit) {
        sb.append(prefix); edit.setHint(sb.toString());
    }

    /**
     * Adds the community id from the preferences singleton at the end of the raw list.
     */
    public static void addCommunityId(java.util.ArrayList list) {
        list.add(SharedPreferenceData.getInstance().getCommunityId());
    }

    /**
     * Only the first len arguments reach format, and a len beyond args.length pads with nulls that
     * print as "null". The Kotlin check throws NullPointerException naming label if text is null.
     */
    public static void formatAndSetText(Object[] args, int len, String fmt, String label, CustomTextView tv) {
        String text = String.format(fmt, java.util.Arrays.copyOf(args, len)); kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, label); tv.setText(text);
    }

    public static boolean equalsResourceIgnoreCaseActivity(android.app.Activity act, int resId, String str) {
        return str.equalsIgnoreCase(act.getResources().getString(resId));
    }

    /**
     * Case-sensitive, unlike the two IgnoreCase variants, and str is the receiver, so a null str
     * throws.
     */
    public static boolean equalsResource(android.content.Context ctx, int resId, String str) {
        return str.equals(ctx.getResources().getString(resId));
    }

    public static boolean equalsResourceIgnoreCase(android.content.Context ctx, int resId, String str) {
        return str.equalsIgnoreCase(ctx.getResources().getString(resId));
    }

    /**
     * TextUtils.isEmpty is true only for zero length, so "  " counts as not empty here although
     * isBlank reports it as blank.
     */
    public static boolean isTextEmpty(android.widget.EditText edit) {
        return android.text.TextUtils.isEmpty(edit.getText().toString());
    }

    public static boolean isBlank(android.widget.EditText edit) {
        // Blank: nothing but spaces.
        return edit.getText().toString().trim().isEmpty();
    }

    public static Object getFeatureTypeValue(int index) {
        return SharedPreferenceData.getInstance().getFeatureTypeValues().get(index);
    }

    /**
     * The tag's text is parsed as an index, so tag "3" returns list.get(3), and a non-numeric tag
     * throws NumberFormatException.
     */
    public static Object getItemByTag(android.view.View v, java.util.ArrayList list) {
        return list.get(Integer.parseInt(v.getTag().toString()));
    }

    public static Object storeAndFetch(Long val, com.google.firebase.perf.config.DeviceCacheManager store, String key, com.google.firebase.perf.util.Optional rs) {
        // The value is stored before rs is read, so rs.get() sees the stored value if it reads from
        // the same store.
        store.setValue(key, val);
        return rs.get();
    }

    /**
     * A hash of 255 appends "ff", and negative hashes print as eight unsigned hex digits.
     */
    public static String appendHex(int hash, StringBuilder sb) {
        sb.append(Integer.toHexString(hash)); return sb.toString();
    }

    public static String appendResourceAndGet(android.content.Context ctx, int resId, StringBuilder sb) {
        sb.append(ctx.getResources().getString(resId)); return sb.toString();
    }

    /**
     * Subtracts from, scales by to, then adds min: t=0.5, from=0.25, to=4 and min=1 give 2.0.
     */
    public static float interpolate(float t, float from, float to, float min) {
        return (t - from) * to + min;
    }

    /**
     * Integer division comes after the multiplication, so 7, 3, 2 and 1 give 21/2=10 plus 1, that
     * is 11. The product can overflow int before the division.
     */
    public static int computeScaledOffset(int v1, int v2, int v3, int v4) {
        return v1 * v2 / v3 + v4;
    }

    /**
     * Appends a leading space, then the string forms of the view, adapter, layout manager and
     * context, where a missing adapter prints as "null".
     */
    public static String appendViewState(androidx.recyclerview.widget.RecyclerView rv, StringBuilder sb) {
        sb.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager() + ", context:" + rv.getContext()); return sb.toString();
    }

    /**
     * These concat helpers use string concatenation, so a null argument appears as "null".
     */
    public static String concatInt(String s, int n) { return s + n; }

    public static String concatLong(String s, long n) { return s + n; }

    public static String concatUri(String s, android.net.Uri u) { return s + u; }

    public static String concatFragment(String s1, androidx.fragment.app.Fragment f, String s2) { return s1 + f + s2; }

    public static String concatObject(String s, Object o) { return s + o; }

    public static String concatStrings(String s1, String s2) { return s1 + s2; }

    public static String concatThree(String s1, String s2, String s3) { return s1 + s2 + s3; }

    /**
     * Reads nameText from nameSource and passes it to trimmer's method, and the two fragments may
     * be the same instance.
     */
    public static String trimmedName(ViewProfileFragment nameSource, ViewProfileFragment trimmer) {
        return trimmer.trimTrailingSpaces(nameSource.nameText.getText().toString());
    }

    /**
     * The buffer is trimmed before cutting, so start counts from the first non-space character: "
     * abcd" with start 1 gives "bcd".
     */
    public static String trimmedSubstring(StringBuffer sb, int start) { return sb.toString().trim().substring(start); }

    /**
     * Same parsing as getItemByTag, with the same NumberFormatException on a non-numeric tag.
     */
    public static int getTagAsInt(View view) { return Integer.parseInt(view.getTag().toString()); }

    public static String appendIntAndString(StringBuilder sb, int num, String str) {
        return sb.append(num).append(str).toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        return sb.append(str).append(c).toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
        return sb.append(s1).append(s2).toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String s1, String s2, String s3) {
        return sb.append(s1).append(s2).append(s3).toString();
    }

    public static String appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        return sb.append(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        return sb.append(parser.getPositionDescription()).append(suffix).toString();
    }

    /**
     * These builder helpers return a new StringBuilder rather than a String, so callers can keep
     * appending.
     */
    public static StringBuilder newBuilder(String token) { return new StringBuilder().append(token); }

    public static StringBuilder buildStringWithInt(String s1, int i, String s2) {
        return new StringBuilder().append(s1).append(i).append(s2);
    }

    public static StringBuilder buildString(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static StringBuilder buildStringThree(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    /**
     * Key "a" hashes to 97, so with init 1 and desired 31 the result is 98*31=3038, and large
     * values wrap on overflow.
     */
    public static int hashCombine(String key, int init, int desired) {
        return (key.hashCode() + init) * desired;
    }

    /**
     * Returns a new mutable raw HashMap holding the single entry.
     */
    public static HashMap singletonMap(String key, String value) { HashMap m = new HashMap(); m.put(key, value); return m; }

    /**
     * The Call is only created here, so the caller must execute or enqueue it, and the query
     * parameters come from list and index via the singleton.
     */
    public static Call fetchStringData(java.util.List list, int index, ApiServices api, String endUrl) {
        return api.getStringData(endUrl, WebServiceUrlParameters.getInstance().getRetroFitParameters(list, index));
    }

}
