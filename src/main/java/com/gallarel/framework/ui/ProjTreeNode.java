package com.gallarel.framework.ui;

import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.Res;

import java.io.File;
import java.text.MessageFormat;

/**
 * The user object of a node of the album tree: the album, a section or a page.
 */
public class ProjTreeNode {

	private final ProjectComponent component;

	public ProjTreeNode(ProjectComponent component) {
		this.component = component;
	}

	public ProjectComponent getNodeComponent() {
		return component;
	}

	/** The same component as {@link #getNodeComponent()}. */
	public Object getUserObject() {
		return component;
	}

	/** The album's folder name, a section's name, or a page's name or number. */
	@Override
	public String toString() {
		String name = component.getName();
		// A set name always wins over the fallbacks below.
		if (name != null && name.length() > 0) {
			return name;
		}
		if (component instanceof Project) {
			File f = ((Project) component).getProjectFile();
			return f != null ? f.getName() : "";
		}
		ProjectComponent parent = component.getParent();
		// The index is 1-based, so the third page shows "3". A component without a parent counts
		// as 1, and one its parent does not list gets 0.
		int index = parent != null ? parent.getSubComponents().indexOf(component) + 1 : 1;
		// Sections get the localized section name pattern, with the index as its argument.
		return component instanceof Page ? Integer.toString(index)
				: MessageFormat.format(Res.get("NewSectionAction.sectionName"), index);
	}
}
