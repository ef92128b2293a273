/*
 * Keeps the sites in pointset and mirrors each one into a Delaunay2 triangulation. When the state
 * is dirty, refresh clips each site's Voronoi region to the stored polygon. It then keeps the
 * region, the clipped polygon and its mass center in lists indexed like the sites. lloydIterate
 * builds a new diagram from those mass centers, takes over its state with copyFrom, and refreshes
 * again.
 */
package telvario.geometry;

import java.util.ArrayList;
import java.util.Vector;

import pi6.geom.Delaunay2;
import pi6.geom.Point2;
import pi6.geom.Polygon2;

/**
 *	This class represents a geometric datastructure for the Voronoi
 *  diagram.
 *
 *  The Delaunay triangulation used to compute the regions is wrapped
 *  by this class.
 *
 */
public final class Voronoi{
	private 		ArrayList 	pointset = new ArrayList();
	private			Delaunay2		delaunay = new Delaunay2();
	private			Polygon 	cachePolygon=null;
	private 		Polygon 	lastPol=null;
	/**
	 * insertSite sets this flag, and refresh clears it once the per-site lists have been rebuilt.
	 */
	private 		boolean 	dirtyPolygon=true;	
	/**
	 * vdInsec, vdMc and vdPol run parallel to pointset, and any entry may be null.
	 */
	private 		ArrayList 	vdInsec = new ArrayList();
	private 		ArrayList 	vdMc = new ArrayList();
	private 		ArrayList 	vdPol = new ArrayList();
	/**
	 * Holds one Long per site, starting at 0, carried over to the site's new index in
	 * lloydIterate.
	 */
	private 		ArrayList 	weight = new ArrayList();

	/**
	 *  Construct a new Voronoi diagram for a given polygon.
	 */
	public Voronoi(Polygon pol){
		// No sites exist yet, so this only stores pol, builds empty lists and clears the dirty
		// flag.
		refresh(pol);
	}
	
	/**
	 *  Refreshes and computes the voronoi diagram again, given
	 *  a previous polygon description. 
	 */
	private void refresh(){
			refresh(lastPol);
	}
	
	/**
	 *  Refreshes and computes the voronoi diagram again, given a new polygon.
	 */
	private void refresh(Polygon pol){
		// lastPol is stored even when nothing is recomputed, so refresh() can reuse it later.
		lastPol=pol;
		if (dirtyPolygon){	
			/**
			 *  See if for all regions of the voronoi diagram
			 *  the corresponding polygon has been computed
			 *  and its mass center computed.
			 */
			vdInsec = new ArrayList();
			vdMc    = new ArrayList();
			vdPol   = new ArrayList();
			for (int i=0; i<size(); ++i){
				Point site = get(i);

				/**
				 *  Find thise regions of this voronoi region.
				 */
				Polygon thispol = getRegion(site);
				vdPol.add(thispol);
				Polygon ipol=null;
				MassCenter mc=null;
				if (thispol!=null){
					/**
					 *  In case that this polygon is valid (returned by getRegion(...)
					 *  and not null), inseck it with the given polygon.
					 */
					ipol = pol.getIntersection(thispol, false);
				}
				vdInsec.add(ipol);
				
				/**
				 *  Compute the mass center of this this voronoi region.
				 */
				if (ipol != null){
					double area = ipol.getArea(new Density1());
					// A mass center is computed only for a non-zero area; otherwise the site's
					// entry stays null.
					if (!MathP.equals(0.0, area)){
						mc = ipol.getMassCenter(new Density1());
					}	
				}
				vdMc.add(mc);
			}
			cachePolygon=null;
			dirtyPolygon=false;
		}
		
	}

	/** 
	 *  Trivial function tests, if a site is already in the site list.
	 */
	private boolean contains(Point p){
		for (int i=0; i<size(); ++i){
			Point q = (Point)pointset.get(i);
			if (p.equals(q)){
				return true;
			}
		}
		return false;		
	}
	
	/**
	 *  Inserts a new site into the diagram.
	 */	
	public final void insertSite(Point p){
		// Sites equal to an existing one are ignored, which keeps pointset and the triangulation
		// in step.
		if (contains(p))
			return;
		delaunay.insertSite(pointToPoint2(p));
		pointset.add(p);
		weight.add(new Long(0));
		dirtyPolygon=true;
	}

