/*
 * Static tests of whether a player or location stands on, near or over particular blocks, made by
 * reading the materials under and beside the point through Bukkit. isOnBlock accounts for the area
 * around a point: when the point lies near a block edge it also checks the neighbouring blocks. It
 * uses getFraction to find the offset inside the block and containsBlockType to match materials.
 * Nothing is cached, so every call reads the world again.
 */
package com.ellazo.acid.utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class LocationUtils 
{
	/**
	 * Returns false only when the block one below and the four blocks one step along ±X and ±Z at
	 * the same height are all non-solid; any one solid block counts as ground.
	 */
	public static boolean isOnGround(Location loc)
	{
		if (!loc.clone().subtract(0.0, 1.0, 0.0).getBlock().getType().isSolid() && !loc.clone().subtract(1.0, 0.0, 0.0).getBlock().getType().isSolid() && !loc.clone().add(1.0, 0.0, 0.0).getBlock().getType().isSolid() && !loc.clone().subtract(0.0, 0.0, 1.0).getBlock().getType().isSolid() && !loc.clone().add(0.0, 0.0, 1.0).getBlock().getType().isSolid()) 
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Checks the blocks 1, 2 and 3 below; any that is not air, cobweb or liquid returns true, so
	 * standing up to three blocks above a surface counts as near.
	 */
	public static boolean isNearGround(Player p)
	{
		
		Location ground1 = p.getLocation().clone().add(0.0, -1.0, 0.0);
		Location ground2 = p.getLocation().clone().add(0.0, -2.0, 0.0);
	    Location ground3 = p.getLocation().clone().add(0.0, -3.0, 0.0);

	    
		if ((ground1.getBlock() != null && ground1.getBlock().getType() != Material.AIR && ground1.getBlock().getType() != Material.WEB  && !ground1.getBlock().isLiquid())
			|| (ground2.getBlock() != null && ground2.getBlock().getType() != Material.AIR && ground2.getBlock().getType() != Material.WEB && !ground2.getBlock().isLiquid())
			|| (ground3.getBlock() != null && ground3.getBlock().getType() != Material.AIR && ground3.getBlock().getType() != Material.WEB && !ground3.getBlock().isLiquid()))
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Both the player's own on-ground flag and the world must agree: the block one below must be
	 * in a loaded chunk and be neither air nor liquid.
	 */
	public static boolean isReallyOnGround(Player p)
	{
		
		Location ground = p.getLocation().clone().subtract(0.0, 1.0, 0.0);
		
		if (ground.getBlock() != null 
				&& ground.getChunk() != null 
				&& ground.getChunk().isLoaded() 
				&& p.isOnGround() 
				&& ground.getBlock().getType() != Material.AIR 
				&& !ground.getBlock().isLiquid())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Uses the same world test as the Player overload without the on-ground flag, so only the
	 * block one below loc decides.
	 */
	public static boolean isReallyOnGround(Location loc)
	{
		Location ground = loc.clone().subtract(0.0, 1.0, 0.0);
		
		if (ground != null 
				&& ground.getBlock() != null 
				&& ground.getChunk() != null 
				&& ground.getChunk().isLoaded() 
				&& ground.getBlock().getType() != Material.AIR 
				&& !ground.getBlock().isLiquid())
		{
			return true;
		}
		
		return false;
	}

	/**
	 * The double remainder keeps the sign of coord: 2.75 gives 0.75 and -2.25 gives -0.25.
	 */
	public static double getFraction(double coord) {
        return coord % 1L;
    }
	
	/**
	  * Checks whether the block sub levels below the location, or a neighbouring
	  * block whose edge the location is within 0.3 of, is one of the given types.
	  */
    public static boolean isOnBlock(final Location loc, final int sub, final Material[] blocks) {
        final double x = loc.getX();
        final double z = loc.getZ();
        double offsetX = getFraction(x);
        final double fractionZ = getFraction(z);
        // Turns a negative fraction into the offset inside the block. For example, x = -2.25 lies
        // in block -3 and gives 1 - 0.25 = 0.75. A whole coordinate gives 0, the low edge of its
        // block.
        offsetX = ((offsetX >= 0.0) ? Math.abs(offsetX) : (1.0 - Math.abs(offsetX)));
        double offsetZ = ((fractionZ >= 0.0) ? Math.abs(fractionZ) : (1.0 - Math.abs(fractionZ)));
        final int iX = loc.getBlockX();
        // With sub=1 and y=64.0, the row checked is y=63.
        final int iY = loc.getBlockY() - sub;
        final int iZ = loc.getBlockZ();
        final World world = loc.getWorld();
        // The block straight below is tried first; neighbours are read only when the offset is
        // within 0.3 of an edge, so a point at offsets (0.5, 0.5) tests one block.
        if (containsBlockType(blocks, world.getBlockAt(iX, iY, iZ))) {
            return true;
        }
        // Near the low-X edge the -X neighbour is checked, and near a Z edge a row of three blocks
        // on that Z side as well. x=10.2, z=4.8 gives offsets 0.2 and 0.8, so it reads (9,iY,4)
        // and then (9..11,iY,5).
        if (offsetX < 0.3) {
            if (containsBlockType(blocks, world.getBlockAt(iX - 1, iY, iZ))) {
                return true;
            }
            if (offsetZ < 0.3) {
                if (containsBlockType(blocks, world.getBlockAt(iX - 1, iY, iZ - 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX, iY, iZ - 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX + 1, iY, iZ - 1))) {
                    return true;
                }
            }
            else if (offsetZ > 0.7) {
                if (containsBlockType(blocks, world.getBlockAt(iX - 1, iY, iZ + 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX, iY, iZ + 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX + 1, iY, iZ + 1))) {
                    return true;
                }
            }
        }
        else if (offsetX > 0.7) {
            if (containsBlockType(blocks, world.getBlockAt(iX + 1, iY, iZ))) {
                return true;
            }
            if (offsetZ < 0.3) {
                if (containsBlockType(blocks, world.getBlockAt(iX - 1, iY, iZ - 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX, iY, iZ - 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX + 1, iY, iZ - 1))) {
                    return true;
                }
            }
            else if (offsetZ > 0.7) {
                if (containsBlockType(blocks, world.getBlockAt(iX - 1, iY, iZ + 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX, iY, iZ + 1))) {
                    return true;
                }
                if (containsBlockType(blocks, world.getBlockAt(iX + 1, iY, iZ + 1))) {
                    return true;
                }
            }
        }
        else {
            // In the middle X band, only the single neighbour on the near Z side is checked.
            if (offsetZ < 0.3 && containsBlockType(blocks, world.getBlockAt(iX, iY, iZ - 1))) {
                return true;
            }
            if (offsetZ > 0.7 && containsBlockType(blocks, world.getBlockAt(iX, iY, iZ + 1))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Scans the array in order against the block's material; an empty array returns false.
     */
    public static boolean containsBlockType(final Material[] blocks, final Block block) {
        for (final Material m : blocks) {
            if (block.getType() == m) {
                return true;
            }
        }
        return false;
    }
}
