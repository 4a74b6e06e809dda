/*
 * Side editing panel that stacks collapsible task panes, one each for backgrounds, photos, text,
 * shapes and album checking, inside a scroll pane. It also creates embellishment, stamp, link,
 * music and share controls and assigns them to the inherited control interfaces, without giving
 * them a pane. The panes are styled through global UIManager keys taken from injected color
 * resources, and they are built while the Mac OS X look-and-feel addon is active; the previous
 * addon is restored once they exist. editPageObjects opens the pane that matches a single selected
 * object and collapses the others, then hands the list to the superclass.
 */
package com.gallarel.ui;

import com.gallarel.framework.ControlPanel;
import com.gallarel.framework.ui.ArrowScrollPane;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.GroupObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.LinkObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.StampObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.ccControls.CCBackground;
import com.gallarel.ui.ccControls.CCEmbellishEdit;
import com.gallarel.ui.ccControls.CCFinalize;
import com.gallarel.ui.ccControls.CCImageEdit;
import com.gallarel.ui.ccControls.CCLinksEdit;
import com.gallarel.ui.ccControls.CCMusicEdit;
import com.gallarel.ui.ccControls.CCShapeEdit;
import com.gallarel.ui.ccControls.CCShare;
import com.gallarel.ui.ccControls.CCStampEdit;
import com.gallarel.ui.ccControls.CCTextEdit;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.macosx.MacOSXLookAndFeelAddons;

public class AlbumEditPanel extends ControlPanel
{
	private JXTaskPane photosPane;
	private JXTaskPane textPane;
	private JXTaskPane shapesPane;
	protected ArrowScrollPane scroll;
	JXTaskPaneContainer taskPaneContainer;
	private final static Logger logger = Logger.getLogger(AlbumEditPanel.class);
	
	// Our default colors
	@InjectedResource(key="AlbumEditPanel.containerBackground")
	private Color containerBackground;
	
	@InjectedResource(key="AlbumEditPanel.titleForeground")
	private Color titleForeground;
	
	@InjectedResource(key="AlbumEditPanel.titleOver")
	private Color titleOver;
	
	@InjectedResource(key="AlbumEditPanel.titleBackgroundGradientStart")
	private Color titleBackgroundGradientStart;
	
	@InjectedResource(key="AlbumEditPanel.titleBackgroundGradientEnd")
	private Color titleBackgroundGradientEnd;
	
	@InjectedResource(key="AlbumEditPanel.panelBackground")
	private Color panelBackground;
	
	@InjectedResource(key="AlbumEditPanel.borderColor")
	private Color borderColor;

