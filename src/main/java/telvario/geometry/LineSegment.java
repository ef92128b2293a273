/*
 * Restricts a Line to the stretch between two bound points, which may differ from the points
 * defining the line. Bounded queries check the bound ranges first and then delegate to the Line
 * versions; compareAt orders two segments at a sweep x-position. Bounds are stored in ascending
 * point order, so q1 has the smaller x, or the smaller y when x is equal.
 */
package telvario.geometry;

/**
 *	Klasse LineSegment repraesentiert ein Geradenstueck, das von zwei
 *  Punkten begrenzt wird.
 */
public final class LineSegment extends Line {
	private Point q1  = null;
	private Point q2  = null;

    public LineSegment(Point p1, Point p2) {
        this(p1, p2, p1, p2);
    }

    public LineSegment(Point p1, Point p2, Point q1, Point q2) {
        // Here p1 and p2 fix the line while q1 and q2 only bound it.
        this(new Line(p1, p2), q1, q2);
    }
    
    public LineSegment(Line l, Point q1, Point q2)
    {
        // The slope and intercept are recomputed from l's two points.
        super(l.getP1(), l.getP2());

        if (q1.equals(q2))
            throw (new RuntimeException("Bounds identical in LineSegment()"));
        if (l.contains(q1))
            l.contains(q2);
        this.q1 = Point.first(q1,q2);
        this.q2 = Point.second(q1,q2);
    }
    /*
     *	Ausgabe des ersten Punktes der Begrenzung.
     *	@return Point der Punkt.
     */	    	
    public final Point getQ1() {
    	return q1;
    }
    /*
     *	Ausgabe des zweiten Punktes der Begrenzung.
     *	@return Point der Punkt.
     */	    	
    public final Point getQ2() {
    	return q2;
    }
    /**
     * Absolutes Ergebnis des Schnittes.
     * @return Punkt des Schnittpunktes oder null.
     */	    	
    public final Point getIntersection(LineSegment ls) 
    {
        // A unique crossing of the underlying lines is returned only if it lies inside both
        // segments: (0,0)-(1,1) and (2,0)-(3,-1) meet at (1,1), outside the second segment's x
        // range [2,3], so that crossing is rejected.
        if (super.intersects(ls))
        {
            Point intersect = super.getIntersection(ls);
            if (this.contains(intersect) && ls.contains(intersect))
                return (intersect);
        }
        if (super.equals(ls) && (q1.equals(ls.getQ2()) || q2.equals(ls.getQ1())))
            return (q1.equals(ls.getQ2()) ? q1 : q2);
        return (null);
    }
    /*
     *	Prueft auf Schnitt mir einer anderen Geraden, d.h.
     *  die Geraden sind nicht parallel und der Schnittpunkt
     *  liegt im Segment.
     *	@return boolean, true = schneiden, false = schneiden nicht
     */	    	
    public final boolean intersects(Line l) 
    {
        // Only this segment's bounds are checked; a LineSegment argument is treated as its full
        // line.
        if (super.intersects(l))
        {
            Point intersect = super.getIntersection(l);
            if (this.contains(intersect))
                return (true);
        }
        return (false);
    }
    public final boolean contains(Point p) {
    	// The x-range test must come first: Line.contains calls the overridden getY, which throws
    	// outside that range, and && stops before reaching it.
    	if (checkXBounds(p.getX()) && checkYBounds(p.getY()) && super.contains(p))
    		return (true);
    	else
    		return (false);
    }
    public final double getY(double x) {
    	if (checkXBounds(x))
    		return (super.getY(x));
    	else
    		throw (new RuntimeException("Out of Bounds in LineSegment.getY()"));
    }
    /**
     * Vergleich der beiden Geradensegmente. Zwei Geradensegmente sind 
     * <i>equal at x</i>:
     * <ol>
     *  <li> im Bereich x sind sie gleich</li>
     *  <li> sie haben denselben y-Wert</li>
     *  <li> sie habnen dieselbe Steigung</li>
     * </ol>
     * Eine <i>exakte</i> Entscheidung faellt schwer bei Liniensegmenten 
     * die sich im x-Bereich schneiden, enden oder
     * anfangen (es wird 0 zurueckgeliefert).
     * @return -1 Segment 1 wird von oben abgedeckt, +1 von unten, 0 nicht
     * entscheidbar
     */
    public static int compareAt
    ( LineSegment ls0, boolean vl0, 
    	    LineSegment ls1, boolean vl1, double x )
    {
    	// Unabhaengige Abfragen?
        if (!ls0.checkXBounds(x) || !ls1.checkXBounds(x))
        	throw (new RuntimeException("Not in line segment in LineSegment.compareAt()"));

        // The flags pick q1 (a vertical's lower end) or q2 (its upper end); the chosen y survives
        // only for a vertical segment, since non-vertical ones get their y at x below.
        double y0,y1;                    	
        // Darum geht es:
        if (vl0) y0 = ls0.getQ1().getY();
        else y0 = ls0.getQ2().getY();
        if (vl1) y1 = ls1.getQ1().getY();
        else y1 = ls1.getQ2().getY();
    	
        // Beide Steigungen unendlich?
        if (ls0.isVertical() && ls1.isVertical()) {
            if (MathP.less(y0,y1))
        		return (-1);
        	else if (MathP.less(y1,y0))
        		return (+1);
        	else
        		return (0);
        }          
        
        // Ansonsten ist fuer y0 und y1 die y-Koordinate die kleinste:
        // 1. Beide Steigungen endlich
        // 2. Eine Steigung endlich, die andere < a
    	if (ls0.isVertical()) {
    		// When ls0 alone is vertical and its chosen end meets ls1 at x, the result is +1; the
    		// mirrored case returns -1, and any other single-vertical case is decided by the y
    		// comparison below.
    		y1 = ls1.getY(x);
    		if (MathP.equals(y0,y1))
    			return (+1);
    	}
    	if (ls1.isVertical()) {
    		y0 = ls0.getY(x);
    		if (MathP.equals(y0,y1))
    			return (-1);
    	}
    	
    	// / Eine Steigung unendlich
    	if (ls0.isVertical() || ls1.isVertical()) {
    	        if (MathP.less(y0,y1))
    	        	return (-1);
    	        if (MathP.less(y1,y0))
    	        	return (+1);
    	}
    	
    	// Beide Steigungen endlich
        // Erster Vergleich: die Koordinaten, wenn sie sich unterscheiden:
    	// Wer unten liegt, verdeckt den anderen!
    	y0 = ls0.getY(x);
    	y1 = ls1.getY(x);
    	double grad0  = ls0.getGradient();
        double grad1  = ls1.getGradient();
    	// Ties in y at x are broken by gradient: at x=1 with both y=2 and gradients 1 and 3 the
    	// result is -1; equal y and gradient give 0.
    	if (MathP.less(y0,y1))
    		return (-1);
    	else if (MathP.less(y1,y0))
    		return (+1);
    	else if (MathP.less(grad0,grad1))
    		return (-1);
    	else if (MathP.less(grad1,grad0))
    		return (+1);
    	else
    		return (0);
    }
    public final String toString() {
		String str = new String();

		// Prints q1 and q2 as x"x"y pairs, e.g. 0.0x0.0/2.0x2.0.
		str += getQ1().getX() + "x" + getQ1().getY() + "/" + getQ2().getX() + "x" + getQ2().getY();
		return str;
    }
    private boolean checkXBounds(double x) {
        // Rounded q1.x never exceeds rounded q2.x by the bound ordering, so this is a plain range
        // test within rounding.
        if (MathP.lessEqual(this.getQ1().getX(),x) && 
        	MathP.lessEqual(x,this.getQ2().getX()))
        	return (true);
        else
        	return (false);
    }
   	private boolean checkYBounds(double y) {
   		// min and max are needed because a falling segment has q1.y above q2.y.
   		double y1 = MathP.min(this.getQ1().getY(),this.getQ2().getY());
   		double y2 = MathP.max(this.getQ1().getY(),this.getQ2().getY());
        if (MathP.lessEqual(y1,y) && MathP.lessEqual(y,y2))
        	return (true);
        else
        	return (false);
    }
}
