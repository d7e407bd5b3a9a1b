/*
 * Handles the chat command for players: the first argument picks a subcommand, and each branch
 * reads or changes room state through roomControl calls, then replies with color-coded messages.
 * With no arguments it prints the player's main room and the rooms they listen to. The other
 * subcommands create, delete, join, leave, list, describe and limit rooms, or read and assign the
 * static settings held on Main. Permission nodes are built by appending the room name, such as
 * chat.join.allow.<room>, so access is decided room by room. The only instance state is the Main
 * reference, used for the version text and for reload.
 */
package us.galnotia.roomychat;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit calls onCommand for each use of the command this executor is set on; between calls
 * nothing is kept here, only what roomControl and the static fields on Main store.
 */
public class CommandChat implements CommandExecutor {

	/**
	 * Owning plugin, set once in the constructor; read only by the version option and the reload
	 * subcommand.
	 */
	private Main plugin;
	
	/**
	 * Stores the plugin reference so later calls can read its version and trigger a reload.
	 */
	public CommandChat(Main plugin) {
		this.plugin = plugin;
	}
	
	// executes command (when /chat or /c is typed the onCommand method is called)
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Senders that are not players skip every branch and fall through to the final return
		// true, so they get no reply and no usage text.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Bukkit passes the registered command name here, not the alias the player typed, so
			// an alias declared for chat still matches the first test.
			if (cmd.getName().equalsIgnoreCase("chat") || cmd.getName().equalsIgnoreCase("c")) {
				// Bare /chat chooses one of three outputs, decided by whether getMain returns a
				// list (a main room is set) and whether the player is listening to any rooms at
				// all.
				if (args.length == 0) {
				    // print main chat if user is chatting in any rooms
			        ArrayList<String> main = roomControl.getMain(player);
			        if (main != null) {
			        	// The main room's name is taken from element 0 of the list getMain
			        	// returns.
			        	player.sendMessage("§6You're chatting in room: §b" + main.get(0));
			        	ArrayList<String> rooms = roomControl.getPlayerRooms(player);
			        	player.sendMessage("§6Rooms you're listening to:");
			            // Each room is reread through getRoomInfo, which yields a positional list
			            // of strings: indexes 0 and 2 are printed as name and text after the dash,
			            // and indexes 4 and 3 fill the counter pair shown as [4/3].
			            for (int i = 0; i < rooms.size(); i++) {
							ArrayList<String> roomInfo = roomControl.getRoomInfo(rooms.get(i));
			            	// Index 3 must hold a number for parseInt; a value of 0 or less means
			            	// no limit and the pair shows U, e.g. [3/U]. For a positive limit,
			            	// index 5 equal to "true" in any case turns both numbers red, e.g.
			            	// [10/10]; otherwise the count is green and the limit gold.
			            	if (Integer.parseInt(roomInfo.get(3)) > 0) {
			            		if (roomInfo.get(5).equalsIgnoreCase("true")) {
			            			player.sendMessage(Main.format("§f[§c" + roomInfo.get(4) + "§f/§c" + roomInfo.get(3) + "§f]§6 - §3" + roomInfo.get(0) + ":§e " + roomInfo.get(2)));
			            		} else {
			            			player.sendMessage(Main.format("§f[§a" + roomInfo.get(4) + "§f/§6" + roomInfo.get(3) + "§f]§6 - §3" + roomInfo.get(0) + ":§e " + roomInfo.get(2)));
			            		}
			            		
			            	} else {
			            		player.sendMessage(Main.format("§f[§a" + roomInfo.get(4) + "§f/§dU§f]§6 - §3" + roomInfo.get(0) + ":§e " + roomInfo.get(2)));
			            	}
			            }
			        } else if (roomControl.getPlayerRooms(player).isEmpty()) {
			        	player.sendMessage(Main.format("&cYou're not chatting in any rooms yet. Add a room with /chat join {chatroom}."));
			        	player.sendMessage(Main.format("&cView available rooms with /chat rooms."));
			        } else {
			        	ArrayList<String> rooms = roomControl.getPlayerRooms(player);
			        	player.sendMessage("§6Rooms you're listening to:");
			            for (int i = 0; i < rooms.size(); i++) {
							ArrayList<String> roomInfo = roomControl.getRoomInfo(rooms.get(i));
			            	if (Integer.parseInt(roomInfo.get(3)) > 0) {
			            		if (roomInfo.get(5).equalsIgnoreCase("true")) {
			            			player.sendMessage(Main.format("§f[§c" + roomInfo.get(4) + "§f/§c" + roomInfo.get(3) + "§f]§6 - §3" + roomInfo.get(0) + ":§e " + roomInfo.get(2)));
			            		} else {
			            			player.sendMessage(Main.format("§f[§a" + roomInfo.get(4) + "§f/§6" + roomInfo.get(3) + "§f]§6 - §3" + roomInfo.get(0) + ":§e " + roomInfo.get(2)));
			            		}
			            		
			            	} else {
			            		player.sendMessage(Main.format("§f[§a" + roomInfo.get(4) + "§f/§dU§f]§6 - §3" + roomInfo.get(0) + ":§e " + roomInfo.get(2)));
			            	}
			            }
			            player.sendMessage("§cYou're not chatting in a room for some reason. Set one of the rooms above as your main chatroom with /chat set");
			        }
			        // Every bare /chat returns here, so the subcommand chain below can read
			        // args[0] without a length check.
			        return true;
			    }
				
			    // creates room
				if (args[0].equalsIgnoreCase("create")) {
					if (player.hasPermission("chat.create")) {
						if (args.length > 1) {
							String roomName = args[1];
							// An existing name is refused before addRoom is called, so the same
							// room is never added twice through this path.
							if (roomControl.exists(roomName)) {
								player.sendMessage("§cRoom already exists!");
								return true;
							}
							roomControl.addRoom(roomName);
							player.sendMessage("§6Room §b" + roomName + "§6 successfully created!");
							return true;
						} else {
							player.sendMessage("§cMake sure to specify a room name!");
							return true;
						}
					} else {
						// Without the permission this branch does not return; control falls to the
						// final return true, which keeps Bukkit from adding usage text.
						player.sendMessage("§cSorry but you don't have permission to do that!");
					}
				}
				
				// removes room
				else if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove")) {
					if (player.hasPermission("chat.delete")) {
						if (args.length > 1) {
							String roomName = args[1];
							if (roomControl.exists(roomName)) {
								roomControl.removeRoom(roomName);
								player.sendMessage("§6Room §b" + roomName + "§6 successfully removed.");
								return true;
							} else {
								player.sendMessage("§cRoom §b" + roomName + "§c doesn't exist!");
								return true;
							}
						} else {
							player.sendMessage("§cMake sure to specify a room name!");
							return true;
						}
					} else {
						player.sendMessage("§cSorry but you don't have permission to do that!");
					}
				}
				
