/*
 * Help action whose doAction asks the commander to open the user's guide and returns 0; it carries
 * a toolbar icon and a tooltip.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

/**
 * Help > Help: opens the program's user's guide.
 */
public class HelpAction extends ApplicationAction {

	public HelpAction() {
		super(Res.get("HelpAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("TT_HelpInfo"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_help"));
	}

	public int doAction() {
		Builder.mainDialog.getCommander().doUsersGuide();
		return 0;
	}
}
