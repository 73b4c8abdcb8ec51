/*
 * Loads lang.yml from the plugin data folder once and serves its entries with '&' colour codes
 * translated; this object never reloads the file.
 */
package com.ellazo.acid.managers;

import com.ellazo.acid.Gucci;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LangManager {

    private File file;
    private FileConfiguration data;

    public LangManager(){
        this.file = new File(Gucci.getInstance().getDataFolder(), "lang.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public String getMessage(String path){
        if(!data.contains(path)) return "§cMessage not found.";
        return ChatColor.translateAlternateColorCodes('&', data.getString(path));
    }

    public List<String> getList(String path) {
        // A missing path yields a one-element, fixed-size fallback list, while a found path yields
        // a new modifiable ArrayList.
        if(!data.contains(path)) return Arrays.asList("§cMessage not found.");
        List<String> list = new ArrayList<>();
        for(String s : data.getStringList(path)) {
            list.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return list;
    }
}
