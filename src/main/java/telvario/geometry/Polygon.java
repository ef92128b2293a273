/*
 * Stores one polygon as an ordered ring of grid-rounded vertices, plus a set of hole polygons that
 * each point back to this one through parent. A bounding box is kept up to date for the ring and
 * its holes, and every vertex change is also passed up the parent chain. Vertex and edge lookups
 * wrap around modulo the ring size. getIntersection walks the vertices of both polygons in
 * compareEx order and feeds them, together with its own pending events, to an InsecSweepLine.
 * getArea and getMassCenter add up a density integral over each non-vertical edge, with a sign set
 * by the edge's direction, and then take the holes back out.
 */
package telvario.geometry;

import java.util.Arrays;
import java.util.Iterator;

/**
 *  A Polygon represents a set of points, whose vertices are connected by
 *  straight lines. These set of lines are defined so that they do not
 *  intersect one another. Additional, the abstract bordering these
 *  straights defines an interior and an exterior of a polygon. This
 *  class is specified so that Polygon represent one interior and zero
 *  to all exteriors represent holes withing the polygon.
 *
 *  Internally, every Polygon holds a list of lines. Additional
 *  a Polygon knows who its parent is (i.e. is it a part of a top-level
 *  Polygon of a polygon which is a part of a hole in another polygon).
 *
 *  Moreover, a Polygon Set is set of polygons, which can be merged with
 *  other polygon sets in order to be handled as a single polygon.
 *
 */
public final class Polygon {
	/**
	 * Reads the array as x,y pairs, so {0,0, 1,0, 1,1} gives three vertices. Each vertex goes
	 * through add, so rounding and duplicate rejection apply, and parent is set first so the
	 * bounds reach the parent.
	 */
	public Polygon(Polygon parent, double[] points){
		this(parent);
		for (int i=0; i<points.length; i+=2) {
			this.add(new Point(points[i], points[i+1]));
		}
	}
	
	/**
	 * Intializes a new polygon.
	 */
	public Polygon(Polygon parent){
		this.parent=parent;
	}

	/**
	 *  Adds a point to this polygon. Note: When adding points, the surface of 
	 *  the polygon has to lie on the left of the non-zero line between two points.
	 *  */
	public final boolean add(Point p) {
		// Rounds the caller's point in place, so the duplicate checks below compare grid values.
		p.round();
		if (containsAsVertex(p)) {
			// containsAsVertex also searches the holes, so a point already used by any hole is
			// refused here.
			return false;
		}
		if (size()>0) {
			// A point equal to the previous vertex is not stored, but true is still returned.
			if (!p.equals(getLast())) {
				pol.add(p);
				newMinMax(p, false);
			}
		} else {
			pol.add(p);
			// The first vertex resets the bounding box to that single point.
			newMinMax(p, true);
		}

		// leftupper keeps the index of the vertex that no later vertex has beaten under
		// isLeftupper. isPositiveOriented and the area walks start from it.
		if (size()>=2) {
			// find top-left vertex.
			if ( !get(leftupper).isLeftupper(p)) {
				leftupper=size()-1;
			}
		}
		return true;
	}

	/**
	 * Returns a point of the polygon.
	 */
	public final Point get(int i){
		// The index wraps modulo size, so get(size()) is vertex 0. An empty polygon makes i%0
		// throw ArithmeticException.
		return pol.get(i%size());
	}
	
	/**
	 * Returns a point of the polygon.
	 */
	public final Point getNext(int i){
		return get((i+1)%size());
	}
	
	/**
	 * Returns a point of the polygon.
	 */
	public final Point getPrevious(int i){
		if (i==0){
			return getLast();
		}
		return get(i-1);
	}
	
	/**
	 * Returns the last point of the polygon.
	 */
	public final Point getLast(){
		return get(size()-1);
	}

	public final int getSucc(int i){
		// With size 5, getSucc(4) is 0 and getPred(0) is 4.
		return (i+1)%size();
	}
	public final int getPred(int i){
		return (i==0) ? size()-1 : i-1;
	}
	
	/**
	 * Lets the area walks follow the ring forward or backward, depending on its orientation.
	 */
	public final int getSuccNotPred(int i, boolean SuccNotPred){
		if (SuccNotPred){
			return getSucc(i);
		}
		return getPred(i);
	}
	
	public final double getMinX(){
		return 0.0;
	}


