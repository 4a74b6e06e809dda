/*
 * Builds the application's main window on top of AppFrame: the menu bar, the toolbar, the content
 * layout (canvas, side bar, page strip, resource tabs), and the per-project enabling of menu
 * items. addMenus drives the per-menu builders and, as a side effect, creates desktopPane.
 * addContent later wraps desktopPane in a scroll pane, so addMenus must run first. addContent
 * builds the toolbar before it reads buttonRulerShow, and it creates commander last, which
 * setCommandStates needs. Items are either bound to actions fetched from ActionFactory or, through
 * addActionListener(this), routed to the frame's own actionPerformed. The builders also share
 * state: Prefs entries ("Recent", "ShowRuler", "CanvasMaximized", "NoCropOnTemplateFill"), the
 * static ProjectCanvas grid flags, and a UIManager icon that is swapped and then restored.
 */
package com.gallarel.ui;

import com.gallarel.book.RuntimeFactory;
import com.gallarel.book.RuntimeManager;
import com.gallarel.dlog.DialogFactory;
import com.gallarel.dlog.DialogManager;
import com.gallarel.dlog.StartingPointDlg;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.AppFrame.CanvasProjectListener;
import com.gallarel.framework.AppFrame.CanvasViewComponentListener;
import com.gallarel.framework.Builder;
import com.gallarel.framework.FillGauge;
import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.framework.MDIDesktopPane;
import com.gallarel.framework.MusicPanel;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.ui.ArrowScrollPane;
import com.gallarel.framework.ui.EndCap;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.framework.ui.LayersGallery;
import com.gallarel.framework.ui.LayoutGallery;
import com.gallarel.framework.ui.ProjTree;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.framework.ui.WindowMenu;
import com.gallarel.framework.ui.ZoomWidget;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.renderer.ProjectCanvas.ViewMode;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddEmbellishmentAction;
import com.gallarel.ui.actions.AddImageAction;
import com.gallarel.ui.actions.AddLinkAction;
import com.gallarel.ui.actions.AddMusicAction;
import com.gallarel.ui.actions.AddShapeAction;
import com.gallarel.ui.actions.AddTextAction;
import com.gallarel.ui.actions.AddVideoAction;
import com.gallarel.ui.actions.AdjustLayerAction;
import com.gallarel.ui.actions.AlignObjectsAction;
import com.gallarel.ui.actions.AlterPrintAction;
import com.gallarel.ui.actions.AppAlterPrintAction;
import com.gallarel.ui.actions.AppBookPreviewAction;
import com.gallarel.ui.actions.AppDirWizardAction;
import com.gallarel.ui.actions.AppImageWizardAction;
import com.gallarel.ui.actions.AppPreferencesAction;
import com.gallarel.ui.actions.AppSubmitDirAction;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.BookPreviewAction;
import com.gallarel.ui.actions.BookPreviewAction.CoverOption;
import com.gallarel.ui.actions.BookWizardAction;
import com.gallarel.ui.actions.BringForwardAction;
import com.gallarel.ui.actions.BringToFrontAction;
import com.gallarel.ui.actions.CalendarWizardAction;
import com.gallarel.ui.actions.CardWizardAction;
import com.gallarel.ui.actions.ChangeAccountAction;
import com.gallarel.ui.actions.CloseAlbumAction;
import com.gallarel.ui.actions.CopyAction;
import com.gallarel.ui.actions.CutAction;
import com.gallarel.ui.actions.DVDWizardAction;
import com.gallarel.ui.actions.DeleteAlbumAction;
import com.gallarel.ui.actions.FindAlbumsAction;
import com.gallarel.ui.actions.FindReplaceAction;
import com.gallarel.ui.actions.HelpAction;
import com.gallarel.ui.actions.ImportPageAction;
import com.gallarel.ui.actions.InteractiveWizardAction;
import com.gallarel.ui.actions.MovieWizardAction;
import com.gallarel.ui.actions.NewAlbumAction;
import com.gallarel.ui.actions.NewPageAction;
import com.gallarel.ui.actions.NewSectionAction;
import com.gallarel.ui.actions.OpenAlbumAction;
import com.gallarel.ui.actions.PasteAction;
import com.gallarel.ui.actions.PasteInPlaceAction;
import com.gallarel.ui.actions.PreferencesAction;
import com.gallarel.ui.actions.PrintAction;
import com.gallarel.ui.actions.RedoAction;
import com.gallarel.ui.actions.RenameAlbumAction;
import com.gallarel.ui.actions.RestoreCanvasAction;
import com.gallarel.ui.actions.SaveAlbumAction;
import com.gallarel.ui.actions.SavePageLayoutAction;
import com.gallarel.ui.actions.SendBackwardAction;
import com.gallarel.ui.actions.SendToBackAction;
import com.gallarel.ui.actions.ShowGridAction;
import com.gallarel.ui.actions.ShowRulerAction;
import com.gallarel.ui.actions.ShowThemeInstructionsAction;
import com.gallarel.ui.actions.SnapToGridAction;
import com.gallarel.ui.actions.SpellCheckAction;
import com.gallarel.ui.actions.SupplyListAction;
import com.gallarel.ui.actions.ThemeWizardAction;
import com.gallarel.ui.actions.UndoAction;
import com.gallarel.ui.actions.ViewModeAction;
import com.gallarel.ui.actions.WindowsPrinterSetupAction;
import com.gallarel.ui.actions.ZoomCanvasAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.ImagePainter;
import org.jdesktop.swingx.painter.RectanglePainter;

/** Main application frame: menus, toolbar and content panels.
  */
public class TreeDialog extends AppFrame
{		
private static Logger logger = Logger.getLogger( TreeDialog.class );		

	/**
	 * Held as a field so setCommandStates can set its check mark from the canvas view mode. It is
	 * bound to ViewModeAction and created in addViewMenuItems, so setCommandStates must not run
	 * before the View menu is built.
	 */
	private JMenuItem miViewMode;
	/**
	 * Package-private. In this class only closeStartingPoints reads it: it hides the dialog and
	 * resets the field to null.
	 */
	StartingPointDlg startingPointDialog;
	/**
	 * Created in addContent and placed at the west edge of the bottom strip, next to the page
	 * table. It stays null until addContent has run.
	 */
	public ViewModePanel viewModePanel;
	
	public TreeDialog()
	{
		super();
		
		// The key listener is attached to the frame itself, so it gets key events only while the
		// frame window has keyboard focus.
		JpegWizardKeyListener listener = new JpegWizardKeyListener( this ); // load key processor
		addKeyListener( listener );	
		
		// This is written on every construction, so whatever value was saved for this key before
		// is replaced with true at each start.
		Prefs.getInstance().setProperty( "NoCropOnTemplateFill", Boolean.TRUE.toString() ); // Make NoCrop the default	
	}
	/**
	 * Registers the application's overrides of the default actions.
	 */
	protected void registerOverrides()
	{
		// Each call pairs a base action class with an application-specific class in ActionFactory.
		// The builders below still request ThemeWizardAction, PreferencesAction and
		// BookPreviewAction by their base classes.
		ActionFactory.overrideAction( ThemeWizardAction.class, AppDirWizardAction.class );
		ActionFactory.overrideAction( PreferencesAction.class, AppPreferencesAction.class );
		ActionFactory.overrideAction( AlterPrintAction.class, AppAlterPrintAction.class );
		ActionFactory.overrideAction( BookPreviewAction.class, AppBookPreviewAction.class );
	}
	/** Builds the main menu bar.
	  */
	public void addMenus()
	{
		// A new bar is created on each call. fileMenu is attached below, and the Edit, Arrange,
		// Insert, View, check and Help builders each attach their own menu when they finish. The
		// call order below therefore fixes the left-to-right order of the menus on the bar.
		mainMenuBar = new JMenuBar();
		
		fileMenu = new JMenu( Res.get("Menu.File") );  
		fileMenu.setName( Res.get("frame.main.menu.file.name") );
		editMenu = new JMenu( Res.get("Menu.Edit") );  
		editMenu.setName( Res.get("frame.main.menu.edit.name") );
		arrangeMenu = new JMenu( Res.get("Menu.Arrange") );  
		arrangeMenu.setName( Res.get("frame.main.menu.arrange.name") );
		insertMenu = new JMenu( Res.get("Menu.Insert") );  
		insertMenu.setName( Res.get("frame.main.menu.insert.name") );
		// Unlike the other menus, viewMenu and proofAlbumMenu are given no component name here.
		viewMenu = new JMenu( Res.get("Menu.View") );  
		proofAlbumMenu = new JMenu( Res.get("Menu.CheckAlbum") );  
		shareMenu = new JMenu( Res.get("Menu.Finalize") );  
		shareMenu.setName( Res.get("frame.main.menu.finalize.name") );
		helpMenu = new JMenu( Res.get("Menu.Help") );  
		helpMenu.setName( Res.get("frame.main.menu.help.name") );

		// File items are filled before fileMenu is attached. The recent-file loop inside also
		// rewrites the "Recent" preference list.
		addFileMenuItems();
		
		mainMenuBar.add( fileMenu );
		
		addEditMenuItems();		
		addArrangeMenuItems();
		addInsertMenuItems();	
		addViewMenuItems();
		addProofAlbumMenuItems();	
		addShareMenuItems();
		
		// desktopPane is created here as a side effect of building the window menu and stored in
		// the inherited field. addContent later calls desktopPane.getJDesktopPane(), so addMenus
		// has to come before addContent.
		windowMenu = new WindowMenu( desktopPane = new MDIDesktopPane() );
		
		addHelpMenuItems();

		setJMenuBar( mainMenuBar );
		
		// Each top-level popup is made heavyweight, which is standard Swing behaviour for popups
		// drawn in their own native window. Such a popup is not hidden behind any heavyweight
		// component placed in the frame.
		fileMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		editMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		arrangeMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		insertMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		viewMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		proofAlbumMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		shareMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		helpMenu.getPopupMenu().setLightWeightPopupEnabled( false );
	}

