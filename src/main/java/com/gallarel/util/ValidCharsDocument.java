package com.gallarel.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of a file name field: characters that a file name cannot hold are left out, with a beep.
 */
public class ValidCharsDocument extends PlainDocument {
    /** Characters not allowed in file names. */
    static final String INVALID_CHARS = "\\/:*?\"<>|";

    /** Whether <code>c</code> may stand in a file name. */
    static boolean isValidChar(char c) {
        // Control characters such as tab and newline are refused too, so pasted lines are joined.
        return INVALID_CHARS.indexOf(c) < 0 && !Character.isISOControl(c);
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // A null insert adds nothing and gives no beep.
        if (str == null) {
            return;
        }
        StringBuilder valid = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            if (isValidChar(str.charAt(i))) {
                valid.append(str.charAt(i));
            }
        }
        // One beep per insert however many characters were dropped. An insert made only of refused
        // characters adds an empty string.
        if (valid.length() < str.length()) {
            Toolkit.getDefaultToolkit().beep();
        }
        super.insertString(offs, valid.toString(), a);
    }
}
