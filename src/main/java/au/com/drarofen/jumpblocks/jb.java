/*
 * Plugin entry point. On enable it publishes the instance, registers the move/damage listener and
 * the jb command, and fills the shared per-world height map from the Worlds config section. On
 * disable it writes that map back and saves the config.
 */
package au.com.drarofen.jumpblocks;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

// Main Class
// =============================================//
public class jb extends JavaPlugin {
  
  static String pVersion = "0.3";
  static String pName = "JumpBlocks";
  private static Plugin instance;
    
  
   @Override
   public void onEnable() {
       
      this.saveDefaultConfig();  
      // Must run before jbListener and jbCommand are constructed, since both read getInstance() in
      // a field initializer and would otherwise keep null.
      instance = this;
      System.out.print("[" + pName + "]" + " successfully loaded version: " + pVersion);

      PluginManager pm = getServer().getPluginManager();
      pm.registerEvents(new jbListener(), this);
      getCommand("jb").setExecutor(new jbCommand());
      
      if (this.getConfig().getConfigurationSection("Worlds") != null) {
      for (String key : this.getConfig().getConfigurationSection("Worlds").getKeys(false)){
 
      jbCommand.toggledWorlds.put(key, this.getConfig().getDouble("Worlds." + key));
      }  
                 
   }
   }
   
   @Override
   public void onDisable() {
     System.out.print("[" + pName + "]" + " successfully disabled version: " + pVersion);
     this.getConfig().createSection("Worlds", jbCommand.toggledWorlds);
     this.saveConfig();
   }
   
   public static Plugin getInstance(){
   return instance;
   }
         
   }
