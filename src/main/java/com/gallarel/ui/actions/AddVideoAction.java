package com.gallarel.ui.actions;

import com.gallarel.dlog.LinkEditorDialog;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

/**
 * Insert > Video: a hot spot that plays a video, made in the link editor's video card (over the
 * selected object, if any).
 */
public class AddVideoAction extends ApplicationAction {

	public AddVideoAction() {
		super(Res.get("AddVideoAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("VideoLinkMessage"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_addVideo"));
	}

	public int doAction() {
		// Works like Insert > Link of the video type: a selected link is edited, another selected
		// object gives its place, and Cancel gives 2.
		return AddLinkAction.editLink(LinkEditorDialog.TYPE_VIDEO);
	}
}
