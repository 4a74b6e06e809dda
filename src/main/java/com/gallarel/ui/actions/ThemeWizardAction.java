package com.gallarel.ui.actions;

import com.gallarel.util.Res;
import com.gallarel.util.Utility;

/**
 * New album from a theme: closes the open album (unless the user cancels) and runs the
 * application's theme wizard, AppDirWizardAction, which builds the album.
 */
public class ThemeWizardAction extends ApplicationAction {

	public ThemeWizardAction() {
		super(Res.get("Item_AddQuickMix"));
		putValue(SHORT_DESCRIPTION, Res.get("TT_ImportTheme"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_ImportTheme"));
	}

	public int doAction() {
		// All the work, closing the album included, is done by AppDirWizardAction; its result code
		// is passed on.
		return ActionFactory.getAction(AppDirWizardAction.class).doAction();
	}
}
