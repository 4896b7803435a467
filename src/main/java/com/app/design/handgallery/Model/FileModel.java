/*
 * Serializable holder of a file's name and URL, both starting as empty strings, and an optional
 * File that stays null until set; the accessors only read and write these fields.
 */
package com.app.design.handgallery.Model;

import java.io.File;
import java.io.Serializable;

public class FileModel implements Serializable {
    public String fileName = "";
    public String fileURL = "";
    public File file;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
