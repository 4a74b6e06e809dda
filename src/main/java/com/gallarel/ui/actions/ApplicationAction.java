package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.PageObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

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

	public int doAction() {
		return 0;
	}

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
		Builder.mainDialog.setToolbarsForSelection();
	}
}
