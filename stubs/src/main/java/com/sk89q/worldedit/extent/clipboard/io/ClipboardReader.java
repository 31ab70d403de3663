// Stand-in for WorldEdit's schematic reader: a Sponge schematic version 2, gzip NBT with a palette and
// block data as varints.
package com.sk89q.worldedit.extent.clipboard.io;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import java.io.IOException;
import java.io.InputStream;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public class ClipboardReader {
    private final InputStream in;

    public ClipboardReader(InputStream in) {
        this.in = in;
    }

    /**
     * Only Palette, Width, Height, Length and BlockData are read; WorldEdit's reader also loads
     * the offset and block entities.
     */
    public Clipboard read() throws IOException {
        CompoundBinaryTag root = BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP);
        CompoundBinaryTag palette = root.getCompound("Palette");
        String[] ids = new String[palette.size()];
        palette.keySet().forEach(id -> ids[palette.getInt(id)] = id);
        int width = root.getShort("Width") & 0xFFFF;
        int height = root.getShort("Height") & 0xFFFF;
        int length = root.getShort("Length") & 0xFFFF;
        String[] blocks = new String[width * height * length];
        int index = 0;
        int value = 0;
        int shift = 0;
        for (byte b : root.getByteArray("BlockData")) {
            value |= (b & 0x7F) << shift;
            if (b < 0) {
                shift += 7;
            } else {
                blocks[index++] = ids[value];
                value = 0;
                shift = 0;
            }
        }
        return new Clipboard(width, height, length, blocks);
    }

    public void close() throws IOException { in.close(); }
}