				// display help menu
				else if (args[0].equalsIgnoreCase("help")) {
				    player.sendMessage("§6Usage: /chat §6- see what rooms you're in");
				    player.sendMessage("§cExample: §3/chat §bjoin §6[§bchatroom§6] §6- join a chatroom");
                    player.sendMessage("§cExample: §3/chat §bleave §6[§bchatroom§6] §6- leave a chatroom");
				    player.sendMessage("§cExample: §3/chat §bset §6[§bchatroom§6] §6- set chatroom to talk in");
				    player.sendMessage("§cExample: §3/chat §brooms §6- view all available rooms");
				    if (player.hasPermission("chat.create")) {
				        player.sendMessage("§cExample: §3/chat §bcreate §6[§bchatroom§6] §6- create a new chatroom to talk in");
                    }
                    if (player.hasPermission("chat.delete")) {
                        player.sendMessage("§cExample: §3/chat §bdelete §6[§bchatroom§6] §6- delete a chatroom");
                    }
                    if (player.hasPermission("chat.adddef")) {
                        player.sendMessage("§cExample: §3/chat §badddef §6[§bchatroom§6] §6- adds a chatroom to the one's people automatically join");
                        player.sendMessage("§cExample: §3/chat §bremdef §6[§bchatroom§6] §6- removes a chatroom from the one's people automatically join");
                    }
                    if (player.hasPermission("chat.setprefix")) {
                        player.sendMessage("§cExample: §3/chat §bsetprefix §6[§bchatroom§6] §6[§bprefix§6]- change the prefix of a chatroom");
                    }
                    if (player.hasPermission("chat.setlimit")) {
                        player.sendMessage("§cExample: §3/chat §bsetlimit §6[§bchatroom§6] §6[§blimit§6]- change the limit of chatters in a chatroom");
                    }
                    if (player.hasPermission("chat.setd")) {
                        player.sendMessage("§cExample: §3/chat §bsetd §6[§bchatroom§6] §6[§bdescription§6]- change the description of a chatroom");
                    }
                    if (player.hasPermission("chat.config")) {
                        player.sendMessage("§cExample: §3/chat §bconfig - view and change config options of RoomyChat");
                    }
                    return true;
                }
                
