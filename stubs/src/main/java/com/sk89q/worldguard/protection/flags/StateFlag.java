// Stand-in for WorldGuard's StateFlag: a named flag that is allowed or denied.
package com.sk89q.worldguard.protection.flags;

public record StateFlag(String name) {
    public enum State { ALLOW, DENY }

    @Override
    public String toString() { return name; }
}