	public final LineSegment getEdge(int i){
		// Edge i runs from vertex i to vertex i+1, so vertex i starts edge i and ends edge
		// getPred(i).
		return new LineSegment(get(i), getNext(i));
	}
	
	
	/**
	 *  Given a vertex p, returns the bigger line adjacentto p.
	 * */
	public final int getFirstEdge(int i){
		// Chooses between the outgoing edge i and the incoming edge j. With two verticals the one
		// whose Q1 is lessEqual wins. With one vertical the choice depends on whether its Q1 is
		// this vertex. Otherwise the lower gradient wins, so gradients 0.5 for i and 2 for j give
		// i.
		int j = getPred(i);
		LineSegment ls1 = getEdge(i);
		LineSegment ls2 = getEdge(j);
		Point p = get(i); 
		
		if ((ls1.isVertical()) && (ls2.isVertical())){
			if (ls1.getQ1().lessEqual(ls2.getQ1()))
				return i;
			return j;
		}else if (ls1.isVertical()){
			if (ls1.getQ1().equals(p))
				return j;
			return i;
		}else if (ls2.isVertical()){
			if (ls2.getQ1().equals(p))
				return i;
			return j;
		}else if (ls1.getGradient() < ls2.getGradient())
			return i;
		return j;
	}
	
	/**
	 *  Given a vertex p, returns the smaller line adjacentto p.
	 * */
	public final int getSecondEdge(int i){
		// getFirstEdge only ever returns i or getPred(i), so this returns whichever of the two it
		// did not pick.
		int j = getFirstEdge(i);
		if (i==j)
			return getPred(i);
		return i;
	}
	
	public final boolean isLeftVertexEx(int p){
		// True when both edges at p have the same Q1 under compareEx; getIntersection then opens
		// both edges in the sweep.
		LineSegment ls1 = getEdge(p);
		LineSegment ls2 = getEdge(getPred(p));
		if (Point.compareEx(ls1.getQ1(), ls2.getQ1())==0)
			return true;
		return false;
	}
	public final boolean isRightVertexEx(int p){
		// True when both edges share Q2, which makes getIntersection close both edges.
		LineSegment ls1 = getEdge(p);
		LineSegment ls2 = getEdge(getPred(p));
		if (Point.compareEx(ls1.getQ2(), ls2.getQ2())==0)
			return true;
		return false;
	}
	
	public final boolean isMidVertexEx(int p){
		// True when one edge's end is the other's start, so the sweep carries one edge on into the
		// next.
		LineSegment ls1 = getEdge(p);
		LineSegment ls2 = getEdge(getPred(p));
		if ((Point.compareEx(ls1.getQ1(), ls2.getQ2())==0) ||
			(Point.compareEx(ls1.getQ2(), ls2.getQ1())==0)
			)
			return true;
		return false;
	}

	/**
	 *  Returns true, if the interior of this polygon lies on the left part
	 *  between two successive points.
	 */
	public final boolean isPositiveOriented(){
		// With fewer than three vertices the ring counts as positive. Otherwise the two edges at
		// leftupper are compared: a vertical next edge means true, a vertical previous edge means
		// false, and else true needs the next gradient to be less than the previous one.
		if (size()>=3){
			LineSegment ls1 = new LineSegment(get(leftupper),getNext(leftupper) );
			LineSegment ls2 = new LineSegment(get(leftupper),getPrevious(leftupper) );
			double gradient1 = ls1.getGradient();
			double gradient2 = ls2.getGradient();
			if (ls1.isVertical())	
				return true;
			if (ls2.isVertical())
				return false;
			return MathP.less(gradient1, gradient2);
		}
		return true;
	}
	
	/**
	 *  Returns the number of points of this polygon.
	 */
	public final int size(){
		return pol.size();	
	}

	public final boolean containsAsVertex(Point p){
		// Recurses through the holes, and through their holes in turn, before checking this ring.
		Iterator iter = holePols.iterator();
		while (iter.hasNext()){
			if (((Polygon)iter.next()).containsAsVertex(p)){
				return true;
			}
		}
		return pol.contains(p);
	}
	
	/**
	 * Rounds the vertecies of polygon to fit on the p grid.
	 * */
	public final void round(){
		for (int i=0; i<size(); ++i){
			get(i).round();
		}
	}

