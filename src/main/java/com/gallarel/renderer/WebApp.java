package com.gallarel.renderer;

import com.gallarel.util.ErrorHandler;

import java.awt.Desktop;
import java.net.URI;

import org.apache.log4j.Logger;

/**
 * Opens web pages in the system browser.
 */
public class WebApp {

    private static Logger logger = Logger.getLogger(WebApp.class);

    private WebApp() {
    }

    /**
     * Opens the given address in the default browser. When the desktop has no browser the error
     * handler reports it.
     */
    public static void launchWebPage(String url) {
        logger.debug("launching web page: " + url);
        try {
            // getDesktop is only called after isDesktopSupported, since it throws on headless
            // systems.
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                throw new UnsupportedOperationException("No web browser is available to open " + url);
            }
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            ErrorHandler.handleError(e);
        }
    }
}
