/*
 * Builds the editing side panel: a scrolling column of collapsible task panes, one per kind of
 * editing control, each wrapped so it fills the column width. Each control is also stored in an
 * interface field that this class does not declare, so it can be reached through those fields as
 * well as through its pane. The look of the panes comes from UIManager defaults set in
 * initComponents before any pane is made. When exactly one page object is being edited,
 * editPageObjects expands the pane matching its type, then always passes the list to the
 * superclass.
 */
package com.gallarel.ui;

import com.gallarel.framework.ControlPanel;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.GroupObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.LinkObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.StampObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.FontListCellRenderer;
import com.gallarel.ui.ccControls.CCBackground;
import com.gallarel.ui.ccControls.CCCalendarEdit;
import com.gallarel.ui.ccControls.CCEmbellishEdit;
import com.gallarel.ui.ccControls.CCFinalize;
import com.gallarel.ui.ccControls.CCImageEdit;
import com.gallarel.ui.ccControls.CCLayouts;
import com.gallarel.ui.ccControls.CCLinksEdit;
import com.gallarel.ui.ccControls.CCMusicEdit;
import com.gallarel.ui.ccControls.CCShapeEdit;
import com.gallarel.ui.ccControls.CCShare;
import com.gallarel.ui.ccControls.CCStampEdit;
import com.gallarel.ui.ccControls.CCTextArt;
import com.gallarel.ui.ccControls.CCTextEdit;
import com.gallarel.util.ErrorHandler;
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
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.macosx.MacOSXLookAndFeelAddons;

/*
 * Value panel for album edit controls
 * 
 */
public class AlbumEditPanel extends ControlPanel {
    /**
     * Only these panes are kept in fields, because editPageObjects and expandMusicGroup must
     * expand them; the background, check-album and share panes are added to the container without
     * being kept.
     */
    private JXTaskPane photosTab;
    private JXTaskPane embellishmentsTab;
    private JXTaskPane textTab;
    private JXTaskPane calendarTab;
    private JXTaskPane textArtTab;
    private JXTaskPane shapesTab;
    private JXTaskPane stampsTab;
    private JXTaskPane musicTab; // narration
    private JXTaskPane linksTab; // Multimedia
    /**
     * The collapse methods cast every child of this container to JXTaskPane, so it must only ever
     * hold task panes.
     */
    JXTaskPaneContainer taskPaneContainer;
    private static final Logger log = Logger.getLogger(AlbumEditPanel.class);
    /**
     * These colours are null until ResourceInjector fills them at the start of initComponents.
     */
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
	private MainDialog dialog;

	/**
	 * Constructor
	 */
	public AlbumEditPanel(MainDialog dialog) {
        super();
        this.dialog = dialog;
        // A failure while building is passed to ErrorHandler instead of being thrown, so the panel
        // can come back partly built, with some tab fields still null.
        try {
		    initComponents();
		} 
	    catch (Exception e) {
	        ErrorHandler.handleError(e);
	    }
	    return;
	}

    /**
     * Kick start java bean details
     */
    protected void jbInit() {
    }

