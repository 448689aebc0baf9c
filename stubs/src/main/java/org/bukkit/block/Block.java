// Stands in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Unlike Bukkit, which applies physics by default, this only stores the type.
	 */
	public void setType(Material type) {
		this.type = type;
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.x * distance, y + face.y * distance, z + face.z * distance);
	}

	public Location getLocation() {
		return new Location(world);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
