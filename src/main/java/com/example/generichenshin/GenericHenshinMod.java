/*
 * Mod entry point holding the mod id and the command name.
 */
package com.example.generichenshin;

import net.neoforged.fml.common.Mod;

@Mod(GenericHenshinMod.MODID)
public final class GenericHenshinMod {
    public static final String MODID = "generic_henshin";
    /**
     * The client sends this name and the server registers it, so both sides must share this one
     * constant.
     */
    public static final String COMMAND = "generic_henshin";
}
