/*
 * Converts the album tree to an XML DOM and back, both for whole albums (the album file inside the
 * album folder) and for single-page templates. Writing walks each component depth-first and emits
 * its properties, then its page objects, then its sub-components. Reading rebuilds the nodes in
 * the same document order through addPageObject and addSubComponent, which set each child's
 * parent. Each page-object class is found by its simple class name in the model package and built
 * through its one-argument ProjectComponent constructor. After an album is read, the ids of its
 * pages are entered in the project's page-id table.
 */
package com.gallarel.model;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes albums and page templates as XML: one "component" element per node of the
 * album tree and one "object" element per page object, each with its "property" elements;
 * the text of a TextObject is kept in a "text" element as RTF, the members of a group as
 * nested "object" elements.
 */
final class ProjectXml {

    private ProjectXml() {
    }

    static void writeProject(Project project, File albumFolder) throws IOException {
        albumFolder.mkdirs();
        Document doc = newDocument();
        Element root = doc.createElement("album");
        root.setAttribute("version", "1");
        doc.appendChild(root);
        root.appendChild(writeComponent(doc, project));
        File file = new File(albumFolder, ProjectUtils.ALBUM_FILE);
        // The document is written to a ".tmp" file first; if save throws, the delete and rename
        // below are never reached, so the album file already on disk is left untouched.
        File tmp = new File(albumFolder, ProjectUtils.ALBUM_FILE + ".tmp");
        save(doc, tmp);
        file.delete();
        // renameTo reports failure by returning false rather than throwing, so the failure is
        // turned into an IOException here.
        if (!tmp.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    static Project readProject(File albumFolder) throws IOException {
        Element root = load(new File(albumFolder, ProjectUtils.ALBUM_FILE));
        // getElementsByTagName searches at any depth in document order, so this finds the first
        // "component" under the root, which writeProject places as the album element's only child.
        Element el = firstChild(root, "component");
        if (el == null || !"Project".equals(el.getAttribute("type"))) {
            throw new IOException("Not an album: " + albumFolder);
        }
        // readComponent uses the package-private Project constructor, which sets no folder and
        // adds no section; Project.open sets the folder afterwards.
        Project project = (Project) readComponent(el, null);
        addPageIds(project, project);
        return project;
    }

    /** Writes the page (its properties and objects) as a page template. */
    static void writePage(Page page, File file) throws IOException {
        Document doc = newDocument();
        // A template has no "album" wrapper: the page's component element is itself the document
        // root, which is what readPage checks for.
        doc.appendChild(writeComponent(doc, page));
        save(doc, file);
    }

    /** Reads a page template: a detached page. */
    static Page readPage(File file) throws IOException {
        Element root = load(file);
        if (!"component".equals(root.getNodeName()) || !"Page".equals(root.getAttribute("type"))) {
            throw new IOException("Not a page template: " + file);
        }
        return (Page) readComponent(root, null);
    }

    private static Element writeComponent(Document doc, ProjectComponent pc) throws IOException {
        Element el = doc.createElement("component");
        el.setAttribute("type", pc.getClass().getSimpleName());
        // The project's name is left out because setProjectFile derives it from the folder name.
        if (pc.getName() != null && !(pc instanceof Project)) {
            el.setAttribute("name", pc.getName());
        }
        el.setAttribute("locked", Boolean.toString(pc.isLocked()));
        el.setAttribute("enabled", Boolean.toString(pc.isEnabled()));
        writeProperties(doc, el, pc.getProperties());
        for (PageObject po : pc.getPageObjects()) {
            el.appendChild(writeObject(doc, po));
        }
        for (ProjectComponent sub : pc.getSubComponents()) {
            el.appendChild(writeComponent(doc, sub));
        }
        return el;
    }

    private static Element writeObject(Document doc, PageObject po) throws IOException {
        Element el = doc.createElement("object");
        el.setAttribute("type", po.getClass().getSimpleName());
        Rectangle r = po.getBoundary();
        el.setAttribute("x", Integer.toString(r.x));
        el.setAttribute("y", Integer.toString(r.y));
        el.setAttribute("width", Integer.toString(r.width));
        el.setAttribute("height", Integer.toString(r.height));
        el.setAttribute("locked", Boolean.toString(po.isLocked()));
        writeProperties(doc, el, po.getProperties());
        // Text objects whose "type" property is 1 get no text element; for any other text object
        // the document is stored as RTF in the element's text content.
        if (po instanceof TextObject && po.getPropertyValueInt("type") != 1) {
            Element text = doc.createElement("text");
            text.setTextContent(TextObject.toRtf(((TextObject) po).getDocument()));
            el.appendChild(text);
        }
        if (po instanceof GroupObject) {
            for (PageObject member : ((GroupObject) po).getPageObjects()) {
                el.appendChild(writeObject(doc, member));
            }
        }
        return el;
    }

    private static void writeProperties(Document doc, Element el, Map<String, String> props) {
        for (Map.Entry<String, String> e : props.entrySet()) {
            Element p = doc.createElement("property");
            p.setAttribute("name", e.getKey());
            p.setTextContent(e.getValue());
            el.appendChild(p);
        }
    }

    private static ProjectComponent readComponent(Element el, ProjectComponent parent)
            throws IOException {
        // An unknown type name falls back to a plain ProjectComponent instead of failing, unlike
        // page objects in readObject.
        String type = el.getAttribute("type");
        ProjectComponent pc;
        if ("Project".equals(type)) {
            pc = new Project();
        } else if ("Category".equals(type)) {
            pc = new Category(parent);
        } else if ("Page".equals(type)) {
            pc = new Page(parent);
        } else {
            pc = new ProjectComponent(parent);
        }
        if (el.hasAttribute("name")) {
            pc.setName(el.getAttribute("name"));
        }
        // A missing attribute reads as "", which Boolean.valueOf maps to false. For "enabled",
        // only the exact string "false" disables, so a missing attribute leaves the component
        // enabled.
        pc.setLocked(Boolean.valueOf(el.getAttribute("locked")).booleanValue());
        pc.setEnabled(!"false".equals(el.getAttribute("enabled")));
        pc.setProperties(readProperties(el));
        // Children are handled in document order, and property nodes are skipped, so both lists
        // are rebuilt in the order writeComponent wrote them.
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("object".equals(n.getNodeName())) {
                pc.addPageObject(readObject((Element) n, pc));
            } else if ("component".equals(n.getNodeName())) {
                pc.addSubComponent(readComponent((Element) n, pc));
            }
        }
        return pc;
    }

    private static PageObject readObject(Element el, ProjectComponent parent) throws IOException {
        PageObject po;
        try {
            // For example, type "ImageObject" loads com.gallarel.model.ImageObject; a missing
            // class, a class that is not a PageObject, or one without a ProjectComponent
            // constructor all end in the IOException below.
            Class<? extends PageObject> c = Class.forName(
                    PageObject.class.getPackage().getName() + "." + el.getAttribute("type"))
                    .asSubclass(PageObject.class);
            po = c.getConstructor(ProjectComponent.class).newInstance(parent);
        } catch (Exception e) {
            throw new IOException("Unknown page object " + el.getAttribute("type"), e);
        }
        po.setProperties(readProperties(el));
        po.setLocked(Boolean.valueOf(el.getAttribute("locked")).booleanValue());
        // A "text" child is decoded from its characters taken as ISO-8859-1 bytes. An "object"
        // child becomes a group member built with the component as its parent, which
        // GroupObject.addPageObject sets again anyway.
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("text".equals(n.getNodeName())) {
                ((TextObject) po).setDocument(TextObject.fromRtf(
                        new ByteArrayInputStream(n.getTextContent().getBytes("ISO-8859-1"))));
            } else if ("object".equals(n.getNodeName())) {
                ((GroupObject) po).addPageObject(readObject((Element) n, parent));
            }
        }
        // The boundary is set last. For a group, addPageObject has already made the boundary the
        // union of its members; setting the saved rectangle then moves the members by the
        // difference of the origins, so a union at (10,20) with a saved (10,20) moves nothing. Set
        // before the members were added, this boundary would be replaced by the first member's
        // boundary.
        po.setBoundary(new Rectangle(intAttr(el, "x"), intAttr(el, "y"), intAttr(el, "width"),
                intAttr(el, "height")));
        return po;
    }

