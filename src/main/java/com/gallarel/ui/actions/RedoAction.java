package com.gallarel.ui.actions;

import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.KeyEvent;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

/**
 * Edit > Redo: does again the last change taken back; the menu names it.
 */
public class RedoAction extends ApplicationAction {

	public RedoAction() {
		super(Res.get("RedoAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("RedoAction.name"));
		setShortcut(KeyEvent.VK_Y);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_redo"));
	}

	public int doAction() {
		UndoManager manager = UndoAction.manager();
		// Without a manager, or with nothing to redo, nothing happens.
		if (manager == null || !manager.canRedo()) {
			return 0;
		}
		try {
			manager.redo();
		} catch (CannotRedoException e) {
			// A failed redo is only logged. afterChange still runs so the view and menus follow
			// the current state.
			logger.warn("redo failed", e);
		}
		UndoAction.afterChange();
		return 0;
	}

	/** Also names the action after the change it would do again. */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		UndoManager manager = UndoAction.manager();
		// Each setEnabled call also sets the name: the redo presentation name when something can
		// be redone, otherwise the plain name.
		putValue(NAME, (manager != null && manager.canRedo()) ? manager.getRedoPresentationName()
				: Res.get("RedoAction.name"));
	}
}
