package com.garledor.app.workforce.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An AutoCompleteTextView in which every suggestion the user picks becomes a token: a rounded
 * chip drawn over its text in the field. Only the text typed after the last token is used to
 * filter the suggestions. Deleting any character of a token removes the whole token. Subclasses
 * say what text a picked object shows.
 */
public abstract class TokenCompleteTextView extends AutoCompleteTextView {

    /**
     * Told about each token the user adds or removes, with the picked object itself.
     */
    public interface TokenListener {
        void onTokenAdded(Object token);

        void onTokenRemoved(Object token);
    }

    private final ArrayList<Object> objects = new ArrayList<>();
    private TokenListener tokenListener;
    /**
     * The suggestion being turned into a token, between convertSelectionToString and replaceText.
     */
    private Object pickedObject;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TokenWatcher());
    }

    /**
     * The text a token shows for the picked object.
     */
    protected abstract String getTokenText(Object object);

    public void setTokenListener(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    /**
     * The objects of the current tokens, in the order they were added. The list is a copy.
     */
    public List<Object> getObjects() {
        return new ArrayList<>(objects);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        pickedObject = selectedItem;
        return getTokenText(selectedItem);
    }

    /**
     * Called with the picked suggestion's text: the typed text after the last token is replaced
     * by a new token for the picked object.
     */
    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        Object token = pickedObject;
        pickedObject = null;
        Editable editable = getText();
        int start = queryStart();
        // The separator is part of the token, so one backspace after a token removes it.
        String tokenText = text + ", ";
        editable.replace(start, editable.length(), tokenText);
        editable.setSpan(new TokenSpan(token, createTokenView(text)), start, start + tokenText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(editable.length());
        objects.add(token);
        if (tokenListener != null) {
            tokenListener.onTokenAdded(token);
        }
    }

    /**
     * Keeps the cursor after the tokens, so typing never lands inside one.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int queryStart = queryStart();
        if (selStart < queryStart || selEnd < queryStart) {
            setSelection(getText().length());
        }
    }

    @Override
    public boolean enoughToFilter() {
        return getText().length() - queryStart() >= getThreshold();
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text.subSequence(queryStart(), text.length()), keyCode);
    }

    /**
     * Where the text typed after the tokens begins: the end of the last token, or 0.
     */
    private int queryStart() {
        Editable editable = getText();
        int start = 0;
        for (TokenSpan span : editable.getSpans(0, editable.length(), TokenSpan.class)) {
            start = Math.max(start, editable.getSpanEnd(span));
        }
        return start;
    }

    /**
     * A chip in the field's text size: the token text on a light grey rounded background.
     */
    private View createTokenView(CharSequence text) {
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        chip.setTextColor(getCurrentTextColor());
        chip.setSingleLine(true);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics()));
        chip.setPadding(padding, padding / 3, padding, padding / 3);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#e0e0e0"));
        background.setCornerRadius(padding * 2);
        chip.setBackground(background);
        return chip;
    }

    /**
     * Draws a token's view in place of its text and remembers the object it stands for.
     */
    private class TokenSpan extends ReplacementSpan {
        final Object token;
        final View view;

        TokenSpan(Object token, View view) {
            this.token = token;
            this.view = view;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int maxWidth = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
            int widthSpec = maxWidth > 0 ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            if (fm != null) {
                // Makes the line tall enough for the chip, split evenly above and below.
                int extra = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (extra > 0) {
                    fm.ascent -= extra / 2;
                    fm.descent += extra - extra / 2;
                    fm.top = Math.min(fm.top, fm.ascent);
                    fm.bottom = Math.max(fm.bottom, fm.descent);
                }
            }
            return view.getMeasuredWidth();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.save();
            canvas.translate(x, top + (bottom - top - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Notes the tokens an edit touches before it happens, then removes what is left of them and
     * their objects once it is done.
     */
    private class TokenWatcher implements TextWatcher {
        private final ArrayList<TokenSpan> touched = new ArrayList<>();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (count == 0 || !(s instanceof Spanned)) {
                return;
            }
            Spanned spanned = (Spanned) s;
            for (TokenSpan span : spanned.getSpans(start, start + count, TokenSpan.class)) {
                // getSpans also returns spans that only touch the range.
                if (spanned.getSpanEnd(span) > start && spanned.getSpanStart(span) < start + count) {
                    touched.add(span);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (touched.isEmpty()) {
                return;
            }
            ArrayList<TokenSpan> removed = new ArrayList<>(touched);
            touched.clear();
            for (TokenSpan span : removed) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                // A span emptied by the edit is already gone from the text.
                if (start >= 0 && end > start) {
                    s.delete(start, end);
                }
                objects.remove(span.token);
                if (tokenListener != null) {
                    tokenListener.onTokenRemoved(span.token);
                }
            }
        }
    }
}
