/*
 * Represents a mutable 2D point and supplies the point ordering used across the package: compare
 * orders by rounded x, then rounded y, while compareEx does the same with exact doubles for
 * sorting. first and second use that ordering to put point pairs in ascending order.
 */
package telvario.geometry;

/**
 * Klasse POINT repraesentiert  ein Punkt.
 */

public class Point {
	private double x = 0.0;
	private double y = 0.0;
	
  /**
  *	Konstruktor
  *	@param x
  *	@param y
  */    	
    public Point(double x, double y) {
    	this.x = x;
    	this.y = y;
    }

   	public final void setX(double x) {
    	this.x = x;
    }
   	public final double getX() {
    	return (this.x);
    }
   	public final void setY(double y) {
    	this.y = y;
    }
   	public final double getY() {
    	return (this.y);
    }
 	public final boolean lessEqual(Point p) {
		if (Point.compare(this,p) <= 0)
			return (true);
		else
			return (false);
	}		
	/**
	 * This overloads rather than overrides Object.equals, so java.util collections do not use it;
	 * PointArrayList.contains calls it directly.
	 */
	public final boolean equals(Point p) {
		if (Point.compare(this,p) == 0)
			return (true);
		else
			return (false);
	}		
	public final boolean isLeftupper(Point p) {
		// Unlike compare, an x tie favours the larger y: (0,5) is left-upper of (0,3).
		if (MathP.less(x,p.getX()))
			return (true);
		else if (MathP.equals(x,p.getX()) && MathP.greater(y,p.getY()))
			return (true); 
		else
			return (false);
	}		
	/**
	 * -1: p1 < p2, 0: p1 = p2, + 1: p1 > p2
	 */
	public static int compare(Point p1, Point p2) {
		// Points that round to the same grid value on both axes compare as 0.
		int x = MathP.compare(p1.getX(),p2.getX());
		int y = MathP.compare(p1.getY(),p2.getY());
		if (x != 0)
			return (x);
		else
			return (y);
	}
	/**
	 * -1: p1 < p2, 0: p1 = p2, + 1: p1 > p2
	 */
	public static int compareEx(Point p1, Point p2) {
		int x,y;
		// No rounding here, so 1.00001 and 1.00002 order differently although compare calls them
		// equal.
		if (p1.getX() < p2.getX())
			x = -1;
		else if (p1.getX() > p2.getX())
			x = 1;
		else
			x = 0;
		if (p1.getY() < p2.getY())
			y = -1;
		else if (p1.getY() > p2.getY())
			y = 1;
		else
			y = 0;
		if (x != 0)
			return (x);
		else
			return (y);
	}
	/**
	 * Ausgabe des "kleineren" der beiden Punkte (oben links)
	 * @param p1
	 * @param p2
	 * @return Erster Punkt.
	 */
	public static Point first(Point p1, Point p2) {
		// On a tie p1 is returned, while second returns p2, so the pair still yields both objects.
		if (p1.lessEqual(p2))

			return (p1);
		else
			return (p2);
	}
	/**
	 * Ausgabe des "groesseren" der beiden Punkte (unten rechts)
	 * @param p1
	 * @param p2
	 * @return Zweiter Punkt.
	 */
	public static Point second(Point p1, Point p2) {
		if (p1.lessEqual(p2))
			return (p2);
		else
			return (p1);
	}
	/**
	 * Ausgabe des Abstand der beiden Punkte
	 * @param p1
	 * @param p2
	 * @return Abstand.
	 */
	public static double distance(Point p1, Point p2) {
		return (Math.sqrt((p1.getX()-p2.getX())*(p1.getX()-p2.getX())+
				   		  (p1.getY()-p2.getY())*(p1.getY()-p2.getY())));
	}
    public double distance(Point p) {
        double xDiff = Math.abs(x - p.getX());
        double yDiff = Math.abs(y - p.getY());
        return  (java.lang.Math.sqrt(xDiff*xDiff+yDiff*yDiff));
    }
    /*
     * Rundet die Koordinaten mit der in MathP festgelegten Genauigkeit.
     */
   	public final void round() {
		this.setX(MathP.round(this.x));
		this.setY(MathP.round(this.y));
	}		
	public final String toString() {
		return (x + "/" + y);
	}
}
