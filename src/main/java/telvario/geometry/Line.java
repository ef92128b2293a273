/*
 * Models an unbounded line through two distinct points, stored in ascending point order, either as
 * slope and intercept or as a vertical flag. Intersection tests build a Matrix2x2 from both lines
 * and accept only a unique solution; containment and y lookup use MathP's rounded comparisons.
 */
package telvario.geometry;

/**
 *	Klasse LINE<br/>
 *	Mittels zweier Punkte werden eine Reell-orientierte Gerade bestimmt.
 */
public class Line {
	private Point p1  = null;
	private Point p2  = null;
	private double gradient = 0.0;
	private double ordinate = 0.0;
	private boolean vertical;

    public Line(Point p1, Point p2)
    {
        // Equality is rounded, so points within the MathP precision also count as identical.
        if (p1.equals(p2))
            throw (new RuntimeException("Points identical in Line()"));
        this.p1 = Point.first(p1,p2);
        this.p2 = Point.second(p1,p2);
        
        // Example: (0,1) and (2,5) give gradient (1-5)/(0-2) = 2 and ordinate 1 - 2*0 = 1; for a
        // vertical line both stay 0.
        if (MathP.equals(p1.getX(),p2.getX())) {
        	vertical = true;
        } else {
            gradient = (p1.getY()-p2.getY())/(p1.getX()-p2.getX()) ;
            ordinate = p1.getY()-getGradient()*p1.getX();
            vertical = false;
        }
    }
    /** 
     *	Ausgabe der Steigung der Geraden.
     *	@return double Steigung.
     */	    	
    public final double getGradient() {
    	return this.gradient;
    }
    /*
     *	Ausgabe des Achsenabschnitts der Geraden.
     */	    	
    public final double getOrdinate() {
    	return this.ordinate;
    }
    /*
     *	Ausgabe des ersten Punktes der Geraden.
     *	@return Point der Punkt.
     */	    	
    public final Point getP1() {
    	return p1;
    }
    /*
     *	Ausgabe des zweiten Punktes der Geraden.
     *	@return Point der Punkt.
     */	    	
    public final Point getP2() {
    	return p2;
    }
    /**
     *	Prueft auf Schnitt mir einer anderen Geraden, d.h.
     *  die Geraden sind nicht parallel oder liegen in der Ebene
     *  aufeinander.<br/>
     *  (Spezialfall fuer Geraden: identische Geraden schneiden sich nicht)
     *	@return boolean, true = schneiden, false = schneiden nicht
     */	    	
    public boolean intersects(Line l) {
        Matrix2x2 m = new Matrix2x2(l,this);

        // Parallel distinct lines are not solvable and identical lines are uniValid, so both give
        // false.
        if ((m.isSolvable()) && (!m.isUniValid())) {
            return (true);
        }
    	return (false);
    }
    /**
     * Ergebnis des Schnittes.
     * @return Punkt des Schnittpunktes, bei true von intersects ungleich null.
     */	    	
    public final Point getIntersection(Line l) {
        Matrix2x2 m = new Matrix2x2(l,this);

        if ((m.isSolvable())&&(!m.isUniValid())) {
            return (m.getSolution());
        }
        // Callers should test intersects first, since the same conditions decide here.
        throw (new RuntimeException("No intersection or universal validity in Line.intersects()"));
    }
    public final boolean isVertical() {
    	return MathP.equals(p1.getX(), p2.getX());
    }
    public boolean contains(Point p) {
    	if (vertical) {
    		return (MathP.equals(p.getX(),p1.getX()));
    	} else {
	    	// For a LineSegment, getY here dispatches to its bounds-checked override.
	    	return (MathP.equals(p.getY(), getY(p.getX())));
    	}
    }
    public double getY(double x) {
    	if (vertical)
    		throw (new RuntimeException("Division by zero in Line.getY()"));
    	else
    		return (gradient*x+ordinate);
    }

}