    private static Map<String, String> readProperties(Element el) {
        Map<String, String> props = new LinkedHashMap<String, String>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("property".equals(n.getNodeName())) {
                // A repeated name keeps its last value; the LinkedHashMap preserves the file's
                // order, which writeProperties produced from the object's own map.
                props.put(((Element) n).getAttribute("name"), n.getTextContent());
            }
        }
        return props;
    }

    /**
     * Recurses through every sub-component, so pages nested at any depth are found; pages without
     * an "id" property are not entered.
     */
    private static void addPageIds(Project project, ProjectComponent pc) {
        for (ProjectComponent sub : pc.getSubComponents()) {
            if (sub instanceof Page && sub.getPropertyValue("id") != null) {
                project.addToPageIdTable(sub.getPropertyValue("id"));
            }
            addPageIds(project, sub);
        }
    }

    private static int intAttr(Element el, String name) {
        String v = el.getAttribute(name);
        // A missing attribute gives "" and thus 0; any other non-numeric text throws
        // NumberFormatException.
        return v.length() == 0 ? 0 : Integer.parseInt(v);
    }

    private static Element firstChild(Element el, String name) {
        NodeList list = el.getElementsByTagName(name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static Document newDocument() throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
    }

    private static void save(Document doc, File file) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            // The stream is closed in finally even when transform fails, and a
            // TransformerException is rethrown as an IOException.
            OutputStream out = new FileOutputStream(file);
            try {
                t.transform(new DOMSource(doc), new StreamResult(out));
            } finally {
                out.close();
            }
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    private static Element load(File file) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // The parser is set to fetch no external entities and no external DTD. A parser that
            // does not recognise one of these features throws ParserConfigurationException, which
            // is reported as an IOException.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                    false);
            return factory.newDocumentBuilder().parse(file).getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        } catch (SAXException e) {
            throw new IOException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }
}
