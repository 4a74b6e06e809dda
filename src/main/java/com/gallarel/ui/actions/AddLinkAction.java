package com.gallarel.ui.actions;

import com.gallarel.dlog.LinkEditorDialog;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.LinkObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.ActionEvent;

/**
 * Insert > Link: a hot spot that plays a video ("0"), opens a web site ("1"), a page ("2"), a sound
 * ("3") or a document ("4"), the link type being the event's command. A selected link of that type
 * is edited; over another selected object the new hot spot takes that object's place, else it goes
 * to the page's middle.
 */
public class AddLinkAction extends ApplicationAction {

	public AddLinkAction() {
		super(Res.get("AddLinkAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("LinkDialogHeader"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_addLink"));
	}

	public void actionPerformed(ActionEvent e) {
		int type = LinkEditorDialog.TYPE_PAGE;
		try {
			type = Integer.parseInt(e.getActionCommand());
		} catch (Exception ex) {
			type = LinkEditorDialog.TYPE_PAGE;
		}
		// A missing or non-numeric command, or a number outside TYPE_VIDEO to TYPE_FILE, falls
		// back to TYPE_PAGE.
		if (type < LinkEditorDialog.TYPE_VIDEO || type > LinkEditorDialog.TYPE_FILE) {
			type = LinkEditorDialog.TYPE_PAGE;
		}
		editLink(type);
	}

	/**
	 * With no event command the page card opens.
	 */
	public int doAction() {
		return editLink(LinkEditorDialog.TYPE_PAGE);
	}

	/** Opens the link editor on the card of the type and applies its result; 2 after Cancel. */
	static int editLink(int type) {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null) {
			// With no page shown it returns 0 without opening the dialog, the same code as a
			// finished edit.
			return 0;
		}
		MainDialog md = Builder.mainDialog;
		Project project = md.getCommander().project;
		PageObject sel = md.getCanvas().getSelectedObject();
		// Only a selected LinkObject is edited. Any other selected object just gives its boundary
		// to the new link.
		LinkObject link = (sel instanceof LinkObject) ? (LinkObject) sel : null;
		LinkEditorDialog dlg = md.getDialogManager().getLinkEditorDialog(md.getFrame(), project, countVideos(project));
		// The dialog is filled from the link only when it has a target of the same type. A
		// selected link of another type opens an empty card, but it is still that link that is
		// changed below.
		if (link != null && link.getPropertyValue("link") != null && link.getPropertyValueInt("linkType") == type) {
			dlg.setLinkTarget(type, link.getPropertyValue("link"));
			dlg.setLinkOptions(link.getPropertyValue("tooltip"), link.getPropertyValueBoolean("fadeMusic"),
					link.getPropertyValueBoolean("muteVideo"));
		} else {
			dlg.setLinkType(type);
		}
		dlg.setVisible(true);
		String target = dlg.getLinkTarget();
		// Cancel or no target returns 2 and changes nothing.
		if (!dlg.success || target == null) {
			dlg.dispose();
			return 2;
		}
		if (link == null) {
			link = new LinkObject(pc);
			// With nothing selected, the new link gets a 4:3 area in the middle at 0.3.
			link.setBoundary(sel != null ? sel.getBoundary() : PageActionSupport.centred(4, 3, 0.3, 0));
			apply(link, dlg, target);
			PageActionSupport.addObject(pc, link);
		} else {
			// The edit is made before apply, and it is posted once the new properties are set.
			Undo_ObjectsEdit edit = new Undo_ObjectsEdit(link, Res.get("LinkDialogTitle"));
			apply(link, dlg, target);
			md.getUndoSupport().postEdit(edit);
			PageActionSupport.changed(pc);
		}
		dlg.dispose();
		return 0;
	}

	private static void apply(LinkObject link, LinkEditorDialog dlg, String target) {
		link.setPropertyValueInt("linkType", dlg.getLinkType());
		link.setPropertyValue("link", target);
		String tip = dlg.getTooltip();
		// An empty tooltip is stored as null.
		link.setPropertyValue("tooltip", tip.length() == 0 ? null : tip);
		link.setPropertyValueBoolean("fadeMusic", dlg.isFadeMusic());
		// muteVideo is stored as true only for video links.
		link.setPropertyValueBoolean("muteVideo", dlg.getLinkType() == LinkEditorDialog.TYPE_VIDEO && dlg.isMuteVideo());
	}

	/** The number of video links in the album. */
	static int countVideos(ProjectComponent pc) {
		int n = 0;
		if (pc == null) {
			return n;
		}
		for (PageObject po : pc.getPageObjects()) {
			if (po instanceof LinkObject && po.getPropertyValueInt("linkType") == LinkEditorDialog.TYPE_VIDEO
					&& po.getPropertyValue("link") != null) {
				n++;
			}
		}
		for (ProjectComponent child : pc.getSubComponents()) {
			n += countVideos(child);
		}
		return n;
	}
}
