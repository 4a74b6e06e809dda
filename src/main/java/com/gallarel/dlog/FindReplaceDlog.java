/*
 * Searches the open album's text objects for literal text and can replace it. A button press goes
 * to actionPerformed, which builds a pattern from the field and check boxes and passes it to
 * findReplace. findReplace gathers the text objects page by page and either counts the matches or
 * rewrites each document. Replacements are gathered into one CompoundEdit that is posted to the
 * main window's undo support only when something changed, so Replace All undoes as a single step.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextObject;
import com.gallarel.ui.actions.TextChangeEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.undo.CompoundEdit;

/**
 * Find and replace over the text boxes of the whole album. Find counts the matches; Replace All
 * replaces them, keeping the style of the replaced text. The subclass adds the header in init().
 */
public class FindReplaceDlog extends JDialog implements ActionListener {

	protected String headerText;
	protected JTextField findFld = new JTextField(24);
	protected JTextField replaceFld = new JTextField(24);
	protected JCheckBox matchCaseCB = new JCheckBox(Res.get("dlog.MatchCase"));
	protected JCheckBox wholeWordCB = new JCheckBox(Res.get("dlog.WholeWord"));
	protected JButton findBtn = new JButton(Res.get("dlog.Find"));
	protected JButton replaceAllBtn = new JButton(Res.get("dlog.ReplaceAll"));
	protected JButton closeBtn = new JButton(Res.get("Close"));
	protected JLabel statusLbl = new JLabel(" ");

	public FindReplaceDlog(Frame owner) {
		// Modeless, so the album can still be edited while the dialog is open.
		super(owner, Res.get("FindReplaceTitle"), false);
		headerText = Res.get("FindReplaceDescription");
		getContentPane().setLayout(new BorderLayout());
		// Six rows: the two labels, the two fields, the option row and the status line.
		JPanel fields = new JPanel(new GridLayout(6, 1, 0, 2));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		fields.add(new JLabel(Res.get("dlog.Find")));
		fields.add(findFld);
		fields.add(new JLabel(Res.get("dlog.ReplaceWith")));
		fields.add(replaceFld);
		JPanel options = new JPanel(new GridLayout(1, 2));
		options.add(matchCaseCB);
		options.add(wholeWordCB);
		fields.add(options);
		fields.add(statusLbl);
		getContentPane().add(fields, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(closeBtn);
		buttons.add(findBtn);
		buttons.add(replaceAllBtn);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		findBtn.addActionListener(this);
		replaceAllBtn.addActionListener(this);
		closeBtn.addActionListener(this);
		// Enter in the find field arrives here too; because it is neither Close nor Replace All,
		// it acts as Find.
		findFld.addActionListener(this);
		// Runs before pack() so the header's size is part of the dialog's size.
		init();
		pack();
		setLocationRelativeTo(owner);
	}

	/** Adds the header; overridden by the application dialog. */
	public void init() {
		getContentPane().add(new DialogHeaderPanel(Res.get("FindReplaceTitle"), headerText, null), BorderLayout.NORTH);
	}

	public void setHeader(String title, String message, Icon image) {
		headerText = message;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == closeBtn) {
			setVisible(false);
			return;
		}
		String find = findFld.getText();
		// With empty search text or no open album nothing happens, and the status line keeps its
		// last text.
		if (find.length() == 0 || Builder.mainDialog == null || Builder.mainDialog.getCommander().project == null) {
			return;
		}
		Pattern p = pattern(find, matchCaseCB.isSelected(), wholeWordCB.isSelected());
		boolean replace = src == replaceAllBtn;
		CompoundEdit edit = new CompoundEdit();
		// Passing null instead of the edit makes findReplace count only.
		int count = findReplace(Builder.mainDialog.getCommander().project, p, replaceFld.getText(), replace ? edit : null);
		statusLbl.setText(String.valueOf(count) + " " + Res.get(replace ? "dlog.Replaced" : "dlog.Found"));
		// With no replacements the empty edit is dropped, so no undo step appears and the album is
		// not marked dirty.
		if (replace && count > 0) {
			// A CompoundEdit must be ended before it is posted, or it cannot be undone.
			edit.end();
			Builder.mainDialog.getUndoSupport().postEdit(edit);
			Builder.mainDialog.setProjectDirty();
			Builder.mainDialog.getCanvas().render();
		}
	}

	/**
	 * Counts the matches of p in the text objects under root or, given an edit, replaces them by
	 * with and adds an undo step for each changed text to the edit; changed pages are marked for
	 * redrawing.
	 */
	static int findReplace(ProjectComponent root, Pattern p, String with, CompoundEdit edit) {
		boolean replace = edit != null;
		int count = 0;
		List<TextObject> texts = new ArrayList<TextObject>();
		collectTexts(root, texts);
		for (TextObject t : texts) {
			try {
				DefaultStyledDocument doc = t.readDocument();
				int n = replace ? replaceAll(doc, p, with) : count(doc, p);
				if (replace && n > 0) {
					// Read before the changed doc is written back, so it holds the old text for
					// the undo step.
					DefaultStyledDocument before = t.readDocument();
					t.writeDocument(doc);
					t.setInitFlag(false);
					t.getParentComponent().redraw = true;
					edit.addEdit(new TextChangeEdit(t, before, Res.get("dlog.ReplaceAll")));
				}
				count += n;
			} catch (Exception ex) {
				ErrorHandler.handleError(ex);
			}
		}
		return count;
	}

	/** All text objects of the album, page by page. */
	static void collectTexts(ProjectComponent pc, List<TextObject> out) {
		for (PageObject po : pc.getPageObjects()) {
			if (po instanceof TextObject) {
				out.add((TextObject) po);
			}
		}
		for (ProjectComponent child : pc.getSubComponents()) {
			collectTexts(child, out);
		}
	}

	static Pattern pattern(String find, boolean matchCase, boolean wholeWord) {
		// Quoting makes the search text literal: "a.b" matches only a.b, not axb.
		String re = Pattern.quote(find);
		if (wholeWord) {
			// Adds word boundaries: "cat" then no longer matches inside "concat".
			re = "\\b" + re + "\\b";
		}
		// UNICODE_CASE makes case folding cover non-ASCII letters too, so É matches é.
		return Pattern.compile(re, matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	static int count(DefaultStyledDocument doc, Pattern p) throws BadLocationException {
		Matcher m = p.matcher(doc.getText(0, doc.getLength()));
		int n = 0;
		// Each find() starts after the previous match, so matches never overlap: "aa" in "aaa"
		// counts once.
		while (m.find()) {
			n++;
		}
		return n;
	}

	/**
	 * Replaces every match in doc, from the end so earlier offsets stay valid; each replacement
	 * takes the attributes of the first replaced character.
	 */
	static int replaceAll(DefaultStyledDocument doc, Pattern p, String with) throws BadLocationException {
		Matcher m = p.matcher(doc.getText(0, doc.getLength()));
		// All offsets come from one snapshot of the text taken before any change.
		List<int[]> hits = new ArrayList<int[]>();
		while (m.find()) {
			hits.add(new int[] {m.start(), m.end()});
		}
		for (int i = hits.size() - 1; i >= 0; i--) {
			int[] h = hits.get(i);
			// Copied so the attributes are kept as they were once the text they belong to has been
			// removed.
			javax.swing.text.AttributeSet a = doc.getCharacterElement(h[0]).getAttributes().copyAttributes();
			// Removing before inserting puts the new text in place of the match; an empty
			// replacement simply deletes the match.
			doc.remove(h[0], h[1] - h[0]);
			doc.insertString(h[0], with, a);
		}
		return hits.size();
	}
}
