// Stand-in of the server (Minecraft 1.7.10, v1_7_R4): the handle of a player, with its ping in ms.
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
    public int ping;
}
