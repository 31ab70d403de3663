// Stand-in for WorldEdit's checked exception.
package com.sk89q.worldedit;

public class WorldEditException extends Exception {
}
