/*
 * Drives the editor through its real entry point and checks the Swing state that results. It
 * checks that the main window and a starting-points dialog appear, that the View menu's Show
 * Position item writes the pointer's page position into the status box, and that zoom-to-fit lands
 * on one scale whatever the zoom was before. Each test calls start, which runs Application.main
 * and polls for the dialog. Work on components runs inside invokeAndWait so it happens on the
 * event thread, and results leave through final arrays so they can be asserted afterwards.
 * Builder.mainDialog is static and shared between tests, so start clears it and closeWindows
 * disposes every window after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallarel.framework.Builder;
import com.gallarel.licensing.ProductKey.APP_TYPES;
import com.gallarel.model.Page;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.ZoomCanvasAction;
import com.gallarel.util.Res;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor's start as the user runs it: the main window with its menus, then the starting points
 * (needs a display, e.g. Xvfb).
 */
public class ApplicationStartTest {

	/**
	 * A fresh folder for each test; projects made through doNewProject are created under its root.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		// Disposes every window still open, on the event thread, so the next test's poll in start
		// cannot pick up a dialog left over from this one.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		});
	}

	/** Starts the editor as the user does; returns its starting points. */
	private static JDialog start() throws Exception {
		// Assume rather than fail: without a display the test is reported as skipped, not failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Cleared first so that the owner check in the poll below compares against the main dialog
		// this launch creates, not one left from an earlier test.
		Builder.mainDialog = null;
		Application.main(new String[0]);
		JDialog start = null;
		// Polls every 100 ms for at most 300 rounds, about 30 seconds; if no dialog shows in that
		// time it returns null, which the first test asserts against.
		for (int i = 0; i < 300 && start == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				// The starting points are recognised as a showing dialog owned by the main window;
				// the inner loop does not break, so if several match, the last one in getWindows
				// order is kept.
				if (w instanceof JDialog && w.isShowing() && w.getOwner() == Builder.mainDialog) {
					start = (JDialog) w;
				}
			}
		}
		return start;
	}

	@Test
	public void startShowsTheMainWindowAndTheStartingPoints() throws Exception {
		JDialog start = start();
		JFrame frame = Builder.mainDialog.getFrame();
		assertTrue(frame instanceof Application && frame.isShowing());
		assertTrue(start != null);
		// Exactly nine menus; adding or removing a menu breaks this count, and can also move the
		// View menu away from index 4, which the next test relies on.
		assertEquals(9, frame.getJMenuBar().getMenuCount());
		assertEquals(APP_TYPES.LITE, Builder.getRunMode());
	}

	@Test
	public void showPositionPutsThePointerOnThePageInTheBoxOverTheCanvas() throws Exception {
		start();
		// Four snapshots of the status box: after a move with the option on, after the pointer
		// leaves, after a move with the option turned off, and after one more move.
		final String[] shown = new String[4];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFrame frame = Builder.mainDialog.getFrame();
				assertTrue(Builder.mainDialog.getCommander().doNewProject("Trip", tmp.getRoot().getPath()));
				// Index 4 is taken as the View menu; the item is then found by its text, so it
				// stays null if the label differs and doClick below throws.
				JMenu view = frame.getJMenuBar().getMenu(4);
				JMenuItem showPosition = null;
				for (int i = 0; i < view.getItemCount(); i++) {
					if (view.getItem(i) != null && "Show Position".equals(view.getItem(i).getText())) {
						showPosition = view.getItem(i);
					}
				}
				// The status box is found by the component name stored in the resources, searching
				// the layered pane recursively.
				JLabel box = (JLabel) find(frame.getLayeredPane(), Res.get("frame.main.panel.statusArea.name"));
				ProjectCanvas canvas = Builder.mainDialog.getCanvas();
				// Renders the album's first subcomponent as a page so the canvas has a scale to
				// read below.
				canvas.render(new Page(Builder.mainDialog.getCommander().project.getSubComponents().get(0)));
				double scale = canvas.getScale().x;
				showPosition.doClick();
				// The event carries canvas pixels, which are page units times the scale: at a
				// scale of 1.5 it sends (150, 60), and the box must still show 100, 40 whatever
				// zoom the canvas chose.
				mouse(canvas, MouseEvent.MOUSE_MOVED, (int) Math.round(100 * scale), (int) Math.round(40 * scale));
				// Appends " hidden" when the box's container is not visible, so matching the plain
				// "100, 40" also proves that the box was shown.
				shown[0] = box.getText() + (box.getParent().isVisible() ? "" : " hidden");
				mouse(canvas, MouseEvent.MOUSE_EXITED, 0, 0);
				// An empty expected value here means the text was cleared and the container was
				// hidden when the pointer left.
				shown[1] = box.getText() + (box.getParent().isVisible() ? " shown" : "");
				mouse(canvas, MouseEvent.MOUSE_MOVED, 10, 10);
				// The second click turns the option off, so neither this snapshot nor the next may
				// show a position or the box.
				showPosition.doClick();
				shown[2] = box.getText();
				mouse(canvas, MouseEvent.MOUSE_MOVED, 20, 20);
				shown[3] = box.getText() + (box.getParent().isVisible() ? " shown" : "");
			}
		});
		assertEquals(Arrays.asList("100, 40", "", "", ""), Arrays.asList(shown));
	}

	@Test
	public void fitGivesTheSamePageSizeFromEveryZoomWithNoScrollBars() throws Exception {
		start();
		// The scale after fit, starting from a zoom of 0.75 in the first round and 4.0 in the
		// second.
		final double[] fits = new double[2];
		for (int i = 0; i < fits.length; i++) {
			final int n = i;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JFrame frame = Builder.mainDialog.getFrame();
					// The short-circuit runs doNewProject only when n is 0, so the second round
					// fits the same album.
					assertTrue(n > 0 || Builder.mainDialog.getCommander().doNewProject("Trip", tmp.getRoot().getPath()));
					ApplicationAction zoom = ActionFactory.getAction(ZoomCanvasAction.class);
					// The action command carries the zoom factor as text; the Item_ZoomFit
					// resource string selects fit instead.
					zoom.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, n == 0 ? "0.75" : "4.0"));
					// Lays out the frame so that the next action and the scroll-bar check see the
					// sizes left by this zoom.
					frame.validate();
					zoom.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, Res.get("Item_ZoomFit")));
					frame.validate();
					ProjectCanvas canvas = Builder.mainDialog.getCanvas();
					fits[n] = canvas.getScale().x;
					// The cast depends on the canvas sitting in a viewport whose parent is the
					// scroll pane.
					JScrollPane scroll = (JScrollPane) canvas.getParent().getParent();
					assertFalse(scroll.getHorizontalScrollBar().isVisible() || scroll.getVerticalScrollBar().isVisible());
				}
			});
		}
		// Both starting zooms must give the same fitted scale, within 1e-9.
		assertEquals(fits[0], fits[1], 1e-9);
	}

	private static void mouse(Component c, int id, int x, int y) {
		// Dispatches straight to the component, bypassing the event queue, with time 0, no
		// modifiers and a click count of 0.
		c.dispatchEvent(new MouseEvent(c, id, 0L, 0, x, y, 0, false));
	}

	/**
	 * Depth-first search by component name; it returns the first match, including one nested
	 * inside child containers, or null if there is none.
	 */
	private static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			Component found = name.equals(child.getName()) ? child
					: child instanceof Container ? find((Container) child, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
