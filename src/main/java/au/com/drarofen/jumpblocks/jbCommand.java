/*
 * Handles the /jb command for players: info, help and author messages, switching worlds on and off
 * in the shared toggledWorlds map, and setting a named jump height for an enabled world. Each
 * change to the map is at once written to the Worlds config section and saved, so the file tracks
 * the map. The listener reads the same map to decide where and how high to launch players, and
 * convertHeight turns height names into the launch velocity stored there.
 */
package au.com.drarofen.jumpblocks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

// Commands
// =============================================//
public class jbCommand implements CommandExecutor {
 
    private Plugin instance = jb.getInstance();
        /**
         * Height names the height subcommand accepts. Matching is case-sensitive, and each name
         * needs a case in convertHeight or it would be stored as the 1.5 default.
         */
        List<String> heightVerify = Arrays.asList("low", "med", "high", "crazy", "monster", "insane");
        
	
	private static ChatColor GN = ChatColor.GREEN;
	private static ChatColor GLD = ChatColor.GOLD;
	private static ChatColor RD = ChatColor.RED;
        /**
         * Shared state mapping a world name to its upward launch velocity. A key's presence is
         * what enables jumping in that world; the map is loaded in jb.onEnable and read by
         * jbListener on every move.
         */
        public static Map<String, Double> toggledWorlds = new HashMap<String, Double>();
        
        /**
         * Maps a height name to a Y velocity by exact, case-sensitive match, and anything unknown
         * falls to 1.5. For example, "crazy" gives 3.0 but "Crazy" gives 1.5.
         */
        public static double convertHeight(String heightName) {
        double velocity = 1.5;
        switch (heightName){
            case "low":
                velocity = 1.0;
                break;
            case "med":
                velocity = 1.5;
                break;
            case "high":
                velocity = 2.0;
                break;
            case "crazy":
                velocity = 3.0;
                break;
            case "monster":
                velocity = 4.0;
                break;
            case "insane":
                velocity = 5.0;
                break;
            default:
                velocity = 1.5;
                break;        
        }
        return velocity;

        }
        
        @Override
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

            // Only cast when the sender really is a player; console senders get the message below
            Player player = sender instanceof Player ? (Player) sender : null;

