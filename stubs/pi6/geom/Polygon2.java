/*
 * Stand-in for the pi6.geom package, which cannot be had: the region of one site of the Voronoi
 * diagram that Delaunay2 computes through JTS, kept as its vertices.
 */
package pi6.geom;

import java.util.Vector;

/**
 *  A polygon given by its vertices (Point2) in counter-clockwise order; the first vertex is not
 *  repeated at the end.
 */
public final class Polygon2{
	public Polygon2(Vector points){
		this.points=points;
	}

	public final Vector getPoints(){
		return points;
	}

	private final Vector points;
};
