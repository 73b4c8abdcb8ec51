// Stand-in of ProtocolLib: the kinds of packet that the plugin listens to.
package com.comphenix.protocol;

public final class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Only client play packets are defined here; ProtocolLib also defines server packets and
     * packets of other protocols.
     */
    public static final class Play {
        public static final class Client {
            public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
            public static final PacketType POSITION = new PacketType("POSITION");
            public static final PacketType LOOK = new PacketType("LOOK");
            public static final PacketType POSITION_LOOK = new PacketType("POSITION_LOOK");
            public static final PacketType BLOCK_PLACE = new PacketType("BLOCK_PLACE");
            public static final PacketType HELD_ITEM_SLOT = new PacketType("HELD_ITEM_SLOT");
            public static final PacketType ARM_ANIMATION = new PacketType("ARM_ANIMATION");
        }
    }
}
