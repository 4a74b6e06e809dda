/*
 * Adds a section to the open album after the section whose pages the page table shows. Its first
 * blank page is inserted and shown through NewPageAction's shared steps, so that page gets an
 * album-unique id and is selected.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.Category;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.text.MessageFormat;

/**
 * Insert > New Section: a section with one blank page, after the section shown in the page table.
 */
public class NewSectionAction extends ApplicationAction {

	public NewSectionAction() {
		super(Res.get("NewSectionAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("NewSectionAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_newSection"));
	}

	public int doAction() {
		MainDialog md = Builder.mainDialog;
		Project project = md.getCommander().project;
		if (project == null) {
			return 0;
		}
		// indexOf gives -1 when the table shows no section of this album, so index becomes 0 and
		// the section goes to the end; with sections A, B, C and B shown, index is 2.
		int index = project.getSubComponents().indexOf(md.getPageTable().getParentComponent()) + 1;
		if (index <= 0) {
			index = project.getSubComponents().size();
		}
		Category section = new Category(project);
		// The number counts sections before this one is added, so three existing sections give 4.
		section.setName(MessageFormat.format(Res.get("NewSectionAction.sectionName"),
				Integer.valueOf(project.getSubComponents().size() + 1)));
		project.addSubComponent(index, section);
		Page page = new Page(section);
		NewPageAction.insertPage(section, page, 0);
		NewPageAction.showPage(page);
		return 0;
	}
}
