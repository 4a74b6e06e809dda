/*
 * Filters keystrokes: keyTyped tests each typed character with ValidCharsDocument.isValidChar and
 * consumes a rejected one so the field never receives it.
 */
package com.gallarel.util;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Beeps and swallows a typed character that a file name cannot hold.
 */
public class InvalidCharacterKeyAdapter extends KeyAdapter {
    private final JTextField field;

    public InvalidCharacterKeyAdapter(JTextField field) {
        this.field = field;
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        // Undefined and control characters such as Backspace and Enter pass through, so editing
        // keys keep working.
        if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c) && !ValidCharsDocument.isValidChar(c)) {
            e.consume();
            Toolkit.getDefaultToolkit().beep();
            field.requestFocusInWindow();
        }
    }
}