				// joins chat
				else if (args[0].equalsIgnoreCase("join")) {
					if (args.length >= 2) {
                        String roomToJoin = args[1];
                        if (roomControl.exists(roomToJoin)) {
                            // A deny node overrides the allow node, so holding both blocks the
                            // join.
                            if (player.hasPermission("chat.join.allow." + roomToJoin) && !player.hasPermission("chat.join.deny." + roomToJoin)) {
                                if (!roomControl.getPlayerRooms(player).contains(roomToJoin)) {
                                    // Index 5 of the info list is the same flag that colors a full
                                    // room red in the bare /chat listing.
                                    if (roomControl.getRoomInfo(roomToJoin).get(5).equalsIgnoreCase("true")) {
                                        player.sendMessage("§cSorry, but that room is full!");
                                    } else {
                                        // The joined room also becomes the main room; the
                                        // announcement loop runs after both calls, so it goes to
                                        // whatever getRoomPlayers returns once the player has been
                                        // added.
                                        roomControl.addPlayerToRoom(player, roomToJoin);
                                        roomControl.setMain(player, roomToJoin);
                                        for (Player roommate : roomControl.getRoomPlayers(roomToJoin)) {
                                            roommate.sendMessage("§b" + player.getDisplayName() + "§6 has joined §b" + roomToJoin + "§6!");
                                        }
                                    }
                                } else {
                                    player.sendMessage("§cYou've already joined that room!");
                                }
                            } else {
                                // A player lacking the join nodes gets the same text as for a
                                // missing room, so the reply does not tell the two cases apart.
                                player.sendMessage("§cSorry, that room doesn't exist");
                            }
                        } else {
                            player.sendMessage("§cSorry, that room doesn't exist");
                        }
                        return true;
                    } else {
						player.sendMessage("§cPlease enter a room to join.");
					}
				}
				
                // leaves room
                else if (args[0].equalsIgnoreCase("leave")) {
                    if (args.length == 2) {
                        String roomToLeave = args[1];
                        if (roomControl.exists(roomToLeave)) {
                            if (!player.hasPermission("chat.leave.deny." + roomToLeave)) {
                                if (roomControl.getPlayerRooms(player).contains(roomToLeave)) {
                                    // Only membership is removed here; this method does not pick a
                                    // new main room.
                                    roomControl.removePlayerFromRoom(player, roomToLeave);
                                    player.sendMessage("§6You left §b" + roomToLeave);
                                } else {
                                    player.sendMessage("§cSorry, you're not apart of that room!");
                                }
                            } else {
                                player.sendMessage("§cSorry, you don't have permission to leave this chat.");
                            }
                        } else {
                            player.sendMessage("§cSorry, that room doesn't exist");
                        }
                    } else {
                        player.sendMessage("§cPlease enter a room to leave.");
                    }
                    return true;
                }
                
