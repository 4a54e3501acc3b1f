package main.java.com.haklabo.superpower.mute;

import java.util.ArrayList;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the mute commands; all mute state lives in static fields that MutePlayerListener reads
 * and updates.
 */
public class Mute implements CommandExecutor {

	/**
	 * Holds player names exactly as getName() returns them, each at most once, so membership
	 * checks in the chat listener match.
	 */
	public static ArrayList<String> mute_player = new ArrayList<>();
	public static boolean mute_all_players = false; // used for muting every late-comers
	
	public Mute(){
		
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		
		Player player = null;
		
		if(sender instanceof Player){
			player = (Player) sender;
		}
		
		// Mute Specific Players
		if (command.getName().equalsIgnoreCase("spmute") && (player.isOp() || player.hasPermission("super.mute.mute"))) {
			// MUTE<target>
			if(args.length > 0){
				
				for(String arg : args){
					
					
					for(Player p:Bukkit.getOnlinePlayers()){
						// An argument matches every online player whose name contains it, ignoring
						// case, so "al" can mute several players at once; names already listed are
						// skipped to keep the list free of duplicates.
						if(((p.getName().toLowerCase().contains(arg.toLowerCase()) || p.getName().equalsIgnoreCase(arg)) && (!mute_player.contains(p.getName())))){
							mute_player.add(p.getName());
							
							// do not send mute msg to who sends the command
							if(p.getName() != player.getName()){
								
								player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Mute] " + p.getName()
										+ " muted.");

								// SEND MESSAGE ONLY IF CONFIG HAS MUTE NOTIFICATION TO TRUE
								if(SuperPower.config.getBoolean("mute_receive_msg")){
										
									p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Mute] "
											+ "You are muted.");
								}									
							}
						}
					}
				}
				
				return true;
			}else{
				// Returning false with no arguments makes Bukkit show the command's usage text.
				return false;
			}
		}
		
		// unMute Specific Players
		if (command.getName().equalsIgnoreCase("spunmute") && (player.isOp() || player.hasPermission("super.mute.unmute"))) {
			
			// UNMUTE<target>
			if(args.length > 0){
				
				for(String arg : args){
					
					for(Player p:Bukkit.getOnlinePlayers()){
						// Uses the same substring matching as muting, but only names currently in
						// the list are removed.
						if(((p.getName().toLowerCase().contains(arg.toLowerCase()) || p.getName().equalsIgnoreCase(arg)) && mute_player.contains(p.getName()))){
							mute_player.remove(p.getName());
							
							// do not send unmute msg to who sends the command
							if(p.getName() != player.getName()){
								
								player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Mute] " + p.getName()
										+ " unmuted.");

								// SEND MESSAGE ONLY IF CONFIG HAS MUTE NOTIFICATION TO TRUE
								if(SuperPower.config.getBoolean("mute_receive_msg")){
										
									p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Mute] "
											+ "You are unmuted.");
								}									
							}
						}
					}
				}
				
				return true;
			}else{
				return false;
			}
		}
		
		// MUTE EVERY INCLUDING LATE-COMERS
		if (command.getName().equalsIgnoreCase("spmuteall") && (player.isOp() || player.hasPermission("super.mute.muteall"))) {
			
			// sets mute_all_players to true
			mute_all_players = true;
			
			// clear mute_player list
			mute_player.clear();
			
			// add all online players to the list (late-comers are added on login)
			for(Player p : Bukkit.getOnlinePlayers()){
				// The list was cleared first, so it now holds exactly the players online at this
				// moment; later arrivals are added by the login listener while the flag stays set.
				mute_player.add(p.getName());
			}
			
			// send broadcast msg
			Bukkit.getServer().broadcastMessage(ChatColor.DARK_BLUE + "" + ChatColor.ITALIC + "[Mute] " + "All players are now muted.");
				
			return true;
	
		}
		
		// UNMUTE EVERY PLAYERS INCLUDING LATE COMERS
		if (command.getName().equalsIgnoreCase("spunmuteall") && (player.isOp() || player.hasPermission("super.mute.unmuteall"))) {
			
			// sets mute_all_players to false
			mute_all_players = false;
			
			// clear mute_player list
			mute_player.clear();
			
			// send broadcast msg
			Bukkit.getServer().broadcastMessage(ChatColor.DARK_BLUE + "" + ChatColor.ITALIC + "[Mute] " + "All players are now unmuted.");
				
			// Clearing the flag stops the login listener from adding newcomers, and clearing the
			// list also drops individual mutes.
			return true;
	
		}

			
		return false;
	}
}
