package com.gallarel.ui.actions;

import com.gallarel.dlog.FindReplaceDlog;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;

/**
 * Edit > Find and Replace: shows the find and replace dialog (one dialog, kept between uses).
 */
public class FindReplaceAction extends ApplicationAction {

	private FindReplaceDlog dialog;

	public FindReplaceAction() {
		super(Res.get("FindReplaceAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("FindReplaceDescription"));
	}

	public int doAction() {
		// With no album open nothing is shown.
		if (Builder.mainDialog.getCommander().project == null) {
			return 0;
		}
		// The dialog is made on first use and the same one is shown afterwards.
		if (dialog == null) {
			dialog = Builder.mainDialog.getDialogManager().getFindReplaceDialog(Builder.mainDialog.getFrame());
		}
		dialog.setVisible(true);
		dialog.toFront();
		return 0;
	}
}
