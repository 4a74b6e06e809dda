package com.gallarel.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.LayoutGallery;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JList;

/*******************************************************************************
 * Layout gallery with the application's list styling.
 ******************************************************************************* */
public class AppLayoutGallery extends LayoutGallery {

		public AppLayoutGallery(MainDialog dialog)
		{
			super(dialog);
		}

		/**
		 * Override to return a uniformly stylish Scroll pane containing the specified list.
		 */
		protected JComponent createListPane(JList list)
		{
			list.setCellRenderer(new LayoutsListCellRenderer());
			// A prototype cell value lets the list take one fixed cell size from a single rendered
			// component instead of measuring every entry.
			list.setPrototypeCellValue(list.getCellRenderer().getListCellRendererComponent(list, null, 0, false, false));
			return (LookAndFeel.getInstance().createScrollPane(list));
		}

		/**
		 * Create the header holding the title area.
		 */
		protected JComponent createHeader()
		{
			// create a box with various header things stacked vertically
			Box c = Box.createVerticalBox();
			c.add(Box.createVerticalStrut(3));
			c.add(createTitleArea());
			return c;
		}
	}
