/*
 * Stand-in for the pi6.geom package, which cannot be had: it keeps the inserted sites and hands
 * the computation of their Voronoi diagram to JTS (VoronoiDiagramBuilder).
 */
package pi6.geom;

import java.util.HashMap;
import java.util.Vector;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.triangulate.DelaunayTriangulationBuilder;
import org.locationtech.jts.triangulate.VoronoiDiagramBuilder;

/**
 *  A Delaunay triangulation of sites in the plane, which gives the regions of
 *  their Voronoi diagram.
 */
public final class Delaunay2{
	/**
	 *  Regions are unbounded at the outside, so they are cut by a frame that lies this far
	 *  around the sites. It must hold any polygon the regions are later clipped against.
	 */
	private static final double FRAME = 1.0e6;

	/**
	 *  Inserts a new site.
	 */
	public final void insertSite(Point2 p){
		sites.put(new Coordinate(p.getX(), p.getY()), p);
	}

	/**
	 *  Returns a vector that alternates each site (Point2) with its region (Polygon2), or an
	 *  empty vector when there is no site.
	 */
	public final Vector getVoronoiRegions(){
		Vector regions = new Vector();
		if (sites.isEmpty())
			return regions;
		VoronoiDiagramBuilder builder = new VoronoiDiagramBuilder();
		builder.setSites(sites.keySet());
		Envelope frame = DelaunayTriangulationBuilder.envelope(sites.keySet());
		frame.expandBy(FRAME);
		builder.setClipEnvelope(frame);
		Geometry diagram = builder.getDiagram(new GeometryFactory());
		for (int i=0; i<diagram.getNumGeometries(); ++i){
			Geometry cell = diagram.getGeometryN(i);
			Point2 site = (Point2)sites.get(cell.getUserData());
			if (site == null || !(cell instanceof Polygon))
				continue;
			Coordinate[] ring = ((Polygon)cell).getExteriorRing().getCoordinates();
			boolean ccw = Orientation.isCCW(ring);
			Vector points = new Vector();
			// The ring repeats its first coordinate at the end, which is left out.
			for (int j=0; j<ring.length-1; ++j){
				Coordinate c = ring[ccw ? j : ring.length-2-j];
				points.add(new Point2(c.x, c.y));
			}
			regions.add(site);
			regions.add(new Polygon2(points));
		}
		return regions;
	}

	/**
	 *  The inserted sites, keyed by their coordinate.
	 */
	private final HashMap sites = new HashMap();
};
