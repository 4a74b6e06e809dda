package com.gallarel.ui.actions;

import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.KeyEvent;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Edit > Undo: takes back the last change posted to the frame's undo manager; the menu names it.
 */
public class UndoAction extends ApplicationAction {

	public UndoAction() {
		super(Res.get("UndoAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("UndoAction.name"));
		setShortcut(KeyEvent.VK_Z);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_undo"));
		// The listener is added only when the main window exists at construction; otherwise the
		// states change only through afterChange.
		if (Builder.mainDialog != null) {
			Builder.mainDialog.getUndo().addUndoableEditListener(new UndoableEditListener() {
				public void undoableEditHappened(UndoableEditEvent e) {
					updateStates();
				}
			});
		}
	}

	public int doAction() {
		UndoManager manager = manager();
		if (manager == null || !manager.canUndo()) {
			return 0;
		}
		try {
			manager.undo();
		} catch (CannotUndoException e) {
			// A failed undo is only logged; the canvas and the Undo and Redo states are still
			// refreshed.
			logger.warn("undo failed", e);
		}
		afterChange();
		return 0;
	}

	/** The undo manager of the main window, or null. */
	static UndoManager manager() {
		// Null when the main window is not an AppFrame; doAction then does nothing, and
		// updateStates leaves the actions as they are.
		return (Builder.mainDialog instanceof AppFrame) ? ((AppFrame) Builder.mainDialog).getUndoManager() : null;
	}

	/** After an undo or redo: the album is dirty, the page and its thumbnail drawn again, the edit panel loaded again for a selection, Undo and Redo updated. */
	static void afterChange() {
		Builder.mainDialog.getCanvas().render();
		Builder.mainDialog.getPageTable().savePageButtonImage();
		Builder.mainDialog.setProjectDirty();
		// The toolbars are set up again only when an object is selected.
		if (Builder.mainDialog.getCanvas().getSelectedObject() != null) {
			Builder.mainDialog.setToolbarsForSelection();
		}
		updateStates();
	}

	/** Enables Undo and Redo as the undo manager allows; they name the change they act on. */
	static void updateStates() {
		UndoManager manager = manager();
		if (manager == null) {
			return;
		}
		// These calls also rename the actions, through the overridden setEnabled.
		ActionFactory.getAction(UndoAction.class).setEnabled(manager.canUndo());
		ActionFactory.getAction(RedoAction.class).setEnabled(manager.canRedo());
	}

	/** Also names the action after the change it would take back (none after the edits were dropped). */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		UndoManager manager = manager();
		// The name is the undo manager's text with the edit's name; when nothing can be undone,
		// the plain name comes back.
		putValue(NAME, (manager != null && manager.canUndo()) ? manager.getUndoPresentationName()
				: Res.get("UndoAction.name"));
	}
}
