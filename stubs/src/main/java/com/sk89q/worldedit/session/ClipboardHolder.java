// Stand-in for WorldEdit's ClipboardHolder. It stands for the paste builder too, which the plug-in
// never names: each schematic block goes to the origin plus its place in the schematic.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;

public class ClipboardHolder {
    private final Clipboard clipboard;
    private EditSession session;
    private BlockVector3 origin;
    private boolean ignoreAir;

    public ClipboardHolder(Clipboard clipboard) { this.clipboard = clipboard; }

    public ClipboardHolder createPaste(EditSession target) {
        session = target;
        return this;
    }

    public ClipboardHolder to(BlockVector3 to) {
        origin = to;
        return this;
    }

    public ClipboardHolder ignoreAirBlocks(boolean ignore) {
        ignoreAir = ignore;
        return this;
    }

    /**
     * Block 0,0,0 of the schematic lands at the target, unlike WorldEdit, which places the
     * clipboard's origin there and applies the holder's transform.
     */
    public Operation build() {
        return () -> {
            for (int y = 0; y < clipboard.height(); y++) {
                for (int z = 0; z < clipboard.length(); z++) {
                    for (int x = 0; x < clipboard.width(); x++) {
                        String id = clipboard.getBlock(x, y, z);
                        if (!ignoreAir || !id.equals("minecraft:air")) {
                            session.setBlock(new BlockVector3(origin.x() + x, origin.y() + y, origin.z() + z), id);
                        }
                    }
                }
            }
            return null;
        };
    }
}