	/**
	 *  Returns the polygon that is the intersection between this and a given 
	 *  polygon, ignoring the holes which are arranged by this polygons, or null
	 *  if the sweep line fails.
	 */	
	public final Polygon getIntersection(Polygon testPol, boolean flat){
		// Both polygons are rounded in place, so the argument is changed as well.
		round();
		testPol.round();
		// A top-level polygon acts only as a container: the result gets the holes of each hole's
		// intersection, and its own ring stays empty.
		if (parent==null){
			Polygon res = new Polygon(null);
			Iterator iter = holePols.iterator();
			while (iter.hasNext()){
				Polygon hole= (Polygon)iter.next();
				Polygon insec = hole.getIntersection(testPol, flat);
				if (insec == null) return null;
				Iterator inseciter = insec.holePols.iterator();
				while (inseciter.hasNext()){
					res.addHolePolygon((Polygon)inseciter.next());
				}
			}
			return res;
		}
		// Vertex indices in compareEx order drive the sweep from its first point to its last.
		int[] ind = this.toXSortedIndexEx();
		int[] indTest = testPol.toXSortedIndexEx();

		InsecSweepLine sweepLine = new InsecSweepLine(this, testPol);

		int i = 0;
		int j = 0;
		boolean faulty = false;
		// The loop keeps going while either polygon has vertices left or the sweep line still has
		// events.
		while ((i<ind.length) ||
			(j<indTest.length) ||
			(sweepLine.hasEvents())
			){
			Point iPoint = null;
			Point jPoint = null;
			Point evPoint = null;
			boolean iEvent = false;
			boolean jEvent = false;
			boolean evEvent = false;	

			// get current Points
			if (i<ind.length){
				iPoint = this.get(ind[i]);
				iEvent = true;
			}
			if (j<indTest.length){
				jPoint = testPol.get(indTest[j]);
				jEvent = true;
			}
			if (sweepLine.hasEvents()){
				evPoint = sweepLine.getNextEvent();
				evEvent = true;
			}

			/** Now we will make sure, that only one event is handled
			 *  (i.e choose the one with the min X.) */
			if ((iPoint!=null) && (jPoint!=null)){
				// make sure only one point event is handled.
				iEvent =  (Point.compareEx(iPoint,jPoint) <=0);
				// On a tie the vertex of this polygon is handled before the one from testPol.
				jEvent = !iEvent;
			}
			if (iEvent && (evPoint!=null)){
				// The vertex stays chosen only if the sweep event lies strictly after it on the
				// MathP grid, as events are ordered; on a tie the sweep event goes first.
				iEvent = (Point.compare(evPoint, iPoint) >0);
				evEvent = !iEvent;
			}
			if (jEvent && (evPoint!=null)){
				jEvent = (Point.compare(evPoint, jPoint) >0);
				evEvent = !jEvent;
			}
			int n=0;
			// polN tells the sweep line which polygon the vertex n belongs to: 0 for this and 1
			// for testPol.
			int polN = 0;
			boolean leftVertex = false;
			boolean rightVertex = false;
			boolean midVertex = false;

			// what event is now considered?
			// i possibly relevant
			if (iEvent){
				polN = 0;
				n = ind[i];
				i++;
				leftVertex  = this.isLeftVertexEx(n);
				rightVertex = this.isRightVertexEx(n);
				midVertex   = this.isMidVertexEx(n);
			}
			// j relevant
			if (jEvent){
				polN = 1;
				n = indTest[j];
				j++;
				leftVertex  = testPol.isLeftVertexEx(n);
				rightVertex = testPol.isRightVertexEx(n);
				midVertex   = testPol.isMidVertexEx(n);
			}
			if (evEvent){
				sweepLine.handleEvent();
			} else{
			/* Any exception thrown by the sweep line marks the result
			 * as faulty and stops the sweep.
			 */
				try{
					// A vertex that is left, right or mid opens, closes or continues edges. A
					// vertex that is none of these is used up with no sweep action.
					if (leftVertex){			
						sweepLine.addEdges(n, polN);
					} else if (rightVertex){
						sweepLine.removeEdges(n, polN);
					} else if (midVertex){
						sweepLine.continueEdge(n, polN);
					}
				}catch(Exception e){
					// After a failure the result is null.
					faulty = true;
					break;
				};
			}
		}

		Polygon res;
		if (!faulty)
			res = sweepLine.toPolygon();
		else
			return null;
		
		/** 
		 *  We now have the intersection stored in res.
		 *  But as one can see, we have ignored the holes the given
		 * polygon contains. So lets subtract the intersection from
		 * all possible holes:
		 */
		if (!flat){
			// For each hole of the result, each non-empty hole of this polygon is intersected with
			// that piece, and the holes found are attached. addHolePolygon reparents them and widens
			// the bounds.
			Iterator resiter = res.holePols.iterator();
			while (resiter.hasNext()){
				Polygon reshole = (Polygon)resiter.next();
				Iterator iter = holePols.iterator();
				while (iter.hasNext()){
					Polygon hole = (Polygon)iter.next();
					if (hole.size()>0){
						Polygon insec = hole.getIntersection(reshole, false);
						if (insec == null) return null;
						Iterator inseciter = insec.holePols.iterator();
						while (inseciter.hasNext()){
							Polygon insechole = (Polygon)inseciter.next();
							reshole.addHolePolygon(insechole);
						}
					}
				}
			}
			return res;
		}else{
			return res;
		}	
	}
	
