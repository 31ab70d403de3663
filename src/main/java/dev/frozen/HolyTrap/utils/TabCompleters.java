/*
 * Suggests arguments for the command: a subcommand first, then trap or veshestvo after give, then
 * the names of online players. It keeps only the options that begin, ignoring case, with the
 * argument being typed.
 */
package dev.frozen.HolyTrap.utils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabCompleters implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Stays empty for any other position, so a second argument after help, or any fourth
        // argument, gets no suggestions.
        List<String> options = Arrays.asList();
        if (args.length == 1) {
            options = Arrays.asList("help", "give", "reload");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            options = Arrays.asList("trap", "veshestvo");
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            options = Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList());
        }

        // Only the options that start with what is already typed are offered.
        String typed = args[args.length - 1].toLowerCase();
        // For args [give, t] the options are trap and veshestvo, and only trap is returned.
        return options.stream()
                .filter(option -> option.toLowerCase().startsWith(typed))
                .collect(Collectors.toList());
    }
}
