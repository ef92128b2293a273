/*
 * Intersects two polygons by sweeping a vertical line from left to right. The caller drives the
 * sweep: addEdges where two edges start, continueEdge where one edge hands over to the next,
 * removeEdges where two edges end, and handleEvent for queued crossings. Calls are interleaved by
 * x through getNextEvent. Each call moves sweepX to its own point, so calls must come in
 * increasing x. sweepLine keeps the active edges in vertical order, and events holds pending
 * crossings between edges of different polygons. An entry whose inOrOut is IN0IN1 marks where
 * vertex chains in vertexList are started, extended or joined, and toPolygon turns each chain into
 * a hole polygon of the result.
 */
package telvario.geometry;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.TreeSet;

/**
 * This class implements a sweep line to intersect two polygons. The edges
 * of both polygons are kept in vertical order on the sweep line, and
 * intersections between edges of different polygons are handled as events.
 * 
 * During the sweep, vertex chains of the intersection area are collected;
 * <code>toPolygon()</code> turns them into the resulting polygon.
 */
public final class InsecSweepLine
{
    /**
     * The sweep starts at the smaller minimum x of the two polygons. On a tie, the second
     * polygon's equal value is used.
     */
    public InsecSweepLine(Polygon pol0, Polygon pol1){
        pol[0] = pol0;
        pol[1] = pol1;
        if (MathP.less(pol0.getMinX(),pol1.getMinX()))
            sweepX = pol0.getMinX();
        else
            sweepX = pol1.getMinX();
    }

    // Move iter to the position of the edge in the sweep line. Return -1 if
    // iter stands before a greater edge, 0 if it stands at an equal edge and
    // 1 if the end of the sweep line was reached.
    private int findPos(int edge0, int polN0, ListIterator iter) {
        // The new edge is compared with its vertical-lower flag set to true, against each entry's
        // own flag, at the current sweepX.
        Polygon pol0 = pol[polN0];
        while (iter.hasNext()) {
            InsecSweepPoint isp = (InsecSweepPoint)iter.next();
            int edge1 = isp.getEdge();
            int polN1 = isp.getPolN();
            boolean vl1 = isp.isVerticalLower();
            Polygon pol1 = pol[polN1];
            // The loop stops at the first entry that the new edge does not exceed. previous() then
            // leaves the cursor before that entry, so a following add inserts in front of it and
            // the list stays in ascending order.
            int compare = Polygon.compareEdgesAt(pol0,edge0,true,pol1,edge1,vl1,sweepX);
            if (compare < 0) {
                iter.previous();
                return -1;
            }
            if (compare == 0) {
                iter.previous();
                return 0;
            }
        }
        return 1;
    }

    // Find sweep line edge, return iterator at this edge. Return null 
    // if it is not found.
    private ListIterator findEdge(int vertex, int polN) {
        // Linear search from the start of the list by edge index and polygon. On a match the
        // cursor is stepped back, so the caller's next() returns the entry.
        ListIterator iter = sweepLine.listIterator();
        while (iter.hasNext()) {
            InsecSweepPoint isp = (InsecSweepPoint)iter.next();
            if (isp.getEdge() == vertex && isp.getPolN() == polN) {
                iter.previous();
                return iter;
            }
        }
        return null;
    }
    
    /**
     * Remove edges from the sweep line, given a vertex on the edges and the
     * polygon number. It is not necessary to give a specific edge number.
     */
    public final void removeEdges(int vertex, int polN) {
        Polygon pol = this.pol[polN];
        sweepX = pol.get(vertex).getX();
        // The two edges that end at this vertex are stored under the vertex index itself and under
        // its predecessor's index.
        int otherVertex = pol.getPred(vertex);
        InsecSweepPoint isp;
        ListIterator iter = findEdge(vertex,polN);
        // The entry is read before it is removed, so its inOrOut can still decide whether a chain
        // is closed here.
        isp = (InsecSweepPoint)iter.next();
        iter.previous();
        iter.remove();
        // addFinalVertex attaches the vertex to the nearest chain ends on both edges and joins
        // those chains.
        if (isp.getInOrOut() == InsecSweepPoint.IN0IN1)
            addFinalVertex(pol.get(vertex),vertex,polN,otherVertex,polN);
        iter = findEdge(otherVertex,polN);
        isp = (InsecSweepPoint)iter.next();
        iter.previous();
        iter.remove();
        if (isp.getInOrOut() == InsecSweepPoint.IN0IN1) {
            addFinalVertex(pol.get(vertex),otherVertex,polN,vertex,polN);
        }
        // The entries that become neighbours are checked against each other.
        if (iter.hasPrevious() && iter.hasNext())
            updateEvents(iter,true,false);
      
    }

