package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.TextObject;
import com.gallarel.util.Res;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;

/**
 * Edit > Text Options: changes the case of the selected text boxes (UPPER, lower, Title, Sentence),
 * keeping the style of every run of text.
 */
public class AppChangeCaseAction extends ApplicationAction {

	/** The case changes. */
	public static enum CaseChange { UPPERCASE, LOWERCASE, TITLECASE, SENTENCECASE }

	/** The change this action makes; set by the menu that holds it. */
	public CaseChange changeOption = CaseChange.UPPERCASE;

	public AppChangeCaseAction() {
		super(Res.get("AppChangeCaseAction.name"));
	}

	public int doAction() {
		boolean changed = false;
		for (PageObject po : PageActionSupport.selectedUnlocked()) {
			if (po instanceof TextObject) {
				TextObject to = (TextObject) po;
				// before is handed to the undo edit; doc is the one changed and written back.
				DefaultStyledDocument before = to.readDocument();
				DefaultStyledDocument doc = to.readDocument();
				try {
					// Text already in the case asked for is left alone: no write and no undo step.
					if (!changeCase(doc, changeOption)) {
						continue;
					}
				} catch (BadLocationException e) {
					// A failure skips only this text box; the other selected boxes are still
					// changed.
					logger.error("case change failed", e);
					continue;
				}
				to.writeDocument(doc);
				to.setInitFlag(false);
				to.modified = true;
				to.getParentComponent().redraw = true;
				Builder.mainDialog.getUndoSupport().postEdit(new TextChangeEdit(to, before, Res.get("AppChangeCaseAction.name")));
				changed = true;
			}
		}
		// The album is marked dirty and rendered once, and only when at least one box changed.
		if (changed) {
			Builder.mainDialog.setProjectDirty();
			Builder.mainDialog.getCanvas().render();
		}
		return 0;
	}

	/**
	 * Changes the case of the document's text run by run, each run keeping its attributes.
	 * @return whether any character changed
	 */
	static boolean changeCase(DefaultStyledDocument doc, CaseChange option) throws BadLocationException {
		// Replacing run by run keeps each run's attributes. Replacing the whole text at once would
		// give all of it one style.
		String text = doc.getText(0, doc.getLength());
		// The per-character change keeps the length, so offsets into text are also offsets into
		// changed.
		String changed = changeCase(text, option);
		if (changed.equals(text)) {
			return false;
		}
		int pos = 0;
		while (pos < text.length()) {
			Element run = doc.getCharacterElement(pos);
			// The last element ends one past the document's length, because of the document's
			// closing newline; min keeps the substring in range.
			int end = Math.min(run.getEndOffset(), text.length());
			// Stops the loop if an element gives no progress.
			if (end <= pos) {
				break;
			}
			String part = changed.substring(pos, end);
			// Runs whose text is already right are not replaced, so they get no needless edits.
			if (!part.equals(text.substring(pos, end))) {
				AttributeSet attrs = run.getAttributes().copyAttributes();
				doc.replace(pos, end - pos, part, attrs);
			}
			pos = end;
		}
		return true;
	}

	/**
	 * The text in the case asked for; every character keeps its place. Title case capitalises the
	 * first letter of every word, sentence case the first letter of every sentence; the other
	 * letters go to lower case.
	 */
	static String changeCase(String text, CaseChange option) {
		// Each character maps to exactly one character, so the result has the input's length.
		StringBuilder sb = new StringBuilder(text.length());
		boolean wordStart = true;
		boolean sentenceStart = true;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char out;
			switch (option) {
				case UPPERCASE:
					out = Character.toUpperCase(c);
					break;
				case LOWERCASE:
					out = Character.toLowerCase(c);
					break;
				case TITLECASE:
					out = wordStart ? Character.toTitleCase(c) : Character.toLowerCase(c);
					break;
				// SENTENCECASE: only letters are capitalised, so "1st" stays "1st".
				default:
					out = (sentenceStart && Character.isLetter(c)) ? Character.toUpperCase(c) : Character.toLowerCase(c);
					break;
			}
			sb.append(out);
			// A word starts after anything but a letter, digit or apostrophe, so "don't" gives
			// "Don't", not "Don'T".
			wordStart = !(Character.isLetterOrDigit(c) || c == '\'');
			// A sentence start lasts across spaces and punctuation until the next letter or digit:
			// "hi. yes" gives "Hi. Yes".
			if (c == '.' || c == '!' || c == '?') {
				sentenceStart = true;
			} else if (Character.isLetterOrDigit(c)) {
				sentenceStart = false;
			}
		}
		return sb.toString();
	}
}
