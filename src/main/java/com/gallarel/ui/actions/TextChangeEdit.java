package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.TextObject;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoes a change to the styled text of a text box: undo and redo write back the text as it was
 * before or after the change.
 */
public class TextChangeEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	private final TextObject text;
	private final DefaultStyledDocument before;
	private final DefaultStyledDocument after;
	private final String name;

	/** @param before the text before the change; the text as it is now is kept as the after state */
	public TextChangeEdit(TextObject text, DefaultStyledDocument before, String name) {
		this.text = text;
		this.before = before;
		// The after state is read here, so the edit must be made after the change has been written
		// into the object.
		this.after = text.readDocument();
		this.name = name;
	}

	public String getPresentationName() {
		return name;
	}

	public void undo() {
		// super.undo throws when the edit cannot be undone, and then the text is left alone.
		super.undo();
		show(before);
	}

	public void redo() {
		super.redo();
		show(after);
	}

	/** Writes a copy of the kept text into the object, so the kept one stays as it is. */
	private void show(DefaultStyledDocument doc) {
		text.writeDocument(doc);
		text.writeDocument(text.readDocument());
		text.setInitFlag(false);
		text.getParentComponent().redraw = true;
		// Without a main window the text is still restored, but nothing is drawn again.
		if (Builder.mainDialog != null) {
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();
		}
	}
}
