/*
 * Checks the spelling of an album's text. Text boxes are gathered recursively from unlocked
 * components. Each box is then scanned word by word against a spelling session built from the
 * stored spelling properties. Each unknown word opens a dialog with its context and up to eight
 * suggestions. Changes go into a copy of the box's document, which is written back once, with an
 * undo step holding the text from before. Cancelling any dialog stops the run and returns 2,
 * leaving the canvas on the last page shown. A finished run goes back to the page shown at the
 * start and reports that it is done.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.JSpellCheckDlg;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;
import com.wintertree.ssce.PropSpellingSession;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Check Album > Check Spelling: goes through the text boxes of the album, shows each word the
 * spelling session does not know with its suggestions, and changes, ignores or learns it. The
 * changed texts are written back, each as an undoable step.
 */
public class SpellCheckAction extends ApplicationAction {

	/**
	 * A word is a run of letters, optionally joined to more letters by apostrophes: "don't" is one
	 * word, while digits, hyphens and a trailing apostrophe end it.
	 */
	private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)*");

	/**
	 * These equal the option indexes of the dialog in ask. Cancel is index 4 and closing the
	 * dialog gives -1, and both stop the check.
	 */
	private static final int CHANGE = 0, IGNORE = 1, IGNORE_ALL = 2, ADD = 3;

	public SpellCheckAction() {
		super(Res.get("Item_CheckSpelling"));
		putValue(SHORT_DESCRIPTION, Res.get("mixpanel.checkAlbum.button.speller2"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_spellCheck"));
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		Project project = md.getCommander().project;
		if (project == null) {
			return 0;
		}
		PropSpellingSession session = new PropSpellingSession(JSpellCheckDlg.getSetSpellProperties());
		List<TextObject> texts = new ArrayList<TextObject>();
		collectTexts(project, texts);
		ProjectComponent shown = md.getCanvas().getCurrentRendering();
		for (TextObject to : texts) {
			// Boxes checked before the stop keep their changes and undo steps; the boxes after it
			// are not visited.
			if (!check(session, to)) {
				return 2;
			}
		}
		md.getCanvas().render(shown);
		JOptionPane.showMessageDialog(md.getFrame(), Res.get("SpellCheckAction.done"), Res.get("Item_CheckSpelling"),
				JOptionPane.INFORMATION_MESSAGE);
		return 0;
	}

	/** The unlocked text boxes of unlocked pages, in album and drawing order. */
	static void collectTexts(ProjectComponent pc, List<TextObject> texts) {
		// A locked component is skipped together with all its subcomponents.
		if (pc.isLocked()) {
			return;
		}
		for (PageObject po : pc.getPageObjects()) {
			if (po instanceof TextObject && !po.isLocked()) {
				texts.add((TextObject) po);
			}
		}
		for (ProjectComponent child : pc.getSubComponents()) {
			collectTexts(child, texts);
		}
	}

	/** Checks one text box; false when the user stopped the check. */
	private boolean check(PropSpellingSession session, TextObject to) {
		// Two separate reads: before stays untouched for the undo step, while doc takes the
		// replacements.
		DefaultStyledDocument before = to.readDocument();
		DefaultStyledDocument doc = to.readDocument();
		boolean changed = false;
		boolean go = true;
		int pos = 0;
		try {
			while (go) {
				// The text is read again on each pass because a replacement shifts the offsets;
				// pos is where the next search starts.
				String text = doc.getText(0, doc.getLength());
				Matcher m = WORD.matcher(text);
				if (!m.find(pos)) {
					break;
				}
				String word = m.group();
				pos = m.end();
				if (session.isCorrect(word)) {
					continue;
				}
				show(to);
				JTextField field = new JTextField(word, 20);
				int choice = ask(text, m.start(), m.end(), session.suggest(word, 8), field);
				// An empty field, or a field still holding the word, acts like Ignore.
				if (choice == CHANGE && field.getText().length() > 0 && !field.getText().equals(word)) {
					// The replacement takes the attributes of the word's first character, so its
					// styling is kept.
					AttributeSet attrs = doc.getCharacterElement(m.start()).getAttributes().copyAttributes();
					doc.replace(m.start(), word.length(), field.getText(), attrs);
					// The search resumes after the replacement, so the new text is not checked
					// itself: "teh" at 10 replaced by "the" resumes at 13.
					pos = m.start() + field.getText().length();
					changed = true;
				} else if (choice == IGNORE_ALL) {
					session.ignoreAll(word);
				} else if (choice == ADD) {
					session.addToUserDictionary(word);
				} else if (choice != CHANGE && choice != IGNORE) {
					go = false;
				}
			}
		} catch (BadLocationException e) {
			logger.error("spelling check failed", e);
		}
		// Changes made before a BadLocationException are still written back, because changed was
		// set before the failure.
		if (changed) {
			to.writeDocument(doc);
			to.setInitFlag(false);
			to.modified = true;
			to.getParentComponent().redraw = true;
			// TextChangeEdit reads the box's current document as its after state, so it must be
			// built after writeDocument.
			Builder.mainDialog.getUndoSupport().postEdit(new TextChangeEdit(to, before, Res.get("Item_CheckSpelling")));
			Builder.mainDialog.setProjectDirty();
			Builder.mainDialog.getCanvas().render();
		}
		return go;
	}

	/** Shows the text box on the canvas, selected. */
	private static void show(TextObject to) {
		MainDialog md = Builder.mainDialog;
		// The canvas switches pages only when the box lies on another page, so words in the same
		// box cause no extra redraws.
		if (md.getCanvas().getCurrentRendering() != to.getParentComponent()) {
			md.getCanvas().render(to.getParentComponent());
		}
		md.getCanvas().setSelectedObject(to);
	}

	/** Asks what to do with the unknown word; the field holds the replacement. */
	private static int ask(String text, int start, int end, String[] suggestions, final JTextField field) {
		// The context shows up to 30 characters on each side, clipped at the text ends. In a
		// 100-character text, a word at 5..9 shows 0..39.
		int from = Math.max(0, start - 30);
		int to = Math.min(text.length(), end + 30);
		String context = "<html>" + escape(text.substring(from, start)) + "<b>" + escape(text.substring(start, end))
				+ "</b>" + escape(text.substring(end, to)) + "</html>";
		final JList list = new JList(suggestions);
		// Picking a suggestion copies it into the field, and check reads the field as the
		// replacement.
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (list.getSelectedValue() != null) {
					field.setText(list.getSelectedValue().toString());
				}
			}
		});
		list.setVisibleRowCount(6);
		JPanel panel = new JPanel(new BorderLayout(0, 6));
		panel.add(new JLabel(context), BorderLayout.NORTH);
		panel.add(field, BorderLayout.CENTER);
		panel.add(new JScrollPane(list), BorderLayout.SOUTH);
		String[] options = {Res.get("SpellCheckAction.change"), Res.get("SpellCheckAction.ignore"),
				Res.get("SpellCheckAction.ignoreAll"), Res.get("SpellCheckAction.add"), Res.get("Cancel")};
		return JOptionPane.showOptionDialog(Builder.mainDialog.getFrame(), panel, Res.get("Item_CheckSpelling"),
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
	}

	private static String escape(String s) {
		// Escapes & and < for the HTML label and turns newlines into spaces.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\n", " ");
	}
}