    /**
     * Insert an edge into the sweep line at its vertical position. Return
     * the iterator that points to the inserted edge.
     *
     * @param p the vertex the edge starts at
     * @param vertex the edge to insert
     * @param other the other edge at <code>p</code>
     * @param polN the polygon number the edge belongs to
     * @param iter position to search from, or <code>null</code> to search
     *        from the start of the sweep line
     */
    public final ListIterator addEdge(Point p, int vertex, int other, int polN, ListIterator iter) {
        // When iter is null, this is the first of two edges at a vertex and the search starts at
        // the head of the list. The second edge reuses the first edge's position, so it lands at
        // or after that position.
        boolean first = (iter == null);
        if (iter == null) iter = sweepLine.listIterator();
        int compare = findPos(vertex,polN,iter);
        // On the first search an equal edge is stepped over, so the new entry goes after it.
        if (first && compare == 0) iter.next();
        // The new entry inherits inOrOut from the entry that follows the insertion point. It gets
        // OUT0OUT1 when it is appended at the end.
        int inOrOut = InsecSweepPoint.OUT0OUT1;
        if (iter.hasNext()) {
            InsecSweepPoint isp = (InsecSweepPoint)iter.next();
            inOrOut = isp.getInOrOut();
            iter.previous();
        }
        InsecSweepPoint isp = new InsecSweepPoint(vertex,polN,inOrOut);
        // ListIterator.add leaves the cursor after the new element. previous() puts the cursor
        // back before it, which updateEvents and the caller expect.
        iter.add(isp);
        iter.previous();
        if (first)
            updateEvents(iter,true,true);
        else {
            // Only the second edge of a vertex flips its own polygon's flag here. addEdges may
            // flip an entry again afterwards.
            isp.invertInOrOut(polN);
            updateEvents(iter,true,true);
        }
        // A new entry whose flag is IN0IN1 starts a chain at p that pairs this edge with the other
        // edge at the vertex.
        if (isp.getInOrOut() == InsecSweepPoint.IN0IN1) {
            addNewVertex(p,vertex,polN,other,polN);
        }
        
        return iter;
    }
    
    /**
     * Add the two edges that start at a vertex to the sweep line.
     *
     * @param vertex the vertex from that the new edges should be added.
     * @param polN the polygon number this vertex belongs to
     */
    public final void addEdges(int vertex, int polN) {
        Polygon pol = this.pol[polN];
        Point p = pol.get(vertex);
        // sweepX moves to the vertex before inserting, so both edges are ordered by their height
        // at this x.
        sweepX = p.getX();
        int first  = pol.getFirstEdge(vertex);
        int second = pol.getSecondEdge(vertex);
        ListIterator iter = addEdge(p,first,second,polN,null);
        iter = addEdge(p,second,first,polN,iter);
        // iter stands before the second entry, so previous() returns the entry just before it. If
        // that entry is not the first new edge, another entry lies between the two new edges. That
        // entry's flag is toggled for this polygon, and two chains start at p, each pairing one
        // new edge with the entry's edge.
        InsecSweepPoint isp = (InsecSweepPoint)iter.previous();
        if (isp.getEdge() != first || isp.getPolN() != polN) {
            isp.invertInOrOut(polN);
            addNewVertex(p,first,polN,isp.getEdge(),isp.getPolN());
            addNewVertex(p,second,polN,isp.getEdge(),isp.getPolN());
        }
    }
    
