// Stand-in for WorldEdit's Clipboard: the block ids of a schematic, indexed x + z * width + y * width * length.
package com.sk89q.worldedit.extent.clipboard;

public record Clipboard(int width, int height, int length, String[] blocks) {
    public String getBlock(int x, int y, int z) {
        return blocks[x + z * width + y * width * length];
    }
}
