/*
 * Runs the four freeze commands, each branch first requiring an op or that command's own
 * super.freeze.* node, and keeps the outcome in two static fields that FreezePlayerListener reads
 * on every event: the freeze_player name list and the freeze_all_players flag. The single-player
 * commands edit the list by name match, while the freeze-all pair rebuilds or empties it as a
 * whole. A command whose permission check fails falls through to the final false return.
 */
package main.java.com.haklabo.superpower.freeze;

import java.util.ArrayList;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Freeze implements CommandExecutor{
	public static ArrayList<String> freeze_player = new ArrayList<String>();
	/**
	 * Set only by spfreezeall and spunfreezeall; while it is true the listener also freezes
	 * players as they log in and drops them from the list as they quit.
	 */
	public static boolean freeze_all_players = false;
	

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		Player player = null;
		if(sender instanceof Player){
			player = (Player)sender;
		}
		
        //FREEZE
        if(command.getName().equalsIgnoreCase("spfreeze") && (player.isOp() || player.hasPermission("super.freeze.freeze"))){        	       
	        if(args.length > 0){
				for(String x: args){
					for(Player p: Bukkit.getOnlinePlayers()){
						// Case-insensitive substring match: the argument "st" freezes both Steve
						// and Kristen.
						if(p.getName().toLowerCase().contains(x.toLowerCase()) || p.getName().equalsIgnoreCase(x)) {
							if(!freeze_player.contains(p.getName())){
								freeze_player.add(p.getName());
								
								if(p.getName() != player.getName()){
									player.sendMessage("" + ChatColor.BLUE + ChatColor.ITALIC + "[Freeze] " + p.getName() + " frozen."); 
						
									if(SuperPower.config.getBoolean("freeze_receive_msg")){
										p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Freeze] " + "You are frozen."); 
									}
								} 								
							}
		                }
	                }						
				}
				return true;	
		    } else {
		    	return false;	
		    }
	    }
        
	    //UNFREEZE   
        else if(command.getName().equalsIgnoreCase("spunfreeze") && (player.isOp() || player.hasPermission("super.freeze.unfreeze"))){        	
	    	if(args.length > 0){
				for(String x: args){
					for(Player p: Bukkit.getOnlinePlayers()){
						// Unlike spfreeze, the contains check is part of the match here, so only
						// players already frozen are touched.
						if((p.getName().toLowerCase().contains(x.toLowerCase())  || p.getName().equalsIgnoreCase(x)) && freeze_player.contains(p.getName())) {
							freeze_player.remove(p.getName());
							
								if(p.getName() != player.getName()){
									player.sendMessage("" + ChatColor.BLUE + ChatColor.ITALIC + "[Freeze] " + p.getName() + " unfrozen."); 
						
									if(SuperPower.config.getBoolean("freeze_receive_msg")){
										p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Freeze] " + "You are unfrozen."); 
									}
								}					
		                }
	                }						
				}
				return true;	
		    } else {
				return false;	
			}
	    }
	
        //FREEZEALL
        else if(command.getName().equalsIgnoreCase("spfreezeall") && (player.isOp() || player.hasPermission("super.freeze.freezeall"))){        	    
            freeze_all_players = true;
            // Cleared and then refilled with every online name, so the list ends up holding
            // exactly the online players, whoever was frozen before.
            freeze_player.clear();
            
            for(Player p: Bukkit.getOnlinePlayers()){
                freeze_player.add(p.getName());
            }
            
            Bukkit.getServer().broadcastMessage(ChatColor.DARK_BLUE + "" + ChatColor.ITALIC + "[Freeze] " + "All players are now frozen."); 
            return true;						
	    }
	    
        //UNFREEZEALL
        else if(command.getName().equalsIgnoreCase("spunfreezeall") && (player.isOp() || player.hasPermission("super.freeze.unfreezeall"))){        	    
            freeze_all_players = false;
            // Also drops players who were frozen one by one, not only those added by freeze-all.
            freeze_player.clear();
             
            Bukkit.getServer().broadcastMessage(ChatColor.DARK_BLUE + "" + ChatColor.ITALIC + "[Freeze] " + "All players are now unfrozen."); 
            return true;						
	    }

		return false;	
	}
}
