// Stands in for the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Bukkit's Material has many more constants.
	 */
	AIR, STONE, COBBLESTONE, WATER, LAVA, LEGACY_STATIONARY_WATER, LEGACY_STATIONARY_LAVA, MAGMA_BLOCK,
	COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
