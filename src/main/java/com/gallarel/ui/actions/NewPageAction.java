package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.PageTable;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

/**
 * Insert > New Page: a blank page after the page on the canvas (or at the end of the section).
 */
public class NewPageAction extends ApplicationAction {

	public NewPageAction() {
		super(Res.get("NewPageAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("TT_newPage"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_newPage"));
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		Project project = md.getCommander().project;
		if (project == null) {
			return 0;
		}
		ProjectComponent current = md.getCanvas().getCurrentRendering();
		ProjectComponent section;
		int index;
		// A page with no section falls to the other branch.
		if (current instanceof Page && current.getParent() != null) {
			section = current.getParent();
			index = section.getSubComponents().indexOf(current) + 1;
		} else {
			// Otherwise the page goes at the end of the section in the page table, or of the first
			// section when none is shown.
			section = md.getPageTable().getParentComponent();
			if (section == null) {
				section = project.getSubComponents().get(0);
			}
			index = section.getSubComponents().size();
		}
		Page page = new Page(section);
		insertPage(section, page, index);
		showPage(page);
		return 0;
	}

	/**
	 * Puts the page into the section at the index, with an id unique in the album; its objects are
	 * prepared on the next rendering.
	 */
	static void insertPage(ProjectComponent section, Page page, int index) {
		section.addSubComponent(index, page);
		page.setPageObjectsInitializedFlag(false);
		Project project = ProjectUtils.getCurrentProject(section);
		String id = page.getPropertyValue("id");
		// A missing id, or one already in the album, is replaced: importing the same template
		// twice gives the second page a fresh id.
		if (id == null || project.getPageIdTable().get(id) != null) {
			id = project.generateUniquePageId();
			page.setPropertyValue("id", id);
		}
		// The id is registered in every case, so later inserts see it as taken.
		project.addToPageIdTable(id);
		page.setEnabled(true);
		page.redraw = true;
	}

	/** Shows a page just inserted: in the page table, on the canvas and in the album tree. */
	static void showPage(Page page) {
		MainDialog md = Builder.mainDialog;
		PageTable table = md.getPageTable();
		// The page is added to a table already showing its section; otherwise the table is
		// switched to that section.
		if (table.getParentComponent() == page.getParent()) {
			table.addPageToTable(page);
		} else {
			table.setParentComponent(page.getParent());
		}
		if (md.getProjTree() != null) {
			md.getProjTree().refresh();
		}
		// Passing true scrolls the list to the selected page.
		table.getJList().setSelectedValue(page, true);
		md.setProjectDirty();
	}
}
