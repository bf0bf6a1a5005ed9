/*
 * Fluent description of a download, which can be changed after it is built. The label and icon key
 * are fixed at construction. The file name and the content stream supplier are set later through
 * chained with-calls that return the same instance. Lombok generates getters for all four fields.
 */
package com.obtabex.oneui.download;

import java.io.InputStream;
import java.io.Serializable;
import java.util.function.Supplier;

import lombok.Getter;

@Getter
public class StdUIDownloadDescriptor  implements Serializable {

    private final String label;
    private final String iconKey;
    private String fileName;

    /**
     * Holds the source of the file content and stays null until withContentSupplier sets it.
     */
    private Supplier<InputStream> contentSupplier;

    public static StdUIDownloadDescriptor fromIconLabel(String label, String iconKey){
        return new StdUIDownloadDescriptor(label,iconKey);
    }

    public StdUIDownloadDescriptor(String label, String iconKey) {
        this.label = label;
        this.iconKey = iconKey;

    }

    public StdUIDownloadDescriptor withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public StdUIDownloadDescriptor withContentSupplier(Supplier<InputStream> contentSupplier) {
        this.contentSupplier = contentSupplier;
        return this;
    }


}
