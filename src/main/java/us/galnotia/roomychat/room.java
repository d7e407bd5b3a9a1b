/*
 * A chat room that tracks its member players, a running member count, a size cap, and prefix and
 * description texts with $room, $limit and $num placeholders. Text without $limit or $num is
 * substituted once when set. Text containing either is stored raw and substituted again on each
 * get, so the numbers stay current. The cap is clamped against Main.max_limit, and isFull compares
 * the count with it.
 */
package us.galnotia.roomychat;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class room {
	private ArrayList<Player> players = new ArrayList<Player>();
	private String name;
	private String description;
	private String prefix;
	private Integer limit;
	private Integer chatters;
	private Boolean pNeedsParsing = false;
	private Boolean dNeedsParsing = false;
	
	public room(String name) {
		this.name = name;
		this.players = new ArrayList<Player>();
		// setLimit already stores the clamped value and returns it. Limit and chatters must be set
		// before setPrefix and setDescription, because substitution reads both and would throw on
		// a null.
		this.limit = setLimit(Main.default_limit);
		this.chatters = 0;
		this.setPrefix(Main.default_prefix);
		this.setDescription(Main.default_description);
	}
	
	public room(String name, Integer limit, String prefix, String description) {
		this.name = name;
		this.players = new ArrayList<Player>();
		this.limit = setLimit(limit);
		this.chatters = 0;
		this.setPrefix(prefix);
		this.setDescription(description);
	}
	
	public void addPlayer(Player player) {
		this.players.add(player);
		// chatters matches the list size only while each add is paired with one remove.
		this.addChatter();
	}
	
	public void removePlayer(Player player) {
		this.players.remove(player);
		this.removeChatter();
	}
	
	public ArrayList<Player> getPlayers() {
		// This hands out the live list itself, so callers changing it directly leave chatters
		// unchanged.
		return this.players;
	}
	
	public void setPrefix(String prefix) {
		// Placeholders that change over time are resolved on every read
		if(prefix.toLowerCase().contains("$limit") || prefix.toLowerCase().contains("$num")) {
			this.pNeedsParsing = true;
			this.prefix = prefix;
		} else {
			this.pNeedsParsing = false;
			this.prefix = parsePrefix(prefix);
		}
	}
	
	public String getPrefix() {
		if(!this.pNeedsParsing)
			return this.prefix;
		return this.parsePrefix(this.prefix);
	}
	
	// the prefix as it is saved, with its live placeholders
	public String getRawPrefix() {
		return this.prefix;
	}

	public String getName() {
		return this.name;
	}
	
	public void setDescription(String description) {
		if(description.toLowerCase().contains("$limit") || description.toLowerCase().contains("$num")) {
			this.dNeedsParsing = true;
			this.description = description;
		} else {
			this.dNeedsParsing = false;
			// parsePrefix does the same substitutions as parseDescription.
			this.description = parsePrefix(description);
		}
	}
	
	public String getDescription() {
		if(!this.dNeedsParsing)
			return this.description;
		return this.parseDescription(this.description);
	}
	
	public String getRawDescription() {
		return this.description;
	}
	
	public Integer setLimit(Integer limit) {
		// With a positive cap, values above it or below zero become the cap; e.g. cap 20 turns 50
		// into 20, -1 into 20, and keeps 0.
		if(limit > Main.max_limit && Main.max_limit > 0)
			this.limit = Main.max_limit;
		else if(limit < 0 && Main.max_limit > 0)
			this.limit = Main.max_limit;
		else
			this.limit = limit;
		return this.limit;
	}
	
	public Integer getLimit() {
		return this.limit;
	}
	
	private void addChatter() {
		this.chatters++;
	}
	
	private void removeChatter() {
		this.chatters--;
	}
	
	public Integer getChatters() {
		return this.chatters;
	}
	
	public boolean isFull() {
		// A limit of zero or less means the room never fills; with limit 10, ten chatters is full.
		if(this.limit > 0)
			return this.chatters >= this.limit;
		else
			return false;
	}
	
	private String parsePrefix(String text) {
		// Each replace swaps every occurrence; e.g. "[$room $num/$limit]" for room lobby with 3 of
		// 10 gives "[lobby 3/10]".
		text = text.replace("$room", this.name);
		text = text.replace("$limit", this.limit.toString());
		text = text.replace("$num", this.chatters.toString());		
		return text;
	}
	
	private String parseDescription(String text) {
		text = text.replace("$room", this.name);
		text = text.replace("$limit", this.limit.toString());
		text = text.replace("$num", this.chatters.toString());
		return text;
	}
}