    /**
     * Replace the edge ending at a vertex by the edge continuing from it.
     *
     * @param vertex the vertex at the end of the continued line segment.
     * @param polN the polygon number this vertex belongs to
     */
    public final void continueEdge(int vertex, int polN) {
        Polygon pol = this.pol[polN];
        sweepX = pol.get(vertex).getX();
        ListIterator iter = findEdge(vertex,polN);
        int otherVertex = pol.getPred(vertex);
        int thisVertex = vertex;
        // The ending edge may be stored under the vertex or under its predecessor. Whichever is
        // found becomes thisVertex, and the other index becomes the continuing edge.
        if (iter == null) {
            iter = findEdge(otherVertex,polN);
            thisVertex = otherVertex;
            otherVertex = vertex;
        }
        InsecSweepPoint isp = (InsecSweepPoint)iter.next();
        int inOrOut = isp.getInOrOut();
        // The continuing edge takes over the slot and flag of the ending edge. set() replaces the
        // element that next() just returned.
        isp = new InsecSweepPoint(otherVertex,polN,inOrOut);
        iter.set(isp);
        iter.previous();
        updateEvents(iter,true,true);
        // A flagged entry extends its chain through the vertex onto the continuing edge.
        if (isp.getInOrOut() == InsecSweepPoint.IN0IN1)
            addVertex(pol.get(vertex),thisVertex,polN,otherVertex,polN);
        // Steps past the replaced entry. A flagged entry right after it also extends a chain at
        // this vertex.
        iter.next();

        if (iter.hasNext()) {
            isp = (InsecSweepPoint)iter.next();
            if (isp.getInOrOut() == InsecSweepPoint.IN0IN1)
                addVertex(pol.get(vertex),thisVertex,polN,otherVertex,polN);
        }
    }


    /**
     * Check the sweep line entry at <code>inIter</code> against its
     * neighbours and add intersections with edges of the other polygon that
     * lie at or right of the sweep line to the event list.
     *
     * @param inIter iterator pointing at the sweep line entry to check; it is
     *        not moved by this method.
     * @param testPrev check the intersection with the previous edge
     * @param testNext check the intersection with the next edge
     */
    private void updateEvents(ListIterator inIter, boolean testPrev, boolean testNext) {
        // A fresh iterator at the same index, so the caller's cursor is not moved. The index names
        // the entry just after that cursor.
        ListIterator iter = sweepLine.listIterator(inIter.nextIndex());
        // iter is now pointed to the actual insecpoint entry
        InsecSweepInsec iss;
        InsecSweepPoint prev = null;
        InsecSweepPoint next = null;
        LineSegment prevEdge = null;
        LineSegment  nextEdge = null;
        if (iter.hasPrevious()) {
            prev = (InsecSweepPoint)iter.previous();
            iter.next();
            prevEdge = pol[prev.getPolN()].getEdge(prev.getEdge());
        }
        InsecSweepPoint act = (InsecSweepPoint)iter.next();
        LineSegment actEdge = pol[act.getPolN()].getEdge(act.getEdge());
        if (iter.hasNext()) {
            next = (InsecSweepPoint)iter.next();
            iter.previous();
            nextEdge = pol[next.getPolN()].getEdge(next.getEdge());
        }
        // The neighbour reads leave iter just before act again.
        iter.previous();
        Point  insec;
        if (prev != null && testPrev) {
            insec = prevEdge.getIntersection(actEdge);
            // Only crossings at or right of the sweep line and between the two different polygons
            // become events. Crossings within one polygon never do. An event that compares equal
            // to a queued one is dropped by the TreeSet.
            if (insec != null && MathP.greaterEqual(insec.getX(),sweepX)
                  && prev.getPolN() != act.getPolN()) {
                // The earlier list entry is always passed as isp0. Here that is prev, and at the
                // next check it is act.
                iss = new InsecSweepInsec(prev.getEdge(),prev.getPolN(),
                                      act.getEdge() ,act.getPolN(),  insec,prev,act);
                events.add(iss);
            }
        }
        if (next != null && testNext) {
            insec = nextEdge.getIntersection(actEdge);
            if (insec != null && MathP.greaterEqual(insec.getX(),sweepX)
                  && next.getPolN() != act.getPolN()) {
                iss = new InsecSweepInsec(act.getEdge(),act.getPolN(),
                                      next.getEdge() ,next.getPolN(), insec,act,next);
                events.add(iss);
            }
        }
    }

    /**
     * Return true, if this sweep line has more events to handle.
     */
    public final boolean hasEvents() {
        if (events.size() == 0)
            return false;
        return true;
    }
    
