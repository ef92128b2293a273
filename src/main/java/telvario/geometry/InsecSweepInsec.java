/*
 * Records an intersection event of the sweep: the point where two sweep line entries of different
 * polygons meet, plus those two entries. compare orders events by point first, so the TreeSet in
 * InsecSweepLine hands them out in sweep order. The edge and polygon numbers only break ties
 * between events at the same point.
 */
package telvario.geometry;

/**
 * This class describes an intersection between two sweep line elements on
 * polygon edges. The intersection point has also to be given.
 */
public final class InsecSweepInsec
{
    /**
     * Generate a new sweep line intersection point. The interesction point,
     * the two edges, and the two points on the edges is necessary for this.
     *
     * @param edge0 edge number of edge of first polygon
     * @param polN0 polygon number of first polygon
     * @param edge1 edge number of edge of second polygon
     * @param polN1 polygon number of second polygon
     * @param insec intersection point
     * @param isp0 sweep line entry for the first intersected edge
     * @param isp1 sweep line entry for the second intersected edge
     */
    public InsecSweepInsec(int edge0, int polN0, int edge1, int polN1,
                           Point insec, InsecSweepPoint isp0, InsecSweepPoint isp1) {
        this.edge0 = edge0;
        this.polN0 = polN0;
        this.edge1 = edge1;
        this.polN1 = polN1;
        this.insec = insec;
        this.isp0  = isp0;
        // isp0 and isp1 are the live sweep line entries, not copies. handleEvent swaps and flags
        // them in place.
        this.isp1  = isp1;
    }

    /**
     * Get the intersection point.
     */
    public final Point getIntersection() {
        return this.insec;
    }

    /**
     * Get the first intersected sweep line element.
     */
    public final InsecSweepPoint getIsp0() {
        return this.isp0;
    }

    /**
     * Get the second intersected sweep line element.
     */
    public final InsecSweepPoint getIsp1() {
        return this.isp1;
    }

    /**
     * Compare two insecs. First compare the intersection points. In case
     * both are equal use edge and polygon numbers for comparison.
     *
     * @return -1, 0, 1 for smaller, equal, larger
     */
    public static int compare(InsecSweepInsec insec1, InsecSweepInsec insec2)
    {
        Point    p1 = insec1.insec;
        Point    p2 = insec2.insec;
        // Point order fixes the event order. A TreeSet treats a result of 0 as a duplicate and
        // keeps only the first event, so the checks below decide whether two events at one point
        // can coexist.
        int     compare = Point.compare(p1,p2);
        if (compare != 0) return compare;
        // Ties are broken by the first edge number, then by the polygon numbers, then by the
        // second edge number.
        if (insec1.edge0 < insec2.edge0) return -1;
        if (insec1.edge0 > insec2.edge0) return 1;
        if (insec1.polN0 < insec2.polN0) return -1;
        if (insec1.polN0 > insec2.polN0) return 1;
        if (insec1.edge1 < insec2.edge1) return -1;
        if (insec1.edge1 > insec2.edge1) return 1;
        return 0;
    }

    final private Point insec;
    final private int edge0;
    final private int polN0;
    final private int edge1;
    final private int polN1;
    final private InsecSweepPoint isp0;
    final private InsecSweepPoint isp1;
}
