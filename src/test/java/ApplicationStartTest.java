import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallarel.framework.Builder;
import com.gallarel.licensing.ProductKey.APP_TYPES;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The editor's start as the user runs it: the main window with its menus, then the starting points
 * (needs a display, e.g. Xvfb).
 */
public class ApplicationStartTest {

	@Test
	public void startShowsTheMainWindowAndTheStartingPoints() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Builder.mainDialog = null;
		Application.main(new String[0]);
		JDialog start = null;
		for (int i = 0; i < 300 && start == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && w.getOwner() == Builder.mainDialog) {
					start = (JDialog) w;
				}
			}
		}
		try {
			JFrame frame = Builder.mainDialog.getFrame();
			assertTrue(frame instanceof Application && frame.isShowing());
			assertTrue(start != null);
			assertEquals(9, frame.getJMenuBar().getMenuCount());
			assertEquals(APP_TYPES.LITE, Builder.getRunMode());
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows()) {
						w.dispose();
					}
				}
			});
		}
	}
}
