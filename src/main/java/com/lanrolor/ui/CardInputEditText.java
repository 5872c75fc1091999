/*
 * Formats an editable card-number field as it is typed. A text watcher strips every space from the
 * current text, rebuilds it in groups of four characters separated by single spaces, and then
 * places the cursor. The watcher removes itself before calling setText and adds itself back
 * afterwards, so its own edit does not start another reformat. getTextWithoutSpace gives back the
 * characters without the grouping.
 */
package com.lanrolor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class CardInputEditText extends ExtEditText {

    public CardInputEditText(Context context) {
        this(context, null);
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The watcher field is already set here, because instance initialisers run as soon as the
        // superclass constructor returns.
        addTextChangedListener(watcher);
    }

    public CardInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(watcher);
    }

    // Groups the digits in blocks of four separated by spaces and keeps the cursor in place
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (s == null) {
                return;
            }

            // True when the changed range ends before the end of the text, so the edit is inside
            // the number rather than an append; inserting one character at start 2 into a
            // 9-character text gives 3 < 9.
            boolean isMiddle = start + count < s.length();
            boolean isNeedSpace = false;
            // At the end of the text, reformat when several characters arrive at once or when the
            // length is a multiple of five, e.g. "12345" becomes "1234 5".
            if (!isMiddle && s.length() > 0 && (s.length() % 5 == 0 || count > 1)) {
                isNeedSpace = true;
            }
            if (isMiddle || isNeedSpace) {
                String value = s.toString().replace(" ", "");
                StringBuilder cardNumBuilder = new StringBuilder();
                // Walks the stripped string in steps of four, with the last group allowed to be
                // shorter; "123456789" becomes "1234 5678 9".
                for (int i = 0; i < value.length(); i += 4) {
                    if (i > 0) {
                        cardNumBuilder.append(" ");
                    }
                    if (i + 4 <= value.length()) {
                        cardNumBuilder.append(value.substring(i, i + 4));
                    } else {
                        cardNumBuilder.append(value.substring(i, value.length()));
                    }
                }
                // Removing the watcher first stops setText from calling onTextChanged again for
                // the rebuilt text.
                removeTextChangedListener(watcher);
                setText(cardNumBuilder);
                // A one-character edit inside the text keeps the cursor near the edit, and any
                // other change puts it at the end. For a one-character deletion (count 0, before
                // 1) the target is start, moved back one when start is a multiple of five and
                // clamped to the text length. For a typed character the target is start + 1, moved
                // forward one more when that lands on a multiple of five; typing 9 at start 4 of
                // "1234 5678" gives "1234 9567 8" with the cursor at 6, just after the 9.
                if (isMiddle && count <= 1) {
                    if (isMiddle) {
                        if (count == 0) {
                            if ((start - before + 1) % 5 == 0) {
                                setSelection(start - before > 0 ? start - before : 0);
                            } else {
                                setSelection(start - before + 1 > cardNumBuilder.length()
                                        ? cardNumBuilder.length() : start - before + 1);
                            }
                        } else {
                            if ((start - before + count) % 5 == 0) {
                                setSelection(start + count - before + 1 < cardNumBuilder.length()
                                        ? start + count - before + 1 : cardNumBuilder.length());
                            } else {
                                setSelection(start + count - before);
                            }
                        }
                    }
                } else {
                    setSelection(cardNumBuilder.length());
                }
                addTextChangedListener(watcher);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns the current text with every space removed.
     */
    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }

}