	/**
	 * Initialize GUI components
	 */
	protected void initComponents() throws Exception
    {
		// Injection must come first so the colour fields hold values before they are copied into
		// UIManager below.
		ResourceInjector.get().inject(this);
        setLayout(new BorderLayout());
        setOpaque(false);
        
		// The addon is set before any task pane is created, so every pane built below gets the Mac
		// OS X task-pane look whatever the platform.
		LookAndFeelAddons.getAddon();
        LookAndFeelAddons.setAddon(MacOSXLookAndFeelAddons.class);

        // container background
        UIManager.put("TaskPaneContainer.background", containerBackground);
        // UIManager keys are global defaults, so these settings affect every task pane created
        // afterwards in the application, not just the ones in this panel.
        UIManager.put("TaskPaneContainer.useGradient", Boolean.FALSE);
        // task pane title foreground color
        UIManager.put("TaskPane.titleForeground", titleForeground);
        // task pane title color when the mouse is over it
        UIManager.put("TaskPane.titleOver", titleOver);
        // task pane title gradient start
        UIManager.put("TaskPane.titleBackgroundGradientStart", titleBackgroundGradientStart);
        // task pane title gradient end
        UIManager.put("TaskPane.titleBackgroundGradientEnd", titleBackgroundGradientEnd);
        // task pane background
        UIManager.put("TaskPane.background", panelBackground);
        // border color
        UIManager.put("TaskPane.borderColor", new Color(150, 129, 145));

		// Font.decode reads name, style and size from the string, giving plain Arial at 12 points;
		// FontUIResource marks it as a look-and-feel default.
		Font font = Font.decode("Arial-PLAIN-12");
		UIManager.put("TaskPane.font", new FontUIResource(font));
		
		//task pane container
        taskPaneContainer = new JXTaskPaneContainer();
        // The gap cast relies on the container's default layout being VerticalLayout; the 2-pixel
        // side borders match those given to each pane's contents.
        taskPaneContainer.setOpaque(false);
		taskPaneContainer.setBorder(BorderFactory.createEmptyBorder(0,2,0,2));
		((VerticalLayout) taskPaneContainer.getLayout()).setGap(2);
		
		// add background
        CCBackground background = new CCBackground();
        // The same control object is stored in the field and placed in its pane, so both refer to
        // one instance.
        backgroundInterface = background;
		taskPaneContainer.add(createTaskPane(Res.get("EditPanel_BackgroundsTab"), "/images/backgrounds.png", background));
		
		// add album editing tasks		
		CCImageEdit imageEdit = new CCImageEdit();
		imageInterface = imageEdit;
		photosTab = createTaskPane(Res.get("EditPanel_PhotosTab"), "/images/editphoto.png", imageEdit);
		taskPaneContainer.add(photosTab);
		
		CCTextEdit textEdit = new CCTextEdit();
		textInterface = textEdit;
		textTab = createTaskPane(Res.get("EditPanel_TextTab"), "/images/titlesjournaling.png", textEdit);
		taskPaneContainer.add(textTab);

    	// text art controls
        textArtControls = new CCTextArt (dialog, new FontListCellRenderer());
		textArtTab = createTaskPane(Res.get("TextArt.controlTitle"), "/images/textArt.png", textArtControls);
		taskPaneContainer.add(textArtTab);

		CCEmbellishEdit embellishEdit = new CCEmbellishEdit();
		embellishInterface = embellishEdit;
		embellishmentsTab = createTaskPane(Res.get("EditPanel_EmbellishmentsTab"), "/images/embellishments.png", embellishEdit);
		taskPaneContainer.add(embellishmentsTab);

		CCShapeEdit shapeEdit = new CCShapeEdit();
		shapeInterface = shapeEdit;
		shapesTab = createTaskPane(Res.get("EditPanel_ShapesTab"), "/images/shapes.png", shapeEdit);
		taskPaneContainer.add(shapesTab);

		CCCalendarEdit calendarEdit = new CCCalendarEdit();
		calendarInterface = calendarEdit;
		calendarTab = createTaskPane(Res.get("EditPanel_CalendarTab"), "/images/calendar.png", calendarEdit);
		taskPaneContainer.add(calendarTab);
	
		CCStampEdit stampEdit = new CCStampEdit();
		stampInterface = stampEdit;
		stampsTab = createTaskPane(Res.get("EditPanel_StampsTab"), "/images/stamps.png", stampEdit);
		taskPaneContainer.add(stampsTab);
		
		CCLinksEdit linksEdit = new CCLinksEdit();
		linksInterface = linksEdit;
		linksTab = createTaskPane(Res.get("EditPanel_LinkTab"), "/images/videomultimedia.png", linksEdit);
		taskPaneContainer.add(linksTab);
		
		CCMusicEdit musicEdit = new CCMusicEdit();
		musicInterface = musicEdit;
		musicTab = createTaskPane(Res.get("EditPanel_MusicTab"), "/images/musicnarration.png", musicEdit);
		taskPaneContainer.add(musicTab);

		// layout controls, not shown in a task pane
        layoutInterface = new CCLayouts();

		CCFinalize finalizeControls = new CCFinalize();
		checkAlbumInterface = finalizeControls;
		taskPaneContainer.add(createTaskPane(Res.get("EditPanel_CheckAlbumTab"), "/images/checkalbum.png", finalizeControls));
		
		CCShare shareAlbumControls = new CCShare();
		shareAlbumInterface = shareAlbumControls;
		taskPaneContainer.add(createTaskPane(Res.get("EditPanel_ShareAlbumTab"), "/images/sharealbum.png", shareAlbumControls));

		// LookAndFeel here is the class in this package that supplies the shared scroll-pane
		// styling; the scroll pane lets the column scroll when expanded panes grow taller than the
		// view.
		JScrollPane scroll = LookAndFeel.getInstance().createScrollPane(taskPaneContainer);
		scroll.setBorder(BorderFactory.createEmptyBorder(2, 1, 0, 1));
        add(scroll, BorderLayout.CENTER);
    }