	/**
	 *  Given a site, find and return a polygon, which represents this 
	 *  voronoi region.
	 */
	private Polygon getRegion(Point findSite){
		Vector regions = delaunay.getVoronoiRegions();
		if (regions==null)
			return null;
		// The vector alternates a site with its region polygon, so the loop steps by two.
		for (int i=0; i<regions.size(); i+=2){
			Point site = point2ToPoint((Point2)regions.get(i));
			if (site.equals(findSite)){
				Polygon2 region = (Polygon2)regions.get(i+1);
				Vector points = region.getPoints();
				Polygon regpol = new Polygon(null);
				Point oldP=null;
				if (points.size()>1){
					// Starting from the last point drops a closing point that repeats the first
					// one, and the loop skips consecutive equal rounded points.
					oldP = point2ToPoint((Point2)points.get(points.size()-1));
					oldP.round(); 
				}
				for (int j=0; j<points.size(); ++j){
					Point p = point2ToPoint((Point2)points.get(j));
					p.round();
					if (!oldP.equals(p)) 
						regpol.add(p);
					oldP = p;
				}
				return regpol;
			}
		}
		return null;
	}

	/** 
	 *  Gets a site of this voronoi diagram.
	 */
	public final Point get(int i){
		return (Point)pointset.get(i);
	}
	
	/**
	 *  Gets the number of regions in this voronoi diagram.
	 */
	public final int size(){
		return pointset.size();
	}
	/**
	 *  Converts between the pi6.geom point and this package's point.
	 */
	private static Point point2ToPoint(Point2 p2){
		return new Point(p2.getX(),p2.getY());
	}
	private static Point2 pointToPoint2(Point p){
		return new Point2(p.getX(), p.getY());
	}
	
	/**
	 *  Lloyd iterator for voronoi diagrams.
	 *	A voronoi diagram is able to place n points on a fixed
	 *  surface within a given field. If one moves the points 
	 *  to the centers of the region, and then recomputes the 
	 *  voronoi diagram again and again, the sites will be distributed
	 *  evenly over the given polygon. Thereby no site overlaps other
	 *  sites and none leaves the given field.
	 */
	public final void lloydIterate(int iterationen){
		for (int j=0;j<iterationen; ++j){
		// asure that last polygon is set.
		if (dirtyPolygon)
			refresh();
		
		// asure that enough site are present (else it will stop to work).
		if (size()<=4)
			return;
		
		// make a copy of regions plus their centers
		Voronoi vdnew = new Voronoi(lastPol);
		
		// insert all points of current voronoi diagram, and replaced
		// them with their mass-centers.
		for (int i=0; i<size(); ++i){
			Point site = get(i);
			site.round();
			// vdMc shares its index with pointset because refresh fills it site by site.
			MassCenter mc =(MassCenter)vdMc.get(i);
			if (( mc!=null) 
				&& (!Double.isNaN(mc.getX())) 
				&& (!Double.isNaN(mc.getY()))){
				mc.round();
				vdnew.insertSite(mc);
				vdnew.weight.set(vdnew.size()-1, weight.get(i));
			}else{
				vdnew.insertSite(site);
				vdnew.weight.set(vdnew.size()-1, weight.get(i));
			}		
		}
		// copyFrom takes the new diagram's lists and triangulation by reference. Marking the state
		// dirty and refreshing then computes mass centers for the moved sites.
		this.copyFrom(vdnew);
		this.cachePolygon=null;
		this.dirtyPolygon=true;
		// recompute according mass centers.
		this.refresh();
		}
	}
	
	private void copyFrom(Voronoi vd){
			pointset = vd.pointset;
			delaunay = vd.delaunay;
			cachePolygon=vd.cachePolygon;
			lastPol=vd.lastPol;
			dirtyPolygon=vd.dirtyPolygon;
			vdInsec = vd.vdInsec;
			vdMc    = vd.vdMc;
			vdPol   = vd.vdPol;
			weight  = vd.weight;
	}
};
