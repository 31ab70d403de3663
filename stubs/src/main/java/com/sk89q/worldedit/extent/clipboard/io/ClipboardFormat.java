// Stand-in for WorldEdit's clipboard format: the Sponge schematic (.schem) only.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.InputStream;

public class ClipboardFormat {
    public ClipboardReader getReader(InputStream in) { return new ClipboardReader(in); }
}
