/*
 * Runs the packaged HolyLiteTrap plug-in inside StandInServer and checks what it prints, writes
 * and places. Each test calls start, which lays out a fresh plugins folder and boots the server,
 * then run, which feeds lines one by one. Both helpers reset the one shared output buffer first,
 * so each returned string holds only that call's text.
 */
package dev.frozen.HolyTrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

/** Tests run through the stand-in server, which loads the packaged jar from plugins/ of the working directory. */
class MainTest {
    private static final Path PLUGINS = Path.of("plugins");
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Null until start runs, so every test must call start before run.
     */
    private StandInServer server;

    private String start(boolean worldGuard) throws Exception {
        // Reverse path order puts each file before its folder, so the tree deletes bottom up and
        // no old config.yml survives.
        if (Files.exists(PLUGINS)) {
            Files.walk(PLUGINS).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        Files.createDirectories(PLUGINS.resolve("WorldEdit/schematics"));
        // Both sources are relative to the working directory; if either is missing, Files.copy
        // throws.
        Files.copy(Path.of("../HolyLiteTrap.jar"), PLUGINS.resolve("HolyLiteTrap.jar"));
        Files.copy(Path.of("../../schematics/trapwater.schem"), PLUGINS.resolve("WorldEdit/schematics/trapwater.schem"));
        output.reset();
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8), worldGuard);
        return output.toString(StandardCharsets.UTF_8);
    }

    private String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.line(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startWritesDefaultMessagesAndNeedsWorldGuard() throws Exception {
        start(true);
        String config = Files.readString(PLUGINS.resolve("HolyLiteTrap/config.yml"));
        assertTrue(config.contains("Просмотреть меню") && config.contains("invalidUsage") && config.contains("trapDuration: 600"));

        assertTrue(start(false).contains("[HolyLiteTrap] SEVERE WorldGuard не обнаружен! Плагин будет отключен."));
        assertEquals("Cannot run /holylitetrap: HolyLiteTrap is disabled.\n", run("/holylitetrap"));
    }

    @Test
    void helpNeedsThePermission() throws Exception {
        start(true);
        // The bare command and help both print the menu, so its text must appear twice.
        assertTrue(run("/holylitetrap", "/holylitetrap help").matches("(?s)(.*Просмотреть меню.*){2}"));
        assertEquals("[Steve] У вас нет прав на выполнение этой команды.\n", run("join Steve 0 64 0", "Steve /holylitetrap help"));
    }

    @Test
    void giveHandsOutBothItems() throws Exception {
        start(true);
        assertTrue(run("join Steve 0 64 0", "/holylitetrap give trap Steve", "/holylitetrap give veshestvo Steve")
                .matches("(?s).*Вам успешно выдана .*Вам успешно выдана .*§x§4§b§4§d§6§5о\n"));
        assertEquals("PRISMARINE_SHARD x1 §x§c§4§b§d§f§fВзрывная трапка [§fНажмите ПКМ, чтобы поставить трапку]\n"
                + "CLAY x1 §x§b§a§b§f§f§bВзрывчатое вещество [§fВещество для создания трапки]\n", run("inv Steve"));
        // A missing player name prints usage, an unknown name prints not found, and an unknown
        // item kind prints nothing.
        assertTrue(run("/holylitetrap give trap").contains("Использование"));
        assertTrue(run("/holylitetrap give trap Nobody").contains("Игрок не найден."));
        assertEquals("", run("/holylitetrap give sword Steve"));
    }

    @Test
    void reloadReadsTheChangedFile() throws Exception {
        start(true);
        Path config = PLUGINS.resolve("HolyLiteTrap/config.yml");
        // Renames the menu and deletes the giveTrap message, so reload must show the new text
        // while give falls back to a default.
        Files.writeString(config, Files.readString(config).replace("Просмотреть меню", "Новое меню").replaceAll("  giveTrap: .*\n", ""));
        assertEquals("Конфигурация успешно перезагружена.\n", run("/holylitetrap reload"));
        assertTrue(run("/holylitetrap help").contains("Новое меню"));
        assertTrue(run("join Steve 0 64 0", "/holylitetrap give trap Steve").contains("Вам успешно выдана"));
    }

    @Test
    void tabCompletesEachArgument() throws Exception {
        start(true);
        // The first tab line ends in a space, so the typed argument is empty and all subcommands
        // match; only Steve starts with s.
        assertEquals("[help, give, reload]\n[trap]\n[Steve]\n", run("join Steve 0 64 0", "join Alex 0 64 0",
                "tab /holylitetrap ", "tab /holylitetrap give t", "tab /holylitetrap give trap s"));
    }

    @Test
    void trapPastesAndGuardsUntilItsTimeIsUp() throws Exception {
        start(true);
        // Steve is op and holds two traps, so the second use hits the cooldown.
        run("join Steve 10 64 10 op", "/holylitetrap give trap Steve", "/holylitetrap give trap Steve");
        assertEquals("[Steve] sound ENTITY_GENERIC_EXPLODE\n", run("use Steve"));
        assertTrue(run("use Steve").contains("через §x§f§0§6§0§6§059§f секунд"));
        assertTrue(run("inv Steve").startsWith("PRISMARINE_SHARD x1 "));
        assertEquals("minecraft:air\n", run("block 10 64 10"));

        assertEquals("minecraft:glass\nminecraft:glass\nminecraft:water\nminecraft:water\nminecraft:glass\n",
                run("tick", "block 9 63 9", "block 10 63 10", "block 10 64 10", "block 10 65 10", "block 11 65 11"));
        // One region with a random ten-character id spans x and z from -1 to 19 and y from 0 to
        // 320.
        assertTrue(run("regions").matches("Region_[a-zA-Z0-9]{10} BlockVector3\\[x=-1, y=0, z=-1] "
                + "BlockVector3\\[x=19, y=320, z=19] \\{pvp=ALLOW, enderpearl=DENY, chorus-fruit-teleport=DENY}\n"));
        // The trap launches Steve upward with a y velocity of 5.
        assertEquals(5, server.getPlayer("Steve").getVelocity().getY());
        assertTrue(run("use Steve").contains("Вы не можете здесь использовать трапку"));

        // After 12000 ticks in all, which is 600 seconds at 20 ticks a second, the water remains;
        // one tick later the blocks are air and the region is gone.
        assertEquals("minecraft:water\n", run("tick 11999", "block 10 64 10"));
        assertEquals("minecraft:air\nminecraft:air\n", run("tick", "block 9 63 9", "block 10 64 10", "regions"));
    }

    @Test
    void explosiveUseIsCancelled() throws Exception {
        start(true);
        assertTrue(run("join Steve 0 64 0", "/holylitetrap give veshestvo Steve", "use Steve").endsWith("\nPlayerInteractEvent cancelled\n"));
    }
}
