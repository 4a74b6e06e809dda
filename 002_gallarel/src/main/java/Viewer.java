/*
 * Entry point that hands the name "Viewer" and the command-line arguments to RuntimeViewer._main.
 */
import com.gallarel.book.AppRuntime;
import com.gallarel.framework.RuntimeViewer;

public class Viewer extends AppRuntime {
	public static void main(String args[]) {
		RuntimeViewer._main ("Viewer", args);
	}
}
