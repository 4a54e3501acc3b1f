/*
 * Enforces the shared static mute list kept by Mute. Chat from a listed player is cancelled unless
 * that player is op or holds super.mute.never, and text starting with "/" passes through. While
 * mute_all_players is set, players logging in are added to the list and players quitting are
 * removed.
 */
package main.java.com.haklabo.superpower.mute;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MutePlayerListener implements Listener{
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event){
		if(event.isCancelled()){return;}
		
		if(event.getPlayer() != null && !event.getMessage().startsWith("/")){ 
			
			if(Mute.mute_player.contains(event.getPlayer().getName()) && !event.getPlayer().hasPermission("super.mute.never") && !event.getPlayer().isOp()){ 

				event.setCancelled(true);
				return; 
			}
		}
		
	}
	
	// If u use muteall, add new incoming players to the list.
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event){
		
		if(Mute.mute_all_players){
			// The check keeps a name from being listed twice and greets only newly added players.
			if(!Mute.mute_player.contains(event.getPlayer().getName())){
				Mute.mute_player.add(event.getPlayer().getName());
				
				event.getPlayer().sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Mute] " + "All players are muted.");
			}
		}
	}
	
	// if u use muteall, delete players who quit the server from the list
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		// Outside mute-all mode, a muted player who quits stays listed and is still muted after
		// rejoining.
		if(Mute.mute_all_players && Mute.mute_player.contains(event.getPlayer().getName())){
			Mute.mute_player.remove(event.getPlayer().getName());
		}
	}

}
