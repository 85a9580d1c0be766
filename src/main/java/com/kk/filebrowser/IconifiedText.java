/*
 * Holds one list row's label, optional icon and backing file, all changeable after construction,
 * and orders rows by their label text.
 */
package com.kk.filebrowser;

import android.graphics.drawable.Drawable;

import java.io.File;

public class IconifiedText implements Comparable<IconifiedText>{
    private String mText = "";
    private Drawable mIcon = null;
    private File mFile = null;
    
    
    public IconifiedText(String text, Drawable icon, File file) { 
        mIcon = icon;
        mText = text;
        mFile = file;
    }
    
    public String getText() {
        return mText;       
    }
    
    public void setText(String text) {
        mText = text;
    }
    
    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public Drawable getIcon() {
        return mIcon;
    }
    
    /**
     * Compares labels with String.compareTo, so ordering is case-sensitive, for example "Zoo"
     * before "apple"; a row whose own label is null reports itself greater than any other row.
     */
    public int compareTo(IconifiedText other) {
        if(mText != null)
            return mText.compareTo(other.getText());
        else 
            return 1;
    }
    
}
