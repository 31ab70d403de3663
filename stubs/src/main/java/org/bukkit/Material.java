// Stand-in for Bukkit's Material: the item types the plug-in makes.
package org.bukkit;

public enum Material { PRISMARINE_SHARD, CLAY }
