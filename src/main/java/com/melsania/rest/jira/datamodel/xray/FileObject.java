package com.melsania.rest.jira.datamodel.xray;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.codec.binary.Base64;

/**
 * One evidence file: its bytes in Base64 under "data", its name and its content type.
 */
public class FileObject {
    private String data;
    private String filename;
    private String contentType;

    /**
     * Reads the whole file and keeps it Base64-encoded.
     */
    public void setData(File file) throws IOException {
        this.data = Base64.encodeBase64String(Files.readAllBytes(file.toPath()));
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