			    // prints all rooms player can join
                else if (args[0].equalsIgnoreCase("room") || args[0].equalsIgnoreCase("rooms")) {
                    ArrayList<room> rooms = roomControl.getRooms();
                    player.sendMessage("§6Rooms you can join: ");
                    for (int i = 0; i < rooms.size(); i++) {
                        if (player.hasPermission("chat.join.allow." + rooms.get(i).getName()) && !player.hasPermission("chat.join.deny." + rooms.get(i).getName())) {
                            // A limit of 0 or less shows U as in the bare listing; a full room
                            // prints only its name in red, without its description.
                            if (rooms.get(i).getLimit() > 0) {
                                if (rooms.get(i).isFull()) {
                                    player.sendMessage(Main.format("§f[§c" + rooms.get(i).getChatters() + "§f/§c" + rooms.get(i).getLimit() + "§f]§6 - §c" + rooms.get(i).getName()));
                                } else {
                                    player.sendMessage(Main.format("§f[§a" + rooms.get(i).getChatters() + "§f/§6" + rooms.get(i).getLimit() + "§f]§6 - §3" + rooms.get(i).getName() + ":§e " + rooms.get(i).getDescription()));
                                }
                            } else {
                                player.sendMessage(Main.format("§f[§a" + rooms.get(i).getChatters() + "§f/§dU§f]§6 - §3" + rooms.get(i).getName() + ":§e " + rooms.get(i).getDescription()));
                            }
                        }
                    }
                    return true;
                }
                
                // sets main chatroom
                else if (args[0].equalsIgnoreCase("set")) {
                    if (args.length > 1) {
                        String roomName = args[1];
                        if (roomControl.exists(roomName)) {
                            // The same allow/deny pair as join decides access, so set cannot reach
                            // a room that join would refuse on permissions.
                            if (player.hasPermission("chat.join.allow." + roomName) && !player.hasPermission("chat.join.deny." + roomName)) {
                                roomControl.addPlayerToRoom(player, roomName);
                                roomControl.setMain(player, roomName);
                                player.sendMessage("§6You're now chatting in §b" + roomName);
                            } else {
                                player.sendMessage("§cSorry, you don't have permission to join that room.t");
                            }
                        } else {
                            player.sendMessage("§cSorry, that room doesn't exist.");
                        }
                    } else {
                        player.sendMessage("§cPlease enter a room.");
                    }
                    return true;
                }
                
                // makes chat room part of auto-join
                else if (args[0].equalsIgnoreCase("adddef")) {
                    if (args.length > 1) {
                        String roomName = args[1];
                        if (roomControl.exists(roomName)) {
                            if (player.hasPermission("chat.adddef")) {
                                roomControl.addDefaultRoom(roomName);
                                player.sendMessage("§b" + roomName + "§6 is now a default room.");
                            } else {
                                player.sendMessage("§cSorry, you don't have permission to set defaults");
                            }
                        } else {
                            player.sendMessage("§cSorry, that room doesn't exist. Try and create it first.");
                        }
                        return true;
                    } else {
                        player.sendMessage("§cPlease enter a room!");
                    }

                }
                
                // make chatroom not part of auto-join
                else if (args[0].equalsIgnoreCase("remdef")) {
                    if (args.length > 1) {
                        String roomName = args[1];
                        if (roomControl.exists(roomName)) {
                            if (player.hasPermission("chat.adddef")) {
                                roomControl.removeDefaultRoom(roomName);
                                player.sendMessage("§b" + roomName + "§6 is no longer a default room.");
                            } else {
                                player.sendMessage("§cSorry, you don't have permission to set defaults");
                            }
                        } else {
                            player.sendMessage("§cSorry, that room already doesn't exist.");
                        }
                        return true;
                    } else {
                        player.sendMessage("§cSPlease enter a room!");
                    }
                    
                }
                
                // sets prefix of chat room
                else if (args[0].equalsIgnoreCase("setprefix")) {
                    if (args.length > 1) {
                        String roomName = args[1];
                        if (roomControl.exists(roomName)) {
                            // Permission is per room, chat.setprefix.<room>, so a grant for one
                            // room does not cover another.
                            if (player.hasPermission("chat.setprefix." + roomName)) {
                                String prefix = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
                                roomControl.setRoomPrefix(roomName, prefix);
                                // The confirmation goes through Main.format like other messages
                                // containing & codes, so the prefix is shown the way it was
                                // entered.
                                player.sendMessage(Main.format("§b" + roomName + "§6 now has the prefix: " + prefix));
                            } else {
                                player.sendMessage("§cSorry, you don't have permission to set prefixes");
                            }
                        } else {
                            player.sendMessage("§cSorry, " + roomName + " doesn't exist. Try and create it first.");
                        }
                        return true;
                    } else {
                        player.sendMessage("§cSorry, but you didn't enter a room or a prefix");
                    }
                }
                
