/*
 * Entry point passing "Application", null and the command-line arguments to Builder._main.
 */
import com.gallarel.framework.Builder;
import com.gallarel.ui.TreeDialog;

public final class Application extends TreeDialog {

	public static void main(String args[]) {
		Builder._main ("Application", null, args);
	}
}