	/**
	 *  Compares two edges at a to be given position by the criterion of 'higher' y value. 
	 * */
	public static int compareEdgesAt(Polygon pol0, int edge0, boolean vl0, Polygon pol1, int edge1, boolean vl1, double x){
		// Looks up both edges and compares them at x through LineSegment.compareAt, passing the vl
		// flags through unchanged.
		final LineSegment ls0 = pol0.getEdge(edge0);
		final LineSegment ls1 = pol1.getEdge(edge1);
		return LineSegment.compareAt(ls0, vl0, ls1,vl1, x);
	}
	
	/**
	 *  Adds a hole to this Polygon set.
	 */
	public final void addHolePolygon(Polygon pol){
		// setParent comes before the bounds update, so newMinMax widens this box and every
		// ancestor's box with the hole's vertices.
		holePols.add(pol);
		pol.setParent(this);
		for (int i=0; i<pol.size(); ++i){
			newMinMax(pol.get(i), false);
		}
	}

	
	/**
	 *  Sets the parent of the polygon. Together with addHolePolygon this sets up the insection tree.
	 */
	public final void setParent(Polygon parent){
		this.parent=parent;
	}

	/**
	 *  Gets the area within this polygon.
	 */	
	public final double getArea(AbstractDensityFunc dens){
		// Walks the edges from leftupper in the direction of the orientation. Each edge adds the
		// density integral between its x ends under the line y = gradient*x + ordinate, with +1
		// for edges that run right and -1 for edges that run left.
		double area=0.0;
		for (int j=0; j<size(); ++j){
			int i=(j+leftupper)%size();
			int succ = getSuccNotPred(i, isPositiveOriented());
			int sgn = 1;
			int compare = MathP.compare(get(i).getX(), get(succ).getX());
			if (compare<0){
				sgn=+1;
			}else if (compare>0){
				sgn=-1;
			}else{
				// Vertical edges have zero x-width and are skipped.
				continue;
			}
			// polygon is iterated. Do something...

			LineSegment ls = new LineSegment(get(i), get(succ));
			double left =  MathP.min(get(i).getX() ,get(succ).getX() );
			double right = MathP.max(get(i).getX() ,get(succ).getX());

			// Three kinds of edge add nothing: horizontal edges on y=0, gradients larger than
			// 100/precision, and edges whose ends are MathP-equal after being divided by 100.
			if (MathP.equals(ls.getGradient(), 0)  && MathP.equals(ls.getOrdinate(),0)){
			// do not continue, wich will yield NaN
			} else if ( Math.abs(ls.getGradient()) > (1.0/MathP.getPrecision()) * 100){
			// gradient will yield NaN
			} else if (MathP.equals(left/100.0, right/100.0)) {
			// numerically unstable.
			}else{
				double localArea = dens.getArea(
				left, right, 
				0,
				0, 
				ls.getGradient(),   
				ls.getOrdinate());
	
				area += sgn * localArea;
			}
		}		
		
		// now correct the area by the hole positions:
		if (!holePols.isEmpty()){
			Iterator iter = holePols.iterator();
			while (iter.hasNext()){
				// Each hole's own area, including its nested holes, is taken away.
				area += -((Polygon)iter.next()).getArea(dens);
			}
		}
		return area;
	}
	
