/*
 * A Canvas that rewrites text before every text draw so that the drawn output hides sensitive
 * strings. Each overload passes its text through maskString, maskSequence or maskChars, which look
 * up a MaskRule by a case-insensitive hash of the whole text. A matching rule replaces every
 * character with spaces when it blanks, and with asterisks otherwise; when no rule matches, text
 * starting with a bullet is starred. Replacements keep the original length, so the caller's index,
 * count and start/end arguments stay valid, while MeasuredText runs are always blanked.
 */
package app.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.text.MeasuredText;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import agent.core.MaskRule;
import app.viewscan.ViewUtils;

public final class MaskingCanvas extends Canvas {
    public static final CharSequence EMPTY = new StringBuffer();
    /**
     * Rules keyed by ViewUtils.hashIgnoreCase of the full text; a null map becomes an empty one,
     * under which no text is replaced.
     */
    public Map<Integer, MaskRule> maskers;

    public MaskingCanvas(final Map<Integer, MaskRule> mask, Bitmap bmp){
        super(bmp);
        maskers = mask == null ? new HashMap<Integer, MaskRule>() : mask;
    }

    public final CharSequence maskSequence(CharSequence sequence){
        return !TextUtils.isEmpty(sequence) ?
                toMaskedText(sequence.toString().toCharArray()) : EMPTY;
    }

    public final CharSequence maskString(String s){
        return !TextUtils.isEmpty(s) ?
                toMaskedText(s.toCharArray()) : EMPTY;
    }

    /**
     * Returns the input array itself when nothing matches, or a new array of the same length
     * filled with the mask character; a null input stays null.
     */
    public char[] maskChars(final char[] chars){
        if(chars == null){
            return null;
        }
        char[] theChars = chars;
        // With an empty rule map nothing is replaced, bullet-led text included.
        if(chars.length > 0 && !maskers.isEmpty()) {
            MaskRule rule = maskers.get(ViewUtils.hashIgnoreCase(theChars));
            if (rule != null) {
                theChars = new char[chars.length];
                if(rule.shouldBlank()){
                    Arrays.fill(theChars, ' ');
                }else {
                    Arrays.fill(theChars, '*');
                }
            }else if('\u2022' == theChars[0]){
                // replace password dots with star
                theChars = new char[chars.length];
                Arrays.fill(theChars, '*');
            }
        }

        return theChars;
    }

    /**
     * Builds a lazy MaskedSequence instead of a filled array; unmasked input becomes a new String
     * of the same characters, and null or empty input becomes the shared EMPTY.
     */
    public CharSequence toMaskedText(final char[] chars){
        if(chars == null || chars.length == 0){
            return EMPTY;
        }
        if(!maskers.isEmpty()) {
            MaskRule rule = maskers.get(ViewUtils.hashIgnoreCase(chars));
            if (rule != null){
                if(rule.shouldBlank()){
                    return new MaskedSequence(chars.length, ' ');
                }
                return new MaskedSequence(chars.length, '*');
            }else if('\u2022' == chars[0]){
                return new MaskedSequence(chars.length, '*');
            }
        }

        return new String(chars);
    }

    @Override
    public void drawPosText(String text, float[] pos, Paint paint) {
        super.drawPosText(maskString(text).toString(), pos, paint);
    }
    @Override
    public void drawPosText(char[] text, int index, int count, float[] pos, Paint paint) {
        super.drawPosText(maskChars(text), index, count, pos, paint);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        super.drawText(maskSequence(text), start, end, x, y, paint);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        super.drawText(maskString(text).toString(), x, y, paint);
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        super.drawText(maskString(text).toString(), start, end, x, y, paint);
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        super.drawText(maskChars(text), index, count, x, y, paint);
    }

    @Override
    public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
        super.drawTextOnPath(maskString(text).toString(), path, hOffset, vOffset, paint);
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint) {
        super.drawTextOnPath(maskChars(text), index, count, path, hOffset, vOffset, paint);
    }

    @Override
    public void drawTextRun(MeasuredText text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        // MeasuredText input is always blanked with spaces up to the context end, whatever the text
        // or rules; one style run covers them, as build() requires.
        final String s = new MaskedSequence(contextEnd, ' ').toString();
        final MeasuredText.Builder builder = new MeasuredText.Builder(s.toCharArray()).appendStyleRun(paint, contextEnd, isRtl);
        super.drawTextRun(builder.build(), start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    @Override
    public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        // maskSequence copies the text into a char array first, so spans and styling on the input
        // are not passed on to the drawn text.
        super.drawTextRun(maskSequence(text), start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    @Override
    public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
        super.drawTextRun(maskChars(text), index, count, contextIndex, contextCount, x, y, isRtl, paint);
    }

    /**
     * Read-only character sequence of fixed length in which every position holds the same mask
     * character; charAt ignores the index.
     */
    public static class MaskedSequence implements CharSequence{

        public final int length;
        public final char maskChar;

        public MaskedSequence(final int length, final char maskChar) {
            this.length = length;
            this.maskChar = maskChar;
        }

        @Override
        public int length() {
            return length;
        }

        @Override
        public char charAt(int index) {
            return this.maskChar;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The slice is another uniform sequence of length end minus start; for example,
            // subSequence(2, 5) has length 3.
            return new MaskedSequence(end - start, maskChar);
        }

        @Override
        public String toString() {
            // Copies the sequence into a String, so a length of 3 with '*' gives "***".
            return String.valueOf(TextUtils.substring(this, 0, length));
        }
    }
}
