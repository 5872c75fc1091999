/*
 * A serializable holder of a file path and a form name, both read through getters.
 */
package com.lanrolor.net;

import java.io.Serializable;

public class UploadFile implements Serializable {
    private String filePath;
    private String formName;

    public String getFilePath() {
        return filePath;
    }

    public String getFormName() {
        return formName;
    }
}
