package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.PageObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit > Copy: puts copies of the selected objects on the clipboard.
 */
public class CopyAction extends ApplicationAction {

	public CopyAction() {
		super(Res.get("CopyAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("CopyAction.name"));
		setShortcut(KeyEvent.VK_C);
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_copy"));
	}

	public int doAction() {
		List<PageObject> objects = copyable();
		// With nothing to copy, the clipboard keeps what it held.
		if (!objects.isEmpty()) {
			PageClipboard.copy(objects);
			Builder.mainDialog.setToolbarsForSelection();
		}
		return 0;
	}

	/** The selected objects that can go on the clipboard (not the background), in drawing order. */
	static List<PageObject> copyable() {
		List<PageObject> list = new ArrayList<PageObject>();
		// With no album open the list is empty, so callers do nothing.
		if (Builder.mainDialog.getCommander().project == null) {
			return list;
		}
		for (PageObject po : Builder.mainDialog.getCanvas().getSelectedObjects()) {
			// The background is never copied. Locked objects are copied, since copying leaves the
			// page unchanged.
			if (!(po instanceof BackgroundObject)) {
				list.add(po);
			}
		}
		return list;
	}
}
