/*
 * Runs the edit actions (case change, copy, cut, paste, layer and align moves, and editing an
 * object through its dialog) against a PageActionsFixture. The fixture gives the actions one page
 * on a canvas, takes their undoable edits into fx.undo, and sets fx.dirty when the project is
 * marked dirty. Each test gets a fresh fixture in a temporary album folder, and the previous
 * Builder.mainDialog is put back afterwards. Tests select objects on fx.canvas before each action,
 * because the actions work on the canvas selection.
 */
package com.gallarel.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallarel.dlog.CalendarDialog;
import com.gallarel.dlog.DialogManager;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.actions.AppChangeCaseAction.CaseChange;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.JFrame;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The edit actions: case changes, the clipboard of page objects, and undo and redo of their edits.
 */
public class EditActionsTest {

	/**
	 * The album folder lives here and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PageActionsFixture fx;

	@Before
	public void setUp() throws Exception {
		// A new fixture per test, so the undo history and dirty flag always start empty.
		fx = new PageActionsFixture(tmp.newFolder("album"));
	}

	@After
	public void tearDown() {
		// Restores the previous Builder.mainDialog so later tests do not reach this fixture's
		// window.
		fx.close();
	}

	/**
	 * Appends a 50 by 40 shape to the end of the page without any action, so adding it leaves no
	 * undo step and later index checks rely on the order of calls.
	 */
	private ShapeObject shapeAt(int x, int y) {
		ShapeObject s = new ShapeObject(fx.page);
		s.setBoundary(new Rectangle(x, y, 50, 40));
		fx.page.addPageObject(s);
		return s;
	}

	@Test
	public void fourCaseRules() {
		// The text mixes upper case, sentence ends with "." and "!", and words with apostrophes.
		String text = "the QUICK brown fox. it's o'neil! yes";
		assertEquals("THE QUICK BROWN FOX. IT'S O'NEIL! YES", AppChangeCaseAction.changeCase(text, CaseChange.UPPERCASE));
		assertEquals("the quick brown fox. it's o'neil! yes", AppChangeCaseAction.changeCase(text, CaseChange.LOWERCASE));
		// Title case capitalises each word and lowers the rest of it; a letter after an apostrophe
		// stays lower, as in "It's" and "O'neil".
		assertEquals("The Quick Brown Fox. It's O'neil! Yes", AppChangeCaseAction.changeCase(text, CaseChange.TITLECASE));
		// Sentence case capitalises the first letter and each first letter after "." or "!", and
		// lowers everything else.
		assertEquals("The quick brown fox. It's o'neil! Yes", AppChangeCaseAction.changeCase(text, CaseChange.SENTENCECASE));
	}

	@Test
	public void caseChangeOfSelectedTextKeepsStylesAndUndoes() throws Exception {
		TextObject to = new TextObject(fx.page);
		DefaultStyledDocument doc = new DefaultStyledDocument();
		SimpleAttributeSet bold = new SimpleAttributeSet();
		StyleConstants.setBold(bold, true);
		// "hello " takes offsets 0 to 5 in bold, and "world" takes 6 to 10 plain.
		doc.insertString(0, "hello ", bold);
		doc.insertString(6, "world", new SimpleAttributeSet());
		to.writeDocument(doc);
		fx.page.addPageObject(to);
		fx.canvas.setSelectedObject(to);

		AppChangeCaseAction action = new AppChangeCaseAction();
		// The case option is set on the field directly, with no menu event.
		action.changeOption = CaseChange.UPPERCASE;
		action.doAction();
		DefaultStyledDocument now = to.getDocument();
		assertEquals("HELLO WORLD", now.getText(0, now.getLength()).trim());
		// Offset 1 lies in the bold run and offset 8 in the plain one, so each run keeps its style
		// after the change.
		assertTrue(StyleConstants.isBold(now.getCharacterElement(1).getAttributes()));
		assertFalse(StyleConstants.isBold(now.getCharacterElement(8).getAttributes()));
		assertTrue(fx.dirty);

		// A single undo brings back the lower-case text, and redo applies the change again.
		fx.undo.undo();
		assertEquals("hello world", to.getDocument().getText(0, 11));
		fx.undo.redo();
		assertEquals("HELLO WORLD", to.getDocument().getText(0, 11));
	}

