/*
 * Stand-in for the pi6.geom package, which cannot be had: a plain 2D point, as Voronoi uses it to
 * hand sites to Delaunay2 and to read back the sites and region vertices. The diagram itself is
 * computed through JTS (see Delaunay2).
 */
package pi6.geom;

/**
 *  A point in the plane.
 */
public final class Point2{
	public Point2(double x, double y){
		this.x=x;
		this.y=y;
	}

	public final double getX(){
		return x;
	}

	public final double getY(){
		return y;
	}

	private final double x;
	private final double y;
};
