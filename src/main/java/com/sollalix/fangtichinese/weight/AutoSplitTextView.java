package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that breaks its lines itself, character by character, so that mixed Chinese text,
 * digits and punctuation fill every line to the right edge instead of wrapping early at a word.
 * The text set by the caller is kept and re-broken whenever it or the width changes.
 */
public class AutoSplitTextView extends AppCompatTextView {
    private String rawText = "";
    private String splitText;
    private int splitWidth = -1;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            String current = getText().toString();
            boolean textChanged = !current.equals(splitText);
            if (textChanged) {
                rawText = current;
            }
            if (textChanged || available != splitWidth) {
                splitWidth = available;
                splitText = split(rawText, getPaint(), available);
                if (!splitText.equals(current)) {
                    setText(splitText);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Breaks each paragraph of text into lines no wider than width.
     */
    static String split(String text, TextPaint paint, float width) {
        String[] paragraphs = text.replace("\r", "").split("\n", -1);
        StringBuilder result = new StringBuilder();
        for (int p = 0; p < paragraphs.length; p++) {
            String paragraph = paragraphs[p];
            if (p > 0) {
                result.append('\n');
            }
            if (paint.measureText(paragraph) <= width) {
                result.append(paragraph);
                continue;
            }
            float lineWidth = 0;
            int i = 0;
            while (i < paragraph.length()) {
                int next = paragraph.offsetByCodePoints(i, 1);
                float charWidth = paint.measureText(paragraph, i, next);
                if (lineWidth > 0 && lineWidth + charWidth > width) {
                    result.append('\n');
                    lineWidth = 0;
                }
                result.append(paragraph, i, next);
                lineWidth += charWidth;
                i = next;
            }
        }
        return result.toString();
    }
}
