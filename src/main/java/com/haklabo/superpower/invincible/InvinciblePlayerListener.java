/*
 * Cancels all damage, whatever its cause, to a player whose getName() is in
 * Invincible.invincible_player; non-player entities and events already cancelled by another
 * listener pass through unchanged.
 */
package main.java.com.haklabo.superpower.invincible;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Enforces Invincible.invincible_player: a listed player takes no damage.
 */
public class InvinciblePlayerListener implements Listener{
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event){
		if(!event.isCancelled() && event.getEntity() instanceof Player && Invincible.invincible_player.contains(((Player)event.getEntity()).getName())){
			event.setCancelled(true); 
		}
	}
}