	public void addFileMenuItems()
	{
		// getMenuShortcutKeyMask gives the platform's menu modifier: Ctrl on Windows, Command on
		// macOS. The recent-file accelerators below combine it with digit keys.
		int ctrl_key_mask = toolkit.getMenuShortcutKeyMask();
		miNew = new JMenuItem( ActionFactory.getAction(NewAlbumAction.class) );
		miNew.setName( Res.get("frame.main.menu.file.item.new.name") );
		fileMenu.add(miNew);

		miOpen = new JMenuItem( ActionFactory.getAction(OpenAlbumAction.class) );
		miOpen.setName( Res.get("frame.main.menu.file.item.open.name") );
		fileMenu.add(miOpen);
		
		recentMenu = new JMenu( Res.get("Item_Recent") );
		fileMenu.add( recentMenu );
		recentMenu.getPopupMenu().setLightWeightPopupEnabled( false );
		
		// cnt counts only recent files actually added to the menu. orphan holds a path whose file
		// no longer exists, until that entry is removed from the preferences.
		int cnt = 0;
		String orphan = null;
		String recent = Prefs.getInstance().getProperty("Recent");

		// Walks the "Recent" preference list from its first entry. The walk stops at the end of
		// the list (null or empty) or after nine existing files. Missing files are skipped and do
		// not count toward the nine.
		while (recent != null && recent.length() > 0 && cnt < 9)
		{
			File file = new File(recent);
			
			if (file.exists() == true)
			{
				String menuName = FileUtils.getFileNameExtensionRemoved( file.getName() );
				
				// The name has already had one extension stripped. If what remains still ends with
				// the bundle extension resource, that extension is stripped too, so a name
				// carrying both shows with neither.
				if (menuName.endsWith( Res.get("supported.bundle_ext") ))
					menuName = FileUtils.getFileNameExtensionRemoved( menuName );
				
				JMenuItem mi = new JMenuItem(FileUtils.getFileNameExtensionRemoved( menuName ));
				mi.setName( FileUtils.getFileNameExtensionRemoved( menuName ) );
				// The full path becomes the action command. This lets the frame's actionPerformed
				// know which album was picked from the command string alone.
				mi.setActionCommand(recent);
				recentMenu.add(mi).addActionListener(this);
				// 49 is the key code of the digit 1 (KeyEvent.VK_1), so items get modifier+1
				// through modifier+9 in list order. For example, the third existing file (cnt 2)
				// gets key code 51, the digit 3.
				mi.setAccelerator( KeyStroke.getKeyStroke( 49 + cnt, ctrl_key_mask, false ) );
				cnt++;
			}
			else 
			{
				orphan = recent;	
			}

			// The next entry is looked up from the current one before any orphan is removed. This
			// keeps the lookup's starting entry present in the list when getNextProperty is
			// called.
			recent = Prefs.getInstance().getNextProperty("Recent", recent);
		
			if (orphan != null)
			{
				// The missing file's path is pruned from the stored list during this same pass.
				// Resetting orphan keeps a later existing file from being removed by mistake.
				Prefs.getInstance().removePropertyItem("Recent", orphan);
				orphan = null;
			}
		}
		
		miLocateAlbums = new JMenuItem( ActionFactory.getAction(FindAlbumsAction.class) );
		miLocateAlbums.setName( Res.get("frame.main.menu.file.item.locate.name") );
		fileMenu.add(miLocateAlbums);
		
		fileMenu.addSeparator();

		miSave = new JMenuItem( ActionFactory.getAction(SaveAlbumAction.class) );
		miSave.setName( Res.get("frame.main.menu.file.item.save.name") );
		fileMenu.add(miSave);
		// Save As has no action. Like every item given addActionListener(this), it reaches the
		// frame's actionPerformed, and since no action command is set, Swing uses the item's text
		// as the command.
		miSaveAs = new JMenuItem( Res.get("Item_SaveAs") );
		miSaveAs.setName( Res.get("frame.main.menu.file.item.saveAs.name") );
		fileMenu.add( miSaveAs ).setEnabled(true);
		miSaveAs.addActionListener( this );

		miSaveAutoLayout = new JMenuItem( ActionFactory.getAction(SavePageLayoutAction.class) );
		miSaveAutoLayout.setName( Res.get("frame.main.menu.file.item.saveAuto.name") );
		
		miRenameItem = new JMenuItem( ActionFactory.getAction(RenameAlbumAction.class) );
		miRenameItem.setName( Res.get("frame.main.menu.file.item.rename.name") );
		fileMenu.add(miRenameItem);
		
		JMenuItem miChangeItem = new JMenuItem( ActionFactory.getAction(ChangeAccountAction.class) );
		fileMenu.add( miChangeItem );		
		
		miClose = new JMenuItem( ActionFactory.getAction(CloseAlbumAction.class) );
		miClose.setName( Res.get("frame.main.menu.file.item.close.name") );
		fileMenu.add(miClose);
		
		fileMenu.addSeparator();
		miPrintSetup = new JMenuItem( Res.get("Item_PrintSetup") );
		miPrintSetup.setName( Res.get("frame.main.menu.file.item.printSetup.name") );
		fileMenu.add(miPrintSetup).setEnabled(true);
		miPrintSetup.addActionListener( this );

		miPrinter = new JMenuItem( ActionFactory.getAction(WindowsPrinterSetupAction.class) );
		// Only on Windows Vista: the print-setup item is relabelled with the page-setup text, and
		// the printer-setup item follows it in the menu.
		if (Utility.isWindowsVista())
		{
			miPrintSetup.setText( Res.get("Item_PageSetup") );
			fileMenu.add(miPrinter).setEnabled(true);
		}
		miPrint = new JMenuItem( ActionFactory.getAction(PrintAction.class) );
		miPrint.setName( Res.get("frame.main.menu.file.item.print.name") );
		fileMenu.add(miPrint);
		
		fileMenu.addSeparator();
		
		miExportJpeg = new JMenuItem( ActionFactory.getAction(AppImageWizardAction.class) );
		fileMenu.add( miExportJpeg );
			
		miBackup = new JMenuItem( Res.get("Item_Backup") );
		miRestore = new JMenuItem( Res.get("Item_Restore") );

		miExit = new JMenuItem( Res.get("Item_Exit") );
		miExit.setName( Res.get("frame.main.menu.file.item.exit.name") );
		
		// The Exit item and its separator appear only on Windows. The frame's actionPerformed
		// handles Exit.
		if (Utility.isWindowsOS())
		{
			fileMenu.addSeparator();
			fileMenu.add( miExit ).setEnabled(true);
			miExit.addActionListener( this );
		}
		
    	if( Utility.isMacOS() )
			removePopupMenuIcons( fileMenu.getPopupMenu() );
	}

