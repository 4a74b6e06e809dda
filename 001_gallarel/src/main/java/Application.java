/*
 * Starts the program by passing the command-line arguments to Builder._main with the name
 * "Application".
 */
import com.gallarel.framework.Builder;
import com.gallarel.ui.TreeDialog;

public final class Application extends TreeDialog{
    public static void main(String[] args){
        Builder._main( "Application", args);
    }
}
