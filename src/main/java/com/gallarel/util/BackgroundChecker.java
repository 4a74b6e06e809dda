/*
 * Checks spelling a short pause after typing stops and offers a right-click menu for flagged
 * words. Each insert or remove restarts a one-shot 400 ms timer, so a burst of keystrokes yields
 * one check, and the listener follows the pane to any new document. check rebuilds the misspelled
 * ranges and their highlights from scratch; wordAt and createPopupMenu read those ranges, so they
 * reflect the text as of the last check. Menu actions edit the text or the session, and a new
 * check follows.
 */
package com.gallarel.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

import com.wintertree.ssce.PropSpellingSession;

/**
 * Checks the spelling of a text pane while the user types: unknown words get a red wavy
 * underline, and a popup offers suggestions, "Ignore All" and "Add".
 */
public class BackgroundChecker {
    private static final Logger logger = Logger.getLogger(BackgroundChecker.class);
    /**
     * Letters with optional inner apostrophes: "don't" is one word, "rock-n-roll" gives three, and
     * "dogs'" matches "dogs".
     */
    private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)*");

    private final JTextPane pane;
    private final PropSpellingSession session;
    /**
     * One instance, so check can tell its own highlights from others by identity.
     */
    private final Highlighter.HighlightPainter painter = new WavyPainter();
    /**
     * Each entry is {start, end} at the last check; edits made since then can leave them stale
     * until the timer fires.
     */
    private final List<int[]> misspelled = new ArrayList<int[]>();
    private final Timer timer;

    public BackgroundChecker(JTextPane pane, PropSpellingSession session) {
        this.pane = pane;
        this.session = session;
        timer = new Timer(400, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                check();
            }
        });
        // Fires once per pause rather than every 400 ms.
        timer.setRepeats(false);
        final DocumentListener typing = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                timer.restart();
            }

            public void removeUpdate(DocumentEvent e) {
                timer.restart();
            }

            // Attribute changes leave the words as they are, so they start no check.
            public void changedUpdate(DocumentEvent e) {
            }
        };
        pane.getDocument().addDocumentListener(typing);
        // a text put into the pane later is checked as well
        pane.addPropertyChangeListener("document", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Detaching keeps edits to the old document from triggering checks.
                if (e.getOldValue() instanceof Document) {
                    ((Document) e.getOldValue()).removeDocumentListener(typing);
                }
                pane.getDocument().addDocumentListener(typing);
                timer.restart();
            }
        });
        timer.restart();
    }

    /** Checks the whole text again and marks the unknown words. */
    private void check() {
        Highlighter h = pane.getHighlighter();
        // Only this painter's highlights go; other highlights on the pane stay.
        for (Highlighter.Highlight hl : h.getHighlights()) {
            if (hl.getPainter() == painter) {
                h.removeHighlight(hl);
            }
        }
        misspelled.clear();
        try {
            String text = pane.getDocument().getText(0, pane.getDocument().getLength());
            Matcher m = WORD.matcher(text);
            while (m.find()) {
                if (!session.isCorrect(m.group())) {
                    misspelled.add(new int[] { m.start(), m.end() });
                    h.addHighlight(m.start(), m.end(), painter);
                }
            }
        } catch (BadLocationException e) {
            logger.warn(e.getMessage());
        }
    }

    /** The [start, end) of the unknown word under <code>p</code>, or null. */
    private int[] wordAt(Point p) {
        int offs = pane.viewToModel(p);
        for (int[] w : misspelled) {
            // End is inclusive, so a click just after the last letter counts: a word at [4, 9)
            // matches offsets 4 to 9.
            if (offs >= w[0] && offs <= w[1]) {
                return w;
            }
        }
        return null;
    }

    /** Whether <code>p</code> (pane coordinates) lies on an unknown word. */
    public boolean isInMisspelledWord(Point p) {
        return wordAt(p) != null;
    }

    /**
     * A menu for the unknown word at (x, y): up to <code>maxSuggestions</code> replacements (or
     * the disabled <code>noSuggestionsLabel</code>), then "Ignore All" and "Add". Null when no
     * unknown word lies there.
     */
    public JPopupMenu createPopupMenu(int x, int y, int maxSuggestions, String ignoreAllLabel, String addLabel,
            String noSuggestionsLabel) {
        final int[] w = wordAt(new Point(x, y));
        if (w == null) {
            return null;
        }
        final String word;
        try {
            // A range left beyond the document by later edits makes this read fail, and no menu is
            // shown.
            word = pane.getDocument().getText(w[0], w[1] - w[0]);
        } catch (BadLocationException e) {
            return null;
        }
        JPopupMenu menu = new JPopupMenu();
        String[] suggestions = session.suggest(word, maxSuggestions);
        if (suggestions == null || suggestions.length == 0) {
            JMenuItem none = new JMenuItem(noSuggestionsLabel);
            none.setEnabled(false);
            menu.add(none);
        } else {
            // Also capped here in case the session returns more than asked.
            for (int i = 0; i < suggestions.length && i < maxSuggestions; i++) {
                final String s = suggestions[i];
                JMenuItem item = new JMenuItem(s);
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The replacement is a document edit, so the listener schedules a new
                        // check.
                        pane.select(w[0], w[1]);
                        pane.replaceSelection(s);
                    }
                });
                menu.add(item);
            }
        }
        menu.addSeparator();
        JMenuItem ignore = new JMenuItem(ignoreAllLabel);
        ignore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                session.ignoreAll(word);
                // Rechecks at once so every occurrence loses its mark without waiting for typing.
                check();
            }
        });
        menu.add(ignore);
        JMenuItem add = new JMenuItem(addLabel);
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                session.addToUserDictionary(word);
                check();
            }
        });
        menu.add(add);
        return menu;
    }

    /** Draws a red wave under the marked text. */
    private static final class WavyPainter implements Highlighter.HighlightPainter {
        public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
            try {
                Rectangle r0 = c.modelToView(p0);
                Rectangle r1 = c.modelToView(p1);
                if (r0 == null || r1 == null) {
                    return;
                }
                // On one line the wave ends at p1; a range that wraps is drawn only on its first
                // line, running a full component width from p0.
                int end = (r1.y == r0.y) ? r1.x : r0.x + c.getWidth();
                int y = r0.y + r0.height - 2;
                g.setColor(Color.red);
                for (int x = r0.x; x < end - 1; x += 2) {
                    // Each 2-pixel step alternates between y and y+1 by the parity of x/2: x=0
                    // goes y to y+1, x=2 goes y+1 to y.
                    g.drawLine(x, y + ((x / 2) % 2), x + 2, y + (((x / 2) + 1) % 2));
                }
            } catch (BadLocationException e) {
                // the text changed meanwhile; the next check repaints
            }
        }
    }
}
