/*
 * Toggles underwater breathing for named players by keeping their names in the public static
 * breathe_player list, which is the only state either command changes; spbreathe and spunbreathe
 * share this executor and are allowed for ops or holders of super.breathe.
 */
package main.java.com.haklabo.superpower.breathe;

import java.util.ArrayList;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Breathe implements CommandExecutor{
	/**
	 * Holds names rather than Player objects, and each name at most once, because both paths that
	 * add a name check contains first.
	 */
	public static ArrayList<String> breathe_player = new ArrayList<String>();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		Player player = null;
		if(sender instanceof Player){
			player = (Player)sender;
		}
		
        //BREATHE
        if((command.getName().equalsIgnoreCase("spbreathe") || command.getName().equalsIgnoreCase("spunbreathe")) && (player.isOp() || player.hasPermission("super.breathe"))){        	       
	        // Each argument is matched case-insensitively as a substring, so "al" hits both Alice
	        // and Sal. Under spbreathe a matched player is toggled, added if absent and otherwise
	        // removed through the else-if, while spunbreathe only removes; an argument that
	        // matches nobody changes nothing.
	        if(args.length > 0){
				for(String x: args){
					for(Player p: Bukkit.getOnlinePlayers()){
						if(p.getName().toLowerCase().contains(x.toLowerCase()) || p.getName().equalsIgnoreCase(x)) {
							if(!breathe_player.contains(p.getName()) && command.getName().equalsIgnoreCase("spbreathe")){
								breathe_player.add(p.getName());
								
								if(p.getName() != player.getName()){
									player.sendMessage("" + ChatColor.BLUE + ChatColor.ITALIC + "[Breathe] " + p.getName() + " can now breathe underwater."); 
						
									if(SuperPower.config.getBoolean("breathe_receive_msg")){
										p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Breathe] " + "You can now breathe underwater."); 
									}
								} else {
									player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Breathe] " + "You can now breathe underwater."); 									
								}
							} else if(breathe_player.contains(p.getName())){
								breathe_player.remove(p.getName());
								
								if(p.getName() != player.getName()){
									player.sendMessage("" + ChatColor.BLUE + ChatColor.ITALIC + "[Breathe] " + p.getName() + " can't now breathe underwater."); 
						
									if(SuperPower.config.getBoolean("breathe_receive_msg")){
										p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Breathe] " + "You can't now breathe underwater."); 
									}
								} else {
									player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Breathe] " + "You can't now breathe underwater."); 									
								}								
								
							}
		                }
	                }						
				}
				return true;	
		    } else if(args.length == 0 && command.getName().equalsIgnoreCase("spbreathe")){
		    	if(breathe_player.contains(player.getName())){
		    		breathe_player.remove(player.getName());	
		    		player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Breathe] " + "You can't now breathe underwater."); 
		    	} else {
					breathe_player.add(player.getName());
					player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Breathe] " + "You can now breathe underwater.");    		
		    	}
		    }
	    }
		return false;
	}
}
