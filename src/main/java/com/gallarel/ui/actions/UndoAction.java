package com.gallarel.ui.actions;

import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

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
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_undo"));
		if (Builder.mainDialog != null) {
			Builder.mainDialog.getUndo().addUndoableEditListener(new UndoableEditListener() {
				public void undoableEditHappened(UndoableEditEvent e) {
					updateNames();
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
			logger.warn("undo failed", e);
		}
		afterChange();
		return 0;
	}

	/** The undo manager of the main window, or null. */
	static UndoManager manager() {
		return (Builder.mainDialog instanceof AppFrame) ? ((AppFrame) Builder.mainDialog).getUndoManager() : null;
	}

	/** After an undo or redo: the album is dirty, the page drawn again, the commands renamed. */
	static void afterChange() {
		Builder.mainDialog.getCanvas().render();
		Builder.mainDialog.setProjectDirty();
		updateNames();
	}

	/** Names Undo and Redo after the change they would take back or do again. */
	static void updateNames() {
		UndoManager manager = manager();
		if (manager == null) {
			return;
		}
		ApplicationAction undo = ActionFactory.getAction(UndoAction.class);
		ApplicationAction redo = ActionFactory.getAction(RedoAction.class);
		undo.putValue(NAME, manager.canUndo() ? manager.getUndoPresentationName() : Res.get("UndoAction.name"));
		redo.putValue(NAME, manager.canRedo() ? manager.getRedoPresentationName() : Res.get("RedoAction.name"));
		undo.setEnabled(manager.canUndo());
		redo.setEnabled(manager.canRedo());
	}
}
