package com.bralera.passenger.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框
 * <p>
 * Shows a mobile number in groups of 3-4-4 with a space between them ("138 0013 8000") while it
 * is typed, pasted or set. Only digits are kept. getText() gives the spaced text, getTextContent()
 * the digits alone.
 */
public class PhoneEditText extends EditText {

    /**
     * Spaces go after the 3rd and the 7th digit; any digit past the 11th joins the last group.
     */
    private static final int FIRST_GROUP = 3;
    /**
     * Spaces go in front of digit indexes 3 and 7: "13800138000" becomes "138 0013 8000".
     */
    private static final int SECOND_GROUP = 7;

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new PhoneTextWatcher());
    }

    /**
     * The number without the spaces.
     */
    public String getTextContent() {
        return digitsOf(getText().toString());
    }

    private static String digitsOf(CharSequence s) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * Puts a space in front of the digit at FIRST_GROUP and at SECOND_GROUP. "13800" becomes "138
     * 00"; an empty string stays empty.
     */
    private static String format(String digits) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == FIRST_GROUP || i == SECOND_GROUP) {
                text.append(' ');
            }
            text.append(digits.charAt(i));
        }
        return text.toString();
    }

    /**
     * Rewrites the text in place after every change, so the watchers added later by the screens
     * (which run after this one) already see the spaced text. The cursor stays behind the same
     * digit as before.
     */
    private class PhoneTextWatcher implements TextWatcher {
        /**
         * Set while this watcher edits s. The delete and replace below re-enter afterTextChanged,
         * which must then return at once.
         */
        private boolean formatting = false;
        /**
         * Where a lone space is being deleted (backspace right after a space), else -1: the digit
         * in front of it goes too, or the space would just come back.
         */
        private int deletedSpaceAt = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Only a single-character backspace over a space, with the cursor just behind it. A
            // selection delete or any other change clears the mark.
            if (!formatting && count == 1 && after == 0 && s.charAt(start) == ' '
                    && Selection.getSelectionEnd(s) == start + 1) {
                deletedSpaceAt = start;
            } else {
                deletedSpaceAt = -1;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            formatting = true;
            // At index 0 there is no digit in front of the space to remove. Example: backspace
            // just behind the space in "138 0013" removes the space and the 8, and the text
            // becomes "130 013".
            if (deletedSpaceAt > 0) {
                s.delete(deletedSpaceAt - 1, deletedSpaceAt);
                deletedSpaceAt = -1;
            }
            // The cursor is remembered as a count of digits, not characters, because reformatting
            // moves the spaces.
            int cursor = Selection.getSelectionEnd(s);
            // -1 when the text has no selection; then the cursor is left where it is.
            int digitsBeforeCursor = cursor < 0 ? -1 : digitsOf(s.subSequence(0, Math.min(cursor, s.length()))).length();
            String text = format(digitsOf(s));
            // Text already in its spaced form is left alone, so the caret is not moved without
            // need.
            if (!text.equals(s.toString())) {
                s.replace(0, s.length(), text);
                if (digitsBeforeCursor >= 0) {
                    Selection.setSelection(s, positionAfterDigits(s, digitsBeforeCursor));
                }
            }
            formatting = false;
        }

        /**
         * The position just behind the given number of digits of s.
         */
        private int positionAfterDigits(CharSequence s, int digits) {
            // With no digits before it, the cursor goes to the very start.
            if (digits == 0) {
                return 0;
            }
            int seen = 0;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c >= '0' && c <= '9') {
                    seen++;
                    if (seen == digits) {
                        return i + 1;
                    }
                }
            }
            // If s has fewer digits than asked for, the cursor goes to the end.
            return s.length();
        }
    }
}