	public void addEditMenuItems()
	{
		int ctrl_key_mask = toolkit.getMenuShortcutKeyMask();
		// The three feature flags are read once, while the menu is built. Changing them later does
		// not add or remove these items.
		boolean objIsLockable = FeatureMap.getInstance().get("EnableObjectLocking");
		boolean multiSection  = FeatureMap.getInstance().get("SupportMultiSection");
		boolean findReplace   = FeatureMap.getInstance().get("EnableFindReplace");
		
		miUndo = new JMenuItem( ActionFactory.getAction(UndoAction.class) );
		editMenu.add(miUndo);
		
		miRedo = new JMenuItem( ActionFactory.getAction(RedoAction.class) );
		editMenu.add(miRedo);
		
		editMenu.addSeparator();
		
		miCut = new JMenuItem( ActionFactory.getAction(CutAction.class) );
		editMenu.add(miCut);
		
		miCopy = new JMenuItem( ActionFactory.getAction(CopyAction.class) );
		editMenu.add(miCopy);
		
		miPaste = new JMenuItem( ActionFactory.getAction(PasteAction.class) );
		editMenu.add(miPaste);

		miPasteInPlace = new JMenuItem( ActionFactory.getAction(PasteInPlaceAction.class) );
		editMenu.add(miPasteInPlace);
		
		miClear = new JMenuItem( Res.get("Item_Clear") );
		editMenu.add( miClear ).setEnabled(true);
		miClear.addActionListener( this );
		// A modifier mask of 0 makes the bare Delete key trigger Clear.
		miClear.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0, false ) );
		
		editMenu.addSeparator();
		
		miFindReplace = new JMenuItem( ActionFactory.getAction(FindReplaceAction.class) );
		// The accelerator is set whatever the flag says. The item and its trailing separator are
		// inserted only when EnableFindReplace is true.
		miFindReplace.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F, ctrl_key_mask, false ) );
		if (findReplace == true)
		{
			editMenu.add( miFindReplace ).setEnabled(true);
			editMenu.addSeparator();
		}
		
		miEditObject = new JMenuItem( Res.get("Item_Editor") );
		editMenu.add( miEditObject ).setEnabled(true);
		miEditObject.addActionListener( this );
		
		miDeleteObject = new JMenuItem( Res.get("Item_Delete") );
		// The action command is set to the Clear item's text. The frame's handler therefore
		// receives the same command string for Delete as for Clear, whose own command defaults to
		// its text.
		miDeleteObject.setActionCommand( Res.get("Item_Clear") );
		editMenu.add( miDeleteObject ).setEnabled(true);
		miDeleteObject.addActionListener(this);
		
		miLockObject = new JMenuItem( Res.get("Item_LockObj") );
		miLockObject.addActionListener(this);
		
		miUnlockAllObjects = new JMenuItem( Res.get("Item_UnlockObjs") );
		miUnlockAllObjects.addActionListener(this);

		// Both lock items have their listeners either way, but they appear in the menu only when
		// EnableObjectLocking is on.
		if (objIsLockable == true)
		{
			editMenu.add( miLockObject ).setEnabled(true);
			editMenu.add( miUnlockAllObjects ).setEnabled(true);
		}
		
		miDeleteShadow = new JMenuItem( Res.get("Item_DeleteShadow") );

		editMenu.addSeparator();
		
		miDeletePage = new JMenuItem( Res.get("Item_DeletePage") );
		editMenu.add( miDeletePage ).setEnabled(true);
		miDeletePage.addActionListener( this );

		miDeleteSection = new JMenuItem( Res.get("Item_DeleteCategory") );
		// With SupportMultiSection off, the delete-section item is not in the menu, though its
		// listener is still attached below.
		if (multiSection == true)
			editMenu.add( miDeleteSection ).setEnabled(true);
		
		miDeleteSection.addActionListener( this );
		
		editMenu.addSeparator();	

		// The delete-album item sits in the Edit menu but takes its component name from the
		// file-menu resource key.
		final JMenuItem miDelete = new JMenuItem( ActionFactory.getAction(DeleteAlbumAction.class) );
		miDelete.setName( Res.get("frame.main.menu.file.item.delete.name") );
		editMenu.add( miDelete );
		
		miPageProperties = new JMenuItem( Res.get("Item_PageProps") );
		
		miAlbumProperties = new JMenuItem( Res.get("Item_AlbumProps") );
		
		miAlbumSize = new JMenuItem( Res.get("Item_AlbumShape") );
		
		miPreferences = new JMenuItem( ActionFactory.getAction(PreferencesAction.class) );
		
		// Preferences is added to Edit, after a separator, only on Windows.
		if (Utility.isWindowsOS())
		{
			editMenu.addSeparator();
			editMenu.add( miPreferences );
		}
		
		mainMenuBar.add( editMenu );	
	}

	
	public void addArrangeMenuItems()
	{
		int ctrl_key_mask = toolkit.getMenuShortcutKeyMask();		
		Action action;
		// A JMenu built from an Action takes that action's name, icon and enabled state. The same
		// local action variable is reused for the align menu below.
		JMenu arrangeSubmenu = new JMenu( action = ActionFactory.getAction(AdjustLayerAction.class) );
		arrangeMenu.add( arrangeSubmenu );
		arrangeSubmenu.getPopupMenu().setLightWeightPopupEnabled( false );
		
		miToFront = new JMenuItem( ActionFactory.getAction(BringToFrontAction.class) );
		arrangeSubmenu.add( miToFront );	
		miToBack = new JMenuItem( ActionFactory.getAction(SendToBackAction.class) );
		arrangeSubmenu.add( miToBack );
		
		arrangeSubmenu.addSeparator();
		
		miForward = new JMenuItem( ActionFactory.getAction(BringForwardAction.class) );
		arrangeSubmenu.add( miForward );	
		miBackward = new JMenuItem( ActionFactory.getAction(SendBackwardAction.class) );
		arrangeSubmenu.add( miBackward );

		action = ActionFactory.getAction(AlignObjectsAction.class);
		// The cast requires ActionFactory to return an AlignObjectsAction for this class. The
		// action then fills the align submenu's popup with its own items.
		AlignObjectsAction aoa = ((AlignObjectsAction) action);
		alignMenu = new JMenu( action );
		arrangeMenu.add( alignMenu );
		aoa.addPopupItems( alignMenu.getPopupMenu() ); 
		
		miGroup = new JMenuItem( Res.get("Item_Group") );
		miGroup.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_G, ctrl_key_mask, false ) );
		arrangeMenu.add( miGroup ).setEnabled(true);
		miGroup.addActionListener( this );

		miUngroup = new JMenuItem( Res.get("Item_Ungroup") );
		// Adding 1 adds InputEvent.SHIFT_MASK, whose value is 1. On Windows 2+1=3 gives
		// Ctrl+Shift+G; on macOS 4+1=5 gives Command+Shift+G. The sum acts as a bitwise OR only
		// because neither menu mask already holds the shift bit.
		miUngroup.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_G, ctrl_key_mask+1, false ) );
		arrangeMenu.add( miUngroup ).setEnabled(true);
		miUngroup.addActionListener( this );

		miExportGroup = new JMenuItem( "Save Group..." );

		arrangeMenu.addSeparator();
		
		miSelectAll = new JMenuItem( Res.get("Item_SelectAll") );
		miSelectAll.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_A, ctrl_key_mask, false ) );
		arrangeMenu.add( miSelectAll ).setEnabled(true);
		miSelectAll.addActionListener( this );

		miSelectAllEmbellishments = new JMenuItem( Res.get("Item_SelectAllEmbellishments") );
		miSelectAllPhotos = new JMenuItem( "Select All Photos" );

		arrangeMenu.addSeparator();
		
		// radio items temporarily take the check box look
    	Object checkIconOrig = UIManager.get("RadioButtonMenuItem.checkIcon");
        	
        // The original radio icon was saved just above, so it can be put back once the lock item
        // exists.
        UIManager.put("RadioButtonMenuItem.checkIcon", UIManager.get("CheckBoxMenuItem.checkIcon"));
		
		// A menu item reads its check icon from UIManager when its UI is installed at
		// construction. So it must be created between the put and the restore. Restoring at once
		// keeps radio items created later with the normal radio look.
		miLockPage = new JRadioButtonMenuItem( Res.get("Item_LockPage") );	
		UIManager.put("RadioButtonMenuItem.checkIcon", checkIconOrig);
		
		// An explicit command keeps the string the handler compares against fixed, even if the
		// item's text is later changed.
		miLockPage.setActionCommand( Res.get("Item_LockPage") );
		arrangeMenu.add( miLockPage ).setEnabled(true);
		miLockPage.setSelected( false );
		miLockPage.addActionListener( this );				
	
		
		mainMenuBar.add( arrangeMenu );		
	}

	
	public void addInsertMenuItems()
	{
		int ctrl_key_mask = toolkit.getMenuShortcutKeyMask();
		
		// The item is always created, but it is inserted only when SupportMultiSection is on.
		miNewSection = new JMenuItem( ActionFactory.getAction(NewSectionAction.class) );
		if (FeatureMap.getInstance().get("SupportMultiSection"))
			insertMenu.add( miNewSection );
		
		miNewPage = new JMenuItem( ActionFactory.getAction(NewPageAction.class) );
		insertMenu.add( miNewPage );
			
		miDuplicatePage = new JMenuItem( "Insert Duplicate Page" );
		insertMenu.add( miDuplicatePage ).setEnabled(true);
		miDuplicatePage.addActionListener( this );
			
		miMirrorDupPage = new JMenuItem( "Insert Duplicate Page Mirrored" );
		if (FeatureMap.getInstance().get("EnableMirrorPage"))
			insertMenu.add( miMirrorDupPage ).setEnabled(true);
		
		// The listener is attached even when EnableMirrorPage keeps the item out of the menu.
		miMirrorDupPage.addActionListener( this );
		
		insertMenu.addSeparator();
		
		miImportGroup = new JMenuItem( "Import Saved Group..." );
		
		miTheme = new JMenuItem( Res.get("Item_AddQuickMix") );
	
		miImportPage = new JMenuItem( ActionFactory.getAction(ImportPageAction.class) );
		insertMenu.add( miImportPage ).setEnabled( true );
		
		miPageLayout = new JMenuItem( "Layout..." );

		miAddImage = new JMenuItem( ActionFactory.getAction(AddImageAction.class) );
		
		miAddEmbellishment = new JMenuItem( ActionFactory.getAction(AddEmbellishmentAction.class) );
	
		miAddText = new JMenuItem( ActionFactory.getAction(AddTextAction.class) );	
	
		miAddMovie = new JMenuItem( ActionFactory.getAction(AddVideoAction.class) );	
		
		miAddLink = new JMenuItem( ActionFactory.getAction(AddLinkAction.class) );	

		miAddMusic = new JMenuItem( ActionFactory.getAction(AddMusicAction.class) );
		
		insertMenu.addSeparator();

		// A submenu of three background choices. setCommandStates recomputes their enabled states
		// from where the current page sits among its siblings.
		changeBackgroundMenu = new JMenu( Res.get("Menu.Background") );
		insertMenu.add( changeBackgroundMenu ).setEnabled(true);
			
		miBackgroundPaper = new JMenuItem( Res.get("Item_BackgroundPaper") );
		changeBackgroundMenu.add( miBackgroundPaper ).addActionListener( this );
		// The commands are resource strings, not the visible labels, so the frame's handler tells
		// the three backgrounds apart regardless of menu text. Setting the command after the
		// listener is fine because the command is read when the event fires.
		miBackgroundPaper.setActionCommand( Res.get("Dir_Paper") );
		
		miBackgroundTheme = new JMenuItem( Res.get("Item_BackgroundTheme") );
		changeBackgroundMenu.add( miBackgroundTheme ).addActionListener( this );
		miBackgroundTheme.setActionCommand( Res.get("QuickMix") );

		miBackgroundFabric = new JMenuItem( Res.get("Item_BackgroundFabric") );
		changeBackgroundMenu.add( miBackgroundFabric ).addActionListener( this );
		miBackgroundFabric.setActionCommand( Res.get("Dir_Texture") );
		
		mainMenuBar.add( insertMenu );
	}

	
	public void addViewMenuItems()
	{
		final Action gridAction = ActionFactory.getAction(ShowGridAction.class);
		final Action snapGridAction = ActionFactory.getAction(SnapToGridAction.class);
		int ctrl_key_mask = toolkit.getMenuShortcutKeyMask();
		
		// radio items temporarily take the check box look
    	Object checkIconOrig = UIManager.get("RadioButtonMenuItem.checkIcon");
        
        UIManager.put("RadioButtonMenuItem.checkIcon", UIManager.get("CheckBoxMenuItem.checkIcon"));
				
        // Every radio item of the View menu and its guides submenu is created while the check-box
        // icon is substituted, so all of them look like check boxes. The restore below must stay
        // after the last of them.
        miShowPosition = new JRadioButtonMenuItem( "Show Position" );
        miSnapToGrid = new JRadioButtonMenuItem( snapGridAction );
        miShowGrid	 = new JRadioButtonMenuItem( gridAction );
        miViewMode = new JRadioButtonMenuItem( ActionFactory.getAction(ViewModeAction.class) );   
        
        final ShowRulerAction showRulerAction = (ShowRulerAction)ActionFactory.getAction(ShowRulerAction.class);
        miShowRulers = new JRadioButtonMenuItem( showRulerAction );
        // setText overrides the action's name on this item only.
        miShowRulers.setText( Res.get("Item_Rulers") );  

        final ShowThemeInstructionsAction showInstructionsAction = (ShowThemeInstructionsAction)ActionFactory.getAction(ShowThemeInstructionsAction.class);
        miThemeInstructions = new JRadioButtonMenuItem( showInstructionsAction );
        // The action receives this item's button model, so it can read or change this particular
        // item's check state.
        showInstructionsAction.setButtonModel( miThemeInstructions.getModel() );
       
        guidesMenu = new JMenu( Res.get("Item_Guides") );

        miTrimLarge = new JRadioButtonMenuItem( Res.get("Item_Trim_SB") );
        miTrimLarge.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_R, ctrl_key_mask, false ) );
        miTrimLarge.setActionCommand( guidesMenu.getText() + ".StoryBuilder" );
        
        miTrimSmall = new JRadioButtonMenuItem( Res.get("Item_Trim_SmallBook") );
        
        miCrop8x10   = new JRadioButtonMenuItem( Res.get("Item_Trim_8x10") ); 
        miCrop5x7    = new JRadioButtonMenuItem( Res.get("Item_Trim_5x7") ); 
        miCrop4x6    = new JRadioButtonMenuItem( Res.get("Item_Trim_4x6") );
        miCropA4     = new JRadioButtonMenuItem( Res.get("Item_Trim_A4") );
        miTVSafe     = new JRadioButtonMenuItem( Res.get("Item_Trim_TVSafeArea") );
        miRemoveGuides = new JMenuItem( Res.get("Item_Trim_Remove") );
        
		UIManager.put("RadioButtonMenuItem.checkIcon", checkIconOrig);
        
        snapGridAction.putValue( SnapToGridAction.SKIP_SHOWGRID_SELECTION_KEY, Boolean.TRUE );    
        
        // The static canvas flags are shared by all canvases, and they are forced on each time the
        // View menu is built. "SwingSelectedKey" is the value of Action.SELECTED_KEY, so storing
        // the flags there makes buttons bound to the grid and snap actions show the same state.
        ProjectCanvas.showGrid = true;
    	gridAction.putValue( "SwingSelectedKey", ProjectCanvas.showGrid );		
		viewMenu.add( miSnapToGrid).setEnabled(true);

		ProjectCanvas.snapToGrid = true;
    	snapGridAction.putValue( "SwingSelectedKey", ProjectCanvas.snapToGrid );	
    	
    	miClearPageGuides = new JMenuItem( "Clear Guides" );
		viewMenu.add( miClearPageGuides).setEnabled(true);
		miClearPageGuides.addActionListener( this );
		
		viewMenu.addSeparator();
		
		// ShowRuler is forced to "true" here. createToolBar later reads this preference to
		// preselect the ruler toggle, so with addMenus run before addContent, the toggle starts
		// selected.
		Prefs.getInstance().setProperty( "ShowRuler", Boolean.TRUE.toString() );
		
		viewMenu.add( miViewMode );        
        
        viewMenu.addSeparator();

    	miRestoreCanvas = new JMenuItem( ActionFactory.getAction( RestoreCanvasAction.class) );
    	String maxed;
    	// Boolean.valueOf returns true only for "true" (ignoring case). So any other stored value,
    	// such as "no", switches the label to the maximize text. When the key is absent, the
    	// action's own name stays.
    	if((maxed = Prefs.getInstance().getProperty( "CanvasMaximized" )) != null)
    	{
    		if( !Boolean.valueOf( maxed ) )
    		{
    			miRestoreCanvas.setText( Res.get("Item_MaximizeCanvas") );
    		}
    	}

    	JMenu zoomList = new JMenu( Res.get("Item_ZoomCanvas") );
    	zoomList.getPopupMenu().setLightWeightPopupEnabled( false );
    	// All preset items share this one action instance. Each preset is told apart by its action
    	// command and registered with the action through addButton.
    	final ZoomCanvasAction zoomCanvasAction = (ZoomCanvasAction)ActionFactory.getAction( ZoomCanvasAction.class );

    	JRadioButtonMenuItem zoomMenuItem;
		zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_Zoom75" ) );
		// Each preset carries its numeric string as the action command, and the action receives it
		// when the item fires.
		zoomMenuItem.setActionCommand( "0.75" );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );

		zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_Zoom100" ) );
		zoomMenuItem.setActionCommand( "1.0" );
		zoomMenuItem.setSelected( true );
		// The 100% preset gets modifier+0.
		zoomMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_0, ctrl_key_mask, false ) );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );
		
		zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_Zoom125" ) );
		zoomMenuItem.setActionCommand( "1.25" );
		zoomMenuItem.setSelected( true );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );
			
		zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_Zoom150" ) );
		zoomMenuItem.setActionCommand( "1.5" );
		zoomMenuItem.setSelected( true );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );
		
		zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_Zoom200" ) );
		zoomMenuItem.setActionCommand( "2.0" );
		zoomMenuItem.setSelected( true );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );
		
    	zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_Zoom300" ) );
		zoomMenuItem.setActionCommand( "3.0" );
		zoomMenuItem.setSelected( true );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );
		
		zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_Zoom400" ) );
		zoomMenuItem.setActionCommand( "4.0" );
		zoomMenuItem.setSelected( true );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );
	
		zoomList.addSeparator();
		
		zoomMenuItem = new JRadioButtonMenuItem( zoomCanvasAction );
		zoomMenuItem.setText( Res.get( "Item_ZoomFit" ) );
		// Fit uses its own label resource as the command. Any comparison on the action's side has
		// to use the same resource value.
		zoomMenuItem.setActionCommand( Res.get( "Item_ZoomFit" ) );
		zoomMenuItem.setSelected( true );
		zoomMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_BACK_SLASH, ctrl_key_mask, false ) );
		zoomCanvasAction.addButton( zoomMenuItem );
		zoomList.add( zoomMenuItem );
		
		zoomList.addSeparator();
		
        // Zoom in and zoom out are plain items not registered through addButton. They reach the
        // shared action only through the commands "in" and "out", on modifier+] and modifier+[.
        JMenuItem zoomStepItem = new JMenuItem( zoomCanvasAction );
		zoomStepItem.setText( Res.get( "Item_ZoomIn" ) );
		zoomStepItem.setActionCommand( "in" );
		zoomStepItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_CLOSE_BRACKET, ctrl_key_mask, false ) );
		zoomList.add( zoomStepItem );
		
        zoomStepItem = new JMenuItem( zoomCanvasAction );
		zoomStepItem.setText( Res.get( "Item_ZoomOut" ) );
		zoomStepItem.setActionCommand( "out" );
		zoomStepItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_OPEN_BRACKET, ctrl_key_mask, false ) );
		zoomList.add( zoomStepItem );
		
		// The submenu is attached only when EnableCanvasZoom is on. Otherwise it never joins the
		// menu bar's hierarchy, so its accelerators are not processed.
		boolean zoomCanvas = FeatureMap.getInstance().get( "EnableCanvasZoom" );
		if (zoomCanvas == true)
		{
			viewMenu.add( zoomList );
	        viewMenu.addSeparator();
		}
		
		miPrevPage = new JMenuItem( "Previous Page" );
		// Modifier+Left and modifier+Right move between pages, handled by the frame's
		// actionPerformed.
		miPrevPage.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, ctrl_key_mask, false ) );
		viewMenu.add( miPrevPage ).addActionListener( this );
		
		miNextPage = new JMenuItem( "Next Page" );
		miNextPage.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, ctrl_key_mask, false ) );
		viewMenu.add( miNextPage ).addActionListener( this );
		
		mainMenuBar.add( viewMenu );
	}
	
	public void addProofAlbumMenuItems() 
	{
		BookPreviewAction bookPreviewAction = (BookPreviewAction)ActionFactory.getAction( BookPreviewAction.class );
		// The public defaultOption field is set on the fetched preview action before the menu item
		// is bound to it.
		bookPreviewAction.defaultOption = CoverOption.PHOTOCOVER;
		miPreview = new JMenuItem( bookPreviewAction );
		
		proofAlbumMenu.add( miPreview );
		
		miSpellCheck = new JMenuItem( ActionFactory.getAction( SpellCheckAction.class ) );
		proofAlbumMenu.add( miSpellCheck );
		
		miCheckPage = new JMenuItem( Res.get("Item_Check_Page") );

		miAnalyzeAlbum = new JMenuItem( Res.get("Item_Analyze") );
		proofAlbumMenu.add( miAnalyzeAlbum ).setEnabled(true);
		miAnalyzeAlbum.addActionListener( this );
		
		miCheckAlbum = new JMenuItem( Res.get("Item_Check_Album") );

        miModifySpellCheck = new JMenuItem( Res.get("Item_CheckSpelling") );

		{
			// The braces only limit the scope of the submit item's local variable.
			JMenuItem miSubmitPrintResults = new JMenuItem( ActionFactory.getAction( AppSubmitDirAction.class ) );
			proofAlbumMenu.add( miSubmitPrintResults );
		}		
		
		proofAlbumMenu.addSeparator();

		JMenuItem miSupplyList = new JMenuItem( ActionFactory.getAction( SupplyListAction.class ) );
		proofAlbumMenu.add( miSupplyList ).setEnabled(true);
		
		// The field is reassigned here, so miExportJpeg now refers to this item. The File menu
		// keeps its own item, which still works through its action.
		miExportJpeg = new JMenuItem( ActionFactory.getAction(AppImageWizardAction.class) );
		proofAlbumMenu.add( miExportJpeg );
				
		mainMenuBar.add( proofAlbumMenu );	
	}
	

	public void addShareMenuItems()
	{
		miShare = new JMenu( Res.get("Item_Share") );
	     
		miSharePrint = new JMenuItem( ActionFactory.getAction(PrintAction.class) );

		miSharePhoto = new JMenuItem( Res.get("Item_Share_Photo") );
		
		miShareBook = new JMenuItem( ActionFactory.getAction(BookWizardAction.class) );
		miShareCard = new JMenuItem( ActionFactory.getAction(CardWizardAction.class) );
		miShareCalendar = new JMenuItem( ActionFactory.getAction(CalendarWizardAction.class) );
		miShareCD = new JMenuItem( ActionFactory.getAction(InteractiveWizardAction.class) );
		miShareMovie = new JMenuItem( ActionFactory.getAction(MovieWizardAction.class) );
		miShareiPod = new JMenuItem( Res.get("Item_Share_iPod") );
		miShareDVD = new JMenuItem( ActionFactory.getAction(DVDWizardAction.class) );
	}
	
	
	public void addHelpMenuItems() 
	{
		// appName fills the {0} placeholder in the web-page and About patterns through
		// MessageFormat.
		String appName = Res.get("AppName");
		miBuilderHelp = new JMenuItem( ActionFactory.getAction(HelpAction.class) );
		helpMenu.add( miBuilderHelp ).setEnabled(true);
		
		miTutorial = new JMenuItem( Res.get("Item_Tutorial") );
		helpMenu.add( miTutorial ).setEnabled(true);
		miTutorial.addActionListener( this );

		miSupport = new JMenuItem( Res.get("Item_Support") );

		helpMenu.addSeparator();
		
		miGetUpdates = new JMenuItem( Res.get("Item_Updates") );
		helpMenu.add( miGetUpdates ).setEnabled(true);
		miGetUpdates.addActionListener( this );

		helpMenu.addSeparator();

		miUsersGuide = new JMenuItem( Res.get("Item_UserGuide") );
		helpMenu.add( miUsersGuide ).setEnabled(true);
		miUsersGuide.addActionListener( this );
		
		helpMenu.addSeparator();

		miRegister = new JMenuItem( Res.get("Item_Register") );

		miMMWebPage = new JMenuItem( MessageFormat.format( Res.get("Item_MMWeb"), appName ) );
		helpMenu.add( miMMWebPage ).setEnabled(true);
		miMMWebPage.addActionListener( this );
		
		helpMenu.addSeparator();	
		
		miAbout = new JMenuItem( MessageFormat.format( Res.get("Item_About"), appName ) );
		helpMenu.add( miAbout ).setEnabled(true);
		miAbout.addActionListener( this );

		mainMenuBar.add( helpMenu );
	}

	/**
	 * These fields are filled by Fuse resource injection from the keys shown. They stay null
	 * unless injection has run on this object before addContent passes them to addResourceTab.
	 */
	@InjectedResource(key = "RG_addImage") ImageIcon addImageIcon;
	@InjectedResource(key = "RG_photoLayout") ImageIcon photoLayoutIcon;
	@InjectedResource(key = "RG_photoLayers") ImageIcon photoLayersIcon;
	
	public void addContent()
	{
		// contentPanel is the root panel that ends up in the center of the frame's content pane.
		// Its BorderLayout leaves 1 px gaps between regions.
		JXPanel contentPanel = new JXPanel();
		contentPanel.setBackgroundPainter( LookAndFeel.getInstance().getBackgroundPainter( 1 ) );
		contentPanel.setLayout( new java.awt.BorderLayout(1,1) );
		
		boolean multiSection = FeatureMap.getInstance().get( "SupportMultiSection" );
		
		// These ProjectDefines values are static and are set before the rulers and canvas are
		// created below.
		ProjectDefines.setMaxOutputSize( 2550, 3300 );
		ProjectDefines.setBaseAlbumHeight( 2550 );
		
		hRuler = new Ruler( ProjectDefines.CanvasWidth, 0 );
		hRuler.setLabelColor( LookAndFeel.getInstance().rulerLabelColor );
		vRuler = new Ruler( 600, 1 );
		vRuler.setLabelColor( LookAndFeel.getInstance().rulerLabelColor );

		// Builder.splash must be non-null while addContent runs, because each build stage updates
		// its feedback text.
		Builder.splash.setFeedbackText( Res.get("FB_Canvas") );
		
		// projectCanvas is created here. setCommandStates reads its view mode and current
		// rendering, so it depends on this step.
		projectCanvas = createCanvas();	
      	projectCanvas.setName( Res.get("frame.main.panel.projectCanvas.name") );


		canvasViewPanel = new JPanel( new BorderLayout() );
		canvasViewPanel.setOpaque( false );
		
		canvasViewComponentListener = new CanvasViewComponentListener();
		canvasViewPanel.addComponentListener( canvasViewComponentListener );
		
		// The scroll pane, its viewport and the border area are all kept transparent, so the
		// painter behind the canvas shows through.
		canvasScroll = new JScrollPane(projectCanvas );
		canvasScroll.setOpaque( false );
		canvasScroll.setBorder( BorderFactory.createEmptyBorder(2,2,2,2) );
		canvasScroll.getViewport().setOpaque( false );
		
		// JScrollPane.setColumnHeaderView and setRowHeaderView reuse an installed header viewport
		// and create one only when none exists. Installing transparent viewports now means any
		// header view set later sits on a see-through background.
		JViewport vp1 = new JViewport();
		vp1.setOpaque( false );
		canvasScroll.setColumnHeader( vp1 );
		JViewport vp2 = new JViewport();
		vp2.setOpaque( false );
		canvasScroll.setRowHeader( vp2 );
		
		canvasProjectListener = new CanvasProjectListener();
		addProjectListener( canvasProjectListener );
		
		// This depends on desktopPane, which addMenus creates.
		mdiScroll = new JScrollPane(desktopPane.getJDesktopPane());
		mdiScroll.setOpaque( false );
		mdiScroll.setBorder( BorderFactory.createEmptyBorder(2,2,2,2) );
		mdiScroll.getViewport().setOpaque( false );

		projTree = new ProjTree();
		// Tree selection and mouse events reach the frame only in multi-section mode. Otherwise
		// the tree is built but the frame does not listen to it.
		if (multiSection == true)
		{
			projTree.addTreeSelectionListener( this );
			projTree.addMouseListener( this );
		}
		Builder.splash.setFeedbackText( Res.get("FB_MixPanel") );
		
		albumEditPanel = new AlbumEditPanel();
	
		fillGauge = new FillGauge();
      	((Component) fillGauge).setName( Res.get("frame.main.panel.fillGauge.name") );
      	
		// The status label is bold at 11 pt and is handed to ResourceTabsPanel below, so the tabs
		// can write messages into it.
		statusArea = new JLabel( "", JLabel.LEFT );
		statusArea.setFont( statusArea.getFont().deriveFont( Font.BOLD, 11 ) );
		statusArea.setForeground( LookAndFeel.getInstance().statusTextColor );
		statusArea.setName( Res.get("frame.main.panel.statusArea.name") );
		statusArea.setBorder( BorderFactory.createEmptyBorder( 0, 2, 0, 0 ) );

		Builder.splash.setFeedbackText( Res.get("FB_Toolbar") );
		// createToolBar creates buttonRulerShow. It must run before the maximized branch at the
		// end of this method reads that button's state.
		toolBar = createToolBar();
		
		Builder.splash.setFeedbackText( Res.get("FB_PageTable") );
		PageTable table = new PageTable();
		// The frame is the table's mouse listener, and the table is stored in the inherited
		// pageTable field.
		table.addMouseListener( this );
		table.setName( Res.get("frame.main.panel.pageTable.name") );
		table.setOpaque( false );
		pageTable = table;
		
		JPanel pageTablePanel = new JPanel();
		pageTablePanel.setOpaque( false );
		musicPanel = new MusicPanel();
		pageTablePanel.setLayout( new BorderLayout() );
		pageTablePanel.add( table, BorderLayout.CENTER );
		final ArrowScrollPane pageTableScroll = new ArrowScrollPane( pageTablePanel, 0 );
		pageTableScroll.setOpaque( false );
		
		// The strip is one cell tall plus 5 px. A maximum width of 32768 lets layouts stretch it
		// sideways but not taller. Each scroll step moves one thumb width less 7 px.
		int height = PageTable.PageCellHeight + 5;
		pageTableScroll.setPreferredSize( new Dimension( 720, height ) );
		pageTableScroll.setMaximumSize( new Dimension( 32768, height ) );
		pageTableScroll.setUnitIncrement( PageTable.PageThumbWidth - 7 );

		// The canvas counts as maximized unless a stored "CanvasMaximized" value is something
		// other than "true" (case-insensitive).
		boolean maximized = true;
		String maxStr;
		if( (maxStr = Prefs.getInstance().getProperty( "CanvasMaximized" )) != null )
		{
			maximized = Boolean.valueOf( maxStr ).booleanValue();
		}
		
		final JXPanel sideBar = new JXPanel( new BorderLayout() );
		sideBar.setOpaque( false );
				
		sideBar.setBackgroundPainter( LookAndFeel.getInstance().getPanelPainter() );
		
		sideBar.add( albumEditPanel.getJPanel(), BorderLayout.CENTER );
		
		EndCap sideCap = new EndCap( new BorderLayout(), EndCap.Position.TOP );
		// The cap keeps its own preferred width, but its height is fixed at 23 px.
		sideCap.setPreferredSize( new Dimension( sideCap.getPreferredSize().width, 23 ) );
		sideBar.add( sideCap, BorderLayout.NORTH );		
		
		EndCap bottomCap = new EndCap( new BorderLayout(), EndCap.Position.BOTTOM );
		bottomCap.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder(), 
				                                               BorderFactory.createEmptyBorder( 4, 4, 3, 0 ) ) );		
		ZoomWidget zoomWidget = new ZoomWidget( this );
		bottomCap.add( zoomWidget, BorderLayout.CENTER );
		sideBar.add( bottomCap, BorderLayout.SOUTH );
		
		JLabel capLabel = new JLabel( "Control Panel" );
		capLabel.setFont( Font.decode( "Arial-PLAIN-12" ) );
		capLabel.setBorder( BorderFactory.createEmptyBorder( 0, 4, 0, 0 ) );
		capLabel.setForeground( LookAndFeel.getInstance().statusTextColor );
		sideCap.add( capLabel, BorderLayout.CENTER );
		
		AppPhotoGallery photoGallery = new AppPhotoGallery( this, "" );
		// The gallery is 37 px wider than its natural width and 600 px tall. The same Dimension
		// becomes the resource panel's preferred size. A maximum height of 32768 lets the gallery
		// grow only vertically.
		int width = photoGallery.getPreferredSize().width + 37;
		Dimension dim = new Dimension( width, 600 );
		photoGallery.setPreferredSize( dim );
		photoGallery.setMaximumSize( new Dimension( dim.width, 32768 ) );
		resourcesPanel = new ResourceTabsPanel( this, statusArea, LookAndFeel.getInstance(), 4 );
		resourcesPanel.setPreferredSize( dim );	
		// addResourceTab returns the tab's button, which applyGalleryIcons then restyles. The name
		// passed ("Photos", "Layouts", "Layers") picks the image files.
		applyGalleryIcons( resourcesPanel.addResourceTab( photoGallery, addImageIcon, "photos", "Click to access photos" ), "Photos" );
		applyGalleryIcons( resourcesPanel.addResourceTab( new LayoutGallery( this ), photoLayoutIcon, "layouts", "Click to access page layouts" ), "Layouts" );
		// The cast requires the layers tab button to be a JToggleButton. The reference is kept in
		// layersToggle.
		layersToggle = (JToggleButton)resourcesPanel.addResourceTab( new LayersGallery( this ), photoLayersIcon, "layers", "Click to access page layers" );
		applyGalleryIcons( layersToggle, "Layers" );
		// Index 0 is the photos tab, because it was the first one added.
		resourcesPanel.setSelectedTab( 0 );		
		
		JXPanel botPanel = new JXPanel( new BorderLayout() );
		botPanel.setOpaque( false );
		botPanel.setBackgroundPainter( LookAndFeel.getInstance().getPanelPainter() );
		
		botPanel.add( pageTableScroll, BorderLayout.CENTER );
		
		viewModePanel = new ViewModePanel( this );
		botPanel.add( viewModePanel, BorderLayout.WEST );
		
		final JXPanel middleBar = new JXPanel( new BorderLayout() );
		middleBar.setOpaque( false );
		// The cast requires the look and feel's panel painter to be a RectanglePainter.
		middleBar.setBackgroundPainter( (RectanglePainter)LookAndFeel.getInstance().getPanelPainter() );
		middleBar.add( canvasViewPanel, BorderLayout.CENTER );
						
		centerPanel = new JPanel( new BorderLayout() );
		centerPanel.setOpaque( false );
		centerPanel.add( middleBar, BorderLayout.CENTER );
		centerPanel.add( botPanel, BorderLayout.SOUTH );
		
		Box resourcesBox = Box.createHorizontalBox();
		resourcesBox.add( Box.createHorizontalStrut( 1 ) );
		resourcesBox.add( resourcesPanel );
		
		// Final arrangement: toolbar on top, resource tabs on the right, side bar on the left, and
		// the canvas in the middle with the page strip below it.
		contentPanel.add( toolBar, BorderLayout.NORTH );
		contentPanel.add( resourcesBox, BorderLayout.EAST );
		contentPanel.add( centerPanel, BorderLayout.CENTER );
	
		Box content = Box.createHorizontalBox();
		content.add( Box.createHorizontalStrut( 1 ) );
		content.add( sideBar );
		content.add( Box.createHorizontalStrut( 1 ) );
		
		
		contentPanel.add( content, BorderLayout.WEST );
		getContentPane().add( contentPanel, BorderLayout.CENTER );

		if( maximized )
		{
			// When maximized, the canvas scroll pane goes straight into canvasViewPanel and the
			// rulers follow the toolbar toggle. Otherwise maximizeCanvas(false) decides where the
			// canvas is placed.
			canvasViewPanel.add( canvasScroll );
			setRulerVisible( buttonRulerShow.isSelected() );
		}
		else
		{
			maximizeCanvas( false );
		}
		
		// commander is created last. setCommandStates dereferences commander.project, so it must
		// not run before this point.
		commander = new Commander( this );
	}	
	
	public void doStartingPoints()
	{
		// The starting-point work runs through a SwingWorkerVariant, so this method returns as
		// soon as the worker has started.
		SwingWorkerVariant sw = new StartingPointWorker( this, this );	
		sw.start();
	}
	
	public void closeStartingPoints()
	{
		// When there is no dialog this does nothing. Clearing the field makes a repeat call a
		// no-op as well.
		if( startingPointDialog != null )
		{
			startingPointDialog.setVisible( false );
			startingPointDialog = null;
		}
	}
	

	public JPanel createToolBar()
	{
		final JXPanel toolbarPanel = new JXPanel();
		toolbarPanel.setLayout( new GridBagLayout() );
		toolbarPanel.setBorder( BorderFactory.createEmptyBorder( 0, 1, 1, 0 ) ); 

		// If the tile image cannot be injected, the error goes to ErrorHandler, tbImg stays null,
		// and the toolbar is still built.
		BufferedImage tbImg = null;
		
		try
		{
			tbImg = Utility.injectImage( "TB_tile" );
		}
		catch( Exception e )
		{
			ErrorHandler.handleError( e );
		}
		
		ImagePainter ip = new ImagePainter( tbImg );
		ip.setHorizontalRepeat( true );
		
		GridBagConstraints c = new GridBagConstraints();
		
		// One Insets instance is shared as the margin of every button created below.
		final Insets ins = LookAndFeel.getInstance().getButtonInsets();
		
		JPanel tmpPanel;
		JButton tmpButton;
		
		// Layout plan: even gridx columns hold button group panels, and odd columns hold empty
		// spacer labels. The spacers' 10 px left and right insets separate the groups. Column 13
		// takes up spare width.
		tmpPanel = createToolbarGroupPanel();
		tmpButton = createToolbarButton( NewAlbumAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonNew = tmpButton;
	
		tmpButton = createToolbarButton( OpenAlbumAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonOpen = tmpButton;
	
		tmpButton = createToolbarButton( SaveAlbumAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonSave = tmpButton;
		
		tmpButton = createToolbarButton( ThemeWizardAction.class, ins );
		buttonImportTheme = tmpButton;
		
		tmpButton = createToolbarButton( ImportPageAction.class, ins );
		tmpPanel.add( tmpButton );
		
		tmpButton = createToolbarButton( NewSectionAction.class, ins );
		// The section button is always created and stored, but it joins the group only when
		// SupportMultiSection is on.
		if( FeatureMap.getInstance().get( "SupportMultiSection" ) )
			tmpPanel.add( tmpButton );
		buttonAddSection = tmpButton;
		
		tmpButton = createToolbarButton( NewPageAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonAddPage = tmpButton;

		tmpButton = createToolbarButton( PrintAction.class, ins );
		buttonPrint = tmpButton;
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		toolbarPanel.add(tmpPanel, c);
		
		
		JLabel spacer = new JLabel();
		// c is changed after the group was added with it. This is fine because GridBagLayout
		// copies the constraints when a component is added, so later changes do not move
		// components already placed.
		c.insets = new Insets( 0, 10, 0, 10 );
		c.gridx = 1;
		toolbarPanel.add(spacer, c);

		tmpPanel = createToolbarGroupPanel();
		
		tmpButton = createToolbarButton( AdjustLayerAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonLayer = tmpButton;
				
		tmpButton = createToolbarButton( AlignObjectsAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonAlign = tmpButton;
	
		// A fresh constraints object clears the spacer's 10 px insets before the next group is
		// placed.
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		toolbarPanel.add(tmpPanel, c);
		
		spacer = new JLabel();
		c.insets = new Insets( 0, 10, 0, 10 );
		c.gridx = 3;
		toolbarPanel.add(spacer, c);
		
		tmpPanel = createToolbarGroupPanel();
		tmpButton = createToolbarButton( CutAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonCut = tmpButton;
				
		tmpButton = createToolbarButton( CopyAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonCopy = tmpButton;
				
		tmpButton = createToolbarButton( PasteAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonPaste = tmpButton;
		
		tmpButton = createToolbarButton( PasteInPlaceAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonPasteInPlace = tmpButton;
		
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 4;
		c.insets = new Insets( 0, 1, 0, 0 );
		toolbarPanel.add(tmpPanel, c);
		
		
		tmpPanel = createToolbarGroupPanel();
		
		spacer = new JLabel();
		c.insets = new Insets( 0, 10, 0, 10 );
		c.gridx = 5;
		toolbarPanel.add(spacer, c);
		
		tmpButton = createToolbarButton( UndoAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonUndo = tmpButton;
		
		tmpButton = createToolbarButton( RedoAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonRedo = tmpButton;
	
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 6;
		c.insets = new Insets( 0, 1, 0, 0 );
		toolbarPanel.add(tmpPanel, c);

		spacer = new JLabel();
		c.insets = new Insets( 0, 10, 0, 10 );
		c.gridx = 7;
		toolbarPanel.add(spacer, c);
		
		tmpPanel = createToolbarGroupPanel();
		
		tmpButton = createToolbarButton( AddImageAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonImage = tmpButton;
		
		tmpButton = createToolbarButton( AddTextAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonText = tmpButton;
	
		tmpButton = createToolbarButton( AddEmbellishmentAction.class, ins );
		buttonEmbellish = tmpButton;
		
		tmpButton = createToolbarButton( AddShapeAction.class, ins );
		buttonShape = tmpButton;
		
		tmpButton = createToolbarButton( AddVideoAction.class, ins );
		buttonVideo = tmpButton;
		
		tmpButton = createToolbarButton( AddLinkAction.class, ins );
		buttonLink = tmpButton;
		
		tmpButton = createToolbarButton( AddMusicAction.class, ins );
		buttonMusic = tmpButton;
		
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 8;
		c.insets = new Insets( 0, 1, 0, 0 );
		toolbarPanel.add(tmpPanel, c);

		spacer = new JLabel();
		c.insets = new Insets( 0, 10, 0, 10 );
		c.gridx = 9;
		toolbarPanel.add(spacer, c);
	
		tmpPanel = createToolbarGroupPanel();
		
		tmpButton = createToolbarButton( BookPreviewAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonPreview = tmpButton;

		tmpButton = createToolbarButton( SpellCheckAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonSpeller = tmpButton;
		
		// This button has no action. It takes three state icons loaded from absolute classpath
		// paths, and its clicks go to an AnalyzeProjectListener bound to this frame.
		tmpButton = createToolbarButton( ins );
		tmpButton.putClientProperty( "hideActionText", true );
		
		ImageIcon checkup = new ImageIcon( getClass().getResource( "/images/Toolbar/Error Check-up.png" ) );
		ImageIcon checkover = new ImageIcon( getClass().getResource( "/images/Toolbar/Error Check-over.png" ) );
		ImageIcon checkdown = new ImageIcon( getClass().getResource( "/images/Toolbar/Error Check-down.png" ) );
		
		tmpButton.setIcon( checkup );
		tmpButton.setRolloverIcon( checkover );
		tmpButton.setPressedIcon( checkdown );	
		tmpButton.addActionListener( new AnalyzeProjectListener( this ) );
		tmpPanel.add( tmpButton );
		
		tmpPanel.add( createToolbarButton( AppSubmitDirAction.class, ins ) );
		
		ShowRulerAction showGuidesAction = (ShowRulerAction)ActionFactory.getAction( ShowRulerAction.class );
		
		buttonRulerShow = new JToggleButton();
		buttonRulerShow.putClientProperty( "hideActionText", true );
		// The toggle is bound to ShowRulerAction. Its icon comes from the action's
		// "SwingLargeIconKey" value, which is Action.LARGE_ICON_KEY.
		buttonRulerShow.setAction( showGuidesAction );
		
		buttonRulerShow.setIcon( (Icon)showGuidesAction.getValue( "SwingLargeIconKey" ) );
		
		// The toggle defaults to off when the preference is missing. Since addViewMenuItems writes
		// "true" first, the toggle normally starts selected.
		boolean rulerEnabled = false;
		String ruler;
		if( (ruler = Prefs.getInstance().getProperty( "ShowRuler" )) != null )
			rulerEnabled = Boolean.valueOf( ruler ).booleanValue();
		buttonRulerShow.setSelected( rulerEnabled );
		
		buttonRulerShow.addMouseListener( this );
		buttonRulerShow.setBorderPainted( false );
		buttonRulerShow.setFocusPainted( false );
		buttonRulerShow.setMargin( ins );

		buttonRulerShow.setRequestFocusEnabled( false );
		buttonRulerShow.setOpaque( false );
		// The content area is left unfilled only when the ruler is off at creation. Nothing here
		// changes it when the toggle is used later.
		if( !rulerEnabled )
			buttonRulerShow.setContentAreaFilled( false );
				
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 10;
		c.insets = new Insets( 0, 1, 0, 0 );
		toolbarPanel.add(tmpPanel, c);

		spacer = new JLabel();
		c.insets = new Insets( 0, 10, 0, 10 );
		c.gridx = 11;
		toolbarPanel.add(spacer, c);
		
		tmpPanel = createToolbarGroupPanel();
		
		tmpButton = createToolbarButton( HelpAction.class, ins );
		tmpPanel.add( tmpButton );
		buttonHelp = tmpButton;
		
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 12;
		c.insets = new Insets( 0, 1, 0, 0 );
		toolbarPanel.add(tmpPanel, c);
		
		// The strut has weightx 1.0 and horizontal fill, so it absorbs any extra width. The button
		// groups stay at the left and the logo is pushed to the far right.
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 13;
		c.gridy = 0;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		toolbarPanel.add( Box.createHorizontalStrut( 1 ), c );
		
		JXPanel logoPanel = new JXPanel();
		logoPanel.setOpaque( false );
		
		// The logo panel is always added. Only when brandingLogo is non-null does it get the image
		// painter, the image's size, a mouse listener, and the name "Branding", by which the
		// frame's mouse handling can recognise it.
		if( brandingLogo != null )
		{
			ImagePainter branding = new ImagePainter( brandingLogo );
			logoPanel.setBackgroundPainter( branding );	
		
			logoPanel.setPreferredSize( new Dimension( brandingLogo.getWidth(), brandingLogo.getHeight() ) );
			
    		logoPanel.addMouseListener( this );
    		logoPanel.setName( "Branding" );
		}

    	// With no constraints, GridBagLayout uses default constraints whose gridx is RELATIVE,
    	// which places the logo after the strut in column 13.
    	toolbarPanel.add( logoPanel );
	
		return toolbarPanel;
	}

	private static JPanel createToolbarGroupPanel()
	{
		// A left-aligned FlowLayout with no gaps packs the group's buttons edge to edge. The 1 px
		// right border is the only space inside a group.
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		panel.setOpaque( false );
		panel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 1 ) );
		return panel;
	}
	
	@Override
	protected JButton createToolbarButton( final Insets insets )
	{
		// The base class's border is replaced with a 1,1,0,1 empty border, leaving no bottom
		// padding.
		JButton tmpButton = super.createToolbarButton( insets );
		tmpButton.setBorder( BorderFactory.createEmptyBorder( 1, 1, 0, 1 ) );
		return tmpButton;
	}
		
	@Override
	public JButton createToolbarButton( final Class clazz, final Insets insets )
	{
		JButton button = super.createToolbarButton( clazz, insets );
		// Rollover and pressed icons come from the action's "RolloverIconKey" and "PressedIconKey"
		// values. If the action has neither, null is passed, which means no separate icon for that
		// state.
		ApplicationAction action = ActionFactory.getAction( clazz );
		
		button.setRolloverIcon( (Icon)action.getValue( "RolloverIconKey" ) );
		button.setPressedIcon(  (Icon)action.getValue( "PressedIconKey" ) );
	
		return button;
	}
	
	private void applyGalleryIcons( AbstractButton button, String name )
	{
		button.setOpaque( false );
		button.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 0 ) );
		// A path without a leading slash is resolved against this class's package folder. For
		// example, "Layers" loads com/gallarel/ui/images/Gallery/Layers-up.png. The selected and
		// rollover-selected icons reuse the pressed icon, so the active tab looks pressed.
		button.setIcon( new ImageIcon( this.getClass().getResource( "images/Gallery/" + name + "-up.png" ) ) );
		button.setRolloverIcon( new ImageIcon( this.getClass().getResource( "images/Gallery/" + name + "-over.png" ) ) );
		button.setPressedIcon( new ImageIcon( this.getClass().getResource( "images/Gallery/" + name + "-down.png" ) ) );
		button.setSelectedIcon( button.getPressedIcon() );
		button.setRolloverSelectedIcon( button.getPressedIcon() );
	}
	
	public DialogManager getDialogManager()
	{
		return DialogFactory.getInstance();
	}
	
	public RuntimeManager getRuntimeManager()
	{
		return RuntimeFactory.getInstance();
	}
	
	@Override
	public LookAndFeelInterface getLookAndFeel()
	{
		return LookAndFeel.getInstance();
	}
	
	@Override
	public void setCommandStates()
	{
		// This runs after the base update, so for any action both touch, the value set here is the
		// one that remains.
		super.setCommandStates();
		// Each of these actions is enabled exactly when commander holds a project.
		ActionFactory.getAction( ChangeAccountAction.class ).setEnabled(commander.project != null );
		ActionFactory.getAction( AppSubmitDirAction.class ).setEnabled(commander.project != null );
		ActionFactory.getAction( AppImageWizardAction.class ).setEnabled( commander.project != null );
		ActionFactory.getAction( SupplyListAction.class ).setEnabled( commander.project != null );
		ActionFactory.getAction( ViewModeAction.class ).setEnabled( commander.project != null );
		// The check mark is on only while the canvas shows SPREAD view mode.
		miViewMode.setSelected( projectCanvas.getViewMode() == ViewMode.SPREAD );
		
		final ProjectComponent pr = projectCanvas.getCurrentRendering();
		// With no current rendering, or one without a parent, the three background items keep
		// whatever enabled state they had before.
		if( pr != null && pr.getParent() != null )
		{
			final List subComponents = pr.getParent().getSubComponents();
			final int index = subComponents.indexOf( pr );
			final int componentCount = subComponents.size();
			
			// Paper is enabled only on the first sibling, theme only strictly between first and
			// last, and fabric only on the last; paper and fabric also require that end sibling to
			// be unlocked. Example: with 4 siblings, index 0 enables paper, 2 enables theme, and 3
			// enables fabric. A lone sibling at index 0 can enable paper and fabric but never
			// theme. If indexOf returns -1, all three are disabled. get(0) requires a non-empty
			// list and throws IndexOutOfBoundsException on an empty one.
			ProjectComponent comp = (ProjectComponent)subComponents.get( 0 );
			miBackgroundPaper.setEnabled( comp != null && index == 0 && !comp.isLocked() );
			miBackgroundTheme.setEnabled( index > 0 && index < componentCount - 1 );
			comp = (ProjectComponent)subComponents.get( componentCount - 1 );
			miBackgroundFabric.setEnabled( comp != null && index == componentCount - 1 && !comp.isLocked() );
		}
	}
}
