/*
 * Static tests of the block shapes around a player or location, each reading materials from the
 * world through Bukkit and answering true or false. Most compare neighbouring blocks against AIR,
 * liquids or solid materials. blocksNear builds on getSurrounding and isBlock and adds checks
 * downward. No state is kept between calls.
 */
package com.ellazo.acid.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class BlockUtils 
{
	/**
	 * Returns true as soon as the block's material equals any argument; with no materials given it
	 * returns false.
	 */
	public static boolean isBlock(Block block,Material... blocks)
	{
		Material blockmat = block.getType();
		for (Material m : blocks)
		{
			if (m == blockmat)return true;
		}
		return false;
	}
	/**
	 * Probes two points half a block below the feet, one shifted 0.5 toward negative Z and one
	 * toward negative X; either being neither air nor liquid returns true. A player at x=10.2,
	 * y=64, z=4.2 probes blocks (10,63,3) and then (9,63,4).
	 */
	public static boolean isBetweenBlocks(Player player)
	{
		Location loc = player.getLocation().clone();
		if (loc.clone().subtract(0.0,0.5,0.5).getBlock().getType() != Material.AIR && !loc.clone().subtract(0.0,0.5,0.5).getBlock().isLiquid())
		{
			return true;
		}
		else if (loc.clone().subtract(0.5,0.5,0.0).getBlock().getType() != Material.AIR && !loc.clone().subtract(0.5,0.5,0.0).getBlock().isLiquid())
		{
			return true;
		}
		return false;
	}
	/**
	 * True only when the block under the feet block and its four side neighbours are all AIR, so a
	 * single non-air block in that plus shape gives false.
	 */
	public static boolean isOverOpenAir(Player p)  
	{

		Block b = p.getLocation().getBlock().getRelative(BlockFace.DOWN);
		if (b.getType() == Material.AIR && 
				b.getRelative(BlockFace.WEST).getType() == Material.AIR && 
				b.getRelative(BlockFace.NORTH).getType() == Material.AIR && 
				b.getRelative(BlockFace.EAST).getType() == Material.AIR &&
				b.getRelative(BlockFace.SOUTH).getType() == Material.AIR)
		{
			return true;
		}
		return false;
	}

	/**
	 * Tests the four side neighbours of the feet block, then of the block at eye height; any one
	 * that is non-air and passes its liquid or solid test returns true.
	 */
	public static boolean isColliding(Player player)
	{
		Location loc = player.getLocation().clone();
		// Adding eye height moves the second ring to head level; a standing player at y=64 gives
		// about y=65.62, so block 65 is used.
		Location head = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + player.getEyeHeight(), player.getLocation().getZ());
		Block block = loc.getBlock();
		Block headBlock = head.getBlock();

		if (block.getRelative(BlockFace.SOUTH) != null && (block.getRelative(BlockFace.SOUTH).getType() != Material.AIR && !block.getRelative(BlockFace.SOUTH).isLiquid()) || 
				(block.getRelative(BlockFace.NORTH) != null && block.getRelative(BlockFace.NORTH).getType() != Material.AIR && block.getRelative(BlockFace.NORTH).getType().isSolid()) || 
				(block.getRelative(BlockFace.EAST) != null && block.getRelative(BlockFace.EAST).getType() != Material.AIR && !block.getRelative(BlockFace.EAST).isLiquid()) || 
				(block.getRelative(BlockFace.WEST) != null && block.getRelative(BlockFace.WEST).getType() != Material.AIR && !block.getRelative(BlockFace.WEST).isLiquid()))
		{
			return true;
		}


		if (headBlock.getRelative(BlockFace.SOUTH) != null && (headBlock.getRelative(BlockFace.SOUTH).getType() != Material.AIR && !headBlock.getRelative(BlockFace.SOUTH).isLiquid()) || 
				(headBlock.getRelative(BlockFace.NORTH) != null && headBlock.getRelative(BlockFace.NORTH).getType() != Material.AIR && !headBlock.getRelative(BlockFace.NORTH).isLiquid()) || 
				(headBlock.getRelative(BlockFace.EAST) != null && headBlock.getRelative(BlockFace.EAST).getType() != Material.AIR && !headBlock.getRelative(BlockFace.EAST).isLiquid()) || 
				(block.getRelative(BlockFace.WEST) != null && headBlock.getRelative(BlockFace.WEST).getType() != Material.AIR                                                    && !headBlock.getRelative(BlockFace.WEST).isLiquid()))

		{
			return true;
		}

		return false;
	}


	/**
	 * Returns true if any diagonal neighbour of the block at l is non-air, or, when all four are
	 * air, if any diagonal neighbour of the block half a block lower is non-air; false only when
	 * all eight are air.
	 */
	public static boolean cornerBlocks(Location l)
	{
		Block b = l.getBlock();
		// Location.add changes l itself, so the caller's location is 0.5 lower after this call; b
		// was read before the shift.
		Block lb = l.add(0,-0.5,0).getBlock();
		if (b.getRelative(BlockFace.NORTH_EAST).getType() == Material.AIR &&
				b.getRelative(BlockFace.NORTH_WEST).getType() == Material.AIR &&
				b.getRelative(BlockFace.SOUTH_EAST).getType() == Material.AIR &&
				b.getRelative(BlockFace.SOUTH_WEST).getType() == Material.AIR)
		{
			if (lb.getRelative(BlockFace.NORTH_EAST).getType() == Material.AIR &&
					lb.getRelative(BlockFace.NORTH_WEST).getType() == Material.AIR &&
					lb.getRelative(BlockFace.SOUTH_EAST).getType() == Material.AIR &&
					lb.getRelative(BlockFace.SOUTH_WEST).getType() == Material.AIR)
			{

			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
		return false;

	}



	/**
	 * True only when all four side neighbours are solid, so one open horizontal side gives false.
	 */
	public static boolean isCloseToBlock(Location l)
	{
		Block b = l.getBlock();
		if (b.getRelative(BlockFace.NORTH).getType().isSolid() && 
				b.getRelative(BlockFace.SOUTH).getType().isSolid() &&
				b.getRelative(BlockFace.EAST).getType().isSolid() &&
				b.getRelative(BlockFace.WEST).getType().isSolid())
		{
			return true;
		}
		return false;
	}

	/**
	 * Needs the feet block, the block above it and the block below it all to be solid.
	 */
	public static boolean isFullyStuck(Player p)
	{
		Location l = p.getLocation();
		Block b = l.getBlock();
		if (b != null && b.getType().isSolid() && b.getRelative(BlockFace.UP) != null &&  b.getRelative(BlockFace.UP).getType().isSolid()&& b.getRelative(BlockFace.DOWN) != null &&  b.getRelative(BlockFace.DOWN).getType().isSolid())
		{
			return true;
		}

		return false;
	}

	public static boolean blocksNear(Player p)
	{
		return blocksNear(p.getLocation());
	}
	/**
	 * Returns true if any of the 26 surrounding blocks or the 6 face neighbours is non-air, if the
	 * block 0.5 below loc is non-air, or if the block under that one is a fence, fence gate,
	 * cobblestone wall or ladder.
	 */
	public static boolean blocksNear(Location loc)
	{
		
		boolean nearBlocks = false;
		
		boolean diagonal = true;
	    for (Block near : getSurrounding(loc.getBlock(), diagonal))
	    {
            if (near.getType() != Material.AIR)
            {
            	nearBlocks = true;
            	break;
            }
            
	    }
	    
	    diagonal = false;
	    for (Block near : getSurrounding(loc.getBlock(), diagonal))
	    {
            if (near.getType() != Material.AIR)
            {
            	nearBlocks = true;
            	break;
            }
	    }
	    
        // setY also changes the caller's Location; from y=64.2 the point drops to 63.7, so the air
        // test reads block 63 and the material test reads block 62.
        loc.setY(loc.getY() - 0.5);
        if (loc.getBlock().getType() != Material.AIR) {
        	nearBlocks = true;
        }
        
        
        if (BlockUtils.isBlock(loc.getBlock().getRelative(BlockFace.DOWN), new Material[] {Material.FENCE,Material.FENCE_GATE,Material.COBBLE_WALL,Material.LADDER}))
        {
        	nearBlocks = true;
        }
	

		return nearBlocks;
		
	}
	
	/**
	 * With diagonals it returns the 3x3x3 cube around block minus block itself; without diagonals
	 * it returns the 6 face neighbours in the order up, down, north, south, east, west.
	 */
	public static List<Block> getSurrounding(Block block, boolean diagonals)
	{
		List<Block> blocks = new ArrayList<>();
		
		if (diagonals)
		{
			for (int x = -1; x <= 1; x++)
			{
				for (int y = -1; y <= 1; y++)
				{
					for (int z = -1; z <= 1; z++)
					{
						// Skips only the centre offset (0,0,0), so 27 - 1 = 26 blocks are added.
						if (x != 0 || y != 0 || z != 0)
						{
							
							
							blocks.add(block.getRelative(x, y, z));
						}
					}
				}
			}
			return blocks;
		}
		
		blocks.add(block.getRelative(BlockFace.UP));
		blocks.add(block.getRelative(BlockFace.DOWN));
		blocks.add(block.getRelative(BlockFace.NORTH));
		blocks.add(block.getRelative(BlockFace.SOUTH));
	    blocks.add(block.getRelative(BlockFace.EAST));
	    blocks.add(block.getRelative(BlockFace.WEST));

	    return blocks;
	}
}
