/*
 * Builds and wires the application's main window on top of AppFrame. It creates the menu bar, the
 * toolbar, the tabbed galleries, the canvas area with its page strip, and the right-hand control
 * panel, storing most pieces in frame fields that other methods read later. addMenus must run
 * before addContent, because addContent wraps the desktop pane that addMenus creates, and inside
 * addContent the feedback popup and toolbar must exist before the canvas and ruler steps that use
 * them. Menu items and buttons without an action of their own report their label or explicit
 * command string to actionPerformed, which handles three commands itself and passes the rest to
 * AppFrame. setCommandStates layers text-case and book-size rules on top of the inherited
 * enabling.
 */
package com.gallarel.ui;

import com.bric.plaf.ButtonCluster;
import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.book.RuntimeFactory;
import com.gallarel.book.RuntimeManager;
import com.gallarel.dlog.DialogFactory;
import com.gallarel.dlog.DialogManager;
import com.gallarel.dlog.StartingPointDlg;
import com.gallarel.event.ProjectEvent;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.AppFrame.CanvasProjectListener;
import com.gallarel.framework.AppFrame.CanvasViewComponentListener;
import com.gallarel.framework.Builder;
import com.gallarel.framework.FillGauge;
import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.framework.MDIDesktopPane;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.ui.ArrowScrollPane;
import com.gallarel.framework.ui.ContentsGallery;
import com.gallarel.framework.ui.EndCap;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.framework.ui.ProjTree;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.framework.ui.WindowMenu;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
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
import com.gallarel.ui.actions.AlterPrintAction;
import com.gallarel.ui.actions.AppAlterPrintAction;
import com.gallarel.ui.actions.AppAddShapeAction;
import com.gallarel.ui.actions.AppAddTextAction;
import com.gallarel.ui.actions.AppBookPreviewAction;
import com.gallarel.ui.actions.AppBookWizardAction;
import com.gallarel.ui.actions.AppCalendarWizardAction;
import com.gallarel.ui.actions.AppCardWizardAction;
import com.gallarel.ui.actions.AppChangeCaseAction;
import com.gallarel.ui.actions.AppChangeCaseAction.CaseChange;
import com.gallarel.ui.actions.AppJpegWizardAction;
import com.gallarel.ui.actions.AppPreferencesAction;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.BackgroundColorAction;
import com.gallarel.ui.actions.BackgroundPictureAction;
import com.gallarel.ui.actions.BookPreviewAction;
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
import com.gallarel.ui.actions.DeleteAlbumAction;
import com.gallarel.ui.actions.FastFillPhotosAction;
import com.gallarel.ui.actions.FindAlbumsAction;
import com.gallarel.ui.actions.FindReplaceAction;
import com.gallarel.ui.actions.HelpAction;
import com.gallarel.ui.actions.IPodWizardAction;
import com.gallarel.ui.actions.InteractiveWizardAction;
import com.gallarel.ui.actions.JpegWizardAction;
import com.gallarel.ui.actions.MovieWizardAction;
import com.gallarel.ui.actions.NewAlbumAction;
import com.gallarel.ui.actions.NewPageAction;
import com.gallarel.ui.actions.NewSectionAction;
import com.gallarel.ui.actions.OpenAlbumAction;
import com.gallarel.ui.actions.PasteAction;
import com.gallarel.ui.actions.PasteInPlaceAction;
import com.gallarel.ui.actions.PhotoToBkgndAction;
import com.gallarel.ui.actions.PreferencesAction;
import com.gallarel.ui.actions.PreviewAction;
import com.gallarel.ui.actions.PrintAction;
import com.gallarel.ui.actions.PrintServicesAction;
import com.gallarel.ui.actions.RedoAction;
import com.gallarel.ui.actions.RenameAlbumAction;
import com.gallarel.ui.actions.RestoreCanvasAction;
import com.gallarel.ui.actions.SaveAlbumAction;
import com.gallarel.ui.actions.SendBackwardAction;
import com.gallarel.ui.actions.SendToBackAction;
import com.gallarel.ui.actions.ShowRulerAction;
import com.gallarel.ui.actions.ShowThemeInstructionsAction;
import com.gallarel.ui.actions.SpellCheckAction;
import com.gallarel.ui.actions.TradingCardWizardAction;
import com.gallarel.ui.actions.UndoAction;
import com.gallarel.ui.actions.WindowsPrinterSetupAction;
import com.gallarel.ui.actions.ZoomCanvasAction;
import com.gallarel.ui.plaf.MMSTexturedButtonUI;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.ProjectDefines.ProjectType;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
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
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.ImagePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;

/** TreeDialog:  The main UI is controlled by this class */

public class TreeDialog extends AppFrame
{
    private static Logger logger = Logger.getLogger(TreeDialog.class);

    /**
     * Dialog hidden and cleared by closeStartingPoints; while it is null, closing does nothing.
     */
    StartingPointDlg startingPointDialog;

    /**
     * Created in addContent just before the first canvas; the overridden createCanvas registers
     * every new canvas with it, so createCanvas cannot run before this field is set.
     */
    private CanvasFeedbackPopup feedbackPopup;

    /**
     * Corner filler for the two rulers, created the first time rulers are shown and reused on
     * every later show.
     */
    private RulerBackground rulerCorner;

    /**
     * The four case-change items are kept so setCommandStates can enable them together, and only
     * when the selected page object is a TextObject.
     */
    private JMenuItem upperCaseItem;
    private JMenuItem lowerCaseItem;
    private JMenuItem titleCaseItem;
    private JMenuItem sentenceCaseItem;

    @InjectedResource(key = "RG_addImage")
    ImageIcon addImageIcon;
    @InjectedResource(key = "RG_addEmbellishment")
    ImageIcon addEmbellishmentIcon;
    @InjectedResource(key = "RG_addShape")
    ImageIcon addShapeIcon;
    @InjectedResource(key = "RG_photoLayout")
    ImageIcon photoLayoutIcon;
    @InjectedResource(key = "RG_addStamp")
    ImageIcon addStampIcon;
    @InjectedResource(key = "RG_contents")
    ImageIcon contentsIcon;
    @InjectedResource(key = "RG_changeBackground")
    ImageIcon changeBackgroundIcon;
    @InjectedResource(key = "RG_textArt")
    ImageIcon textArtIcon;
    @InjectedResource(key = "RG_shop")
    ImageIcon shopIcon;

    /**
     * Builds nothing itself; the menu bar and window content come from addMenus and addContent,
     * which have to be called in that order.
     */
    public TreeDialog()
    {
         super();

    }

    /** Create the main application menu bar.
     */
    public void addMenus()
    {
        // set up main menu bar
        mainMenuBar = new JMenuBar();

        // top level menu items
        fileMenu = new JMenu(Res.get("Menu.File"));
        // Component names are read from resources separately from the visible labels, so renaming
        // a label leaves the component name unchanged.
        fileMenu.setName(Res.get("frame.main.menu.file.name"));
        editMenu = new JMenu(Res.get("Menu.Edit"));
        editMenu.setName(Res.get("frame.main.menu.edit.name"));
        arrangeMenu = new JMenu(Res.get("Menu.Arrange"));
        arrangeMenu.setName(Res.get("frame.main.menu.arrange.name"));
        insertMenu = new JMenu(Res.get("Menu.Insert"));
        insertMenu.setName(Res.get("frame.main.menu.insert.name"));
        // The view and check-album menus are the only top-level menus here that get no component
        // name.
        viewMenu = new JMenu(Res.get("Menu.View"));
        proofAlbumMenu = new JMenu(Res.get("Menu.CheckAlbum"));
        shareMenu = new JMenu(Res.get("Menu.Finalize"));
        shareMenu.setName(Res.get("frame.main.menu.finalize.name"));
        helpMenu = new JMenu(Res.get("Menu.Help"));
        helpMenu.setName(Res.get("frame.main.menu.help.name"));

        // Each add*MenuItems method appends its own menu to mainMenuBar except the file menu,
        // which is appended here, so the call order fixes the bar's left-to-right order: File,
        // Edit, Arrange, Insert, View, Check Album, Finalize, Window, Help.
        addFileMenuItems();
        mainMenuBar.add(fileMenu);

        addEditMenuItems();
        addArrangeMenuItems();
        addInsertMenuItems();
        addViewMenuItems();
        addProofAlbumMenuItems();
        addShareMenuItems();

        // this has to be built before we add it to the menu bar
        desktopPane = new MDIDesktopPane();

        // WindowMenu takes the desktop pane, and addContent later puts
        // desktopPane.getJDesktopPane() in a scroll pane, so the pane has to be created here
        // before either of them.
        windowMenu = new WindowMenu(desktopPane);
        mainMenuBar.add(windowMenu);

        addHelpMenuItems();

        setJMenuBar(mainMenuBar);
        
        // use heavyweight popups for the menus
        fileMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        // Heavyweight popups are drawn in their own native window, so they stay visible over any
        // heavyweight component in the frame instead of being painted beneath it. The recent, text
        // options, layer, background, guides and zoom submenus get the same setting where they are
        // built.
        editMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        arrangeMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        insertMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        viewMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        proofAlbumMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        shareMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        helpMenu.getPopupMenu().setLightWeightPopupEnabled(false);
    }

