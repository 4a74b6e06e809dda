package com.gallarel.model;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Page templates: a page (its properties and page objects) kept in an XML file, the form
 * the layout galleries, the cover templates and "save page layout" use.
 */
public class PageTemplate {

    private static final Logger logger = Logger.getLogger(PageTemplate.class);

    private PageTemplate() {
    }

    /** A new page, not yet in an album, built from the template; null when it cannot be read. */
    public static Page importPageFromPageTemplateFile(File xml) {
        // Read failures are logged and turned into null, so callers must check the result. Use
        // readPage when the reason is needed.
        try {
            return readPage(xml);
        } catch (IOException e) {
            logger.error("Cannot read the page template " + xml, e);
            return null;
        }
    }

    /** A new page, not yet in an album, built from the template; fails with the reason it cannot be read. */
    public static Page readPage(File xml) throws IOException {
        // The page comes back with no parent.
        return ProjectXml.readPage(xml);
    }

    /** Writes the page (its properties and page objects) as a template. */
    public static void exportPageToPageTemplateFile(Page page, File xml) throws IOException {
        ProjectXml.writePage(page, xml);
    }
}
