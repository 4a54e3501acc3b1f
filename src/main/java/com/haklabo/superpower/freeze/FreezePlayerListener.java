/*
 * Enforces the freeze by undoing or cancelling player events for anyone whose name is in
 * Freeze.freeze_player, except ops and holders of super.freeze.never, who are checked at event
 * time. Movement and teleports are reverted to where they started, while interaction, block
 * breaking, placing, igniting and, when the commands key is false, commands are cancelled. Login
 * and quit keep the list in step with the freeze-all flag.
 */
package main.java.com.haklabo.superpower.freeze;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class FreezePlayerListener implements Listener{
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event){		
		if(Freeze.freeze_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.freeze.never") && !event.getPlayer().isOp()){
	    	// Reusing the starting Location undoes each step, and since a Location also carries
	    	// yaw and pitch, turning the head is reset as well.
	    	event.setTo(event.getFrom());
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		if(!event.isCancelled() && event.getPlayer() != null && Freeze.freeze_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.freeze.never") && !event.getPlayer().isOp()){
			event.setCancelled(true); 
		}
	}	

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		if(!event.isCancelled() && event.getPlayer() != null && Freeze.freeze_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.freeze.never") && !event.getPlayer().isOp()){
			event.setCancelled(true); 
		}
	}	
	
	@EventHandler
	public void onBlockIgnite(BlockIgniteEvent event){
		// The null check matters here because an ignite event can have no player, for example fire
		// spreading on its own.
		if(!event.isCancelled() && event.getPlayer() != null && Freeze.freeze_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.freeze.never") && !event.getPlayer().isOp()){
			event.setCancelled(true); 
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
		if(!event.isCancelled() && event.getPlayer() != null && Freeze.freeze_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.freeze.never") && !event.getPlayer().isOp()){
			event.setCancelled(true); 
		}
	}
	
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent event){
		if(Freeze.freeze_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.freeze.never") && !event.getPlayer().isOp()){
			event.setTo(event.getFrom());
		}
	}	

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event){
		// Frozen players may still run commands when the commands key is true; a missing key reads
		// as false, which blocks them.
		if(!event.isCancelled() && event.getPlayer() != null && !SuperPower.config.getBoolean("commands") && Freeze.freeze_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.freeze.never") && !event.getPlayer().isOp()){
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event){
		// Only while freeze-all is on: a newcomer is added so the same rules apply to them, and is
		// told why they cannot move.
		if(Freeze.freeze_all_players == true && !Freeze.freeze_player.contains(event.getPlayer().getName())){
			Freeze.freeze_player.add(event.getPlayer().getName());
			event.getPlayer().sendMessage("" + ChatColor.BLUE + ChatColor.ITALIC + "[Freeze] " + "All players are frozen."); 
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){		
		// Names are removed on quit only while freeze-all is on, so a player frozen one by one is
		// still frozen after reconnecting.
		if(Freeze.freeze_all_players == true && Freeze.freeze_player.contains(event.getPlayer().getName())){
			Freeze.freeze_player.remove(event.getPlayer().getName());
		}
	}
}
