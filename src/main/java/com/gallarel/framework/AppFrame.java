/*
 * The main application window, built as a Swing frame whose constructor runs subclass hooks in a
 * fixed order: overrides first, then menus, then content. It then adds the status strip,
 * control-key tracking and close handling. It holds the shared state: the project listeners, an
 * undo manager fed by one undoable-edit support object, the canvas in use, and whether that canvas
 * sits maximized or inside a desktop-pane window. Menu commands wired to it reach actionPerformed
 * and go mostly to the AppCommander or to shared actions fetched from ActionFactory.
 * setCommandStates and setToolbarsForSelection enable those commands from whether a project is
 * open and what the canvas has selected. Project events fan out to the listeners;
 * CanvasProjectListener clears the undo history and refreshes command states on new, opened and
 * closed events.
 */
package com.gallarel.framework;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.ui.ProjTree;
import com.gallarel.framework.ui.ProjTreeNode;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.framework.ui.WindowMenu;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.EmbellishObject;
import com.gallarel.model.GroupObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextObject;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.renderer.WebApp;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddEmbellishmentAction;
import com.gallarel.ui.actions.AddImageAction;
import com.gallarel.ui.actions.AddLinkAction;
import com.gallarel.ui.actions.AddMusicAction;
import com.gallarel.ui.actions.AddShapeAction;
import com.gallarel.ui.actions.AddStampAction;
import com.gallarel.ui.actions.AddTextAction;
import com.gallarel.ui.actions.AddTextArtAction;
import com.gallarel.ui.actions.AddVideoAction;
import com.gallarel.ui.actions.AdjustLayerAction;
import com.gallarel.ui.actions.AlignObjectsAction;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.BackgroundColorAction;
import com.gallarel.ui.actions.BackgroundPictureAction;
import com.gallarel.ui.actions.BookWizardAction;
import com.gallarel.ui.actions.BringForwardAction;
import com.gallarel.ui.actions.BringToFrontAction;
import com.gallarel.ui.actions.CalendarWizardAction;
import com.gallarel.ui.actions.CardWizardAction;
import com.gallarel.ui.actions.ChangeProjectAction;
import com.gallarel.ui.actions.CloseAlbumAction;
import com.gallarel.ui.actions.CopyAction;
import com.gallarel.ui.actions.CutAction;
import com.gallarel.ui.actions.DVDWizardAction;
import com.gallarel.ui.actions.FastFillPhotosAction;
import com.gallarel.ui.actions.FindReplaceAction;
import com.gallarel.ui.actions.IPodWizardAction;
import com.gallarel.ui.actions.ImportPageAction;
import com.gallarel.ui.actions.InteractiveWizardAction;
import com.gallarel.ui.actions.JpegWizardAction;
import com.gallarel.ui.actions.MovieWizardAction;
import com.gallarel.ui.actions.NewPageAction;
import com.gallarel.ui.actions.NewSectionAction;
import com.gallarel.ui.actions.PasteAction;
import com.gallarel.ui.actions.PasteInPlaceAction;
import com.gallarel.ui.actions.PhotoToBkgndAction;
import com.gallarel.ui.actions.PreviewAction;
import com.gallarel.ui.actions.PrintAction;
import com.gallarel.ui.actions.PrintServicesAction;
import com.gallarel.ui.actions.RedoAction;
import com.gallarel.ui.actions.RenameAlbumAction;
import com.gallarel.ui.actions.SaveAlbumAction;
import com.gallarel.ui.actions.SavePageLayoutAction;
import com.gallarel.ui.actions.SendBackwardAction;
import com.gallarel.ui.actions.SendToBackAction;
import com.gallarel.ui.actions.SpellCheckAction;
import com.gallarel.ui.actions.ThemeWizardAction;
import com.gallarel.ui.actions.TradingCardWizardAction;
import com.gallarel.ui.actions.UndoAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.ResourceInjector;

/**
 * The main window of the program. The subclass (ui/TreeDialog) builds the menus and the content in
 * the hooks this constructor calls; this base owns the fields they fill, routes the menu commands
 * that are wired to it, keeps the commands enabled to match the album and the selection, and carries
 * the project events.
 */
