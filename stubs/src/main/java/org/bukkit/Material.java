// Stand-in of the server's API (Bukkit 1.7.10): the block and item types that the plugin and its tests name.
package org.bukkit;

/**
 * Only the listed constants exist, so valueOf with any other type name Bukkit has, such as DIRT,
 * throws IllegalArgumentException here.
 */
public enum Material {
    // Solid blocks.
    STONE(true, true), ICE(true, true), PACKED_ICE(true, true), SNOW_BLOCK(true, true), SOUL_SAND(true, true),
    CHEST(true, true), TRAPPED_CHEST(true, true), ENDER_CHEST(true, true), FENCE(true, true), NETHER_FENCE(true, true),
    FENCE_GATE(true, true), COBBLE_WALL(true, true), WOODEN_DOOR(true, true), IRON_DOOR_BLOCK(true, true),
    TRAP_DOOR(true, true), STEP(true, true), WOOD_STEP(true, true), ACACIA_STAIRS(true, true),
    BIRCH_WOOD_STAIRS(true, true), BRICK_STAIRS(true, true), COBBLESTONE_STAIRS(true, true),
    DARK_OAK_STAIRS(true, true), JUNGLE_WOOD_STAIRS(true, true), NETHER_BRICK_STAIRS(true, true),
    QUARTZ_STAIRS(true, true), SANDSTONE_STAIRS(true, true), SMOOTH_STAIRS(true, true),
    SPRUCE_WOOD_STAIRS(true, true), WOOD_STAIRS(true, true), REDSTONE_BLOCK(true, true), EMERALD_BLOCK(true, true),
    PISTON_BASE(true, true), PISTON_EXTENSION(true, true), PISTON_MOVING_PIECE(true, true), HOPPER(true, true),
    CAULDRON(true, true), BREWING_STAND(true, true), ENCHANTMENT_TABLE(true, true), ENDER_PORTAL_FRAME(true, true),
    CACTUS(true, true), BED_BLOCK(true, true), DAYLIGHT_DETECTOR(true, true), SIGN_POST(true, true),
    WALL_SIGN(true, true), STONE_PLATE(true, true), WOOD_PLATE(true, true), IRON_PLATE(true, true),
    GOLD_PLATE(true, true), STAINED_GLASS_PANE(true, true),
    // Blocks that are not solid.
    AIR(true, false), WATER(true, false), STATIONARY_WATER(true, false), LAVA(true, false),
    STATIONARY_LAVA(true, false), WEB(true, false), LADDER(true, false), CARPET(true, false), SNOW(true, false),
    FIRE(true, false), PORTAL(true, false), ENDER_PORTAL(true, false), RAILS(true, false),
    ACTIVATOR_RAIL(true, false), DETECTOR_RAIL(true, false), POWERED_RAIL(true, false), TORCH(true, false),
    REDSTONE_TORCH_OFF(true, false), REDSTONE_TORCH_ON(true, false), REDSTONE_WIRE(true, false),
    DIODE_BLOCK_OFF(true, false), DIODE_BLOCK_ON(true, false), REDSTONE_COMPARATOR_OFF(true, false),
    REDSTONE_COMPARATOR_ON(true, false), TRIPWIRE(true, false), TRIPWIRE_HOOK(true, false), LEVER(true, false),
    STONE_BUTTON(true, false), WOOD_BUTTON(true, false), SKULL(true, false), FLOWER_POT(true, false),
    COCOA(true, false), MELON_STEM(true, false), PUMPKIN_STEM(true, false), CROPS(true, false),
    CARROT(true, false), POTATO(true, false), NETHER_WARTS(true, false), SUGAR_CANE_BLOCK(true, false),
    WATER_LILY(true, false), RED_ROSE(true, false), YELLOW_FLOWER(true, false), DOUBLE_PLANT(true, false),
    LONG_GRASS(true, false), DEAD_BUSH(true, false), SAPLING(true, false), BROWN_MUSHROOM(true, false),
    RED_MUSHROOM(true, false),
    // Items.
    BOW(false, false), PAPER(false, false), GLASS_BOTTLE(false, false), POTION(false, false),
    WATER_BUCKET(false, false), SKULL_ITEM(false, false), SIGN(false, false), BED(false, false),
    DIODE(false, false), REDSTONE_COMPARATOR(false, false), SEEDS(false, false), MELON_SEEDS(false, false),
    PUMPKIN_SEEDS(false, false), WHEAT(false, false);

    private final boolean block;
    private final boolean solid;

    /**
     * Each constant carries only its block and solid flags. Bukkit's constants also have a numeric
     * id and a data class, which this stub lacks.
     */
    Material(boolean block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isSolid() {
        return solid;
    }
}
