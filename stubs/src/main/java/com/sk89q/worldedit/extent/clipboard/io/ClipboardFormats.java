// Stand-in for WorldEdit's ClipboardFormats: knows a .schem file.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.File;

public final class ClipboardFormats {
    public static ClipboardFormat findByFile(File file) {
        return file.getName().endsWith(".schem") ? new ClipboardFormat() : null;
    }
}
