/*
 * Launches players upward when they move over a block with type id 19 in an enabled world, and
 * cancels the fall damage that follows. Launched players' names go into pJumper; the damage
 * handler consumes one entry per protected fall, and quitting clears it.
 */
package au.com.drarofen.jumpblocks;

import java.util.ArrayList;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class jbListener implements Listener {

    
    /**
     * Names of launched players awaiting their protected fall. The contains check before add keeps
     * at most one entry per name.
     */
    public static ArrayList<String> pJumper = new ArrayList<>();
    public static Effect effectz = Effect.valueOf("STEP_SOUND");
    private Plugin instance = jb.getInstance();
       
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {

        Player player = e.getPlayer();
        String pname = player.getName();
        Location loc = player.getLocation();
        // Shifts one block down so the check reads the block under the player's feet.
        loc.setY(loc.getY() - 1.0);
        World worldp = player.getWorld();
        String wName = worldp.getName();
        int blockId = loc.getBlock().getTypeId();
        if (jbCommand.toggledWorlds.containsKey(wName)) {
          if (player.hasPermission("jb.jump")) {  
        if (blockId == 19)  {
          // Sneaking skips the launch; otherwise every move event over the block launches again.
          if (player.isSneaking() == false)  {
        if(!pJumper.contains(pname)) {
          
        pJumper.add(pname);
            
        }            
        // Passes the block id as effect data so the step sound matches that block.
        e.getPlayer().getWorld().playEffect(loc, effectz, blockId);
        launchPlayer(e.getPlayer()); 
        }
        }
        }
    }
    } 
	
        @EventHandler
	public void onEntityDamaged(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			if (event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
				Player player = (Player) event.getEntity();
				 // Only the first fall damage after a launch is cancelled; removing the entry lets
				 // later falls hurt normally.
				 if (pJumper.contains(player.getName())) {
				 event.setCancelled(true);
                                 pJumper.remove(player.getName());
			    }
				 else {
                                     event.setCancelled(false);
                                 }
			}
		}
	}
        
        public void launchPlayer(Player p) {

            String wName = p.getWorld().getName();
            
            if (jbCommand.toggledWorlds.get(wName) != null) {
                // Keeps the current X speed, takes Y from the world's map entry and sets Z to 0.
                // For example, a world mapped to 3.0 with X speed 0.2 gives (0.2, 3.0, 0).
                p.setVelocity(new Vector(p.getVelocity().getX(), jbCommand.toggledWorlds.get(wName), 0));
           }
            else {
            p.setVelocity(new Vector(p.getVelocity().getX(), 1.5 , 0));
    }
        }
            
        
         @EventHandler
         public void onPlayerLeave(PlayerQuitEvent e) {
         Player player = e.getPlayer();
         String plName = player.getName();
         if(pJumper.contains(plName)) {
         pJumper.remove(plName);
         }
         
    }
}