@SuppressWarnings("serial")
public abstract class AppFrame extends JFrame implements MainDialog, ActionListener, MouseListener,
    TreeSelectionListener
{
    /**
     * Used only for debug messages, for unmatched commands and for a canvas frame that refuses
     * selection.
     */
    private static Logger logger = Logger.getLogger(AppFrame.class);

    /**
     * Kept in registration order without duplicates, because addProjectListener checks contains
     * first; fireProjectEvent walks a copy of it.
     */
    private final List<ProjectListener> projectListeners = new ArrayList<ProjectListener>();
    /**
     * Receives every edit posted through undoSupport by the listener the constructor registers; it
     * is emptied whenever a project is made, opened or closed.
     */
    private final UndoManager undoManager = new UndoManager();
    /**
     * getUndo and getUndoSupport both hand out this one object, with the window as the source of
     * its edits.
     */
    private final UndoableEditSupport undoSupport = new UndoableEditSupport(this);
    /**
     * Non-null only while the canvas is shown in a window of the desktop pane; maximizeCanvas
     * creates it and disposes it.
     */
    private JInternalFrame canvasFrame;
    /**
     * Starts true; maximizeCanvas changes it and also writes it to the CanvasMaximized preference.
     */
    private boolean canvasMaximized = true;
    /**
     * Written by ControlKeyTracker on every key event the application dispatches, and read through
     * isControlPressed.
     */
    private boolean controlPressed;

    protected Toolkit toolkit = Toolkit.getDefaultToolkit();
    protected BufferedImage brandingLogo;
    protected Icon exportAsThemeIcon;

    /**
     * Replaced by activateCanvas; many methods here use it without a null check, so addContent
     * must leave a canvas in place.
     */
    public ProjectCanvas projectCanvas;
    /**
     * Null until the subclass sets it; a commander whose project is null means no album is open,
     * and most checks here test both.
     */
    public AppCommander commander;

    protected MDIDesktopPane desktopPane;
    protected WindowMenu windowMenu;
    protected JMenuBar mainMenuBar;
    /**
     * The subclass may leave any of these null; fileMenu, recentMenu and guidesMenu are checked
     * before use.
     */
    protected JMenu fileMenu, editMenu, arrangeMenu, insertMenu, viewMenu, proofAlbumMenu, shareMenu, helpMenu,
        recentMenu, guidesMenu, changeBackgroundMenu, alignMenu;
    protected Ruler hRuler, vRuler;
    protected JLabel statusArea;
    protected JPanel canvasViewPanel, centerPanel;
    protected JScrollPane canvasScroll, mdiScroll;
    /**
     * Attached by maximizeCanvas to the content pane of each desktop-pane frame it creates, so
     * resizing that frame refits the canvas.
     */
    protected CanvasViewComponentListener canvasViewComponentListener;
    /**
     * Holds the listener that handles undo history, titles and command states on project events,
     * defined below.
     */
    protected CanvasProjectListener canvasProjectListener;
    protected ProjTree projTree;
    protected ControlPanel albumEditPanel;
    protected FillGauge fillGauge;
    protected JComponent toolBar;
    protected PageTable pageTable;
    protected MusicPanel musicPanel;

    /**
     * Of these, only buttonImportTheme and buttonImportPage are enabled here, following whether an
     * album is open; the rest are set up by the subclass.
     */
    protected JButton buttonAddPage, buttonAddSection, buttonAlign, buttonCopy, buttonCut, buttonEmbellish,
        buttonHelp, buttonImage, buttonImportTheme, buttonLayer, buttonLink, buttonMusic, buttonNew, buttonOpen,
        buttonPaste, buttonPasteInPlace, buttonPreview, buttonPrint, buttonRedo, buttonSave, buttonShape,
        buttonSpeller, buttonText, buttonUndo, buttonVideo, buttonImportPage;
    /**
     * The ruler toggle's selected state decides whether the rulers show; the grid toggle only
     * mirrors ProjectCanvas.showGrid.
     */
    protected JToggleButton buttonRulerShow, buttonGridShow;

    /**
     * actionPerformed matches these by identity; any left null is skipped by the setEnabled
     * helper.
     */
    protected JMenuItem miAbout, miAddEmbellishment, miAddImage, miAddLink, miAddMovie, miAddMusic, miAddText,
        miAlbumProperties, miAlbumSize, miAnalyzeAlbum, miBackgroundFabric, miBackgroundPaper, miBackgroundTheme,
        miBackup, miBackward, miBuilderHelp, miCheckAlbum, miCheckPage, miClear, miClose, miCopy, miCrop4x6,
        miCrop5x7, miCrop8x10, miCropA4, miCut, miDeleteObject, miDeletePage, miDeleteSection, miDeleteShadow,
        miDuplicatePage, miEditObject, miExit, miExportJpeg, miFindReplace, miForward, miGetUpdates, miGroup,
        miImportPage, miLocateAlbums, miLockObject, miLockPage, miMirrorDupPage, miMMWebPage, miModifySpellCheck,
        miNew, miNewPage, miNewSection, miNextPage, miOpen, miPageProperties, miPaste, miPasteInPlace,
        miPreferences, miPreview, miPrevPage, miPrint, miPrinter, miPrintSetup, miRedo, miRegister,
        miRemoveGuides, miRenameItem, miRestore, miRestoreCanvas, miSave, miSaveAs, miSaveAutoLayout,
        miSelectAll, miSelectAllEmbellishments, miShareBook, miShareCalendar, miShareCard, miShareCD,
        miShareDVD, miShareiPod, miShareMovie, miSharePhoto, miSharePrint, miShowGrid, miShowPosition,
        miShowRulers, miSnapToGrid, miSpellCheck, miTheme, miThemeInstructions, miToBack, miToFront,
        miTrimLarge, miTrimSmall, miTVSafe, miUndo, miUngroup, miUnlockAllObjects, miUsersGuide,
        miExportAsTheme, miShare;

    /** The actions that need an open album. */
    private static final Class[] ALBUM_ACTIONS = {
        SaveAlbumAction.class, CloseAlbumAction.class, RenameAlbumAction.class, PrintAction.class,
        PreviewAction.class, SpellCheckAction.class, FindReplaceAction.class, NewPageAction.class,
        NewSectionAction.class, AddImageAction.class, AddTextAction.class, AddTextArtAction.class,
        AddEmbellishmentAction.class, AddShapeAction.class, AddStampAction.class, AddVideoAction.class,
        AddLinkAction.class, AddMusicAction.class, ChangeProjectAction.class, JpegWizardAction.class,
        BookWizardAction.class, CalendarWizardAction.class, CardWizardAction.class,
        TradingCardWizardAction.class, InteractiveWizardAction.class, MovieWizardAction.class,
        IPodWizardAction.class, DVDWizardAction.class, PrintServicesAction.class, BackgroundColorAction.class,
        BackgroundPictureAction.class, FastFillPhotosAction.class, PasteAction.class, PasteInPlaceAction.class,
        AdjustLayerAction.class
    };

    /** The actions that need a selected object. */
    private static final Class[] SELECTION_ACTIONS = {
        CutAction.class, CopyAction.class, BringToFrontAction.class, BringForwardAction.class,
        SendToBackAction.class, SendBackwardAction.class, PhotoToBkgndAction.class
    };

    /**
     * The subclass's own field initializers run only after this constructor returns, so the hooks
     * called here see those fields still unset. Builder.mainDialog is set first so that code run
     * from the hooks can already reach this window.
     */
    public AppFrame()
    {
        super();
        Builder.mainDialog = this;
        // Without this link, edits posted through getUndo would reach no manager and Undo and Redo
        // would stay disabled.
        undoSupport.addUndoableEditListener(undoManager);
        // Runs before the hooks, so whatever the injector fills is in place when the menus and
        // content are built.
        ResourceInjector.get().inject(this);

        setTitle(Res.get("AppName"));
        getContentPane().setLayout(new BorderLayout());

        // the overrides must be known before the menus fetch any action
        registerOverrides();
        addMenus();
        // addMenus is not required to build a File menu.
        if (fileMenu != null)
        {
            // The listener rebuilds the File menu each time it opens.
            fileMenu.addMenuListener(new FileMenuListener());
        }
        // addContent is expected to set projectCanvas and the commander; activateCanvas keeps the
        // current canvas when given null.
        addContent();
        activateCanvas(projectCanvas);
        // Sets the starting states; with no project open, every album and selection command comes
        // out disabled.
        setCommandStates();

        // status strip; a status area placed already (the box over the canvas) stays there
        if (statusArea != null)
        {
            JPanel status = new JPanel(new BorderLayout());
            status.setOpaque(false);
            // A status area the subclass has already placed elsewhere keeps its place, and the
            // strip then holds only the fill gauge.
            if (statusArea.getParent() == null)
            {
                status.add(statusArea, BorderLayout.CENTER);
            }
            if (fillGauge != null)
            {
                status.add(fillGauge, BorderLayout.EAST);
            }
            getContentPane().add(status, BorderLayout.SOUTH);
        }

        // Registered with the global focus manager, so the dispatcher sees key events for every
        // window of the application, not only this one.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new ControlKeyTracker());
        // The close box disposes nothing by itself; doExit decides whether to ask about saving
        // first.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                doExit();
            }
        });
        Dimension screen = toolkit.getScreenSize();
        // Capped at 1280 by 900; on a 1920 by 1080 screen the window is 1280 by 900, and on a 1024
        // by 768 screen it is 1024 by 768.
        setSize(Math.min(1280, screen.width), Math.min(900, screen.height));
        // Passing null centres the window on the screen.
        setLocationRelativeTo(null);
    }

    /** Registers the replacement actions; runs before any action is fetched. */
    protected void registerOverrides()
    {
    }

    /** Builds the menu bar and the desktop pane. */
    public abstract void addMenus();

    /** Fills the File menu, Open Recent with the recent albums as they are now; the window adds them. */
    public void addFileMenuItems()
    {
    }

    /** Builds the window content, the canvas, the toolbar and the commander. */
    public abstract void addContent();

    /** Shows the starting points dialog. */
    public abstract void doStartingPoints();

    /** Closes the starting points dialog. */
    public abstract void closeStartingPoints();

    /** @return the application toolbar */
    public abstract JComponent createToolBar();

    public abstract LookAndFeelInterface getLookAndFeel();

    // ------------------------------------------------------------------ MainDialog

    public ProjectCanvas getCanvas()
    {
        return projectCanvas;
    }

    /**
     * Returns the same support object as getUndoSupport.
     */
    public UndoableEditSupport getUndo()
    {
        return undoSupport;
    }

    public UndoableEditSupport getUndoSupport()
    {
        return undoSupport;
    }

    /** @return the manager holding the edits posted through getUndo() */
    public UndoManager getUndoManager()
    {
        return undoManager;
    }

    public AppCommander getCommander()
    {
        return commander;
    }

    public PageTable getPageTable()
    {
        return pageTable;
    }

    /**
     * Does nothing before a commander exists; otherwise it marks the project dirty, so the title
     * gains " *" and doExit asks to save.
     */
    public void setProjectDirty()
    {
        if (commander != null)
        {
            commander.projectDirty = true;
            updateTitle();
            // Undo and Redo are refreshed here because a change usually comes with a posted edit.
            updateUndoStates();
            // the thumbnail of the page shown follows every change
            pageTable.savePageButtonImage();
        }
    }

    public JFrame getFrame()
    {
        return this;
    }

    public ControlPanel getAlbumEditPanel()
    {
        return albumEditPanel;
    }

    public MDIDesktopPane getDesktopPane()
    {
        return desktopPane;
    }

    public ProjTree getProjTree()
    {
        return projTree;
    }

    /**
     * 0 gives the horizontal ruler; any other value gives the vertical one.
     */
    public Ruler getRuler(int which)
    {
        return (which == 0) ? hRuler : vRuler;
    }

    public JMenu getTrimGuidesMenu()
    {
        return guidesMenu;
    }

    public boolean isCanvasMaximized()
    {
        return canvasMaximized;
    }

    /**
     * Only has an effect while the canvas lives in a desktop-pane frame; when maximized there is
     * no frame and nothing happens.
     */
    public void selectFrameForSelectedPage()
    {
        if (canvasFrame != null)
        {
            canvasFrame.toFront();
            try
            {
                canvasFrame.setSelected(true);
            }
            catch (java.beans.PropertyVetoException e)
            {
                // A veto is only logged, and the frame stays as it was.
                logger.debug("canvas frame refused selection");
            }
        }
    }

    public boolean isControlPressed()
    {
        return controlPressed;
    }

    /**
     * showGrid is a static field shared by every canvas; the menu check and the toolbar toggle are
     * both set so they agree, then the canvas is redrawn.
     */
    public void setGridVisible(boolean visible)
    {
        ProjectCanvas.showGrid = visible;
        if (miShowGrid != null)
        {
            miShowGrid.setSelected(visible);
        }
        if (buttonGridShow != null)
        {
            buttonGridShow.setSelected(visible);
        }
        projectCanvas.render();
    }

    public Insets getButtonInsets()
    {
        // A new Insets each call, so a caller can change its copy without affecting other buttons.
        return new Insets(2, 2, 2, 2);
    }

    // ------------------------------------------------------------------ frame services

    /** Adds a listener for the project events. */
    public void addProjectListener(ProjectListener l)
    {
        // A listener already present, judged by equals, is not added again, so it is not notified
        // twice.
        if (!projectListeners.contains(l))
        {
            projectListeners.add(l);
        }
    }

    public void fireProjectEvent(ProjectEvent.EVENT event)
    {
        // Shorthand for an event with both arguments null.
        fireProjectEvent(event, null, null);
    }

    /** Tells every project listener about the event. */
    public void fireProjectEvent(ProjectEvent.EVENT event, Object arg1, Object arg2)
    {
        ProjectEvent pe = new ProjectEvent(this, event, arg1, arg2);
        // A snapshot is taken so a listener that adds listeners during dispatch does not disturb
        // the loop; newly added listeners first hear the next event.
        ProjectListener[] listeners = projectListeners.toArray(new ProjectListener[projectListeners.size()]);
        for (ProjectListener l : listeners)
        {
            // Listeners run in registration order on the caller's thread; an exception thrown by
            // one stops the ones after it.
            l.projectAction(pe);
        }
    }

    /** Shows text in the status area. */
    public void setStatusText(String text)
    {
        // Without a status area the text is dropped.
        if (statusArea != null)
        {
            statusArea.setText(text);
        }
    }

    /** Creates a canvas for this window. */
    public ProjectCanvas createCanvas()
    {
        // A subclass can override this to supply its own canvas type.
        return new ProjectCanvas();
    }

    /** Makes the canvas the one the commands work on. */
    public void activateCanvas(ProjectCanvas canvas)
    {
        // A null canvas leaves the current one active.
        if (canvas != null)
        {
            projectCanvas = canvas;
        }
    }

    /** @return the panel hosting the active canvas */
    public Container getCanvasContainer()
    {
        // Returns the desktop frame's content pane while the canvas is shown there, and the main
        // canvas panel otherwise.
        if (!canvasMaximized && canvasFrame != null)
        {
            return canvasFrame.getContentPane();
        }
        return canvasViewPanel;
    }

    /**
     * Shows the canvas in the main window (maximized) or in a window of the desktop pane.
     */
    public void maximizeCanvas(boolean maximize)
    {
        // The preference is stored as the text true or false.
        canvasMaximized = maximize;
        Prefs.getInstance().setProperty("CanvasMaximized", String.valueOf(maximize));
        // The panel is emptied first because it holds either canvasScroll or mdiScroll, never
        // both.
        canvasViewPanel.removeAll();
        if (maximize)
        {
            if (canvasFrame != null)
            {
                // canvasScroll is taken out of the frame before the frame is disposed, because a
                // component has only one parent and it is added to canvasViewPanel next.
                canvasFrame.getContentPane().remove(canvasScroll);
                canvasFrame.dispose();
                desktopPane.getJDesktopPane().remove(canvasFrame);
                canvasFrame = null;
            }
            GridBagConstraints gc = new GridBagConstraints();
            gc.ipadx = 5;
            gc.ipady = 8;
            // No fill is set, so the scroll pane keeps the preferred size fitCanvasScroll gives
            // it, padded by 5 and 8 pixels.
            canvasViewPanel.add(canvasScroll, gc);
        }
        else
        {
            // In windowed mode the desktop pane's scroll pane fills the whole panel, and the
            // canvas goes into a new internal frame titled by the page name.
            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1.0;
            gc.weighty = 1.0;
            canvasViewPanel.add(mdiScroll, gc);
            canvasFrame = desktopPane.addFrame(pageTitle(), canvasScroll);
            // Resizing that frame's content refits the canvas through componentResized.
            canvasFrame.getContentPane().addComponentListener(canvasViewComponentListener);
        }
        // Rulers are reapplied from the toggle; the RULER_TOGGLE event this fires also makes
        // CanvasProjectListener refit the canvas.
        if (buttonRulerShow != null)
        {
            setRulerVisible(buttonRulerShow.isSelected());
        }
        canvasViewPanel.revalidate();
        canvasViewPanel.repaint();
    }

    /** Shows or hides the rulers around the canvas. */
    public void setRulerVisible(boolean visible)
    {
        // Setting a null header view removes that ruler.
        canvasScroll.setColumnHeaderView(visible ? hRuler : null);
        canvasScroll.setRowHeaderView(visible ? vRuler : null);
        // Every listener hears this; CanvasProjectListener refits the scroll pane after any event.
        fireProjectEvent(ProjectEvent.EVENT.RULER_TOGGLE);
    }

    /** Switches the grid on or off from the View menu or the toolbar toggle. */
    public void doShowGrid(ActionEvent ae)
    {
        // Flips the shared grid flag whatever the event carries.
        setGridVisible(!ProjectCanvas.showGrid);
    }

    /** Strips the icons of a popup menu's items (menus on macOS show no icons). */
    protected void removePopupMenuIcons(JPopupMenu popup)
    {
        // Only the direct items of the popup are changed; a submenu loses its own icon, but the
        // items inside it keep theirs.
        for (Component c : popup.getComponents())
        {
            if (c instanceof JMenuItem)
            {
                ((JMenuItem) c).setIcon(null);
            }
        }
    }

    /** A toolbar button with the given margins. */
    protected JButton createToolbarButton(Insets insets)
    {
        JButton button = new JButton();
        button.setMargin(insets);
        button.setFocusPainted(false);
        // Non-opaque with no focus ring, so only the icon shows against the toolbar.
        button.setOpaque(false);
        return button;
    }

    /** A toolbar button showing only the large icon of the action. */
    public JButton createToolbarButton(Class actionClass, Insets insets)
    {
        JButton button = createToolbarButton(insets);
        // This Swing client property stops the button from showing the action's name.
        button.putClientProperty("hideActionText", Boolean.TRUE);
        ApplicationAction action = ActionFactory.getAction(actionClass);
        button.setAction(action);
        // The icon is set after setAction so the button ends with the action's large icon.
        button.setIcon((Icon) action.getValue("SwingLargeIconKey"));
        return button;
    }

    /**
     * Sizes the canvas scroll pane to the canvas, but no larger than the panel hosting it, so the
     * canvas stays centred and scrolls when it does not fit.
     */
    void fitCanvasScroll()
    {
        Container host = canvasScroll.getParent();
        // Returns early while the host is missing or not yet laid out, when its size is still
        // zero.
        if (host == null || host.getWidth() <= 0 || host.getHeight() <= 0)
        {
            return;
        }
        // The old cap is cleared first so getPreferredSize reports the canvas's natural size
        // rather than the last value set here.
        canvasScroll.setPreferredSize(null);
        Dimension natural = canvasScroll.getPreferredSize();
        Dimension room = getCanvasRoom();
        // For example, a natural size of 900 by 1200 in a room of 790 by 590 becomes 790 by 590;
        // 50 is the floor when the room is tiny or negative.
        canvasScroll.setPreferredSize(new Dimension(Math.max(50, Math.min(natural.width, room.width)),
            Math.max(50, Math.min(natural.height, room.height))));
        host.revalidate();
        host.repaint();
    }

    /** The room the panel hosting the canvas scroll pane gives it at most. */
    public Dimension getCanvasRoom()
    {
        Container host = canvasScroll.getParent();
        Insets in = host.getInsets();
        // Takes a 10-pixel margin off the inner size; an 800 by 600 host with no insets gives 790
        // by 590. The host must already be in place.
        return new Dimension(host.getWidth() - in.left - in.right - 10, host.getHeight() - in.top - in.bottom - 10);
    }

    private String pageTitle()
    {
        // The title is the name of the component on the canvas, or the application name when there
        // is none or it has no name.
        ProjectComponent pc = (projectCanvas == null) ? null : projectCanvas.getCurrentRendering();
        return (pc == null || pc.getName() == null) ? Res.get("AppName") : pc.getName();
    }

    private void updateTitle()
    {
        String title = Res.get("AppName");
        if (commander != null && commander.projectFile != null)
        {
            // Reads as the application name, a dash, the album file's name, and " *" when there
            // are unsaved changes.
            title = title + " - " + commander.projectFile.getName() + (commander.projectDirty ? " *" : "");
        }
        setTitle(title);
    }

    // ------------------------------------------------------------------ command states

    /**
     * Enables the commands by the album's and the selection's state.
     */
    public void setCommandStates()
    {
        // An album counts as open only when the commander exists and holds a project.
        boolean album = (commander != null) && (commander.project != null);
        List selection = selectedObjects();
        enableActions(album, selection);

        updateUndoStates();

        // Items that make sense only with an album open; null entries are skipped.
        JMenuItem[] albumItems = {
            miSaveAs, miSaveAutoLayout, miDeletePage, miDeleteSection, miSelectAll, miSelectAllEmbellishments,
            miLockPage, miDuplicatePage, miMirrorDupPage, miBackgroundFabric, miBackgroundPaper,
            miBackgroundTheme, miPrevPage, miNextPage, miAnalyzeAlbum, miCheckPage, miAlbumProperties,
            miAlbumSize, miPageProperties, miTheme, miImportPage, miUnlockAllObjects, miBackup, miShareBook,
            miExportAsTheme, miRemoveGuides, miTrimLarge, miTrimSmall, miCrop8x10, miCrop5x7, miCrop4x6,
            miCropA4, miTVSafe
        };
        setEnabled(albumItems, album);
        if (buttonImportTheme != null)
        {
            buttonImportTheme.setEnabled(album);
        }
        if (buttonImportPage != null)
        {
            buttonImportPage.setEnabled(album);
        }
        // The Lock Page check mirrors whether the component now on the canvas is locked.
        if (miLockPage != null && album)
        {
            ProjectComponent pc = projectCanvas.getCurrentRendering();
            miLockPage.setSelected((pc != null) && pc.isLocked());
        }
        updateTitle();
        // Ends by refreshing the selection-driven commands and the edit panel too.
        setToolbarsForSelection();
    }

    /** Enables Undo and Redo by what the undo manager holds. */
    private void updateUndoStates()
    {
        boolean album = (commander != null) && (commander.project != null);
        // Both stay disabled with no album open, even if the manager still holds edits.
        ActionFactory.getAction(UndoAction.class).setEnabled(album && undoManager.canUndo());
        ActionFactory.getAction(RedoAction.class).setEnabled(album && undoManager.canRedo());
    }

    /**
     * Enables the shared actions: the album actions need an open album, the selection actions a
     * selected object as well.
     */
    static void enableActions(boolean albumOpen, List selection)
    {
        // Selection actions need an open album as well as a non-empty selection; a null selection
        // counts as empty.
        boolean selected = albumOpen && (selection != null) && !selection.isEmpty();
        for (Class c : ALBUM_ACTIONS)
        {
            ActionFactory.getAction(c).setEnabled(albumOpen);
        }
        for (Class c : SELECTION_ACTIONS)
        {
            ActionFactory.getAction(c).setEnabled(selected);
        }
        // Align follows the same rule as the selection actions but is kept outside that list.
        ActionFactory.getAction(AlignObjectsAction.class).setEnabled(selected);
    }

    /**
     * Hands the canvas selection to the edit panel and enables the object commands for it.
     */
    public void setToolbarsForSelection()
    {
        boolean album = (commander != null) && (commander.project != null);
        List selection = selectedObjects();
        // selectedObjects never returns null, so the size checks below are safe to make.
        boolean selected = album && !selection.isEmpty();
        // Ungroup needs exactly one selected object, and it must be a group.
        boolean group = selected && (selection.size() == 1) && (selection.get(0) instanceof GroupObject);
        // one is the single selected object, or null when zero or several are selected.
        Object one = (selection.size() == 1) ? selection.get(0) : null;
        // Edit Item opens the editor of one text, photo or calendar (AppCommander.doEditObject)
        boolean editable = one instanceof TextObject || one instanceof ImageObject || one instanceof CalendarObject;

        JMenuItem[] selectionItems = { miClear, miDeleteObject, miLockObject, miDeleteShadow };
        setEnabled(selectionItems, selected);
        if (miEditObject != null)
        {
            miEditObject.setEnabled(album && editable);
        }
        if (miGroup != null)
        {
            // Group needs two or more selected objects, of any type.
            miGroup.setEnabled(album && selection.size() > 1);
        }
        if (miUngroup != null)
        {
            miUngroup.setEnabled(group);
        }
        // Repeats the selection rule of enableActions, so calling this alone after a selection
        // change keeps Cut, Copy, the layer actions and Align in step.
        for (Class c : SELECTION_ACTIONS)
        {
            ActionFactory.getAction(c).setEnabled(selected);
        }
        ActionFactory.getAction(AlignObjectsAction.class).setEnabled(selected);
        // The page state is passed only with an album open, but the selection is always passed,
        // empty when nothing is selected.
        if (albumEditPanel != null)
        {
            if (album)
            {
                albumEditPanel.setStateForPage(projectCanvas.getCurrentRendering());
            }
            albumEditPanel.editPageObjects(selection);
        }
    }

    private List selectedObjects()
    {
        if (projectCanvas == null)
        {
            // The empty list cannot be changed; callers here only read it.
            return Collections.EMPTY_LIST;
        }
        List selection = projectCanvas.getSelectedObjects();
        return (selection == null) ? Collections.EMPTY_LIST : selection;
    }

    private static void setEnabled(JMenuItem[] items, boolean enabled)
    {
        for (JMenuItem mi : items)
        {
            if (mi != null)
            {
                mi.setEnabled(enabled);
            }
        }
    }

    // ------------------------------------------------------------------ command routing

    /**
     * Routes the menu and toolbar commands wired to this window.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Tests run in order and the first match wins; some match the source by identity, others
        // the localized command text, so an item from another menu with the same text takes the
        // same branch. Any exception is handed to ErrorHandler instead of reaching the event
        // thread.
        Object source = e.getSource();
        String cmd = e.getActionCommand();
        if (cmd == null)
        {
            // A null command becomes empty so the equals and startsWith tests below cannot throw.
            cmd = "";
        }
        try
        {
            // Any item anywhere under Open Recent goes to doRecent with its command text, ahead of
            // every other test.
            if ((recentMenu != null) && (source instanceof Component) && recentMenu.isMenuComponent((Component) source))
            {
                commander.doRecent(cmd);
            }
            else if (source == miSaveAs)
            {
                commander.doSaveAs();
            }
            else if (source == miSaveAutoLayout)
            {
                ActionFactory.getAction(SavePageLayoutAction.class).doAction();
            }
            else if (source == miExportAsTheme)
            {
                ActionFactory.getAction(SavePageLayoutAction.class).doAction();
            }
            else if (source == miPrintSetup)
            {
                commander.doPageSetup();
            }
            else if (source == miExit)
            {
                doExit();
            }
            else if (source == miBackup)
            {
                commander.doBackup();
            }
            else if (source == miRestore)
            {
                commander.doRestore();
            }
            else if (cmd.equals(Res.get("Item_Clear")))
            {
                commander.doClear();
            }
            else if (source == miEditObject)
            {
                commander.doEditObject();
            }
            else if (source == miLockObject)
            {
                commander.doLockObjects(true);
            }
            else if (source == miUnlockAllObjects)
            {
                commander.doUnlockAllObjects();
            }
            else if (cmd.equals("SetAllProjectFonts"))
            {
                StyleEditor.INSTANCE.setAllProjectFonts();
            }
            else if (cmd.equals(Res.get("Item_DeleteShadow")))
            {
                commander.doDeleteShadow();
            }
            else if (source == miDeletePage)
            {
                commander.doDeletePage();
            }
            else if (source == miDeleteSection)
            {
                commander.doDeleteSection();
            }
            else if (cmd.equals(Res.get("Item_AlbumProps")))
            {
                getDialogManager().getAlbumPropertiesDialog(this, Res.get("AlbumProps"), true).setVisible(true);
            }
            else if (source == miGroup)
            {
                commander.doGroup();
            }
            else if (source == miUngroup)
            {
                commander.doUngroup();
            }
            else if (source == miSelectAll)
            {
                // A null class means every object of the page.
                commander.doSelectAll(null);
            }
            else if (source == miSelectAllEmbellishments)
            {
                commander.doSelectAll(EmbellishObject.class);
            }
            else if (cmd.equals(Res.get("Item_LockPage")))
            {
                // Passes the item's selected state as it stands when the command arrives.
                commander.doLockPage(miLockPage.isSelected());
            }
            else if (source == miDuplicatePage)
            {
                commander.doDuplicatePage(false);
            }
            else if (source == miMirrorDupPage)
            {
                commander.doDuplicatePage(true);
            }
            else if (cmd.equals(Res.get("Dir_Texture")) || cmd.equals(Res.get("Dir_Paper"))
                || cmd.equals(Res.get("QuickMix")))
            {
                commander.doChangeBackground(cmd);
            }
            else if (cmd.equals(Res.get("Item_AddQuickMix")))
            {
                ActionFactory.getAction(ThemeWizardAction.class).doAction();
            }
            else if (cmd.equals(Res.get("Item_ImportPage")))
            {
                ActionFactory.getAction(ImportPageAction.class).doAction();
            }
            else if (cmd.equals(Res.get("Item_PageProps")))
            {
                commander.doPageProperties();
            }
            else if ((guidesMenu != null) && cmd.startsWith(guidesMenu.getText() + "."))
            {
                commander.toggleCropTrimArea(cmd.substring(guidesMenu.getText().length() + 1));
            }
            else if (source == miShowPosition)
            {
                // The status text is cleared so a stale position does not linger when the display
                // is switched.
                setStatusText("");
                // These flags are static on ProjectCanvas and shared by every canvas.
                ProjectCanvas.showPosition = miShowPosition.isSelected();
            }
            else if (source == miSnapToGrid)
            {
                ProjectCanvas.snapToGrid = miSnapToGrid.isSelected();
            }
            else if (cmd.equals(Res.get("Item_ShowGrid")))
            {
                doShowGrid(e);
            }
            else if (source == miPrevPage)
            {
                showPage(-1);
            }
            else if (source == miNextPage)
            {
                showPage(1);
            }
            else if (source == miCheckPage)
            {
                commander.doCheckPage();
            }
            else if (source == miAnalyzeAlbum)
            {
                commander.doAnalyzeProject();
            }
            else if (source == miGetUpdates)
            {
                commander.doCheckForUpdates();
            }
            else if (source == miUsersGuide)
            {
                commander.doUsersGuide();
            }
            else if (source == miRegister)
            {
                doRegister();
            }
            else if (source == miMMWebPage)
            {
                WebApp.launchWebPage(Res.get("CatalogURL"));
            }
            else if (source == miAbout)
            {
                getDialogManager().getAboutBox().setVisible(true);
            }
            else
            {
                // Unmatched commands are only logged, and nothing else happens.
                logger.debug("unhandled command " + cmd);
            }
        }
        catch (Exception ex)
        {
            ErrorHandler.handleError(ex);
        }
    }

    /** Moves the page selection of the page table by the given step. */
    private void showPage(int step)
    {
        // A step that leaves the list is ignored: on page 0, Previous does nothing, and on the
        // last of five pages, Next gives 5 and does nothing. With no selection the index is -1, so
        // Next selects the first page.
        javax.swing.JList list = pageTable.getJList();
        int index = list.getSelectedIndex() + step;
        if (index >= 0 && index < list.getModel().getSize())
        {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }

    /**
     * Help > Register: asks for a product key. No key scheme ships with the program, so the
     * key is refused and the program stays in its LITE mode.
     */
    void doRegister()
    {
        String key = JOptionPane.showInputDialog(this, Res.get("Register.EnterKey"), Res.get("Item_Register"),
            JOptionPane.QUESTION_MESSAGE);
        // A cancelled dialog returns null and nothing happens; the warning shows only when
        // Builder.register returns false.
        if (key != null && !Builder.register(key))
        {
            JOptionPane.showMessageDialog(this, Res.get("Register.KeyRefused"), Res.get("Item_Register"),
                JOptionPane.WARNING_MESSAGE);
        }
    }

    /** Quits, asking first to save a changed album. */
    public void doExit()
    {
        // Asks only when there are unsaved changes and the album has a file; either path starts a
        // new thread so the event thread is not held.
        if (commander != null && commander.projectDirty && commander.projectFile != null)
        {
            new ConfirmQuitThread(this, commander.projectFile.getName(), Res.get("SaveString"), true).start();
        }
        else
        {
            new AppCommander.ExitThread(commander, true).start();
        }
    }

    // ------------------------------------------------------------------ mouse and tree

    public void mouseClicked(MouseEvent me)
    {
        Component c = me.getComponent();
        // A component named Branding opens the catalog web page when clicked.
        if ((c != null) && "Branding".equals(c.getName()))
        {
            WebApp.launchWebPage(Res.get("CatalogURL"));
        }
        else if ((c == buttonRulerShow) && (buttonRulerShow != null))
        {
            // A click on the ruler toggle applies its new state.
            setRulerVisible(buttonRulerShow.isSelected());
        }
    }

    /**
     * The press, release, enter and exit handlers are empty because only clicks matter here.
     */
    public void mousePressed(MouseEvent me)
    {
    }

    public void mouseReleased(MouseEvent me)
    {
    }

    public void mouseEntered(MouseEvent me)
    {
    }

    public void mouseExited(MouseEvent me)
    {
    }

    /** A page chosen in the album tree is shown on the canvas and selected in the page table. */
    public void valueChanged(TreeSelectionEvent tse)
    {
        // A cleared tree selection is ignored.
        ProjTreeNode node = projTree.getSelectedNode();
        if (node == null)
        {
            return;
        }
        Object o = node.getUserObject();
        if (o instanceof Page)
        {
            Page page = (Page) o;
            // The page table is switched to the page's parent first, so the index below refers to
            // the list it shows.
            if (page.getParent() != pageTable.getParentComponent())
            {
                pageTable.setParentComponent(page.getParent());
            }
            // The page's position among its parent's children is its row in the page table.
            int index = page.getParent().getSubComponents().indexOf(page);
            pageTable.getJList().setSelectedIndex(index);
        }
        else if (o instanceof ProjectComponent && !(o instanceof com.gallarel.model.Project))
        {
            // Any other component except the project root makes the page table show its children.
            pageTable.setParentComponent((ProjectComponent) o);
        }
    }

    /** Fills the File menu again as it opens, so that Open Recent shows the albums as they are now. */
    private final class FileMenuListener implements MenuListener
    {
        /**
         * Rebuilds the File menu on every opening, so Open Recent always reflects the current
         * list.
         */
        public void menuSelected(MenuEvent e)
        {
            fileMenu.removeAll();
            addFileMenuItems();
            // the window builds Backup and Restore without placing them: they follow Print
            int at = fileMenu.getPopupMenu().getComponentIndex(miPrint) + 1;
            if (at > 0 && miBackup != null && miRestore != null)
            {
                fileMenu.insert(miRestore, at);
                // Restore goes in first and Backup at the same index, so Backup ends up right
                // after Print, followed by Restore.
                fileMenu.insert(miBackup, at);
                miBackup.addActionListener(AppFrame.this);
                miRestore.addActionListener(AppFrame.this);
            }
            boolean album = (commander != null) && (commander.project != null);
            // The rebuilt items get their enabled state again from whether an album is open.
            setEnabled(new JMenuItem[] { miSaveAs, miSaveAutoLayout, miBackup }, album);
        }

        public void menuDeselected(MenuEvent e)
        {
        }

        public void menuCanceled(MenuEvent e)
        {
        }
    }

    /** Tracks whether the control key is held. */
    private final class ControlKeyTracker implements KeyEventDispatcher
    {
        public boolean dispatchKeyEvent(KeyEvent ke)
        {
            // A press or release of Ctrl itself sets the flag from the event type; any other key
            // reads the modifier it carries.
            if (ke.getKeyCode() == KeyEvent.VK_CONTROL)
            {
                controlPressed = (ke.getID() == KeyEvent.KEY_PRESSED);
            }
            else
            {
                controlPressed = ke.isControlDown();
            }
            // Returning false lets every key event continue through normal dispatch.
            return false;
        }
    }

    /**
     * Keeps the canvas area in step with the project: shows the album when it is opened or made,
     * clears it when closed, and lays out the scroll pane again after zoom and ruler changes.
     */
    public class CanvasProjectListener implements ProjectListener
    {
        public CanvasProjectListener()
        {
        }

        public CanvasProjectListener(AppFrame owner)
        {
        }

        public void projectAction(ProjectEvent pe)
        {
            switch (pe.getEvent())
            {
            case NEW:
            case OPENED:
                // Undo history is dropped so Undo cannot reach back into the previous album.
                undoManager.discardAllEdits();
                updateTitle();
                if (commander != null)
                {
                    setCommandStates();
                }
                break;
            case CLOSED:
                undoManager.discardAllEdits();
                // The page table is cleared before the states are refreshed, so nothing from the
                // closed album stays listed.
                pageTable.clear();
                updateTitle();
                setCommandStates();
                break;
            default:
                break;
            }
            // Runs for every event, including zoom and ruler changes; it returns early while the
            // host is not laid out.
            fitCanvasScroll();
        }
    }

    /**
     * Keeps the canvas centred in its host panel when the panel changes size.
     */
    public class CanvasViewComponentListener extends ComponentAdapter
    {
        public CanvasViewComponentListener()
        {
        }

        public CanvasViewComponentListener(AppFrame owner)
        {
        }

        public void componentResized(ComponentEvent ce)
        {
            // Refits the scroll pane to the new host size so the canvas stays centred or scrolls.
            fitCanvasScroll();
        }
    }
}
