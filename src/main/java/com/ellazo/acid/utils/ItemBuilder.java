/*
 * Wraps one ItemStack and changes it in place, and each setter returns the builder so calls can be
 * chained. setName reads the item meta, renames it and sets it back. toItemStack returns that same
 * stack.
 */
package com.ellazo.acid.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the items of the admin menus in one chain.
 */
public class ItemBuilder
{
	private ItemStack is;

	public ItemBuilder(Material material)
	{
		this.is = new ItemStack(material);
	}

	public ItemBuilder setName(String name)
	{
		ItemMeta meta = is.getItemMeta();
		meta.setDisplayName(name);
		is.setItemMeta(meta);
		return this;
	}

	public ItemBuilder setDurability(short durability)
	{
		is.setDurability(durability);
		return this;
	}

	public ItemStack toItemStack()
	{
		return is;
	}
}