    /** Create the file menu.
     */
    public void addFileMenuItems()
    {
        // file menu
        int bitMask = toolkit.getMenuShortcutKeyMask();
   
        // Items built from an ActionFactory action take their label, icon, enabled state and
        // handler from that action. Items built from a plain string are routed to this frame's
        // actionPerformed, and unless setActionCommand is called, Swing reports their label text
        // as the action command.
        miNew = new JMenuItem(ActionFactory.getAction(NewAlbumAction.class));
        miNew.setName(Res.get("frame.main.menu.file.item.new.name"));
        fileMenu.add(miNew);

        miOpen = new JMenuItem(ActionFactory.getAction(OpenAlbumAction.class));
        miOpen.setName(Res.get("frame.main.menu.file.item.open.name"));
        fileMenu.add(miOpen);

        recentMenu = new JMenu(Res.get("Item_Recent"));
        // Filled below from the "Recent" preference list; each entry's action command is the
        // file's full path, so the handler gets the path and not the shown name.
        fileMenu.add(recentMenu);

        recentMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        
        // add recent projects
        String deadRecentPath = null;
        // Counts recent items actually added, not entries visited, and limits the submenu to nine
        // entries so the shortcuts run from 1 to 9.
        int retries = 0;
        String recentPath = Prefs.getInstance().getProperty("Recent");
        // The loop ends at the end of the list (null or empty path) or after nine existing files;
        // missing files do not count toward the nine.
        while ((recentPath != null) && (recentPath.length() > 0) && (retries < 9))
        {
            File f = new File(recentPath);
            if (f.exists())
            {
                // The menu label and the component name are the file name without its extension,
                // while the full path travels as the action command.
                JMenuItem mi = new JMenuItem(FileUtils.getFileNameExtensionRemoved(f.getName()));
                mi.setName(FileUtils.getFileNameExtensionRemoved(f.getName()));
                mi.setActionCommand(recentPath);
                recentMenu.add(mi).addActionListener(this);
                // KeyEvent.VK_0 plus an offset picks the digit key: the first existing file gets
                // VK_1, the third gets VK_0 + 3 = VK_3. The trailing true binds the shortcut to
                // key release.
                mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0 + (retries+1), bitMask, true));
                retries++;
            }
            else
            {
                // keep the pointer to the dead path so we can remove it
                deadRecentPath = recentPath;
            }
            // The next entry is fetched before the dead one is removed, because the lookup steps
            // from the current path and still needs that entry to be present.
            recentPath = Prefs.getInstance().getNextProperty("Recent", recentPath );
            if (deadRecentPath != null)
            {
                // Missing files are dropped from the stored preference list as well as left out of
                // the menu, so the list shrinks each time the menu is built.
                Prefs.getInstance().removePropertyItem("Recent", deadRecentPath);
                deadRecentPath = null;
            }
        }
   
        fileMenu.addSeparator();

        miClose = new JMenuItem(ActionFactory.getAction(CloseAlbumAction.class));
        miClose.setName(Res.get("frame.main.menu.file.item.close.name"));
        fileMenu.add(miClose);

        fileMenu.addSeparator();

        miSave = new JMenuItem(ActionFactory.getAction(SaveAlbumAction.class));
        miSave.setName(Res.get("frame.main.menu.file.item.save.name"));
        fileMenu.add(miSave);

        miSaveAs = new JMenuItem(Res.get("Item_SaveAs"));
        miSaveAs.setName(Res.get("frame.main.menu.file.item.saveAs.name"));
        // JMenu.add returns the item it was given, so setEnabled here acts on miSaveAs.
        fileMenu.add(miSaveAs).setEnabled(true);
        miSaveAs.addActionListener(this);

        miSaveAutoLayout = new JMenuItem(Res.get("Item_SaveAutoPage"));
        miSaveAutoLayout.setName(Res.get("frame.main.menu.file.item.saveAuto.name"));
        fileMenu.add(miSaveAutoLayout).setEnabled(true);
        miSaveAutoLayout.addActionListener(this);

        fileMenu.addSeparator();

        miExportAsTheme = new JMenuItem(Res.get("Item_ExportAsTheme"), exportAsThemeIcon);
        miExportAsTheme.setName(Res.get("frame.main.menu.file.item.exportAsTheme.name"));
        // Shortcut plus T opens export as theme; bitMask is Ctrl on Windows and Command on macOS
        // through getMenuShortcutKeyMask.
        miExportAsTheme.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, bitMask));
        miExportAsTheme.setMnemonic(KeyEvent.VK_T);
        miExportAsTheme.addActionListener(this);

        JMenuItem miDelete = new JMenuItem(ActionFactory.getAction(DeleteAlbumAction.class));
        miDelete.setName(Res.get("frame.main.menu.file.item.delete.name"));
        fileMenu.add(miDelete);

        miRenameItem = new JMenuItem(ActionFactory.getAction(RenameAlbumAction.class));
        miRenameItem.setName(Res.get("frame.main.menu.file.item.rename.name"));
        fileMenu.add(miRenameItem);

        miLocateAlbums = new JMenuItem(ActionFactory.getAction(FindAlbumsAction.class));
        miLocateAlbums.setName(Res.get("frame.main.menu.file.item.locate.name"));
        fileMenu.add(miLocateAlbums);
 
        fileMenu.addSeparator();

        // The item has no explicit action command, so actionPerformed receives whatever text it
        // shows, which the Vista branch below replaces.
        miPrintSetup = new JMenuItem(Res.get("Item_PrintSetup"));
        miPrintSetup.setName(Res.get("frame.main.menu.file.item.printSetup.name"));
        fileMenu.add(miPrintSetup).setEnabled(true);
        miPrintSetup.addActionListener(this);

        // on Vista the print setup item becomes page setup and a separate printer item is added
        miPrinter = new JMenuItem(ActionFactory.getAction(WindowsPrinterSetupAction.class));
        if (Utility.isWindowsVista())
        {
            // Because no action command was set, renaming the item on Vista also changes the
            // command the handler sees, from the Item_PrintSetup text to the Item_PageSetup text.
            miPrintSetup.setText(Res.get("Item_PageSetup"));
            fileMenu.add(miPrinter).setEnabled(true);
        }

        // The same PrintAction key backs the share menu's print item and the toolbar print button.
        miPrint = new JMenuItem(ActionFactory.getAction(PrintAction.class));
        miPrint.setName(Res.get("frame.main.menu.file.item.print.name"));
        fileMenu.add(miPrint);

        miBackup = new JMenuItem(Res.get("Item_Backup"));
        miRestore = new JMenuItem(Res.get("Item_Restore"));

        miExit = new JMenuItem(Res.get("Item_Exit"));
        miExit.setName(Res.get("frame.main.menu.file.item.exit.name"));

        // only add the exit command on Windows
        if (Utility.isWindowsOS())
        {
            fileMenu.addSeparator();
            // Exit is added and given a listener only on Windows; on other systems the item exists
            // but is never placed in a menu.
            fileMenu.add(miExit).setEnabled(true);
            miExit.addActionListener(this);
        }

        if (Utility.isMacOS())
        {
            // Only the file menu has its popup icons stripped on macOS; the other menus keep
            // theirs.
            removePopupMenuIcons(fileMenu.getPopupMenu());
        }
    }

    /** Create the edit menu.
     */
    public void addEditMenuItems()
    {
        int bitMask = toolkit.getMenuShortcutKeyMask();
        // Feature flags are read once while the menu is built, so the menu only reflects a later
        // flag change if it is built again.
        boolean enableLocking = FeatureMap.getInstance().get("EnableObjectLocking");
        boolean supportMultisection = FeatureMap.getInstance().get("SupportMultiSection");
        boolean enableFindReplace = FeatureMap.getInstance().get("EnableFindReplace");

        // Undo, redo, cut, copy, paste and paste-in-place all come from shared action keys that
        // are also used for toolbar buttons in createToolBar.
        miUndo = new JMenuItem(ActionFactory.getAction(UndoAction.class));
        editMenu.add(miUndo);
        miRedo = new JMenuItem(ActionFactory.getAction(RedoAction.class));
        editMenu.add(miRedo);
        editMenu.addSeparator();

        miCut = new JMenuItem(ActionFactory.getAction(CutAction.class));
        editMenu.add(miCut);
        miCopy = new JMenuItem(ActionFactory.getAction(CopyAction.class));
        editMenu.add(miCopy);
        miPaste = new JMenuItem(ActionFactory.getAction(PasteAction.class));
        editMenu.add(miPaste);
        miPasteInPlace = new JMenuItem(ActionFactory.getAction(PasteInPlaceAction.class));
        editMenu.add(miPasteInPlace);
        // Clear uses its label as command, and the Delete key with no modifier as its shortcut.
        miClear = new JMenuItem(Res.get("Item_Clear"));
        editMenu.add(miClear).setEnabled(true);
        miClear.addActionListener(this);
        miClear.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

        editMenu.addSeparator();

        miEditObject = new JMenuItem(Res.get("Item_Editor"));
        // The mask values are separate bits, so adding them is the same as OR-ing them: on Windows
        // the Ctrl mask 2 plus ALT_MASK 8 gives 10, meaning Ctrl+Alt+I.
        miEditObject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, bitMask + Event.ALT_MASK, true));
        editMenu.add(miEditObject).setEnabled(true);
        miEditObject.addActionListener(this);

        // text menu
        JMenu textMenu =  new JMenu("Text Options");
        // The submenu label "Text Options" is fixed English text and is not read from Res.
        editMenu.add(textMenu);
        textMenu.getPopupMenu().setLightWeightPopupEnabled(false);

        // Each case item gets its own AppChangeCaseAction, so the changeOption set on one does not
        // affect the others.
        AppChangeCaseAction changeCaseAction = null;
        changeCaseAction = new AppChangeCaseAction();
        changeCaseAction.changeOption = CaseChange.UPPERCASE;
        upperCaseItem = new JMenuItem(changeCaseAction);
        // setText runs after the item is built from the action, because building it copies the
        // action's name into the label and this call replaces that name.
        upperCaseItem.setText("UPPER CASE");
        textMenu.add(upperCaseItem);

        changeCaseAction = new AppChangeCaseAction();
        changeCaseAction.changeOption = CaseChange.LOWERCASE;
        lowerCaseItem = new JMenuItem(changeCaseAction);
        lowerCaseItem.setText("lower case");
        textMenu.add(lowerCaseItem);

        changeCaseAction = new AppChangeCaseAction();
        changeCaseAction.changeOption = CaseChange.TITLECASE;
        titleCaseItem = new JMenuItem(changeCaseAction);
        titleCaseItem.setText("Title Case");
        textMenu.add(titleCaseItem);

        changeCaseAction = new AppChangeCaseAction();
        changeCaseAction.changeOption = CaseChange.SENTENCECASE;
        sentenceCaseItem = new JMenuItem(changeCaseAction);
        sentenceCaseItem.setText("Sentence case");
        textMenu.add(sentenceCaseItem);

        textMenu.addSeparator();
        JMenuItem allFonts = new JMenuItem("Set All Album Text Fonts...");
        // This explicit command, not the label, is what the handler receives for the set-all-fonts
        // item.
        allFonts.setActionCommand("SetAllProjectFonts");
        textMenu.add(allFonts).setEnabled(true);
        allFonts.addActionListener(this);

        miDeleteObject = new JMenuItem(Res.get("Item_Delete"));
        // The delete item shows Item_Delete but sends the Item_Clear command, so it gets the same
        // handling as the Clear item.
        miDeleteObject.setActionCommand(Res.get("Item_Clear"));
        editMenu.add(miDeleteObject).setEnabled(true);
        miDeleteObject.addActionListener(this);

        // The lock and unlock items always get a listener, but they appear in the menu only when
        // EnableObjectLocking is on.
        miLockObject = new JMenuItem(Res.get("Item_LockObj"));
        miLockObject.addActionListener(this);
   
        miUnlockAllObjects = new JMenuItem(Res.get("Item_UnlockObjs"));
        miUnlockAllObjects.addActionListener(this);
   
        if (enableLocking)
        {
            editMenu.add(miLockObject).setEnabled(true);
            editMenu.add(miUnlockAllObjects).setEnabled(true);
        }

        miDeleteShadow = new JMenuItem(Res.get("Item_DeleteShadow"));
        // Delete shadow sets its command explicitly to the same text as its label.
        miDeleteShadow.setActionCommand(Res.get("Item_DeleteShadow"));
        editMenu.add(miDeleteShadow).setEnabled(true);
        miDeleteShadow.addActionListener(this);

        editMenu.addSeparator();

        miDeletePage = new JMenuItem(Res.get("Item_DeletePage"));
        editMenu.add(miDeletePage).setEnabled(true);
        miDeletePage.addActionListener(this);
        // Shortcut plus Backspace deletes the current page.
        miDeletePage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, bitMask, true));

        miDeleteSection = new JMenuItem(Res.get("Item_DeleteCategory"));
        // The delete-section item is listed only for multi-section albums, though it gets its
        // listener in both cases.
        if (supportMultisection)
        {
            editMenu.add(miDeleteSection).setEnabled(true);
        }
        miDeleteSection.addActionListener(this);

        editMenu.addSeparator();

        miFindReplace = new JMenuItem(ActionFactory.getAction(FindReplaceAction.class));
        // The find shortcut is attached even when the item stays out of the menu, but a shortcut
        // only fires for items placed in the menu bar.
        miFindReplace.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, bitMask, true));
        if (enableFindReplace)
        {
            editMenu.add(miFindReplace).setEnabled(true);
            editMenu.addSeparator();
        }
        miAlbumProperties = new JMenuItem(Res.get("Item_AlbumProps"));
        miAlbumProperties.setActionCommand(Res.get("Item_AlbumProps"));
        editMenu.add(miAlbumProperties).setEnabled(true);
        miAlbumProperties.addActionListener(this);

        // The album size item is backed by ChangeProjectAction and takes its label from that
        // action.
        miAlbumSize = new JMenuItem(ActionFactory.getAction(ChangeProjectAction.class));
        editMenu.add(miAlbumSize).setEnabled(true);

        // only add the preferences command on Windows
        miPreferences = new JMenuItem(ActionFactory.getAction(PreferencesAction.class));
        // This test uses the os.name property directly, while the file menu's Exit test goes
        // through Utility.isWindowsOS.
        if (System.getProperty("os.name").startsWith("Win"))
        {
            editMenu.addSeparator();
            editMenu.add(miPreferences);
        }
        // Adding the edit menu here, right after addFileMenuItems appended the file menu, makes
        // Edit the second entry on the bar.
        mainMenuBar.add(editMenu);
    }

    /** Create the "arrange" menu
     */
    public void addArrangeMenuItems()
    {
        // Menu shortcut mask for the group, ungroup and select shortcuts below.
        int bitMask = toolkit.getMenuShortcutKeyMask();

        // A JMenu built from an action shows that action's name and icon; the four layer items
        // below are its children.
        JMenu layerMenu = new JMenu(ActionFactory.getAction(AdjustLayerAction.class));
        arrangeMenu.add(layerMenu);
        layerMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        
        miToFront = new JMenuItem(ActionFactory.getAction(BringToFrontAction.class));
        layerMenu.add(miToFront);
        miToBack = new JMenuItem(ActionFactory.getAction(SendToBackAction.class));
        layerMenu.add(miToBack);
        layerMenu.addSeparator();
        miForward = new JMenuItem(ActionFactory.getAction(BringForwardAction.class));
        layerMenu.add(miForward);
        miBackward = new JMenuItem(ActionFactory.getAction(SendBackwardAction.class));
        layerMenu.add(miBackward);

        // The cast requires ActionFactory to return an AlignObjectsAction for this key;
        // registerOverrides installs no replacement for it. The action fills the align submenu's
        // popup itself.
        AlignObjectsAction alignAction = (AlignObjectsAction)ActionFactory.getAction(AlignObjectsAction.class);
        alignMenu = new JMenu(alignAction);
        arrangeMenu.add(alignMenu);
        alignAction.addPopupItems(alignMenu.getPopupMenu());

        miGroup = new JMenuItem(Res.get("Item_Group"));
        // Shortcut plus G groups objects; ungroup adds Shift, for example on Windows Ctrl mask 2
        // plus SHIFT_MASK 1 gives 3, meaning Ctrl+Shift+G.
        miGroup.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, bitMask, true));
        arrangeMenu.add(miGroup).setEnabled(true);
        miGroup.addActionListener(this);
  
        miUngroup = new JMenuItem(Res.get("Item_Ungroup"));
        miUngroup.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, bitMask + Event.SHIFT_MASK, true));
        arrangeMenu.add(miUngroup).setEnabled(true);
        miUngroup.addActionListener(this);

        arrangeMenu.addSeparator();
        miSelectAll = new JMenuItem(Res.get("Item_SelectAll"));
        miSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, bitMask, true));
        arrangeMenu.add(miSelectAll).setEnabled(true);
        miSelectAll.addActionListener(this);

        miSelectAllEmbellishments = new JMenuItem(Res.get("Item_SelectAllEmbellishments"));
        // Shortcut plus Shift plus E selects every embellishment on the page.
        miSelectAllEmbellishments.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, bitMask + Event.SHIFT_MASK, true));
        arrangeMenu.add(miSelectAllEmbellishments).setEnabled(true);
        miSelectAllEmbellishments.addActionListener(this);

        arrangeMenu.addSeparator();
        
        changeBackgroundMenu = new JMenu(Res.get("Menu.Background"));
        arrangeMenu.add(changeBackgroundMenu).setEnabled(true);
        changeBackgroundMenu.getPopupMenu().setLightWeightPopupEnabled(false);

        JMenuItem setColor = new JMenuItem(ActionFactory.getAction(BackgroundColorAction.class));
        changeBackgroundMenu.add(setColor);

        // add background pattern
        try
        {
            // If the icon cannot be loaded, the error is reported and a plain text item is built
            // instead, so the background submenu is always complete.
            miBackgroundFabric = new JMenuItem(Res.get("Item_BackgroundFabric"),
                Utility.injectIcon("MB_backgroundTexture"));
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
            miBackgroundFabric = new JMenuItem(Res.get("Item_BackgroundFabric"));
        }
        
        changeBackgroundMenu.add(miBackgroundFabric).addActionListener(this);
        // The fabric, paper and theme items send resource strings (Dir_Texture, Dir_Paper,
        // QuickMix) as commands instead of their labels, and the handler tells them apart by those
        // strings.
        miBackgroundFabric.setActionCommand(Res.get("Dir_Texture"));

        // add background paper
        try
        {
            miBackgroundPaper = new JMenuItem(Res.get("Item_BackgroundPaper"),
                Utility.injectIcon("MB_backgroundPaper"));
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
            miBackgroundPaper = new JMenuItem(Res.get("Item_BackgroundPaper"));
        }
        changeBackgroundMenu.add(miBackgroundPaper).addActionListener(this);
        miBackgroundPaper.setActionCommand(Res.get("Dir_Paper"));

        // add background theme
        try
        {
            miBackgroundTheme = new JMenuItem(Res.get("Item_BackgroundTheme"),
                Utility.injectIcon("MB_backgroundTheme"));
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
            miBackgroundTheme = new JMenuItem(Res.get("Item_BackgroundTheme"));
        }
        changeBackgroundMenu.add(miBackgroundTheme).addActionListener(this);
        // The command is read when the item fires, so setting it after addActionListener changes
        // nothing.
        miBackgroundTheme.setActionCommand(Res.get("QuickMix"));

        // add background picture
        JMenuItem addBackgroundImage = new JMenuItem(ActionFactory.getAction(BackgroundPictureAction.class));
        changeBackgroundMenu.add(addBackgroundImage);

        changeBackgroundMenu.addSeparator();

        // The use-as-background item comes after the separator, apart from the four ways of
        // choosing a new background.
        JMenuItem useAsBackgroundImage = new JMenuItem(ActionFactory.getAction(PhotoToBkgndAction.class));
        changeBackgroundMenu.add(useAsBackgroundImage);

        mainMenuBar.add(arrangeMenu);
    }

    /** Create the "insert" menu
     */
    public void addInsertMenuItems()
    {
        // The new-section item is always created but is listed only when SupportMultiSection is
        // on.
        miNewSection = new JMenuItem(ActionFactory.getAction(NewSectionAction.class));
        if (FeatureMap.getInstance().get("SupportMultiSection"))
        {
            insertMenu.add(miNewSection);
        }

        miNewPage = new JMenuItem(ActionFactory.getAction(NewPageAction.class));
        insertMenu.add(miNewPage);

        // The duplicate-page labels are fixed English text, and with no explicit command they are
        // also the strings the handler matches.
        miDuplicatePage = new JMenuItem("Insert Duplicate Page");
        insertMenu.add(miDuplicatePage).setEnabled(true);
        miDuplicatePage.addActionListener(this);

        miMirrorDupPage = new JMenuItem("Insert Duplicate Page Mirrored");
        // Mirrored duplicate is listed only when EnableMirrorPage is on; its listener is attached
        // in both cases.
        if (FeatureMap.getInstance().get("EnableMirrorPage"))
        {
            insertMenu.add(miMirrorDupPage).setEnabled(true);
        }
        miMirrorDupPage.addActionListener(this);
        insertMenu.addSeparator();

        // The command is the Item_AddQuickMix label, the same string the toolbar import-theme
        // button sets explicitly, so both lead to the same handling.
        miTheme = new JMenuItem(Res.get("Item_AddQuickMix"));
        insertMenu.add(miTheme).setEnabled(true);
        miTheme.addActionListener(this);

        // Its label Item_ImportPage is also the explicit command of the toolbar import-page
        // button, so both lead to the same handling.
        miImportPage = new JMenuItem(Res.get("Item_ImportPage"));
        insertMenu.add(miImportPage).setEnabled(true);
        miImportPage.addActionListener(this);

        JMenuItem miFillPhotos = new JMenuItem(ActionFactory.getAction(FastFillPhotosAction.class));
        // The resource text replaces the name that FastFillPhotosAction gave the item.
        miFillPhotos.setText(Res.get("Item_FastFill"));
        insertMenu.add(miFillPhotos);

        insertMenu.addSeparator();

        miAddImage = new JMenuItem(ActionFactory.getAction(AddImageAction.class));
        insertMenu.add(miAddImage);
        miAddEmbellishment = new JMenuItem(ActionFactory.getAction(AddEmbellishmentAction.class));
        insertMenu.add(miAddEmbellishment);
        miAddText = new JMenuItem(ActionFactory.getAction(AddTextAction.class));
        insertMenu.add(miAddText);

        JMenuItem miAddTextArt = new JMenuItem(ActionFactory.getAction(AddTextArtAction.class));
        insertMenu.add(miAddTextArt);

        miAddMovie = new JMenuItem(ActionFactory.getAction(AddVideoAction.class));
        insertMenu.add(miAddMovie);

        miAddLink = new JMenuItem(ActionFactory.getAction(AddLinkAction.class));
        // The menu item and the toolbar link button both set the command "2", so the link action
        // receives the same command from either one.
        miAddLink.setActionCommand(String.valueOf(2));
        insertMenu.add(miAddLink);

        JMenuItem miAddShape = new JMenuItem(ActionFactory.getAction(AddShapeAction.class));
        insertMenu.add(miAddShape);

        JMenuItem miAddStamp = new JMenuItem(ActionFactory.getAction(AddStampAction.class));
        insertMenu.add(miAddStamp);

        miAddMusic = new JMenuItem(ActionFactory.getAction(AddMusicAction.class));
        insertMenu.add(miAddMusic);

        try
        {
            // If the icon fails to load, a text-only item is built; the command is then set
            // explicitly to the same text as the label.
            miPageProperties = new JMenuItem(Res.get("Item_PageProps"),
                Utility.injectIcon("MB_addNarration"));
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
            miPageProperties = new JMenuItem(Res.get("Item_PageProps"));
        }
        miPageProperties.setActionCommand(Res.get("Item_PageProps"));
        insertMenu.add(miPageProperties).setEnabled(true);
        miPageProperties.addActionListener(this);
        
        JMenuItem miShopOnline = new JMenuItem(Res.get("Item_ShopOnline"));
        insertMenu.add(miShopOnline).setEnabled(true);
        // The item has no explicit command, so actionPerformed matches its label and opens the web
        // store page without calling the superclass.
        miShopOnline.addActionListener(this);
        mainMenuBar.add(insertMenu);
    }

    /** Create the "view" menu
     */
    public void addViewMenuItems()
    {
        // Menu shortcut mask for the zoom, guide and page-navigation shortcuts in this menu.
        int bitMask = toolkit.getMenuShortcutKeyMask();
        miPreview = new JMenuItem(ActionFactory.getAction(PreviewAction.class));
        viewMenu.add(miPreview);
  
        viewMenu.addSeparator();

        // radio items created below use the check box icon
        Object tempCheck = UIManager.get("RadioButtonMenuItem.checkIcon");
        // This is a global UIManager change: every JRadioButtonMenuItem built before it is undone
        // gets the check box icon. That covers the position, snap, grid, ruler, guide and
        // theme-instruction items, while the zoom items built later keep the normal radio icon.
        UIManager.put("RadioButtonMenuItem.checkIcon", UIManager.get("CheckBoxMenuItem.checkIcon"));

        miShowPosition = new JRadioButtonMenuItem("Show Position");
        miSnapToGrid = new JRadioButtonMenuItem(Res.get("Item_SnapToGrid"));
        miShowGrid = new JRadioButtonMenuItem(Res.get("Item_ShowGrid"));
        ShowRulerAction rulerAction = (ShowRulerAction)ActionFactory.getAction(ShowRulerAction.class);
        miShowRulers = new JRadioButtonMenuItem(rulerAction);
        // Clears any icon the ruler action put on the item, so only the check mark shows.
        miShowRulers.setIcon(null);
        // The ruler action is given this item's model; createToolBar registers the ruler toggle's
        // model too, so the action can track both controls.
        rulerAction.registerModel(miShowRulers.getModel());
        // The label is replaced after the action's name was copied into it.
        miShowRulers.setText(Res.get("Item_Rulers"));
        miRestoreCanvas = new JMenuItem(ActionFactory.getAction(RestoreCanvasAction.class));

        guidesMenu = new JMenu(Res.get("Item_Guides"));
        viewMenu.add(guidesMenu).setEnabled(true);
        guidesMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        
        miTrimLarge = new JRadioButtonMenuItem(Res.get("Item_Trim_LargeBook"));
        guidesMenu.add(miTrimLarge).addActionListener(this);
        // Guide commands are the guides menu label plus a dot and a fixed suffix; if the label
        // were "Guides", the 4x6 item would send "Guides.4x6". The suffix does not change when the
        // item labels are translated.
        miTrimLarge.setActionCommand(guidesMenu.getText() + "." + "Large");
        miTrimSmall = new JRadioButtonMenuItem(Res.get("Item_Trim_SmallBook"));
        guidesMenu.add(miTrimSmall).addActionListener(this);
        miTrimSmall.setActionCommand(guidesMenu.getText() + "." + "Small");
        miCrop8x10 = new JRadioButtonMenuItem(Res.get("Item_Trim_8x10"));
        guidesMenu.add(miCrop8x10).addActionListener(this);
        miCrop8x10.setActionCommand(guidesMenu.getText() + "." + "8x10");
        miCrop5x7 = new JRadioButtonMenuItem(Res.get("Item_Trim_5x7"));
        guidesMenu.add(miCrop5x7).addActionListener(this);
        miCrop5x7.setActionCommand(guidesMenu.getText() + "." + "5x7");
        miCrop4x6 = new JRadioButtonMenuItem(Res.get("Item_Trim_4x6"));
        guidesMenu.add(miCrop4x6).addActionListener(this);
        miCrop4x6.setActionCommand(guidesMenu.getText() + "." + "4x6");
        miCropA4 = new JRadioButtonMenuItem(Res.get("Item_Trim_A4"));
        guidesMenu.add(miCropA4).addActionListener(this);
        miCropA4.setActionCommand(guidesMenu.getText() + "." + "A4");
        miTVSafe = new JRadioButtonMenuItem(Res.get("Item_Trim_TVSafeArea"));
        guidesMenu.add(miTVSafe).addActionListener(this);
        miTVSafe.setActionCommand(guidesMenu.getText() + "." + "TV");
                
        guidesMenu.addSeparator();
        miRemoveGuides = new JMenuItem(Res.get("Item_Trim_Remove"));
        // Shortcut plus R removes the guides; its command ends in ".Remove".
        miRemoveGuides.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, bitMask, true));
        guidesMenu.add(miRemoveGuides).addActionListener(this);
        miRemoveGuides.setActionCommand(guidesMenu.getText() + "." + "Remove");

        viewMenu.addSeparator();

        // Create a pull down menu option for theme instructions
        
        ShowThemeInstructionsAction showThemeAction = (ShowThemeInstructionsAction)ActionFactory.getAction(ShowThemeInstructionsAction.class);
        miThemeInstructions = new JRadioButtonMenuItem(showThemeAction);
        // The theme-instructions action gets this item's model and is registered as a project
        // listener, so it can update the check mark when project events fire.
        showThemeAction.setButtonModel(miThemeInstructions.getModel());
        viewMenu.add(miThemeInstructions);
        addProjectListener(showThemeAction);

        // Restores the radio check icon saved before the swap, ending the global change.
        UIManager.put("RadioButtonMenuItem.checkIcon", tempCheck);

        viewMenu.add(miShowPosition).setEnabled(true);
        // The position, snap and grid check marks start from static ProjectCanvas flags that every
        // canvas shares; doShowGrid writes showGrid back.
        miShowPosition.setSelected(ProjectCanvas.showPosition);
        miShowPosition.addActionListener(this);

        viewMenu.add(miSnapToGrid).setEnabled(true);
        miSnapToGrid.setSelected(ProjectCanvas.snapToGrid);
        miSnapToGrid.addActionListener(this);

        viewMenu.add(miShowGrid).setEnabled(true);
        miShowGrid.setSelected(ProjectCanvas.showGrid);
        miShowGrid.addActionListener(this);

        viewMenu.addSeparator();

        boolean bShowRuler = false;
        String preference = Prefs.getInstance().getProperty("ShowRuler");
        if (preference != null)
        {
            // With no preference the rulers start hidden; Boolean.valueOf is true only for "true"
            // in any letter case, so "TRUE" shows the rulers and "yes" does not.
            bShowRuler = Boolean.valueOf(preference).booleanValue();
        }

        viewMenu.add(miShowRulers).setEnabled(true);
        miShowRulers.setSelected(bShowRuler);

        viewMenu.add(miRestoreCanvas);
        preference = Prefs.getInstance().getProperty("CanvasMaximized");
        // The label switches to the maximize text only when the preference exists and is not
        // "true"; with no preference the action's own label stays, which matches addContent
        // treating a missing preference as maximized.
        if ((preference != null) && (!Boolean.valueOf(preference).booleanValue()))
        {
            miRestoreCanvas.setText(Res.get("Item_MaximizeCanvas"));
        }

        JMenu canvasZoom = new JMenu(Res.get("Item_ZoomCanvas"));
        canvasZoom.getPopupMenu().setLightWeightPopupEnabled(false);

        // One ZoomCanvasAction serves every zoom item; each item's command carries the zoom factor
        // as text, such as "0.75" or "2.0".
        ZoomCanvasAction zca = (ZoomCanvasAction)ActionFactory.getAction(ZoomCanvasAction.class);
        
        JRadioButtonMenuItem menuItem75 = new JRadioButtonMenuItem(zca);
        menuItem75.setText(Res.get("Item_Zoom75"));
        menuItem75.setActionCommand("0.75");
        // Each radio zoom item is handed to the action through addButton; no ButtonGroup is
        // created for them here.
        zca.addButton(menuItem75);
        canvasZoom.add(menuItem75);
        
        JRadioButtonMenuItem menuItem100 = new JRadioButtonMenuItem(zca);
        menuItem100.setText(Res.get("Item_Zoom100"));
        menuItem100.setActionCommand("1.0");
        menuItem100.setSelected(true);
        // Shortcut plus 0 picks the 100 percent zoom.
        menuItem100.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, bitMask, true));
        zca.addButton(menuItem100);
        canvasZoom.add(menuItem100);
        
        JRadioButtonMenuItem menuItem125 = new JRadioButtonMenuItem(zca);
        menuItem125.setText(Res.get("Item_Zoom125"));
        menuItem125.setActionCommand("1.25");
        menuItem125.setSelected(true);
        zca.addButton(menuItem125);
        canvasZoom.add(menuItem125);
        
        JRadioButtonMenuItem menuItem150 = new JRadioButtonMenuItem(zca);
        menuItem150.setText(Res.get("Item_Zoom150"));
        menuItem150.setActionCommand("1.5");
        menuItem150.setSelected(true);
        zca.addButton(menuItem150);
        canvasZoom.add(menuItem150);
        
        JRadioButtonMenuItem menuItem200 = new JRadioButtonMenuItem(zca);
        menuItem200.setText(Res.get("Item_Zoom200"));
        menuItem200.setActionCommand("2.0");
        menuItem200.setSelected(true);
        zca.addButton(menuItem200);
        canvasZoom.add(menuItem200);

        JRadioButtonMenuItem menuItem300 = new JRadioButtonMenuItem(zca);
        menuItem300.setText(Res.get("Item_Zoom300"));
        menuItem300.setActionCommand("3.0");
        menuItem300.setSelected(true);
        zca.addButton(menuItem300);
        canvasZoom.add(menuItem300);

        JRadioButtonMenuItem menuItem400 = new JRadioButtonMenuItem(zca);
        menuItem400.setText(Res.get("Item_Zoom400"));
        menuItem400.setActionCommand("4.0");
        menuItem400.setSelected(true);
        zca.addButton(menuItem400);
        canvasZoom.add(menuItem400);

        canvasZoom.addSeparator();
        
        JRadioButtonMenuItem menuItemFit = new JRadioButtonMenuItem(zca);
        menuItemFit.setText(Res.get("Item_ZoomFit"));
        // The fit item's command is its label text and not a number.
        menuItemFit.setActionCommand(Res.get("Item_ZoomFit"));
        menuItemFit.setSelected(true);
        menuItemFit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH , bitMask, true));
        zca.addButton(menuItemFit);
        canvasZoom.add(menuItemFit);
        
        canvasZoom.addSeparator();

        // Zoom in and out are plain items sending "in" and "out", and they are not passed to
        // addButton.
        JMenuItem zoomInItem = new JMenuItem(zca);
        zoomInItem.setText(Res.get("Item_ZoomIn"));
        zoomInItem.setActionCommand("in");
        zoomInItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET , bitMask, true));
        canvasZoom.add(zoomInItem);

        JMenuItem zoomOutItem = new JMenuItem(zca);
        zoomOutItem.setText(Res.get("Item_ZoomOut"));
        zoomOutItem.setActionCommand("out");
        zoomOutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET , bitMask, true));
        canvasZoom.add(zoomOutItem);

        boolean canvaszoom = FeatureMap.getInstance().get("EnableCanvasZoom");
        // When EnableCanvasZoom is off, the zoom submenu is never attached to the menu bar, so its
        // items and shortcuts cannot be reached from it.
        if (canvaszoom)
        {
            viewMenu.addSeparator();
            viewMenu.add(canvasZoom);
        }

        // add the page left to page right function
        viewMenu.addSeparator();
        miPrevPage = new JMenuItem("Previous Page");
        // Shortcut plus Left or Right moves between pages; the labels are fixed English text and
        // also serve as the commands.
        miPrevPage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT , toolkit.getMenuShortcutKeyMask(), true));
        viewMenu.add(miPrevPage).addActionListener(this);

        miNextPage = new JMenuItem("Next Page");
        miNextPage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT , toolkit.getMenuShortcutKeyMask(), true));
        viewMenu.add(miNextPage).addActionListener(this);

        // Adding the view menu last in this method places it after Insert on the bar.
        mainMenuBar.add(viewMenu);
    }

    public void addProofAlbumMenuItems()
    {
        // Check page has no explicit command, so its label is the string the handler matches.
        miCheckPage = new JMenuItem(Res.get("Item_Check_Page"));
        proofAlbumMenu.add(miCheckPage);
        miCheckPage.addActionListener(this);

        miAnalyzeAlbum = new JMenuItem(Res.get("Item_Analyze"));
        try
        {
            // If the icon cannot be loaded, the error is reported and the item stays, without an
            // icon.
            miAnalyzeAlbum.setIcon(Utility.injectIcon("MB_checkErrors"));
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
        }
        proofAlbumMenu.add(miAnalyzeAlbum).setEnabled(true);
        miAnalyzeAlbum.addActionListener(this);
        
        // The spell-check item shares its action key with the toolbar speller button.
        miSpellCheck = new JMenuItem(ActionFactory.getAction(SpellCheckAction.class));
        proofAlbumMenu.add(miSpellCheck);

        miCheckAlbum = new JMenuItem(Res.get("Item_Check_Album"));

        miModifySpellCheck = new JMenuItem(Res.get("Item_CheckSpelling"));

        // the lock page item uses the check box icon
        Object tempCheck = UIManager.get("RadioButtonMenuItem.checkIcon");
        // The same global icon swap as in the view menu, this time kept in place only while
        // miLockPage is built.
        UIManager.put("RadioButtonMenuItem.checkIcon", UIManager.get("CheckBoxMenuItem.checkIcon"));

        miLockPage = new JRadioButtonMenuItem(Res.get("Item_LockPage"));

        UIManager.put("RadioButtonMenuItem.checkIcon", tempCheck);
        // Lock page sets its command explicitly to its label, starts unselected, and its state
        // changes only when the user clicks it.
        miLockPage.setActionCommand(Res.get("Item_LockPage"));
        proofAlbumMenu.add(miLockPage).setEnabled(true);
        miLockPage.setSelected(false);
        miLockPage.addActionListener(this);

        mainMenuBar.add(proofAlbumMenu);
    }

    public void addShareMenuItems()
    {
        miShare = new JMenu(Res.get("Item_Share"));
        // This print item uses the same PrintAction key and the same component name as the file
        // menu's print item.
        miSharePrint = new JMenuItem(ActionFactory.getAction(PrintAction.class));
        miSharePrint.setName(Res.get("frame.main.menu.file.item.print.name"));
        shareMenu.add(miSharePrint);

        miSharePhoto = new JMenuItem(ActionFactory.getAction(PrintServicesAction.class));
        miSharePhoto.setText(Res.get("Item_Share_Photo"));

        miExportJpeg = new JMenuItem(ActionFactory.getAction(JpegWizardAction.class));
        // setText replaces the action's name; registerOverrides maps this key and the book,
        // calendar and card wizard keys to App subclasses.
        miExportJpeg.setText(Res.get("Item_Share_Jpeg"));
        shareMenu.add(miExportJpeg);

        miShareBook = new JMenuItem(ActionFactory.getAction(BookWizardAction.class));
        miShareBook.setText(Res.get("Item_Share_Book"));

        // setCommandStates may turn this item off again for book projects whose print size is not
        // one of the allowed three.
        shareMenu.add(miShareBook);

        // the card and trading card items are created but not added to the menu
        miShareCard = new JMenuItem(ActionFactory.getAction(CardWizardAction.class));
        miShareCard.setText(Res.get("Item_Share_Card"));

        JMenuItem miShareTradingCards = new JMenuItem(ActionFactory.getAction(TradingCardWizardAction.class));
        miShareTradingCards.setText(Res.get("Item_Share_Trading"));

        miShareCalendar = new JMenuItem(ActionFactory.getAction(CalendarWizardAction.class));
        miShareCalendar.setText(Res.get("Item_Share_Calendar"));

        // The calendar, CD, movie, iPod and DVD items each show resource text over their wizard
        // action's name.
        shareMenu.add(miShareCalendar);

        miShareCD = new JMenuItem(ActionFactory.getAction(InteractiveWizardAction.class));
        miShareCD.setText(Res.get("Item_Share_CD"));
        shareMenu.add(miShareCD);
        
        miShareMovie = new JMenuItem(ActionFactory.getAction(MovieWizardAction.class));
        miShareMovie.setText(Res.get("Item_Share_Movie"));
        shareMenu.add(miShareMovie);
        
        miShareiPod = new JMenuItem(ActionFactory.getAction(IPodWizardAction.class));
        miShareiPod.setText(Res.get("Item_Share_iPod"));
        shareMenu.add(miShareiPod);
        
        miShareDVD = new JMenuItem(ActionFactory.getAction(DVDWizardAction.class));
        miShareDVD.setText(Res.get("Item_Share_DVD"));
        shareMenu.add(miShareDVD);
        
        // the email item is created but not added to the menu
        JMenuItem emailItem = new JMenuItem(Res.get("Item_EMailPages"));
        try
        {
            emailItem.setIcon(Utility.injectIcon("MB_shareEmail"));
        }
        catch (Exception e)
        {
            // Unlike the other icon failures here, this one is only logged through logError.
            ErrorHandler.logError(e);
        }
        // actionPerformed recognises the Item_EMailPages label and calls commander.doEmailPages
        // for any component sending that command.
        emailItem.addActionListener(this);

        mainMenuBar.add(shareMenu);
    }

    /** Create the help menu.
     */
    public void addHelpMenuItems()
    {
        // The application name fills the {0} placeholder in the resource patterns, so a pattern
        // such as "About {0}" shows the application name; the formatted text is also the command
        // those items send.
        String appName = Res.get("AppName");

        miBuilderHelp = new JMenuItem( ActionFactory.getAction(HelpAction.class));
        helpMenu.add(miBuilderHelp).setEnabled(true);

        helpMenu.addSeparator();

        miGetUpdates = new JMenuItem(Res.get("Item_Updates"));
        helpMenu.add(miGetUpdates).setEnabled(true);
        miGetUpdates.addActionListener(this);

        helpMenu.addSeparator();

        miUsersGuide = new JMenuItem(Res.get("Item_UserGuide"));
        helpMenu.add(miUsersGuide).setEnabled(true);
        miUsersGuide.addActionListener(this);

        helpMenu.addSeparator();
        
        miRegister = new JMenuItem(Res.get("Item_Register"));
        helpMenu.add(miRegister).setEnabled(true);
        miRegister.addActionListener(this);

        miMMWebPage = new JMenuItem(MessageFormat.format(Res.get("Item_MMWeb"), appName));
        helpMenu.add(miMMWebPage).setEnabled(true);
        miMMWebPage.addActionListener(this);

        helpMenu.addSeparator();

        miAbout = new JMenuItem(MessageFormat.format(Res.get("Item_About"), appName));
        helpMenu.add(miAbout).setEnabled(true);
        miAbout.addActionListener(this);

        // Help is appended after the Window menu that addMenus added just before calling this.
        mainMenuBar.add(helpMenu);
    }

    public void addContent()
    {
        JXPanel contentPanel = new JXPanel();
        // The content panel's background comes from the look and feel's painter, which is built
        // for this panel.
        contentPanel.setBackgroundPainter(LookAndFeel.getInstance().getBackgroundPainter(contentPanel));
        contentPanel.setLayout(new BorderLayout(0, 0));
        boolean multiSection = FeatureMap.getInstance().get("SupportMultiSection");

        hRuler = new Ruler(ProjectDefines.CanvasWidth, 0);
        hRuler.setLabelColor(LookAndFeel.getInstance().rulerLabelColor);

        vRuler = new Ruler(600, 1);
        vRuler.setLabelColor(LookAndFeel.getInstance().rulerLabelColor);

        // create the StatusArea
        statusArea = new PositionLabel(this, "", 0);
        // Status text uses the current font made bold at 11 points, and the empty border adds 2
        // pixels of padding on the left.
        statusArea.setFont(statusArea.getFont().deriveFont(Font.BOLD, 11f));
        statusArea.setForeground(LookAndFeel.getInstance().statusTextColor);
        statusArea.setName(Res.get("frame.main.panel.statusArea.name"));
        statusArea.setBorder(BorderFactory.createEmptyBorder(0,2,0,0));

        // feedback popup layered on top of the status area
        feedbackPopup = new CanvasFeedbackPopup(getLayeredPane(), statusArea);
        
        // create the canvas
        Builder.splash.setFeedbackText(Res.get("FB_Canvas"));
        // The overridden createCanvas registers the canvas with feedbackPopup, so the popup has to
        // be created first, as it is just above.
        projectCanvas = createCanvas();
        projectCanvas.setName(Res.get("frame.main.panel.projectCanvas.name"));

        // create a panel to host the canvas
        canvasViewPanel = new JPanel(new GridBagLayout());
        canvasViewPanel.setOpaque(false);
        // The listener is kept in a field because activateCanvas adds this same instance back to
        // the canvas container after removing any others of its type.
        canvasViewComponentListener = new CanvasViewComponentListener(this);
        canvasViewPanel.addComponentListener( canvasViewComponentListener );
        
        // create the canvas scroll pane
        canvasScroll = new JScrollPane(projectCanvas);
        // The scroll pane, its viewport and the header viewports are all non-opaque so the tiled
        // canvas background shows through.
        canvasScroll.setOpaque(false);
        canvasScroll.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        canvasScroll.getViewport().setOpaque(false);
        JViewport columnView = new JViewport();
        columnView.setOpaque(false);
        // Header viewports are set in advance; setColumnHeaderView and setRowHeaderView later put
        // the rulers into these non-opaque viewports instead of creating new ones.
        canvasScroll.setColumnHeader( columnView );
        JViewport rowView = new JViewport();
        rowView.setOpaque(false);
        canvasScroll.setRowHeader( rowView );
        canvasProjectListener = new CanvasProjectListener(this);
        // The canvas project listener is registered once here for the whole life of the frame.
        addProjectListener(canvasProjectListener);

        // create the mdi scroll pane
        mdiScroll = new JScrollPane(desktopPane.getJDesktopPane());
        // Relies on desktopPane, which addMenus creates; calling addContent first would fail here.
        mdiScroll.setOpaque(false);
        mdiScroll.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        mdiScroll.getViewport().setOpaque(false);

        // The tree is always created, but it is shown in a contents tab and gets selection and
        // mouse handling only when sections are supported.
        projTree = new ProjTree();
        if (multiSection)
        {   // the tree only reacts when sections are supported
            projTree.addTreeSelectionListener(this);
            projTree.addMouseListener(this);
        }

        // setup the control panel
        Builder.splash.setFeedbackText(Res.get("FB_MixPanel"));
        JXPanel controlPanel = new JXPanel(new BorderLayout());
        controlPanel.setOpaque(false);
        // The control panel is non-opaque and draws the look and feel's panel painter as its
        // background.
        controlPanel.setBackgroundPainter(LookAndFeel.getInstance().getPanelPainter());

        // create top and bottom of control panel
        EndCap endcap = new EndCap(new BorderLayout(), EndCap.Position.TOP);
        // The top end cap keeps its preferred width and is fixed at 23 pixels high.
        endcap.setPreferredSize(new Dimension(endcap.getPreferredSize().width, 23));
        controlPanel.add(endcap, BorderLayout.NORTH);

        JLabel label = new JLabel(Res.get("TreeDialog.controlPanelTitle"));
        label.setFont(Font.decode("Arial-PLAIN-12"));
        label.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        endcap.add(label, BorderLayout.CENTER);
        
        EndCap endPanel = new EndCap(new BorderLayout(), EndCap.Position.BOTTOM);
        // Both borders are empty, so the result is just 4, 4, 3 and 0 pixels of padding around the
        // zoom slider.
        endPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(),
            BorderFactory.createEmptyBorder(4, 4, 3, 0)));

        AppZoomWidget zoomSlider = new AppZoomWidget(this);
        endPanel.add(zoomSlider, BorderLayout.CENTER);

        controlPanel.add(endPanel, BorderLayout.SOUTH);

        albumEditPanel = new AlbumEditPanel(this);

        // The album edit panel fills the space between the two end caps.
        controlPanel.add(albumEditPanel.getJPanel(), BorderLayout.CENTER);

        Dimension d = controlPanel.getPreferredSize();
        int width = UIManager.getInt("ScrollBar.width");
        // The preferred width grows by the look and feel's scroll bar width: a 200-pixel panel
        // with a 17-pixel ScrollBar.width becomes 217. UIManager.getInt gives 0 when the key is
        // missing, which leaves the width as it was.
        d.width += width;
        controlPanel.setPreferredSize(d);

        fillGauge = new FillGauge();
        fillGauge.setName(Res.get("frame.main.panel.fillGauge.name"));

        Builder.splash.setFeedbackText( Res.get("FB_Toolbar") );
        // createToolBar creates buttonRulerShow, which the maximized branch at the end of this
        // method reads, so the toolbar must be built before that point.
        toolBar = createToolBar();
        
        // set up the page view
        PageTable pageTable;
        Builder.splash.setFeedbackText( Res.get("FB_PageTable") );
        pageTable = new PageTable();

        // The frame itself handles mouse events on the page thumbnails.
        pageTable.addMouseListener(this);
        pageTable.setName(Res.get("frame.main.panel.pageTable.name"));
        pageTable.setOpaque(false);

        this.pageTable = pageTable;

        JPanel pagePanel = new JPanel();
        pagePanel.setOpaque(false);
        AppMusicPanel appMusicPanel = new AppMusicPanel();
        // The music panel sits under the page table inside one horizontally scrolling pane.
        musicPanel = appMusicPanel;
        pagePanel.setLayout(new BorderLayout());
        pagePanel.add(pageTable, BorderLayout.CENTER);
        pagePanel.add(appMusicPanel, BorderLayout.SOUTH);
        ArrowScrollPane pageTableScroll = new ArrowScrollPane(pagePanel, 0);
        pageTableScroll.setOpaque(false);
        // The strip is 96 pixels plus the music panel's height, so a 30-pixel music panel gives
        // 126. The maximum width of 32768 lets only the width grow.
        int height = 96
            + appMusicPanel.getPreferredSize().height;
        pageTableScroll.setPreferredSize(new Dimension(720, height));
        pageTableScroll.setMaximumSize(new Dimension(32768, height));
        // One arrow step scrolls by a thumbnail width less 7 pixels.
        pageTableScroll.setUnitIncrement(PageTable.PageThumbWidth-7);

        AppPhotoGallery photoGallery = new AppPhotoGallery(this, Res.get("PhotoGallery.title"));
        // The gallery is widened by 37 pixels and set 600 pixels tall, and its maximum width is
        // capped at that width so the horizontal box cannot stretch it.
        Dimension adjustedSize = new Dimension(photoGallery.getPreferredSize().width+37, 600);
        photoGallery.setPreferredSize(adjustedSize);
        photoGallery.setMaximumSize(new Dimension(adjustedSize.width, 32768));
        adjustedSize.width = adjustedSize.width + 3;

        // Tabs are added in display order with shop first; when sections are supported the
        // contents tab sits third and every later tab moves down one place.
        ResourceGallery leftPanelTabs = new ResourceGallery(null, 2);
        // Tab tooltips here are fixed English text except the stamps tab, which reads its tooltip
        // from Res.
        leftPanelTabs.addResourceTab(new AppShopGallery(this), shopIcon, "shop", "Click to show featured designs from shop.example");
        leftPanelTabs.addResourceTab(photoGallery, addImageIcon , "photos", "Click for photos gallery");
        if (multiSection)
        {   // contents tab only for albums with multiple sections
            leftPanelTabs.addResourceTab(new ContentsGallery(this, projTree) , contentsIcon, "contents", "Click for album contents");
        }
        leftPanelTabs.addResourceTab(new AppEmbellishmentGallery(this), addEmbellishmentIcon, "embellishments", "Click for embellishments gallery");
        leftPanelTabs.addResourceTab(new AppShapesGallery(this), addShapeIcon, "shapes", "Click for shapes gallery");
        leftPanelTabs.addResourceTab(new AppStampGallery(this), addStampIcon, "stamps", Res.get("StampGallery.TT"));
        leftPanelTabs.addResourceTab(new AppLayoutGallery(this), photoLayoutIcon, "layouts", "Click for photo layouts gallery");
        leftPanelTabs.addResourceTab(new AppBackgroundGallery(this), changeBackgroundIcon, "backgrounds", "Click for background papers gallery");
        leftPanelTabs.addResourceTab(new AppTextArtGallery(this), textArtIcon, "textart", "Click for word art gallery");

        // Index 0 is the shop tab, so the shop gallery is what the user sees first.
        leftPanelTabs.setSelectedTab(0);

        // resize the panel to accommodate all the tabs
        int minWidth = leftPanelTabs.getPreferredTabsWidth();
        Dimension size = leftPanelTabs.getPreferredSize();
        if (size.width < minWidth)
        {
            size.width = minWidth;
        }
        leftPanelTabs.setPreferredSize(size);

        // create the page table panel
        JXPanel tablePanel = new JXPanel( new BorderLayout());
        tablePanel.setOpaque(false);
        tablePanel.setBackgroundPainter(LookAndFeel.getInstance().getPanelPainter());
        tablePanel.add(pageTableScroll, BorderLayout.CENTER);

        // create the canvas panel
        JXPanel canvasPanel = new JXPanel(new BorderLayout());
        canvasPanel.setOpaque(false);
        // Assumes the look and feel's panel painter is a RectanglePainter; the cast sits outside
        // the try below.
        RectanglePainter lnfPainter = (RectanglePainter)LookAndFeel.getInstance().getPanelPainter();
        try
        {   // tile the canvas image over the panel painter; fall back to the panel painter alone
            CompoundPainter tempHold = null;
            // The tile image is painted over the panel painter, repeated in both directions and
            // cached; if loading the image fails, the catch uses the panel painter alone.
            ImagePainter paint = new ImagePainter(Utility.injectImage("canvasTile"));
            paint.setHorizontalRepeat(true);
            paint.setVerticalRepeat(true);
            paint.setCacheable(true);
            tempHold = new CompoundPainter( new Painter[] {lnfPainter, paint});
            // Keeping the clip lets the tiled image draw only inside the panel's bounds.
            tempHold.setClipPreserved(true);
            canvasPanel.setBackgroundPainter( tempHold);
        }
        catch (Exception e )
        {
            canvasPanel.setBackgroundPainter(lnfPainter);
        }
        
        canvasPanel.add(canvasViewPanel, BorderLayout.CENTER);
        // Mouse clicks on the area around the canvas go to SelectionClearListener.
        canvasPanel.addMouseListener(new SelectionClearListener(this));
        
        // A 1-pixel vertical gap separates the canvas area from the page strip below it.
        centerPanel = new JPanel(new BorderLayout(0, 1));
        centerPanel.setOpaque(false);
        centerPanel.add(canvasPanel, BorderLayout.CENTER);
        centerPanel.add(tablePanel, BorderLayout.SOUTH);

        Box galleryHolder = Box.createHorizontalBox();
        // 1-pixel struts keep the gallery and the control panel off the window edges.
        galleryHolder.add( Box.createHorizontalStrut( 1 ) );
        galleryHolder.add(leftPanelTabs);

        // Toolbar north, galleries west, canvas with page strip in the center, control panel east.
        contentPanel.add(toolBar, BorderLayout.NORTH);
        contentPanel.add(galleryHolder, BorderLayout.WEST);
        contentPanel.add(centerPanel, BorderLayout.CENTER);

        Box treeControlPanelHolder = Box.createHorizontalBox();
        treeControlPanelHolder.add( Box.createHorizontalStrut( 1 ) );
        treeControlPanelHolder.add(controlPanel);
        treeControlPanelHolder.add( Box.createHorizontalStrut( 1 ) );
        contentPanel.add(treeControlPanelHolder, BorderLayout.EAST);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        boolean maximizeCanvas = true;
        // With no preference the canvas starts maximized; only a value that Boolean.valueOf reads
        // as false selects the other layout.
        String preference = Prefs.getInstance().getProperty("CanvasMaximized");
        if (preference != null)
        {
            maximizeCanvas = Boolean.valueOf(preference).booleanValue();
        }

        if (maximizeCanvas)
        {
            // we stick the scroll pane in the panel and add it
            final GridBagConstraints canvasScrollConstraints = new GridBagConstraints();
            // Inside the GridBag host the scroll pane gets 5 pixels of internal horizontal padding
            // and 8 pixels vertical.
            canvasScrollConstraints.ipadx = 5;
            canvasScrollConstraints.ipady = 8;
            canvasViewPanel.add(canvasScroll, canvasScrollConstraints);

            // Ruler visibility follows the toolbar toggle, which createToolBar set from the
            // ShowRuler preference.
            setRulerVisible(buttonRulerShow.isSelected());
        }
        else
        {
            // The non-maximized layout is set up by the inherited maximizeCanvas.
            maximizeCanvas(false);
        }

        // commander is created last; setCommandStates and actionPerformed both use it, so they
        // depend on addContent having finished.
        commander = new Commander(this);
    }

    @Override
    public void setCommandStates()
    {
        // The inherited states are set first, so this method can only adjust them afterward.
        super.setCommandStates();

        // only enable these actions for text Objects
        PageObject o = projectCanvas.getSelectedObject();
        // A null selection or any object that is not a TextObject disables all four case items.
        boolean enableUpperCase = false;
        if ( (o!=null) && (o instanceof TextObject ))
        {
            enableUpperCase = true;
        }

        upperCaseItem.setEnabled(enableUpperCase);
        lowerCaseItem.setEnabled(enableUpperCase);
        titleCaseItem.setEnabled(enableUpperCase);
        sentenceCaseItem.setEnabled(enableUpperCase);
        
        // The book-size check runs only when the inherited logic left the item enabled, so it can
        // turn the item off but never on.
        if (miShareBook.isEnabled())
        {
            Project project = commander.getProject();
            // The project is taken from commander and assumed non-null whenever the book item is
            // enabled; a missing projectType property skips the size check.
            String value = project.getPropertyValue("projectType");
            if (value != null)
            {
                ProjectType projectType = null;
                // valueOf needs the stored text to match a ProjectType constant name exactly and
                // throws IllegalArgumentException otherwise.
                projectType = ProjectType.valueOf( value );
                if (projectType == ProjectType.BOOK)
                {
                    // book sharing only supports these print sizes
                    Dimension d = ProjectDefines.getMaxPrintSize();
                    boolean sizesOK = (d.width == 3600) && (d.height == 3600);             // 12x12 @ 300dpi
                    sizesOK |= (d.width == 3300) && (d.height == 2550);                     // 11x8.5 @ 300dpi
                    sizesOK |= (d.width == 2550) && (d.height == 3300);                     // 8.5x11 @ 300dpi
                    // Any other maximum size, for example 3000 by 2400, disables book sharing;
                    // project types other than BOOK keep the inherited state.
                    miShareBook.setEnabled(sizesOK);
                }
            }
        }
    }

    /**
    Handle gui actions
    @param e the action that happened
    */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // For components without an explicit command this is the label text, which is why the
        // checks below compare resource label strings.
        String commandName = e.getActionCommand();

        // Each of the three checks returns, so these commands never reach AppFrame's handler;
        // every other command falls through to super.
        if (commandName.contentEquals( Res.get("Item_ShopOnline")))
        {
            WebApp.launchWebPage(Res.get("WebStoreURL"));
            return;
        }
        // Handle the show store toggle menu item selection
        if (commandName.contentEquals(Res.get("Item_StorePopup")))
        {
            // Sent by the toolbar store button, whose command is set to Item_StorePopup.
            commander.displayStorePopup(true);
            return;
        }
        if (commandName.contentEquals(Res.get("Item_EMailPages")))
        {
            commander.doEmailPages();
            return;
        }

        super.actionPerformed(e);
    }

    /** Shows the starting points dialog */
    public void doStartingPoints()
    {
        // The frame is passed twice to the loader, which does the work once start is called; this
        // method returns right after that call.
        StartingPointLoader w = new StartingPointLoader(this, this);
        w.start();
    }

    /**
     * Close the startup dialog.
     */
    public void closeStartingPoints()
    {
        if (startingPointDialog != null)
        {
            // Hiding and then clearing the field makes a second call do nothing.
            startingPointDialog.setVisible(false);
            startingPointDialog = null;
        }
    }

    /** Create the application's main toolbar for runtime
     * @return the toolbar panel
     */
    public JPanel createToolBar()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        // The toolbar background is a fixed light gray-violet (RGB 240, 237, 240) with a 1-pixel
        // left inset.
        panel.setBackground(new Color(240, 237, 240));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));

        GridBagConstraints gc = new GridBagConstraints();

        // Every toolbar button gets the same margin from getButtonInsets.
        Insets buttonInsets = getButtonInsets();

        JButton button = null;
        
        // Each group of buttons sits in its own zero-gap row panel so the buttons touch one
        // another.
        JPanel docItemsPanel = createToolbarRowPanel();
        buttonNew = createAppToolbarButton(NewAlbumAction.class, buttonInsets);
        docItemsPanel.add(buttonNew);

        buttonOpen = createAppToolbarButton(OpenAlbumAction.class, buttonInsets);
        docItemsPanel.add(buttonOpen);

        buttonSave = createAppToolbarButton(SaveAlbumAction.class, buttonInsets);
        docItemsPanel.add(buttonSave);

        buttonPreview = createAppToolbarButton(PreviewAction.class, buttonInsets);
        docItemsPanel.add(buttonPreview);
        
        buttonPrint = createAppToolbarButton(PrintAction.class, buttonInsets);
        docItemsPanel.add(buttonPrint);
        // ButtonCluster is built only for its effect on the listed buttons; the object itself is
        // not kept.
        new ButtonCluster(
            new JButton[] { buttonNew, buttonOpen, buttonSave, buttonPreview, buttonPrint }, 
            0, true);
        gc.anchor = GridBagConstraints.WEST;
        // Only the first group sets gridx to 0; later groups leave gridx and gridy as RELATIVE so
        // each one lands to the right of the last.
        gc.gridx = 0;
        panel.add(docItemsPanel, gc);
        
        // copy paste
        JPanel cutCopyPaste = createToolbarRowPanel();
        buttonCut = createAppToolbarButton(CutAction.class, buttonInsets);
        cutCopyPaste.add(buttonCut);
        buttonCopy = createAppToolbarButton(CopyAction.class, buttonInsets);
        cutCopyPaste.add(buttonCopy);
        buttonPaste = createAppToolbarButton(PasteAction.class, buttonInsets);
        cutCopyPaste.add(buttonPaste);

        buttonPasteInPlace = createAppToolbarButton(PasteInPlaceAction.class, buttonInsets);
        cutCopyPaste.add(buttonPasteInPlace);
        new ButtonCluster(
            new JButton[] { buttonCut, buttonCopy, buttonPaste, buttonPasteInPlace }, 
            0, true);
        // A new GridBagConstraints is made for each group so the 1-pixel left inset does not carry
        // over into the strut and brand settings further down.
        gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 1, 0, 0);
        panel.add(cutCopyPaste, gc);

        // undo redo speller
        JPanel undoRedoSpeller = createToolbarRowPanel();

        // The speller button comes first in its group, before undo and redo.
        buttonSpeller = createAppToolbarButton(SpellCheckAction.class, buttonInsets);
        undoRedoSpeller.add(buttonSpeller);

        buttonUndo = createAppToolbarButton(UndoAction.class, buttonInsets);
        undoRedoSpeller.add(buttonUndo);
        buttonRedo = createAppToolbarButton(RedoAction.class, buttonInsets);
        undoRedoSpeller.add(buttonRedo);
        new ButtonCluster(
            new JButton[] { buttonSpeller, buttonUndo, buttonRedo }, 
            0, true);
        gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 1, 0, 0);
        panel.add(undoRedoSpeller, gc);

        JPanel insertContent = createToolbarRowPanel();

        buttonAddSection = createAppToolbarButton(NewSectionAction.class, buttonInsets );
        insertContent.add(buttonAddSection);
        buttonAddPage = createAppToolbarButton(NewPageAction.class, buttonInsets );
        insertContent.add(buttonAddPage);

        buttonImage = createAppToolbarButton(AddImageAction.class, buttonInsets );
        insertContent.add(buttonImage);
        buttonText = createAppToolbarButton(AddTextAction.class, buttonInsets );
        insertContent.add(buttonText);

        JButton textArtButton = createAppToolbarButton(AddTextArtAction.class, buttonInsets );
        insertContent.add(textArtButton);
        
        buttonEmbellish = createAppToolbarButton( AddEmbellishmentAction.class, buttonInsets );
        insertContent.add(buttonEmbellish);
        
        buttonShape = createAppToolbarButton( AddShapeAction.class, buttonInsets );
        insertContent.add(buttonShape);

        JButton stampButton = createAppToolbarButton( AddStampAction.class, buttonInsets );
        insertContent.add( stampButton );

        buttonVideo = createAppToolbarButton( AddVideoAction.class, buttonInsets );
        insertContent.add(buttonVideo);
        
        buttonLink = createAppToolbarButton( AddLinkAction.class, buttonInsets );
        // Sends the same command "2" as the Insert menu's link item.
        buttonLink.setActionCommand(String.valueOf(2));
        insertContent.add(buttonLink);

        buttonMusic = createAppToolbarButton( AddMusicAction.class, buttonInsets );
        insertContent.add(buttonMusic);

        ImageIcon importThemeIcon = null;
        try
        {
            // If the icon fails to load, the error is reported and the button is built with no
            // icon.
            importThemeIcon = Utility.injectIcon("TB_ImportTheme");
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
        }

	// The import buttons are built by hand and route to this frame through explicit commands that
	// match the Insert menu labels.
	buttonImportTheme = LookAndFeel.getInstance().createButton(null,new MMSTexturedButtonUI());
        buttonImportTheme.setMargin(buttonInsets);
        buttonImportTheme.setIcon(importThemeIcon);
        buttonImportTheme.setActionCommand(Res.get("Item_AddQuickMix"));
        buttonImportTheme.setToolTipText(Res.get("TT_ImportTheme"));
        buttonImportTheme.addActionListener(this);
        buttonImportTheme.addActionListener( ZoomIconUIEffect.actionListener);
        insertContent.add(buttonImportTheme);

        ImageIcon importPageIcon = null;
        try
        {
            importPageIcon = Utility.injectIcon("TB_ImportPage");
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
        }

	buttonImportPage = LookAndFeel.getInstance().createButton(null,new MMSTexturedButtonUI());
        buttonImportPage.setMargin(buttonInsets);
        buttonImportPage.setIcon( importPageIcon );
        buttonImportPage.setActionCommand(Res.get("Item_ImportPage"));
        buttonImportPage.setToolTipText(Res.get("TT_ImportPage"));
        buttonImportPage.addActionListener(this);
        buttonImportPage.addActionListener( ZoomIconUIEffect.actionListener);
        insertContent.add(buttonImportPage);

        // The two import buttons are in the row but are not part of this cluster.
        new ButtonCluster(
            new JButton[] { 
                buttonAddSection, buttonAddPage, buttonImage, buttonText, textArtButton, 
                buttonEmbellish, buttonShape, stampButton, buttonVideo, buttonLink, buttonMusic
            }, 
            0, true);

        if (!FeatureMap.getInstance().get("SupportMultiSection"))
        {
            // The section button is hidden, not removed; it stays in the cluster, and FlowLayout
            // gives invisible components no space.
            buttonAddSection.setVisible(false);
        }

        gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 1, 0, 0);
        panel.add(insertContent, gc);
        
        JPanel showPanel = createToolbarRowPanel();
        buttonLayer = createAppToolbarButton(AdjustLayerAction.class, buttonInsets);

        showPanel.add(buttonLayer);
        buttonAlign = createAppToolbarButton(AlignObjectsAction.class, buttonInsets);
        showPanel.add(buttonAlign);

        ImageIcon gridIcon = null;
        ImageIcon unGridIcon = null;
        try
        {
            gridIcon = Utility.injectIcon("TB_showGrid");
            // Both grid icons are loaded in one try, so if the second one fails the toggle gets
            // its normal icon but no selected icon.
            unGridIcon = Utility.injectIcon("TB_hideGrid");
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
        }

        buttonGridShow = new JToggleButton(gridIcon);
        buttonGridShow.setOpaque( false);
        buttonGridShow.setUI(new MMSTexturedButtonUI());
       	buttonGridShow.addMouseListener(LookAndFeel.buttonShimmerUIMouseListener);
        buttonGridShow.setFocusPainted(false);
        // The selected icon is shown while the grid is on, so the picture flips with the toggle
        // state.
        buttonGridShow.setSelectedIcon(unGridIcon);
        // The toggle starts from the shared ProjectCanvas.showGrid flag, the same source as the
        // View menu grid item.
        buttonGridShow.setSelected(ProjectCanvas.showGrid);
        buttonGridShow.addActionListener(this);
        // It shares the Item_ShowGrid command with the View menu grid item, whose command is its
        // label; doShowGrid keeps the two in step.
        buttonGridShow.setActionCommand(Res.get("Item_ShowGrid"));
        buttonGridShow.setToolTipText(Res.get("TT_gridShow"));
        buttonGridShow.setMargin(buttonInsets);
        buttonGridShow.addActionListener( ZoomIconUIEffect.actionListener);
        showPanel.add(buttonGridShow);
        
        ShowRulerAction action = (ShowRulerAction)ActionFactory.getAction(ShowRulerAction.class);
        buttonRulerShow = new JToggleButton();
        // hideActionText stops the action's name from appearing on the toggle, so only the icon is
        // shown.
        buttonRulerShow.putClientProperty( "hideActionText", true);
        buttonRulerShow.setAction( action );
        // setAction puts the action's small icon on the button, so the large icon is set after it.
        buttonRulerShow.setIcon((Icon)action.getValue( "SwingLargeIconKey"));
        buttonRulerShow.setUI(new MMSTexturedButtonUI());
       	buttonRulerShow.addMouseListener(LookAndFeel.buttonShimmerUIMouseListener);
        // The ruler action gets this toggle's model, just as it got the View menu item's model.
        action.registerModel(buttonRulerShow.getModel() );
        boolean showRuler = false;
        String preference = Prefs.getInstance().getProperty("ShowRuler");
        if (preference != null)
        {
            showRuler = Boolean.valueOf(preference).booleanValue();
        }
        // Starts from the ShowRuler preference, read the same way as for the menu item, and
        // addContent uses this state to decide whether the rulers are shown.
        buttonRulerShow.setSelected(showRuler);
        
        buttonRulerShow.setFocusPainted(false);
        buttonRulerShow.setMargin(buttonInsets);
        buttonRulerShow.setOpaque(false);
        buttonRulerShow.addActionListener( ZoomIconUIEffect.actionListener);
        showPanel.add(buttonRulerShow);

        new ButtonCluster( 
            new AbstractButton[] { buttonLayer, buttonAlign, buttonGridShow, buttonRulerShow }, 
            0, true);

        gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 1, 0, 0);
        panel.add(showPanel, gc);

        JPanel endItems = createToolbarRowPanel();

        ImageIcon shindigIcon = null;
        try
        {
            shindigIcon = Utility.injectIcon("TB_shop");
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e);
        }

        button = LookAndFeel.getInstance().createButton(null,new MMSTexturedButtonUI());
        button.setMargin(buttonInsets);
        button.setIcon(shindigIcon);
        // actionPerformed handles this command itself and opens the store popup through commander.
        button.setActionCommand(Res.get("Item_StorePopup"));
        button.setToolTipText(Res.get("TT_StorePopup"));
        button.addActionListener(this);
        button.addActionListener( ZoomIconUIEffect.actionListener);
        endItems.add(button);

        buttonHelp = createAppToolbarButton( HelpAction.class, buttonInsets );
        endItems.add(buttonHelp);
         
        new ButtonCluster( 
            new AbstractButton[] { button, buttonHelp }, 
            0, true);

        gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 1, 0, 0);
        panel.add(endItems, gc);
        
        // horizontal filler that takes up the remaining width
        gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.gridy = 0;
        // A strut with weight 1 that fills horizontally takes all the spare width, so the button
        // groups stay on the left and the brand panel is pushed to the right edge.
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(Box.createHorizontalStrut(1), gc);

        // add the branding icon to the toolbar
        JXPanel brand = new JXPanel();
        brand.setOpaque(false);
        // Without a branding logo the brand panel is still added, but it is empty, has no fixed
        // size and gets no mouse listener.
        if (brandingLogo != null)
        {
            brand.setBackgroundPainter(new ImagePainter(brandingLogo));
            Dimension dim = new Dimension( brandingLogo.getWidth(), brandingLogo.getHeight());
            // Preferred, minimum and maximum sizes all equal the logo's size, so the layout
            // neither stretches nor shrinks it.
            brand.setPreferredSize( dim );
            brand.setMinimumSize( dim );
            brand.setMaximumSize( dim );
            brand.addMouseListener(this);
            brand.setName("Branding");
        }
        panel.add(brand);

        return panel;
    }

    public JButton createAppToolbarButton( Class actionClass, Insets insets )
    {
        JButton button = LookAndFeel.getInstance().createButton(null,new MMSTexturedButtonUI());
        // The property is set before setAction so the action's name is never shown as button text.
        button.putClientProperty( "hideActionText", Boolean.TRUE );
        ApplicationAction action = ActionFactory.getAction(actionClass);
        button.setAction( action );
        button.setMargin(insets);
        // setAction installs the action's small icon, so the large icon is put on afterward to
        // replace it.
        button.setIcon((Icon)action.getValue( "SwingLargeIconKey"));
        button.addActionListener( ZoomIconUIEffect.actionListener);
        return button;
    }

    private static JPanel createToolbarRowPanel() 
    {
        // Zero horizontal and vertical gaps let clustered buttons sit edge to edge.
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        row.setOpaque(false);
        return row;
    }

    public DialogManager getDialogManager()
    {
        // Each call returns the factory's shared instance.
        return DialogFactory.getInstance();
    }

    public RuntimeManager getRuntimeManager()
    {
        return RuntimeFactory.getInstance();
    }

    /**
     * Gives AppFrame the look and feel used throughout this class.
     */
    public LookAndFeelInterface getLookAndFeel() { return LookAndFeel.getInstance(); }

    public void doShowGrid(ActionEvent ae)
    {
        // A click on the toolbar toggle first copies its state to the menu item; after that the
        // menu item is the reference for both. For example, clicking the menu item on makes the
        // toggle selected, sets showGrid to true and repaints.
        if (ae.getSource() == buttonGridShow)
        {
            miShowGrid.setSelected(buttonGridShow.isSelected());
        }
        buttonGridShow.setSelected(miShowGrid.isSelected());

        // The grid flag is a static shared by all canvases, but only the active canvas is redrawn
        // here.
        ProjectCanvas.showGrid = miShowGrid.isSelected();
        projectCanvas.render();
    }

    public void setRulerVisible(boolean isVisible)
    {
        if (isVisible)
        {
            // attach the canvas point model to the rulers if not done yet
            if (projectCanvas != null )
            {
                // Each ruler gets the canvas point model only once, the first time rulers are
                // shown with a canvas present; later calls keep the model already set.
                if ( hRuler.getPointModel() == null )
                {
                    hRuler.setPointModel( projectCanvas.pm );
                }
                if ( vRuler.getPointModel() == null)
                {
                    vRuler.setPointModel( projectCanvas.pm );
                }
            }
            canvasScroll.setColumnHeaderView(hRuler);
            canvasScroll.setRowHeaderView(vRuler);
            if (rulerCorner == null)
            {
                rulerCorner = new RulerBackground( this );
            }
            // The corner is created on the first show and reused on every show after that.
            canvasScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, rulerCorner );
        }
        else
        {
            // Hiding removes both rulers and the corner, while the header viewports themselves
            // stay in place.
            canvasScroll.setColumnHeaderView(null);
            canvasScroll.setRowHeaderView(null);
            canvasScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, null );
        }
        // tell the project listeners that the ruler has been toggled
        fireProjectEvent( ProjectEvent.EVENT.RULER_TOGGLE);
    }
    
    protected void registerOverrides()
    {
        /* We override the following actions */
        ActionFactory.overrideAction(JpegWizardAction.class,AppJpegWizardAction.class);
        // ActionFactory is given App subclasses for nine base action keys: the JPEG, book,
        // calendar and card wizards, add shape, preferences, alter print, book preview and add
        // text.
        ActionFactory.overrideAction(BookWizardAction.class,AppBookWizardAction.class);
        ActionFactory.overrideAction(CalendarWizardAction.class,AppCalendarWizardAction.class);
        ActionFactory.overrideAction(CardWizardAction.class,AppCardWizardAction.class);
        ActionFactory.overrideAction(AddShapeAction.class,AppAddShapeAction.class);
        ActionFactory.overrideAction(PreferencesAction.class,AppPreferencesAction.class);
        ActionFactory.overrideAction(AlterPrintAction.class,AppAlterPrintAction.class);
        ActionFactory.overrideAction(BookPreviewAction.class,AppBookPreviewAction.class);
        ActionFactory.overrideAction(AddTextAction.class, AppAddTextAction.class);
    }


    @Override
    public ProjectCanvas createCanvas()
    {
        ProjectCanvas canvas = super.createCanvas();
        // Every canvas made through this frame, including the first one in addContent, is
        // registered with the feedback popup, which therefore has to exist already.
        feedbackPopup.addCanvasFeedbackListener(canvas);
        return canvas;
    }

    @Override
    public void activateCanvas(ProjectCanvas canvas)
    {
        // The inherited activation runs first; the listener fix-up below applies only when the
        // canvas is not maximized.
        super.activateCanvas(canvas);

        // replace any canvas view listener on the container with the current one
        if (!this.isCanvasMaximized())
        {
            // All CanvasViewComponentListener instances are removed and the frame's single
            // instance is added, so the container ends up with exactly one; in the maximized case
            // its listeners are left as they were.
            Container panel = getCanvasContainer();
            ComponentListener listeners[] = panel.getComponentListeners();
            for(ComponentListener l : listeners)
            {
                if ( l instanceof CanvasViewComponentListener )
                {
                    panel.removeComponentListener( l );
                }
            }
            panel.addComponentListener( canvasViewComponentListener );
        }
    }

}
