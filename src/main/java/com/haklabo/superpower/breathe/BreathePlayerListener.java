/*
 * Cancels damage to a player only when the cause is DROWNING and the player's getName() is in
 * Breathe.breathe_player; other causes, non-player entities and events that are already cancelled
 * are left as they are.
 */
package main.java.com.haklabo.superpower.breathe;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Enforces Breathe.breathe_player: a listed player takes no drowning damage.
 */
public class BreathePlayerListener implements Listener{
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event){
		if(!event.isCancelled() && event.getCause() == DamageCause.DROWNING && event.getEntity() instanceof Player && Breathe.breathe_player.contains(((Player)event.getEntity()).getName())){
			event.setCancelled(true); 
		}
	}
}