                // sets limit of a room
                else if (args[0].equalsIgnoreCase("setlimit")) {
                    if (args.length > 1) {
                        String roomName = args[1];
                        if (roomControl.exists(roomName)) {
                            if (!roomName.equalsIgnoreCase("global") && !roomControl.getWorldRooms().contains(roomName)) {
                                if (player.hasPermission("chat.setlimit." + roomName)) {
                                    if (args.length > 2) {
                                        // args[2] must parse as an int, so 12 passes while 1.5 or
                                        // 99999999999 gets the not-a-number reply.
                                        if (isInteger(args[2])) {
                                            // The confirmation prints what setRoomLimit returns,
                                            // not args[2], so any adjustment that method makes is
                                            // what the player sees.
                                            Integer actualLimit = roomControl.setRoomLimit(roomName, Integer.parseInt(args[2]));
                                            player.sendMessage("§b" + roomName + "§6 now has the limit: §b" + actualLimit.toString());
                                        } else {
                                            player.sendMessage("§cSorry, but you didn't enter a number.");
                                        }
                                    } else {
                                        player.sendMessage("§cSorry, but you didn't enter a number.");
                                    }
                                } else {
                                    player.sendMessage("§cSorry, you don't have permission to set limits");
                                }

                            } else {
                                player.sendMessage("§cSorry, but you change the limit of that room!");
                            }
                        } else {
                            player.sendMessage("§cSorry, " + roomName + " doesn't exist. Try and create it first.");
                        }
                        return true;
                    } else {
                        player.sendMessage("§cSorry, but you didn't enter a room or a limit.");
                    }
                }
                // sets description of room
                else if (args[0].equalsIgnoreCase("setd")) {
                    if (args.length > 1) {
                        String roomName = args[1];
                        if (player.hasPermission("chat.setd." + roomName)) {
                            if (roomControl.exists(roomName)) {
                                String desc = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
                                roomControl.setRoomDescription(roomName, desc);
                                player.sendMessage(Main.format("§b" + roomName + "§6 now has the definition: " + desc));
                            } else {
                                player.sendMessage("§cSorry, " + roomName + " doesn't exist. Try and create it first.");
                            }
                            return true;
                        } else {
                            player.sendMessage("§cSorry, you don't have permission to set descriptions");
                        }
                    } else {
                        player.sendMessage("§cSorry, but you didn't enter a room or a description");
                    }
                }
                
                // "/chat <room>" works as a shortcut for setting the main chatroom
                else if (roomControl.exists(args[0])) {
                    // /chat lobby extra is refused, so the shortcut never ignores trailing words.
                    if (args.length == 1) {
                        String roomName = args[0];
                        if (player.hasPermission("chat.join.allow." + roomName) && !player.hasPermission("chat.join.deny." + roomName)) {
                            roomControl.addPlayerToRoom(player, roomName);
                            roomControl.setMain(player, roomName);
                            player.sendMessage("§6You're now chatting in §b" + roomName);
                        } else {
                            player.sendMessage("§cSorry, that room doesn't exist.");
                        }
                    } else {
                        player.sendMessage("§cPlease enter just one room.");
                    }
                    return true;
                }
                
