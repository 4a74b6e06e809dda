/*
 * Opens the album size dialog for the open album and maps its outcome to 0 (no album, no dialog,
 * or success) or 2 (not successful).
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.ChangeProjectSizeDlg;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.util.Res;

import java.util.HashMap;

/**
 * Edit > Album Size: the album size dialog, which applies the new size itself.
 */
public class ChangeProjectAction extends ApplicationAction {

	public ChangeProjectAction() {
		super(Res.get("Item_AlbumShape"));
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		if (md.getCommander().project == null) {
			return 0;
		}
		ChangeProjectSizeDlg dialog = md.getDialogManager().getChangeProjectSizeDlg(md.getFrame(),
				md.getCommander().project, new HashMap<String, Object>());
		// A null dialog counts as nothing to do, not as a cancel.
		if (dialog == null) {
			return 0;
		}
		dialog.setVisible(true);
		dialog.dispose();
		return dialog.success ? 0 : 2;
	}
}