	public final MassCenter getMassCenter(AbstractDensityFunc dens){
		// Stays null until an edge or a hole adds something, so a polygon with no usable edges and
		// no holes returns null.
		MassCenter mc=null;
		for (int j=0; j<size(); ++j){
			int i=(j+leftupper)%size();
			int succ = getSuccNotPred(i, isPositiveOriented());
			int compare = MathP.compare(get(i).getX(), get(succ).getX());
			if (compare==0){
				continue;
			}
			// polygon is iterated. Do something...

			LineSegment ls = new LineSegment(get(i), get(succ));
			double left = MathP.min(get(i).getX() ,get(succ).getX() );
			double right = MathP.max(get(i).getX(), get(succ).getX());

			if (MathP.equals(ls.getGradient(), 0)  && MathP.equals(ls.getOrdinate(),0)){
			// do not continue, wich will yieldNaN
			} else{
				MassCenter newMc =  dens.getMassCenter(
				left, right, 
				0,
				0, 
				ls.getGradient(),   
				ls.getOrdinate()
				);
				// An edge running left, such as one from x=3 to x=1, gets its mass center inverted
				// before the merge, like the -1 sign in getArea.
				if (compare>0)
					newMc.invert();
								
				if (mc!=null){
					mc.mergeWith(newMc);
				}	else{
					mc=newMc;
				}
			}
		}		
		
		// now correct the area by the hole positions:
		if (!holePols.isEmpty()){
			Iterator iter = holePols.iterator();
			while (iter.hasNext()){
				MassCenter innerMc = ((Polygon)iter.next()).getMassCenter(dens);
				if (mc !=null){
					// A hole's center is inverted only when this ring has vertices, so a container
					// with an empty ring merges its holes unchanged.
					if ((size()!=0)&&(innerMc!=null)){
						innerMc.invert();
					}
					mc.mergeWith(innerMc);
				}else{
					// When nothing has been gathered yet, the hole's center is used as it is, with
					// no inversion.
					mc=innerMc;
				}
			}
		}
		return mc;
	}	
	
	/** 
	 *  Returns an index array, which, when sorted, gives the ordered index of
	 *  this polygon.
	 */	
	public final int[] toXSortedIndexEx(){		
		// A copy of the vertices sorted by compareEx gives each vertex its rank.
		Point[] arr = pol.toSortedArrayEx(); 
		
		/** 
		 *  now us binary search to find the index of a point withina Point array.
		 *  */	
		
		int[] ind = new int[size()];
		// Resets the list's cursor, so getNext walks the vertices from index 0.
		pol.gotoFirst(); 
		int i=0;
		while (pol.hasNext()){
			// ind[rank] = index, so vertices with x 5, 1, 3 give ind {1,2,0}. Vertices must be
			// distinct under the comparator, or two vertices would land on the same slot.
			int pos = Arrays.binarySearch(arr, pol.getNext(), new PointComparatorEx()); //not only x, as we have so many equal x.
			ind[pos]=i;
			++i;
		}
		return ind;
	}

	public final String toString(){
		// Gives, for example, "3: [p0][p1][p2]".
		String res = new String();
		res += size() + ": ";
		for (int i=0; i<size(); ++i){
			res += "["+ get(i)+ "]";
		}
		return res;
	}

	/**
	 * reset starts the box at p. Otherwise MathP's tolerant comparisons widen it, and the call
	 * goes up the parents without reset so each ancestor's box covers its descendants.
	 */
	private void newMinMax(Point p, boolean reset){
		if (reset){
			maxX=minX=p.getX();
			maxY=minY=p.getY();
		}else {
			if (MathP.less(p.getX(), minX)) minX=p.getX();
			if (MathP.greater(p.getX(), maxX)) maxX=p.getX();
			if (MathP.less(p.getY(), minY)) minY=p.getY();
			if (MathP.greater(p.getY(), maxY)) maxY=p.getY();
		}
		if (parent != null){
			parent.newMinMax(p, false);
		}
	}
    /* ********* *
     * ATRIBUTES *
     * ********* */
	private final PointArrayList pol = new PointArrayList();
	/**
	 * Holes of this polygon; each one has this polygon set as its parent.
	 */
	private final PolygonSet holePols = new PolygonSet();
	/**
	 * Index into pol; it starts at 0 and add updates it.
	 */
	private int leftupper = 0;
	private Polygon parent = null;
	/**
	 * Bounding box of this ring and of every hole vertex added, kept by newMinMax.
	 */
	private double minX, maxX, minY, maxY;
};
