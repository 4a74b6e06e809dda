package com.gallarel.model;

import com.gallarel.util.FileUtils;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The root of an album: its sections (sub-component 0 is the one that holds the pages), the
 * album properties ("projectType", "maxOutputWidth", "maxOutputHeight", "canvasWidth",
 * "jpegQuality", ...), the table of page ids and the album folder on disk.
 */
public class Project extends ProjectComponent {

    /** The album's files and folders. */
    public ProjectUtils projUtils;

    /**
     * This is set by the public constructor, by open and by saveAs. The package-private
     * constructor leaves it null until one of these runs.
     */
    private File projectFile;

    private Map<String, String> pageIdTable = new HashMap<String, String>();

    /** A new, empty album kept in the folder <code>albumFolder</code>, with one section. */
    public Project(File albumFolder) {
        this();
        setProjectFile(albumFolder);
        addSubComponent(new Category(this));
    }

    /**
     * ProjectXml.readProject uses this constructor and adds the sections from the file, so no
     * default section is made here.
     */
    Project() {
        super(null);
        projUtils = new ProjectUtils(this);
    }

    /** Reads the album kept in the folder. */
    public static Project open(File albumFolder) throws IOException {
        Project project = ProjectXml.readProject(albumFolder);
        project.setProjectFile(albumFolder);
        return project;
    }

    /** Writes the album into its folder. */
    public void save() throws IOException {
        ProjectXml.writeProject(this, projectFile);
    }

    /** Writes the album into another folder (with a copy of its object folder) and keeps it there. */
    public void saveAs(File albumFolder) throws IOException {
        // The old object folder must be taken before setProjectFile moves projUtils to the new
        // folder. After that, getProjectObjectFolder names the new one.
        File oldObjects = projectFile == null ? null : new File(projUtils.getProjectObjectFolder());
        setProjectFile(albumFolder);
        if (oldObjects != null && oldObjects.isDirectory()) {
            File newObjects = new File(projUtils.getProjectObjectFolder());
            File[] files = oldObjects.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // Files keep their names, so objects stored under plain names resolve in the new
                // folder.
                FileUtils.copyFile(files[i], new File(newObjects, files[i].getName()));
            }
        }
        // The album file is written only after the objects are copied.
        save();
    }

    /** The album folder. */
    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File albumFolder) {
        projectFile = albumFolder;
        // The bundle extension is dropped from the name. The length test keeps a folder named only
        // by the extension from getting an empty name.
        String name = albumFolder.getName();
        String ext = Res.get("supported.bundle_ext");
        if (ext != null && ext.length() > 0 && name.endsWith(ext) && name.length() > ext.length()) {
            name = name.substring(0, name.length() - ext.length());
        }
        setName(name);
    }

    public ProjectDefines.ProjectType getProjectType() {
        String type = getPropertyValue("projectType");
        // An absent value gives null. A value naming no constant makes valueOf throw
        // IllegalArgumentException.
        return type == null ? null : ProjectDefines.ProjectType.valueOf(type);
    }

    public void setProjectType(ProjectDefines.ProjectType type) {
        // type must not be null. Its constant name is what gets stored.
        setPropertyValue("projectType", type.name());
    }

    /** The ids of the album's pages (an id is taken when it is a key). */
    public Map<String, String> getPageIdTable() {
        return pageIdTable;
    }

    public void addToPageIdTable(String id) {
        pageIdTable.put(id, id);
    }

    /** A page id not yet in the table. */
    public String generateUniquePageId() {
        // The search starts at size + 1 and walks up past taken ids. For example, {page1, page2}
        // yields page3, while {page3} tries page2 first. Ids not of the form pageN still count in
        // the size.
        int n = pageIdTable.size() + 1;
        while (pageIdTable.containsKey("page" + n)) {
            n++;
        }
        return "page" + n;
    }
}
