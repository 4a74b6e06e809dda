package com.gallarel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Local class to run AnalyzeProject through the commander (no params needed)
 * 
 */
final class AnalyzeProjectListener implements ActionListener {
    /**
     * Main dialog reference
     */
    private TreeDialog treeDialog;
    
    /**
     * Implement action listener to do the project analysis
     * 
     * @param td parent
     */
    AnalyzeProjectListener(final TreeDialog td) {
        treeDialog = td;
    }

    /**
     * Handle the analyze project action
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(final ActionEvent ev) {
        // The event itself is ignored; every action triggers the same project analysis.
        treeDialog.commander.doAnalyzeProject();
    }
}
