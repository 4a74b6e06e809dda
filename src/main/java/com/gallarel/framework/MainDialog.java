/*
 * Declares what other code reaches through the main window: the canvas, undo support, commander,
 * page table, edit panel, look and feel, desktop, tree, rulers and dialog managers, plus calls
 * that mark the album changed or bring toolbars and command states in line with the selection. The
 * interface holds no state itself; whatever implements it supplies every part.
 */
package com.gallarel.framework;

import com.gallarel.book.RuntimeManager;
import com.gallarel.dlog.DialogManager;
import com.gallarel.framework.ui.ProjTree;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.renderer.ProjectCanvas;

import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.undo.UndoableEditSupport;

/**
 * The application's main window as the rest of the program sees it (Builder.mainDialog).
 */
public interface MainDialog
{
    ProjectCanvas getCanvas();
    UndoableEditSupport getUndo();
    UndoableEditSupport getUndoSupport();
    AppCommander getCommander();
    PageTable getPageTable();
    void setProjectDirty();
    JFrame getFrame();
    ControlPanel getAlbumEditPanel();
    LookAndFeelInterface getLookAndFeel();
    MDIDesktopPane getDesktopPane();
    ProjTree getProjTree();
    Ruler getRuler(int which);
    JMenu getTrimGuidesMenu();
    boolean isCanvasMaximized();
    void selectFrameForSelectedPage();
    boolean isControlPressed();
    void setGridVisible(boolean visible);
    void setToolbarsForSelection();
    void setCommandStates();
    Insets getButtonInsets();
    DialogManager getDialogManager();
    RuntimeManager getRuntimeManager();
}
