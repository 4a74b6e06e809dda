/*
 * Drives Find and Replace through FindReplaceAction against a PageActionsFixture, and runs only
 * where a display exists. The fixture's dialog manager builds a real FindReplaceDlog and counts
 * how many it builds. The test finds the one visible dialog among all windows, fills its two text
 * fields, and clicks the button labelled with the Replace All resource. It then checks that the
 * text changed, the project became dirty, and the replacement undoes and redoes as one named step.
 */
package com.gallarel.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallarel.dlog.DialogManager;
import com.gallarel.dlog.FindReplaceDlog;
import com.gallarel.model.TextObject;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.text.DefaultStyledDocument;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Find and Replace through the Edit menu's action (needs a display, e.g. Xvfb).
 */
public class FindReplaceActionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PageActionsFixture fx;
	/**
	 * The number of dialogs the DialogManager proxy has built.
	 */
	private int made;

	@Before
	public void setUp() throws Exception {
		// Skipped before the fixture exists, which is why tearDown checks fx for null.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		fx = new PageActionsFixture(tmp.newFolder("album"));
		fx.dialogs = (DialogManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {DialogManager.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						made++;
						return new FindReplaceDlog((Frame) args[0]);
					}
				});
	}

	@After
	public void tearDown() {
		if (fx != null) {
			fx.close();
		}
	}

	/**
	 * Collects matching components depth first, in component order, so the fields are listed in
	 * layout order.
	 */
	private static void collect(Container c, Class<?> type, List<Component> out) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				out.add(child);
			}
			if (child instanceof Container) {
				collect((Container) child, type, out);
			}
		}
	}

	@Test
	public void replacesInEveryTextOfTheAlbum() throws Exception {
		TextObject to = new TextObject(fx.page);
		DefaultStyledDocument doc = new DefaultStyledDocument();
		// Both "cat" and "Cat" are present, so replacing both shows the search matched regardless
		// of case.
		doc.insertString(0, "cat and Cat", null);
		to.writeDocument(doc);
		fx.page.addPageObject(to);

		FindReplaceAction action = new FindReplaceAction();
		// Running the action twice builds only one dialog; the second run reuses it.
		action.doAction();
		action.doAction();
		assertEquals(1, made);

		List<Component> windows = new ArrayList<Component>();
		// Only visible FindReplaceDlog windows count, and exactly one is expected.
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof FindReplaceDlog && w.isVisible()) {
				windows.add(w);
			}
		}
		assertEquals(1, windows.size());
		FindReplaceDlog dlg = (FindReplaceDlog) windows.get(0);
		List<Component> fields = new ArrayList<Component>();
		collect(dlg.getContentPane(), JTextField.class, fields);
		((JTextField) fields.get(0)).setText("cat");
		((JTextField) fields.get(1)).setText("dog");
		List<Component> buttons = new ArrayList<Component>();
		collect(dlg.getContentPane(), AbstractButton.class, buttons);
		for (Component b : buttons) {
			// Matching the label against the resource string finds the button whatever the
			// locale's wording.
			if (Res.get("dlog.ReplaceAll").equals(((AbstractButton) b).getText())) {
				((AbstractButton) b).doClick();
			}
		}
		String text = to.getDocument().getText(0, to.getDocument().getLength());
		assertTrue(text, text.startsWith("dog and dog"));
		assertTrue(fx.dirty);

		// Replace All is one undo step of its own
		assertEquals(Res.get("dlog.ReplaceAll"), fx.undo.getPresentationName());
		// One undo restores both replaced words together.
		fx.undo.undo();
		text = to.getDocument().getText(0, to.getDocument().getLength());
		assertTrue(text, text.startsWith("cat and Cat"));
		fx.undo.redo();
		text = to.getDocument().getText(0, to.getDocument().getLength());
		assertTrue(text, text.startsWith("dog and dog"));
		// Disposes the dialog so it does not stay open for later tests.
		dlg.dispose();
	}
}
