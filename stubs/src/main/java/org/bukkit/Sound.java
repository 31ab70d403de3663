// Stand-in for Bukkit's Sound: the trap's default sound.
package org.bukkit;

public enum Sound { ENTITY_GENERIC_EXPLODE }
