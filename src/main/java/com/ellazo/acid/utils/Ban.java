/*
 * Holds one ban record (player UUID, check name, ping, server TPS and violation count) and turns
 * it into a Bukkit configuration map and back, so it can be saved and reloaded through the
 * configuration system; the map constructor reads exactly the keys serialize writes.
 */
package com.ellazo.acid.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Ban implements ConfigurationSerializable
{
	private UUID uuid;
	
	private String banCheck;
	
	private int ping;
	private double tps;
	private int violations;
	
	public Ban(UUID uuid, String banCheck, int ping, double tps, int violations)
	{
		this.uuid = uuid;
		this.banCheck = banCheck;
		this.ping = ping;
		this.tps = tps;
		this.violations = violations;
	}
	
	/**
	 * Casts each value back to the type serialize stored it as; a missing numeric key throws on
	 * unboxing, and uuid must hold a valid UUID string.
	 */
	public Ban(Map<String, Object> map) {
		this.uuid = UUID.fromString((String) map.get("uuid"));
		this.banCheck = (String) map.get("banCheck");
		this.ping = (int) map.get("ping");
		this.tps = (double) map.get("tps");
		this.violations = ((int) map.get("violations"));
	}
	
	@Override
	public Map<String, Object> serialize() 
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uuid", uuid.toString());
		map.put("banCheck", banCheck);
		map.put("ping", ping);
		map.put("tps", tps);
		map.put("violations", violations);
		return map;
	}
	
	public UUID getUuid() {
		return uuid;
	}
	
	public String getBanCheck() {
		return banCheck;
	}
	
	public int getPing() {
		return ping;
	}
	
	public double getTps() {
		return tps;
	}
	
	public int getViolations() {
		return violations;
	}
}