    /**
     * Get the point of the next event. Return null if there is no event to
     * be retrieved. This method does not remove the event from the list.
     */
    public final Point getNextEvent() {
        if (events.size() == 0)
            return null;

        // first() is the smallest event under InsecSweepInsec.compare, so this is the earliest
        // intersection point.
        InsecSweepInsec iss = (InsecSweepInsec)events.first();
        return iss.getIntersection();
    }
    
    /**
     * Handle the next event. Order the edges vertically at the intersection
     * point and, if they cross, exchange them in the sweep line, add new
     * events and update the vertex chains.
     */
    public final void handleEvent() {
        InsecSweepInsec iss = (InsecSweepInsec)events.first();
        // The event is removed before it is handled, so a failed lookup below still consumes it.
        events.remove(events.first());
        Point insec = iss.getIntersection();
        sweepX = insec.getX();
        InsecSweepPoint isp0 = iss.getIsp0();
        InsecSweepPoint isp1 = iss.getIsp1();
        int edge0 = isp0.getEdge();
        int edge1 = isp1.getEdge();
        int polN0 = isp0.getPolN();
        int polN1 = isp1.getPolN();
        Polygon pol0 = pol[polN0];
        Polygon pol1 = pol[polN1];
        int ioo0Old = isp0.getInOrOut();
        int ioo1Old = isp1.getInOrOut();

        // make sure vertical lower is not set
        // for next test.
        isp0.clearVerticalLower();
        isp1.clearVerticalLower();
        boolean vl0 = isp0.isVerticalLower();
        boolean vl1 = isp1.isVerticalLower();
        int compare = Polygon.compareEdgesAt(pol0,edge0,vl0,pol1,edge1,vl1,sweepX);

        // isp0 was queued as the earlier entry. A positive result means its edge now ranks after
        // isp1's, so the edges cross and trade places, if they are still next to each other.
        // Otherwise the event has no effect.
        if (compare > 0 && sweepLine.indexOf(isp1) - sweepLine.indexOf(isp0) == 1) {
            ListIterator iter = findEdge(edge1,polN1);
            if (iter == null) return;
            // The swap overwrites each slot. Each slot is then checked only against its new outer
            // neighbour, because the pair itself has just been handled.
            iter.set(isp0);
            updateEvents(iter,false,true);
            iter = findEdge(edge0,polN0);
            if (iter == null) return;
            iter.set(isp1);
            updateEvents(iter,true,false);

            // Polygon numbers are 0 and 1, so 1 - polN is the other polygon, whose edge each entry
            // has just crossed.
            isp0.invertInOrOut(1-polN0);
            isp1.invertInOrOut(1-polN1);
            int ioo0 = isp0.getInOrOut();
            
            // Chain update chosen by the flags before and after the swap. If isp0 was flagged, its
            // chain turns from edge0 onto edge1. If isp1 was flagged, the chains on both edges
            // close and join. If isp0 becomes flagged, a new chain starts. Otherwise the chain on
            // edge1 turns onto edge0.
            if (ioo0Old == InsecSweepPoint.IN0IN1) {
                addVertex(iss.getIntersection(),edge0,polN0,edge1,polN1);
            }
            else if (ioo1Old == InsecSweepPoint.IN0IN1) {
                addFinalVertex(iss.getIntersection(),edge1,polN1,edge0,polN0);
            }
            else if (ioo0 == InsecSweepPoint.IN0IN1) {
                addNewVertex(iss.getIntersection(),edge1,polN1,edge0,polN0);
            }
            else {
                addVertex(iss.getIntersection(),edge1,polN1,edge0,polN0);
            }
        }
    }
    
