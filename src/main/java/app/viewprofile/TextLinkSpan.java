package app.viewprofile;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that passes its own covered text to a handler when tapped.
 */
public class TextLinkSpan extends ClickableSpan {
    public final SpanClickHandler handler;
    public final SpannableStringBuilder text;
    public final int start, end;

    /**
     * start and end must be valid indexes into text, with start no greater than end.
     */
    public TextLinkSpan(SpanClickHandler handler, SpannableStringBuilder text, int start, int end) {
        super();
        this.handler = handler;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(View widget) {
        // The text is read at click time, so later edits to the builder change what is passed.
        String name = text.subSequence(start, end).toString();
        SpanClickHandler.handleSpanClick(handler, name);
    }
}