	protected void jbInit()
	{
		// Inject our resources
		ResourceInjector.get().inject(this);

		// The main editor panel
		setLayout(new BorderLayout());
		setOpaque(false);

		// The current addon is saved here and restored at the end of jbInit, so only the task
		// panes and container created in between get the Mac OS X UI.
		LookAndFeelAddons laf = LookAndFeelAddons.getAddon();

		// Set the look and feel to the Mac OS X one so that the taskpanes look right.
		LookAndFeelAddons.setAddon(MacOSXLookAndFeelAddons.class);
		
		// We're populating the container with taskPanes
        UIManager.put("TaskPaneContainer.background", containerBackground);
        UIManager.put("TaskPaneContainer.useGradient", Boolean.TRUE);
        
        UIManager.put("TaskPane.titleForeground", titleForeground);
        UIManager.put("TaskPane.titleOver", titleOver);

        UIManager.put("TaskPane.titleBackgroundGradientStart", titleBackgroundGradientStart);
        UIManager.put("TaskPane.titleBackgroundGradientEnd", titleBackgroundGradientEnd);
        UIManager.put("TaskPane.background", panelBackground);
        UIManager.put("TaskPane.borderColor", borderColor);

		// This container holds only task panes, and collapseAll and collapseAllExcept rely on that
		// when they cast each child to JXTaskPane.
		taskPaneContainer = new JXTaskPaneContainer();
        taskPaneContainer.setOpaque(false);
        taskPaneContainer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0,5));
        ((VerticalLayout)taskPaneContainer.getLayout()).setGap(10);

        CCBackground bgcc = new CCBackground();
        backgroundInterface = bgcc;
        taskPaneContainer.add(createTaskPane(
        		Res.get("EditPanel_BackgroundsTab"), "/images/backgrounds.png", bgcc));
		
        CCImageEdit pccn = new CCImageEdit();
        imageInterface = pccn;
        photosPane = createTaskPane(
        		Res.get("EditPanel_PhotosTab"), "/images/editphoto.png", pccn);
        taskPaneContainer.add(photosPane);

        CCTextEdit text = new CCTextEdit();
        textInterface = text;
        textPane = createTaskPane(
        		Res.get("EditPanel_TextTab"), "/images/titlesjournaling.png", text);
        taskPaneContainer.add(textPane);

        // Embellishment, stamp, link, music and share controls are assigned to their interfaces
        // but never get a task pane, so nothing shows them in this panel.
        embellishInterface = new CCEmbellishEdit();
        
        CCShapeEdit shape = new CCShapeEdit();
        shapeInterface = shape;
        shapesPane = createTaskPane(
        		Res.get("EditPanel_ShapesTab"), "/images/shapes.png", shape);
        taskPaneContainer.add(shapesPane);

        stampInterface = new CCStampEdit();
        linksInterface = new CCLinksEdit();
        musicInterface = new CCMusicEdit();

        CCFinalize finalize = new CCFinalize();
        checkAlbumInterface = finalize;
        taskPaneContainer.add(createTaskPane(
        		Res.get("EditPanel_CheckAlbumTab"),"/images/checkalbum.png", finalize));

        shareAlbumInterface = new CCShare();

        // The scroll pane wraps the whole container, so expanding several panes scrolls instead of
        // growing the panel.
        scroll = new ArrowScrollPane(taskPaneContainer, 1);
        scroll.setOpaque(false);

        add(scroll, BorderLayout.CENTER);

        // Restores the addon that was active before jbInit, so components created later keep the
        // application's normal look.
        LookAndFeelAddons.setAddon(laf.getClass());
    }

	private JXTaskPane createTaskPane(
				String title,
				String imagePath,
				JPanel panel
			)
	{
		JXTaskPane pane = new JXTaskPane();

        // Every pane reports its own expand and collapse through the "collapsed" property to a
        // listener tied to this panel, including the state changes made by editPageObjects.
        pane.addPropertyChangeListener("collapsed", new TaskPaneCollapseListener(this));

        pane.setAnimated(false);

        pane.setFocusable(false);
        Font font = pane.getFont().deriveFont(12f);

        pane.setTitle(title);
        pane.setIcon(new ImageIcon(getClass().getResource(imagePath)));
        
        pane.setFont(font);
        // Each pane starts collapsed, and only a selection or the user opens it.
        pane.setCollapsed(true);
        
        // The content pane and its two ancestors are made transparent so that the container
        // background shows through behind the panel.
        JComponent container = (JComponent) pane.getContentPane();
        container.setOpaque(false);
        ((JComponent) container.getParent()).setOpaque(false);
        ((JComponent) container.getParent().getParent()).setOpaque(false);
        container.setBorder(BorderFactory.createEmptyBorder());
        
        panel.setBorder(BorderFactory.createEmptyBorder());
        // With default GridBag constraints the control panel is centered at its preferred size in
        // the wrapper, which paints the control background. Its border uses the UIManager border
        // color set in jbInit and leaves out the top edge, so it joins the pane title.
        JXPanel border = new JXPanel(new GridBagLayout());
        border.setBackgroundPainter(LookAndFeel.getInstance().getControlPanelPainter());
        border.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, UIManager.getColor("TaskPane.borderColor")));
        border.add(panel, new GridBagConstraints());
        
        pane.add(border);
        
        return pane;
	}

	private void collapseAll()
	{
		// Every pane in the container is collapsed, including ones that are already collapsed.
		for (Component comp : taskPaneContainer.getComponents())
		{
			JXTaskPane pane = (JXTaskPane)comp;
			pane.setCollapsed(true);
		}
	}

	// Collapse every task pane except the given one
	void collapseAllExcept(JXTaskPane expanded)
	{
		for (Component comp : taskPaneContainer.getComponents())
		{
			// The given pane keeps whatever state it has now; this method never expands it.
			if (comp != expanded)
				((JXTaskPane)comp).setCollapsed(true);
		}
	}

	// Make sure that the given type panel is visible
	@Override
	public void editPageObjects(List items)
	{
		// If nothing is in the list, collapse all the task panes
		if (items == null || items.isEmpty())
		{
			// A null or empty selection collapses every pane.
			collapseAll();
		}

		// If only one object is in the list, expand the pane for it
		else if (items.size() == 1)
		{
			PageObject item = (PageObject) items.get(0);
			
			// For a group, the current panes are not collapsed first, so whatever the user had
			// open stays open. For any other single object, all panes are closed before the
			// matching one is opened.
			if (! (item instanceof GroupObject))
				collapseAll();
			
			// Pick the pane by the kind of object selected
			if (item instanceof TextObject)
			{
				// Only a collapsed pane is expanded, which avoids firing a collapse change for a
				// pane that is already open. For example, selecting one text object closes the
				// photos pane and opens the text pane.
				if (textPane.isCollapsed())
					textPane.setCollapsed(false);
			}

			else if (item instanceof ImageObject)
			{
				if (photosPane.isCollapsed())
					photosPane.setCollapsed(false);
			}
			
			else if (item instanceof EmbellishObject)
			{
				// Embellishments have no task pane
			}

			else if (item instanceof LinkObject)
			{
			}
			
			else if (item instanceof ShapeObject)
			{
				if (shapesPane.isCollapsed())
					shapesPane.setCollapsed(false);
			}
			
			else if (item instanceof StampObject)
			{
				// Stamps have no task pane
			}

			// Clear the current selection
			setNoCurrentSelection();
		}

		// The superclass always gets the list, including when it is null or empty and when it
		// holds several items.
		super.editPageObjects(items);
	}
}
