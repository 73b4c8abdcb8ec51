package com.ellazo.acid.utils;

import org.bukkit.util.Vector;

public class MathUtils
{
	/**
	 * The distance between the two vectors. Neither argument is changed.
	 */
	public static double offset(Vector a, Vector b)
	{
		return a.clone().subtract(b).length();
	}

	/**
	 * Keeps only the vertical part, so an offset between two of these is the height between them.
	 */
	public static Vector getVerticalVector(Vector v)
	{
		return new Vector(0, v.getY(), 0);
	}
}
