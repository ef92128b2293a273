/*
 * Keeps a point weighted by an area, with its first moments (x*area, y*area), and merges another
 * into it by adding areas and moments, e.g. (0,0) area 2 with (3,0) area 1 gives (1,0) area 3.
 */
package telvario.geometry;

public class MassCenter extends Point {
	private double area = 0;
	private double momentX = 0;
	private double momentY = 0;
	
	public MassCenter( double x, double y, double area ) {
		this(x, y, area, x*area, y*area);
	}
	/**
	 * Takes the first moments as given, so they stay right where the area is 0 and the point
	 * itself is not defined.
	 */
	public MassCenter( double x, double y, double area, double momentX, double momentY ) {
		super(x,y);
		this.area = area;
		this.momentX = momentX;
		this.momentY = momentY;
	}
	public void mergeWith(MassCenter mc) {
	    if (mc == null)
	        return;
		double newArea = mc.getArea()+area;
		
		// The moments are added, so a running area that passes 0 on the way does not lose them.
		// At an area of 0 the point keeps its place until a later merge.
		this.momentX += mc.momentX;
		this.momentY += mc.momentY;
		if (!MathP.equals(newArea,0.0)) {
			this.setX(momentX/newArea);
			this.setY(momentY/newArea);
		}
		this.area = newArea;
	}
	public double getArea() {
	    return area;
	}
	public void invert() {
		this.area = -this.area;
		this.momentX = -this.momentX;
		this.momentY = -this.momentY;
	}
}