    /**
     * Add a vertex to the vertex chain whose end on the edge
     * <code>fromEdge</code> of polygon <code>fromPolN</code> lies closest to
     * the vertex. If no such chain exists, a new chain is started.
     */
    private void addVertex(Point vertex, int fromEdge, int fromPolN, int toEdge,
                            int toPolN) {
        // Both ends of every chain are tested for edge fromEdge of polygon fromPolN, and the end
        // whose vertex is nearest to the new vertex wins. A later match replaces an earlier one
        // only if it is strictly nearer.
        Point   lastHit = null;
        LinkedList lastLl  = null;
        boolean     first    = false;
        // The new point carries toEdge, so later calls find this chain end by the edge it now
        // follows.
        InsecPoint ip = new InsecPoint(vertex,toEdge,toPolN);
             
        // look for corresponding edge with vertex in sweep list
        Iterator iter = vertexList.iterator();

        while (iter.hasNext()) {
            LinkedList ll = (LinkedList)iter.next();
            if (ll == null || ll.size() == 0) continue;
            InsecPoint testIp = (InsecPoint)ll.getLast();
            if (testIp.getEdge() == fromEdge  && testIp.getPolN() == fromPolN &&
                (lastHit == null
                 || MathP.greater(Point.distance(lastHit,vertex),
                                   Point.distance(testIp.getVertex(),vertex)))) {
                first = false;
                lastLl  = ll;
                lastHit = testIp.getVertex();
            }
            else {
                testIp = (InsecPoint)ll.getFirst();
                if (testIp.getEdge() == fromEdge  && testIp.getPolN() == fromPolN &&
                    (lastHit == null
                     || MathP.greater(Point.distance(lastHit,vertex),
                                       Point.distance(testIp.getVertex(),vertex)))) {
                    first   = true;
                    lastLl  = ll;
                    lastHit = testIp.getVertex();
                }
            }
        }
        if (lastHit != null) {
            if (first)
                lastLl.addFirst(ip);
            else
                lastLl.addLast(ip);
            return;
        }
        // No chain end follows fromEdge, so the vertex starts a chain of its own.
        LinkedList ll = new LinkedList();
        ll.add(ip);
        vertexList.add(ll);
    }

    // Close the chains ending on the two edges at the vertex and join them
    // into one chain.
    private void addFinalVertex(Point vertex, int edge0, int polN0, int edge1,
                                 int polN1) {
        // look for corresponding edge with vertex in sweep list
        Iterator iter = vertexList.iterator();
        LinkedList ll0 = null;
        LinkedList ll1 = null;
        InsecPoint   ip = null;
        Point        lastHit = null;
        LinkedList   lastLl  = null;
        boolean      first0  = false;
        boolean      first1  = false;
        while (iter.hasNext()) {
            ll0 = (LinkedList)iter.next();
            if (ll0 == null || ll0.size() == 0) continue;
            // First pass: attach the vertex to the nearest chain end on edge0, recorded under
            // edge0.
            ip = new InsecPoint(vertex,edge0,polN0);
            InsecPoint testIp = (InsecPoint)ll0.getLast();
            if (testIp.getEdge() == edge0  && testIp.getPolN() == polN0 &&
                (lastHit == null
                 || MathP.greater(Point.distance(lastHit,vertex),
                                   Point.distance(testIp.getVertex(),vertex)))) {
                first0 = false;
                lastLl  = ll0;
                lastHit = testIp.getVertex();
            }
            else {
                testIp = (InsecPoint)ll0.getFirst();
                if (testIp.getEdge() == edge0  && testIp.getPolN() == polN0 &&
                    (lastHit == null
                     || MathP.greater(Point.distance(lastHit,vertex),
                                       Point.distance(testIp.getVertex(),vertex)))) {
                    first0  = true;
                    lastLl  = ll0;
                    lastHit = testIp.getVertex();
                }
            }
        }
        ll0 = lastLl;
        if (lastHit != null) {
            if (first0)
                ll0.addFirst(ip);
            else
                ll0.addLast(ip);
        }
        // Second pass: find the nearest chain end on edge1. The point added above is recorded
        // under edge0, so it does not match here.
        lastHit = null;
        lastLl  = null;
        iter = vertexList.iterator();
        while (iter.hasNext()) {
            ll1 = (LinkedList)iter.next();
            if (ll1 == null || ll1.size() == 0) continue;
            ip = new InsecPoint(vertex,edge1,polN1);
            InsecPoint testIp = (InsecPoint)ll1.getLast();
            if (testIp.getEdge() == edge1  && testIp.getPolN() == polN1 &&
                (lastHit == null
                 || MathP.greater(Point.distance(lastHit,vertex),
                                   Point.distance(testIp.getVertex(),vertex)))) {
                first1 = false;
                lastLl  = ll1;
                lastHit = testIp.getVertex();
            }
            else {
                testIp = (InsecPoint)ll1.getFirst();
                if (testIp.getEdge() == edge1  && testIp.getPolN() == polN1 &&
                    (lastHit == null
                     || MathP.greater(Point.distance(lastHit,vertex),
                                       Point.distance(testIp.getVertex(),vertex)))) {
                    first1  = true;
                    lastLl  = ll1;
                    lastHit = testIp.getVertex();
                }
            }
        }
        ll1 = lastLl;
        if (lastHit != null) {
            // For two different chains, points are moved one at a time from ll1's matched end onto
            // ll0's matched end. For example, [A,B,V] with its last end matched and [C,D,E] with E
            // matched become [A,B,V,E,D,C]. The emptied ll1 stays in vertexList, where the scans
            // skip it and toPolygon adds no hole for it.
            if (!(ll0 == null) && !(ll1 == ll0)) {
                while (ll1.size() > 0) {
                    if (first1) {
                        ip = (InsecPoint)ll1.getFirst();
                        ll1.removeFirst();
                    }
                    else {
                        ip = (InsecPoint)ll1.getLast();
                        ll1.removeLast();
                    }
                    if (first0)
                        ll0.addFirst(ip);
                    else
                        ll0.addLast(ip);
                }
            }
            else if (!(ll0 == null)) {
                // When both ends belong to the same chain, the chain closes and nothing is moved.
                return;
            }
        }

    }
    /**
     * Start a new vertex chain with the vertex on two edges.
     *
     * @param vertex starting point of the new chain
     * @param edge0 first edge at the vertex
     * @param polN0 polygon number of the first edge
     * @param edge1 second edge at the vertex
     * @param polN1 polygon number of the second edge
     */

