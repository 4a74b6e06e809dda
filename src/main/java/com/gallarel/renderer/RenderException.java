package com.gallarel.renderer;

/**
 * Thrown when a page cannot be rendered. The message "canceled" means the user stopped the
 * rendering from its progress dialog.
 */
public class RenderException extends Exception {

    /**
     * Fixed value keeps serialized instances readable while the class layout stays the same.
     */
    private static final long serialVersionUID = 1L;

    public RenderException(String message) {
        super(message);
    }

    public RenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
