package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;
import com.gallarel.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Base of the program's actions. The work is done by {@link #doAction()}, which menus, buttons and
 * other code call alike; it returns 0 when done and 2 when the user cancelled.
 */
public abstract class ApplicationAction extends AbstractAction {

	protected static Logger logger = Logger.getLogger(ApplicationAction.class);

	public ApplicationAction() {
		super();
	}

	public ApplicationAction(String name) {
		super(name);
	}

	/**
	 * The base does nothing and reports done.
	 */
	public int doAction() {
		return 0;
	}

	/** Gives the menu items of the action the shortcut key with Ctrl (Command on a Mac). */
	protected void setShortcut(int key) {
		// META_MASK is the Command key on macOS; elsewhere Ctrl is used.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, Utility.isMacOS() ? InputEvent.META_MASK : InputEvent.CTRL_MASK));
	}

	/**
	 * The event is ignored. An action that needs the event's source overrides this method, as
	 * BackgroundPictureAction does.
	 */
	public void actionPerformed(ActionEvent e) {
		doAction();
	}

	/**
	 * Selects the given object (a pasted clone, say) on the canvas; <code>null</code> keeps the current selection.
	 */
	public void selectCloneObject(PageObject obj) {
		if (obj != null) {
			Builder.mainDialog.getCanvas().setSelectedObject(obj);
		}
		// The toolbars are refreshed even when obj is null.
		Builder.mainDialog.setToolbarsForSelection();
	}
}