    private void addNewVertex(Point vertex, int edge0, int polN0, int edge1, int polN1) {

        // Two points at the same location, one per edge, so each end of the new chain can be found
        // by its own edge. toPolygon later merges them into one vertex.
        LinkedList ll = new LinkedList();
        InsecPoint ip = new InsecPoint(vertex,edge0,polN0);
        ll.add(ip);
        ip = new InsecPoint(vertex,edge1,polN1);
        ll.add(ip);
        vertexList.add(ll);
    }

    /**
     * Get polygon. This method generates a polygon from the list of vertex
     * chains that were generated during the sweep. The resulting polygon is
     * returned.
     */
    public final Polygon toPolygon() {
        // Every chain is added as a hole polygon of this initially empty polygon.
        Polygon pol = new Polygon(null);
        Iterator iter = vertexList.iterator();
        while (iter.hasNext()) {
            LinkedList ll = (LinkedList)iter.next();
            Iterator iter2 = ll.iterator();
            Point oldV = null;
            if (ll.size() > 0) {
                // Starting from the last vertex drops a first vertex that repeats it, which closes
                // the ring without a duplicate.
                oldV = ((InsecPoint)ll.getLast()).getVertex();
                oldV.round();
            }
            Polygon inner = new Polygon(null);
            while (iter2.hasNext()) {
                InsecPoint ip = (InsecPoint)iter2.next();
                Point v = ip.getVertex();

                v.round();
                // Vertices that equal their predecessor after rounding are skipped.
                if (!(oldV.equals(v))) {
                    inner.add(v);
                }
                oldV = v;
            }
            // Chains that reduce to no vertices add no hole.
            if (inner.size() > 0) {
                pol.addHolePolygon(inner);
            }
        }
        return pol;
    }

    /**
     * Kept in ascending vertical order at sweepX by findPos.
     */
    private final LinkedList sweepLine =
        new LinkedList();   // List<InsecSweepPoint>
    /**
     * Pending crossings, ordered by InsecSweepInsecComparator.
     */
    private final TreeSet events =          // TreeSet<InsecSweepInsec>
        new TreeSet(new InsecSweepInsecComparator());
    private final LinkedList vertexList =   // List<LinkedList<InsecPoint>>
        new LinkedList();

    /**
     * Indexed by the polygon numbers 0 and 1 used in every entry and event.
     */
    private final Polygon[] pol = new Polygon[2];
    /**
     * Current sweep position. Every public step moves it to the x of its vertex or event before
     * comparing edges.
     */
    private double     sweepX;
}