                // The end all command for modifying config
                else if (args[0].equalsIgnoreCase("config")) {
                    if (player.hasPermission("chat.config")) {
                        if (args.length > 1) {
                            String option = args[1];
                            if (option.equalsIgnoreCase("global")) {
                                if (args.length > 2) {
                                    if (args[2].equalsIgnoreCase("true")) {
                                        Main.global = true;
                                        player.sendMessage("§3Global§6 is now set to §btrue.");
                                    } else if (args[2].equalsIgnoreCase("false")) {
                                        Main.global = false;
                                        player.sendMessage("§6Global§3 is now set to §bfalse.");
                                    } else {
                                        player.sendMessage("§cSorry, the only acceptable values are §btrue§c and §bfalse.");
                                    }
                                } else {
                                    player.sendMessage("§3Global §6(having a global chat room) is set to: §b" + Main.global.toString());
                                }

                            } else if (option.equals("global_default")) {
                                if (args.length > 2) {
                                    if (args[2].equalsIgnoreCase("true")) {
                                        Main.global_default = true;
                                        player.sendMessage("§3Global_default§6 is now set to §btrue");
                                    } else if (args[2].equalsIgnoreCase("false")) {
                                        Main.global_default = false;
                                        player.sendMessage("§3Global_default §6is now set to §bfalse");
                                    } else {
                                        player.sendMessage("§cSorry, the only acceptable values are §btrue §cand §bfalse.");
                                    }
                                } else {
                                    player.sendMessage("§3Global_default §6(everyone auto-joins global chat room) is set to: §b" + Main.global_default.toString());
                                }


                            } else if (option.equalsIgnoreCase("world_rooms")) {
                                if (args.length > 2) {
                                    if (args[2].equalsIgnoreCase("true")) {
                                        Main.world_rooms = true;
                                        player.sendMessage("§3World_rooms §6is now set to §btrue");
                                    } else if (args[2].equalsIgnoreCase("false")) {
                                        Main.world_rooms = false;
                                        player.sendMessage("§3World_rooms §6is now set to §bfalse");
                                    } else {
                                        player.sendMessage("§cSorry, the only acceptable values are §btrue §cand §bfalse.");
                                    }
                                } else {
                                    player.sendMessage("§3World_rooms §6(having a room for each world) is set to: §b" + Main.world_rooms.toString());
                                }

                            } else if (option.equalsIgnoreCase("world_switching")) {
                                if (args.length > 2) {
                                    if (args[2].equalsIgnoreCase("true")) {
                                        Main.world_switching = true;
                                        player.sendMessage("§3World_switching §6is now set to §btrue.");
                                    } else if (args[2].equalsIgnoreCase("false")) {
                                        Main.world_switching = false;
                                        player.sendMessage("§3World_switching §6is now set to §bfalse");
                                    } else {
                                        player.sendMessage("§cSorry, the only acceptable values are §btrue §cand §bfalse.");
                                    }
                                } else {
                                    player.sendMessage("§3World_switching §6(players switch rooms when switching worlds) is set to: §b" + Main.world_switching.toString());
                                }
                            } else if (option.equalsIgnoreCase("on_join")) {
                                if (args.length > 2) {
                                    if (args[2].equalsIgnoreCase("global")) {
                                        Main.on_join = "global";
                                        player.sendMessage("§3On_join §6is now set to §bglobal");
                                    } else if (args[2].equalsIgnoreCase("world")) {
                                        Main.on_join = "world";
                                        player.sendMessage("§3On_join §6is now set to §bworld");
                                    } else if (args[2].equalsIgnoreCase("last_room")) {
                                        Main.on_join = "last_room";
                                        player.sendMessage("§3On_Join §6is now set to §blast_room");
                                    } else {
                                        player.sendMessage("§cSorry, the only acceptable values are §bglobal§c, §bworld§c, and §blast_room.");
                                    }
                                } else {
                                    player.sendMessage("§3On join §6(the room players should join when logging in) is set to: §b" + Main.on_join);
                                }
                            } else if (option.equalsIgnoreCase("max_limit")) {
                                if (args.length > 2) {
                                    if (isInteger(args[2])) {
                                        Main.max_limit = Integer.parseInt(args[2]);
                                        player.sendMessage("§3Max_limit §6is now set to §b" + Main.max_limit.toString());
                                    } else {
                                        player.sendMessage("§cSorry, only numbers are acceptable values.");
                                    }
                                } else {
                                    player.sendMessage("§3Max_limit §6(the maximum number of players in a room) is set to: §b" + Main.max_limit.toString());
                                }
                            } else if (option.equalsIgnoreCase("default_limit")) {
                                if (args.length > 2) {
                                    if (isInteger(args[2])) {
                                        Main.default_limit = Integer.parseInt(args[2]);
                                        player.sendMessage("§3Default_limit §6is now set to §b" + Main.default_limit.toString());
                                    } else {
                                        player.sendMessage("§cSorry, only numbers are acceptable values.");
                                    }
                                } else {
                                    player.sendMessage("§3Default_limit §6(the maximum limit when creating a new room) is set to: §b" + Main.default_limit.toString());
                                }
                            } else if (option.equalsIgnoreCase("default_prefix")) {
                                if (args.length > 2) {
                                    Main.default_prefix = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
                                    player.sendMessage("§3Default_prefix §6is now set to: " + Main.default_prefix);
                                } else {
                                    player.sendMessage("§3Default_prefix §6is set to: " + Main.default_prefix);
                                }
                            } else if (option.equalsIgnoreCase("default_description")) {
                                if (args.length > 2) {
                                    Main.default_description = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
                                    player.sendMessage("§3Default_description §6is now set to: " + Main.default_description);
                                } else {
                                    player.sendMessage("§3Default_description §6is set to: " + Main.default_description);
                                }
                            } else if (option.equalsIgnoreCase("version")) {
                                // Version is read from the plugin instance, not from a static
                                // field on Main like the other options.
                                player.sendMessage("§6RoomyChat plugin version is: §b" + plugin.pluginVersion);
                            } else if (option.equalsIgnoreCase("logging_level")) {
                                if (args.length > 2) {
                                    Main.logging_level = args[2];
                                    player.sendMessage("§3Logging_level §6is now set to: §b" + Main.logging_level);
                                } else {
                                    player.sendMessage("§3Logging_level §6is set to: §b" + Main.logging_level);
                                }
                            } else if (option.equalsIgnoreCase("update_check")) {
                                if (args.length > 2) {
                                    if (args[2].equalsIgnoreCase("true")) {
                                        Main.update_check = true;
                                        player.sendMessage("§3Update_check §6is now set to §btrue.");
                                    } else if (args[2].equalsIgnoreCase("false")) {
                                        Main.update_check = false;
                                        player.sendMessage("§3Update_check §6is now set to §bfalse.");
                                    } else {
                                        player.sendMessage("§cSorry, the only acceptable values are §btrue §cand §bfalse.");
                                    }
                                } else {
                                    if (!Main.update_check) {
                                        player.sendMessage("§cUpdate checker is turned §3off§c. Please turn it on to check for new updates.");
                                    } else {
                                        Main.checkForUpdate();
                                        if (Main.new_version) {
                                            player.sendMessage("§dNew version of RoomyChat available!");
                                        } else {
                                            player.sendMessage("§6RoomyChat is up-to-date!");
                                        }
                                    }
                                }
                            } else {
                                // Unknown option names and a bare /chat config both end with the
                                // list of option names.
                                player.sendMessage("§cWhich option would you like to see/change? Available options are: global, global_default, world_rooms, world_switching, on_join, max_limit, default_limit, default_prefix, default description, version, update_check, logging_level");
                            }
                            return true;
                        } else {
                            player.sendMessage("§cWhich option would you like to see/change? Available options are: global, global_default, world_rooms, world_switching, on_join, max_limit, default_limit, default_prefix, default description, version, update_check, logging_level");
                        }

                    } else {
                        player.sendMessage("§cSorry, you don't have permission to change configurations.");
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (player.hasPermission("chat.config")) {
                        player.sendMessage("§6Reloading RoomyChat.");
                        plugin.reload();
                        player.sendMessage("§6Successfully reloaded RoomyChat.");
                    } else {
                        player.sendMessage("§cSorry, you don't have permission to reload RoomyChat");
                    }
                } else {
                    // Any other first word returns false, which makes Bukkit send the command's
                    // usage text.
                    return false;
                }
			}
		}		
	// Reached by non-players, by other command names and by branches that reply without returning,
	// such as create without permission; returning true suppresses the usage text.
	return true;
	}
	
	/**
	 * Reports whether s parses as a base-10 int: "-5" and "+7" pass, while "1.5", "abc", null and
	 * anything beyond 2147483647 fail, because parseInt throws and the catch turns that into
	 * false. Callers then parse the same string a second time to get the value.
	 */
	private boolean isInteger(String s) {
	    try {
	        Integer.parseInt(s);
	        return true;
        } catch (Exception e) {
            return false;
        }
    }
}