	/**
	 * Create a JXTaskPane with sensible default settings.
	 */
	private JXTaskPane createTaskPane(String title, String iconFile, JPanel contents)
	{
		// make task pane
		JXTaskPane pane = new JXTaskPane();
        pane.setOpaque(false);
		// Every pane gets its own listener on "animationState", built with this panel.
		pane.addPropertyChangeListener("animationState", new TaskPaneScrollListener(this));
		pane.setFocusable(false);
		
		// customize specifics
		pane.setTitle(title);
		if (iconFile != null) {
            pane.setIcon(new ImageIcon(getClass().getResource(iconFile)));
		}
		// Panes start collapsed; they open when the user clicks them or when editPageObjects or
		// expandMusicGroup expands them.
		pane.setCollapsed(true);

		// add the contents
		JComponent container = (JComponent) pane.getContentPane();
		container.setLayout(new BorderLayout());
		container.setBorder(BorderFactory.createEmptyBorder());
		if (contents != null) {
			contents.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
			// GridBag with horizontal fill and weightx 1.0 stretches the contents to the pane
			// width but keeps their preferred height; the matte border has no top edge, so it
			// joins the pane's title bar.
			JXPanel wrapper = new JXPanel(new GridBagLayout());
			wrapper.setBackgroundPainter(LookAndFeel.getInstance().getControlPanelPainter());
			wrapper.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, UIManager.getColor("TaskPane.borderColor")));
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			wrapper.add(contents, c);
			container.add(wrapper, BorderLayout.CENTER);
		}
		return pane;
	}

	/**
	 *  Collapse all task panes.
	 */
	private void collapseAllPanes()
	{
		// Every child is cast without a check, relying on the container holding only task panes.
		for (Component component : taskPaneContainer.getComponents()) {
			JXTaskPane pane = (JXTaskPane) component;
			pane.setCollapsed(true);
		}
	}

	/**
	 * Collapse all task panes except the given one.
	 */
	void collapseOtherPanes(JXTaskPane pane)
	{
		// Panes are compared by identity, so only the exact pane passed in stays as it is; passing
		// null collapses them all.
		for (Component component : taskPaneContainer.getComponents()) {
			if (component != pane) {
				((JXTaskPane) component).setCollapsed(true);
			}
		}
	}

	/**
	 * Edit one or more page objects.
	 *
	 * If only one page object is targeted, expand the task pane
	 * that corresponds to it.
	 */
	@Override
	public void editPageObjects(List targets)
	{
		// With no targets every pane collapses; with two or more targets the panes are left as
		// they are; in both cases the superclass is still called at the end.
		if (targets == null || targets.isEmpty()) {
			collapseAllPanes();
		} else if (targets.size() == 1) {
			// collapse others only if not group
			PageObject target = (PageObject) targets.get(0);
			// A single group leaves the open panes as they are; if it matches none of the types
			// below it reaches the final else.
			if (!(target instanceof GroupObject)) {
				collapseAllPanes();
			}

			// expand corresponding task pane
			if (target instanceof TextArtObject) {
				if (textArtTab.isCollapsed()) {
					textArtTab.setCollapsed(false);
				}
			}
			else if (target instanceof TextObject) {
				if (textTab.isCollapsed()) {
					textTab.setCollapsed(false);
				}
			}
			else if (target instanceof ImageObject) {
				if (photosTab.isCollapsed()) {
					photosTab.setCollapsed(false);
				}
			}
			else if (target instanceof EmbellishObject) {
				if (embellishmentsTab.isCollapsed()) {
					embellishmentsTab.setCollapsed(false);
				}
			}
			else if (target instanceof LinkObject) {
				if (linksTab.isCollapsed()) {
					linksTab.setCollapsed(false);
				}
			}
			else if (target instanceof ShapeObject) {
				if (shapesTab.isCollapsed()) {
					shapesTab.setCollapsed(false);
				}
			}
			else if (target instanceof StampObject) {
				if (stampsTab.isCollapsed()) {
					stampsTab.setCollapsed(false);
				}
			}
			else if (target instanceof CalendarObject) {
				if (calendarTab.isCollapsed()) {
					calendarTab.setCollapsed(false);
				}
			}
			else {
                // An object with no matching pane here has its current selection cleared.
                setNoCurrentSelection();
			}
		}

		// let super process new objects and set up current selection
		super.editPageObjects(targets);
	}

	/**
	 * Expand music task pane, if not already expanded.
	 */
	public void expandMusicGroup()
	{
		// No page object type in editPageObjects opens the music pane, so callers use this method
		// to open it.
		if (musicTab.isCollapsed()) {
			musicTab.setCollapsed(false);
		}
	}
}
