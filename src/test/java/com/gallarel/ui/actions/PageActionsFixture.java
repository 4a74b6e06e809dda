package com.gallarel.ui.actions;

import com.gallarel.dlog.DialogManager;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ControlPanel;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.ui.ccControls.BackgroundControls;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.renderer.ProjectCanvas;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

/**
 * A main window without a screen for the page actions: an open album with one page on the
 * canvas, an undo manager fed by the undo support, and a dirty flag.
 */
class PageActionsFixture {

	final UndoManager undo = new UndoManager();
	final UndoableEditSupport support = new UndoableEditSupport();
	final ProjectCanvas canvas = new ProjectCanvas();
	final PageTable pageTable = new PageTable();
	/** An edit panel holding only the background controls. */
	final ControlPanel editPanel = new ControlPanel() {
		private static final long serialVersionUID = 1L;

		protected void jbInit() {
			backgroundInterface = new BackgroundControls();
		}
	};
	final Project project;
	final Page page;
	boolean dirty;
	/** The dialogs handed out by the window; null until a test sets them. */
	DialogManager dialogs;
	private final MainDialog old = Builder.mainDialog;

	PageActionsFixture(File albumFolder) {
		support.addUndoableEditListener(undo);
		project = new Project(albumFolder);
		page = new Page(project.getSubComponents().get(0));
		project.getSubComponents().get(0).addSubComponent(page);
		final AppCommander commander = new AppCommander(null);
		commander.project = project;
		Builder.mainDialog = (MainDialog) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MainDialog.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						String name = m.getName();
						if (name.startsWith("getUndo")) {
							return support;
						}
						if (name.equals("getCanvas")) {
							return canvas;
						}
						if (name.equals("getCommander")) {
							return commander;
						}
						if (name.equals("setProjectDirty")) {
							dirty = true;
						}
						if (name.equals("getAlbumEditPanel")) {
							return editPanel;
						}
						if (name.equals("getPageTable")) {
							return pageTable;
						}
						if (name.equals("getDialogManager")) {
							return dialogs;
						}
						return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
		canvas.render(page);
	}

	void close() {
		Builder.mainDialog = old;
	}
}
