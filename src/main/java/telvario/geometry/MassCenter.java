/*
 * Keeps a point weighted by an area and merges another into it by area-weighted averaging, e.g.
 * (0,0) area 2 with (3,0) area 1 gives (1,0) area 3.
 */
package telvario.geometry;

public class MassCenter extends Point {
	private double area = 0;
	
	public MassCenter( double x, double y, double area ) {
		super(x,y);
		this.area = area;
	}
	public void mergeWith(MassCenter mc) {
	    if (mc == null)
	        return;
		double newArea = mc.getArea()+area;
		
		MathP.equals(newArea,0.0);
		
		// Uses the old area, so the area update must stay last.
		this.setX(((mc.getX()*mc.getArea())+(this.getX()*this.area))/newArea);
		this.setY(((mc.getY()*mc.getArea())+(this.getY()*this.area))/newArea);
		this.area = newArea;
	}
	public double getArea() {
	    return area;
	}
	public void invert() {
		this.area = -this.area;
	}
}