            // Senders that are not players skip every subcommand and only get a line on standard
            // output.
            if(cmd.getName().equalsIgnoreCase("jb")){
              
              if(sender instanceof Player){
                
             // jb.info gates every subcommand; world and height also check their own permission.
             if (player.hasPermission("jb.info")) {
               
               if (args.length == 0) {
                // /jb
                player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >>"+ GN + " JumpBlocks " + jb.pVersion + " is enabled.");
               } 
            else {
            // Subcommand and world names match case-insensitively, but height names below do not.
            if (args[0].equalsIgnoreCase("help")) {                    
                player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + GN + "JumpBlocks Help:");
                player.sendMessage(GLD + "* " + GN + "/jb - JumpBlocks Info");
                player.sendMessage(GLD + "* " + GN + "/jb author - JumpBlocks authors");
                player.sendMessage(GLD + "* " + GN + "/jb world - Toggle jumping per world");
                player.sendMessage(GLD + "* " + GN + "/jb height - Create custom heights");
              }
                
           
            else if (args[0].equalsIgnoreCase("author")) {
                 player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + GN + "Created by DevAlpha, DevBeta, DevGamma.");
            }
            
            else if (args[0].equalsIgnoreCase("world")) {
                 if (player.hasPermission("jb.world")) {
                        if (args.length == 1) {
                             // Lists the map through its toString, e.g. {world=2.0}, so heights
                             // show beside names.
                             player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >>"+ GN + " Toggled worlds:\n" + "* " + toggledWorlds.toString());

                        }
                    else {
                  String specWorld = args[1];
                  // getWorld gives null for an unknown name, and the contains check below is then
                  // false, so null is never dereferenced.
                  World foundWorld = Bukkit.getServer().getWorld(specWorld);
                  
                  if(Bukkit.getServer().getWorlds().contains(foundWorld)) {
                      specWorld = foundWorld.getName(); // the typed letter case may differ
                      // Switching on stores 1.5, the same velocity as "med"; switching off drops
                      // the key and with it any custom height.
                      if (!toggledWorlds.containsKey(specWorld)) {
                          toggledWorlds.put(specWorld, 1.5);
                          // createSection replaces the whole Worlds section with the current map
                          // before saving, so removed worlds disappear from the file too.
                          instance.getConfig().createSection("Worlds", toggledWorlds);
                          instance.saveConfig();
                          player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >>"+ GN + " Successfully toggled: " + GLD + specWorld + GN + " On.");
                         
                      }
                      else if (toggledWorlds.containsKey(specWorld)) {
                          toggledWorlds.remove(specWorld);
                          instance.getConfig().createSection("Worlds", toggledWorlds);
                          instance.saveConfig();
                          player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >>"+ GN + " Successfully toggled: " + GLD + specWorld + RD + " Off.");  
                      }
                      
                      
                      
                  }
                  else {
                      player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >>"+ RD +  " There is no world called: " + GLD + specWorld);
                  }
                  }
                 } 
                 else {
                     player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + RD + "You don't have permission for this.");
                     
                 }
            }
            
             else if (args[0].equalsIgnoreCase("height")) {

                if (player.hasPermission("jb.height")) {
                    // Needs both world and height arguments; anything after the third argument is
                    // ignored.
                    if (args.length > 2) {
                        String arg = args[1];
                        String argHeight = args[2];
                        World foundWorld = Bukkit.getServer().getWorld(arg);
                        // Falls back to the typed text when no loaded world matches, so a
                        // configured but unloaded world can still be edited if typed exactly.
                        if (foundWorld != null) {
                            arg = foundWorld.getName();
                        }
                        double newHeight = convertHeight(argHeight);
                        
                        // Heights can only be changed for enabled worlds, looked up by the
                        // world's own name.
                        if (toggledWorlds.containsKey(arg)) {
                            
                            // The height name is checked only after the world is confirmed
                            // enabled, so a bad height on a disabled world reports the world
                            // problem instead.
                            if (heightVerify.contains(argHeight)) {
                                // replace only updates an existing key, which the enclosing check
                                // guarantees; e.g. /jb height world insane stores 5.0.
                                toggledWorlds.replace(arg, newHeight);
                            player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> "+ GN + "The new height for " + GLD + arg + GN + " is " + GLD + argHeight);
                            instance.getConfig().createSection("Worlds", toggledWorlds);
                            instance.saveConfig();
                            }
                            else {
                                player.sendMessage(GN + "Heights: low, med, high, crazy, monster, insane");
                            }
                        }
                        else if (Bukkit.getServer().getWorlds().contains(foundWorld)) {
                            player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + RD + "That world isn't enabled for JumpBlocks.");
                        } 
                        else {
                            player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + RD + "That world doesn't exist.");
                        }
 
                        
                  } else
                    {
                      player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> "+ RD + "Usage: /jb height worldname height");
                      player.sendMessage(RD + "* Example: /jb height world high");
                      player.sendMessage(GN + "Heights: low, med, high, crazy, monster, insane");
                  }
                        }
                    else {
                       player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + RD + "You don't have permission for this.");
                       }                
            }
            else {
                // Any first argument other than help, author, world or height lands here.
                player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + RD + "That command doesn't exist.");
            }
        }
            
            }
             else {player.sendMessage(ChatColor.BLUE + jb.pName + ChatColor.DARK_GRAY + " >> " + RD + "You don't have permission for this.");
                     }
            }
           else {
               System.out.print("[JumpBlocks] You cannot use this command from console."); }
            
            }
            // Returning true on every path means Bukkit never prints the command's usage text.
            return true;
        }
}