	@Test
	public void copyPasteOffsetsAndPasteInPlace() {
		ShapeObject s = shapeAt(100, 50);
		fx.canvas.setSelectedObject(s);
		new CopyAction().doAction();
		// Moving s after the copy shows the clipboard kept the boundary it had at copy time.
		s.setBoundary(new Rectangle(0, 0, 10, 10));

		PasteAction paste = new PasteAction();
		// s stays at index 0 and the three pastes append at 1, 2 and 3. Each plain paste shifts
		// one more OFFSET (first 100 + OFFSET, then 100 + 2 * OFFSET), while paste in place keeps
		// 100, 50.
		paste.doAction();
		paste.doAction();
		new PasteInPlaceAction().doAction();
		assertEquals(4, fx.page.getPageObjects().size());
		PageObject first = fx.page.getPageObjects().get(1);
		PageObject second = fx.page.getPageObjects().get(2);
		PageObject inPlace = fx.page.getPageObjects().get(3);
		assertNotSame(s, first);
		assertEquals(new Rectangle(100 + PageClipboard.OFFSET, 50 + PageClipboard.OFFSET, 50, 40), first.getBoundary());
		assertEquals(new Rectangle(100 + 2 * PageClipboard.OFFSET, 50 + 2 * PageClipboard.OFFSET, 50, 40), second.getBoundary());
		assertEquals(new Rectangle(100, 50, 50, 40), inPlace.getBoundary());
		// The pasted object belongs to the page and becomes the selection.
		assertSame(fx.page, inPlace.getParentComponent());
		assertSame(inPlace, fx.canvas.getSelectedObject());

		// One undo takes off only the last paste, leaving 3 objects.
		fx.undo.undo();
		assertEquals(3, fx.page.getPageObjects().size());
	}

	@Test
	public void cutRemovesAndUndoRestores() {
		ShapeObject a = shapeAt(10, 10);
		ShapeObject b = shapeAt(20, 20);
		fx.canvas.setSelectedObject(a);
		new CutAction().doAction();
		assertFalse(fx.page.getPageObjects().contains(a));
		// Cutting a, which was at index 0, moves b up to index 0.
		assertSame(b, fx.page.getPageObjects().get(0));

		fx.undo.undo();
		// Undo puts a back at its old index, not at the end.
		assertSame(a, fx.page.getPageObjects().get(0));
		fx.undo.redo();
		assertFalse(fx.page.getPageObjects().contains(a));

		// The cut also filled the clipboard, so paste in place appends a copy after b at a's old
		// place, 10, 10.
		new PasteInPlaceAction().doAction();
		assertEquals(new Rectangle(10, 10, 50, 40), fx.page.getPageObjects().get(1).getBoundary());
	}

	@Test
	public void undoRedoOfAddAndMove() {
		new AddShapeAction().doAction();
		assertEquals(1, fx.page.getPageObjects().size());
		ShapeObject first = (ShapeObject) fx.page.getPageObjects().get(0);
		// Added without an action, so the undo history holds only the add, the layer move and the
		// alignment.
		ShapeObject second = shapeAt(0, 0);
		fx.canvas.setSelectedObject(first);
		// first goes from index 0 to index 1, above second.
		new BringToFrontAction().doAction();
		assertSame(first, fx.page.getPageObjects().get(1));
		// With only first selected, left alignment moves it to x 0.
		AlignObjectsAction.alignSelection(AlignObjectsAction.LEFT);
		assertEquals(0, first.getBoundary().x);

		// The three undos reverse the alignment, the layer move and the add, in that order. The
		// two redos then add first again at index 0 and bring it to the front again.
		fx.undo.undo();
		assertTrue(first.getBoundary().x > 0);
		fx.undo.undo();
		assertSame(second, fx.page.getPageObjects().get(1));
		fx.undo.undo();
		assertFalse(fx.page.getPageObjects().contains(first));
		fx.undo.redo();
		assertSame(first, fx.page.getPageObjects().get(0));
		fx.undo.redo();
		assertSame(first, fx.page.getPageObjects().get(1));
	}

	@Test
	public void undoAfterEditItemPutsTheCalendarBack() {
		// Skipped without a display, because the test opens a JFrame and builds a dialog.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final CalendarObject calendar = new CalendarObject(fx.page);
		// The month starts at 3 so the undo can be checked against a known value.
		calendar.setPropertyValueInt("month", 3);
		fx.page.addPageObject(calendar);
		fx.canvas.setSelectedObject(calendar);
		// Every DialogManager call returns a calendar dialog whose setVisible(true) sets the month
		// to 7 and success to true instead of showing anything.
		fx.dialogs = (DialogManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {DialogManager.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						return new CalendarDialog(null, calendar) {
							private static final long serialVersionUID = 1L;

							/** The user picks August and presses OK. */
							public void setVisible(boolean b) {
								if (b) {
									calendar.setPropertyValueInt("month", 7);
									success = true;
								}
							}
						};
					}
				});
		final MainDialog window = Builder.mainDialog;
		final JFrame frame = new JFrame();
		AppCommander commander = window.getCommander();
		// The commander's window answers getFrame with a real JFrame and sends every other call to
		// the fixture's window.
		commander.app = (MainDialog) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MainDialog.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
						return m.getName().equals("getFrame") ? frame : m.invoke(window, args);
					}
				});
		// The edit leaves the month at 7, and one undo brings back the 3 it had before the dialog
		// opened.
		commander.doEditObject();
		frame.dispose();
		assertEquals(7, calendar.getPropertyValueInt("month"));
		fx.undo.undo();
		assertEquals(3, calendar.getPropertyValueInt("month"));
	}
}
