/*
 * Finds where two lines cross by writing each as a row a*x + b*y = c and eliminating: a vertical
 * line x = x0 becomes (1, 0, x0), any other y = m*x + t becomes (-m, 1, t). The constructor builds
 * both rows and runs solve once. A unique crossing sets solvable and a solution point; coinciding
 * lines set solvable and uniValid with no point.
 */
package telvario.geometry;

/**
 *  Hilfsklasse fuer Matrixberechnungen<br/>
 *  Zwei Geradengleichungen sind gegeben; gesucht wird der Schnittpunkt.
 */
public final class Matrix2x2 {
	private double x11 = 0.0;
	private double x12 = 0.0;
	private double y1 = 0.0;
	private double x21 = 0.0;
	private double x22 = 0.0;
	private double y2 = 0.0;

    private boolean solvable = false;
    private boolean uniValid = false;
    private Point solution = null;

    public Matrix2x2(Line l1, Line l2)
    {
    	// These locals shadow the fields and only decide whether each line is vertical; the fields
    	// receive the row coefficients.
    	double x11 = l1.getP1().getX();
    	double x12 = l1.getP2().getX();
    	double x21 = l2.getP1().getX();
    	double x22 = l2.getP2().getX();

    	if (MathP.equals(x11,x12))
    	{
    		this.x11 = 1.0;
    		this.x12 = 0.0;
    		this.y1  = x11;
    	}
    	else
    	{
    		double m1  = l1.getGradient();
    		double t1  = l1.getOrdinate();
       		// Die Darstellung passt besser in die allgemeine 
       		// Geradengleichung:
    		this.x11 = -m1;
    		this.x12 = 1.0;
    		this.y1  = t1;
    	}

    	if (MathP.equals(x21,x22))
    	{
    		this.x21 = 1.0;
    		this.x22 = 0.0;
    		this.y2  = x21;
    	}
    	else
    	{
    		double m2  = l2.getGradient();
    		double t2  = l2.getOrdinate();
       		// Die Darstellung passt besser in die allgemeine 
       		// Geradengleichung:
    		this.x21 = -m2;
    		this.x22 = 1.0;
    		this.y2  = t2;
    	}
    	
    	solve ();
    }
    public final boolean isSolvable () {
    	return (solvable);
    }
    public final boolean isUniValid () {
    	return (uniValid);
    }
    public final Point getSolution ()
    {
    	return (solution);
    }
    private void swapLines()
    {
    	double dummy;
    	dummy = x11; x11 = x21; x21 = dummy;
    	dummy = x12; x12 = x22; x22 = dummy;
    	dummy = y1;  y1  = y2;  y2  = dummy;
    }
 
    private boolean solve ()
    {
    	solvable = false;
    	uniValid = false;
    	// Elimination pivots test exact zero, while the final classification uses MathP rounding.
    	if (x11 == 0) swapLines ();
    	if (x21 != 0)  // x11 == 0 ist zulaessig
    	{	
    		// Row 2 is scaled so its x coefficient equals x11, then row 1 is subtracted to clear
    		// it. Example: y = x and x = 1 give rows (-1,1,0) and (1,0,1); row 2 becomes
    		// (0,-1,-1), back substitution yields y = 1, then x = 1, so the solution is (1,1).
    		double factor = x11/x21;
    		x21 = x21*factor;
    		x22 = x22*factor;
    		y2  = y2*factor;
    		x21 -= x11;
    		x22 -= x12;
    		y2  -= y1;
    	}
   	    // Y-Zeile schon behandelt
    	if (x22 != 0.0) { y2 /= x22; x22 = 1.0; }
    	if (x12 != 0.0) { y1 -= x12*y2; x12 = 0.0; }
    	if (x11 != 0.0) { y1 /= x11; x11 = 1.0; }
    	
    	// Testen auf Solvability: eindeutige Loesung
    	if (MathP.equals(x22,1.0) && MathP.equals(x11,1.0))
    	{
    		// After back substitution y1 holds x and y2 holds y.
    		solution  = new Point (y1,y2);
    		solvable  = true;
    		return (true);
    	} 
    	else
    	// Testen auf Universelle Solvability: dann eine ungueltige Loesung
    	if (MathP.equals(x22,0.0) && MathP.equals(y2,0.0) 
    		&& (!(MathP.equals(x11,0.0) && MathP.equals(x12,0.0)) 
    			|| MathP.equals(y1,0.0)))
    	{ 
    		// Reached when the second row cancelled to zero with a zero right side, i.e. the lines
    		// coincide; parallel distinct lines leave a nonzero y2 and reach neither test.
    		uniValid = true;	 
    		solvable = true;	 
    		return (true);
    	}
        if (MathP.equals(x11,0.0) && MathP.equals(x12,0.0) 
        	&& MathP.equals(y1,0.0)
        	&& (!MathP.equals(x22,0.0) || MathP.equals(y1,0.0)))
        { 
        		uniValid = true;	 
        		solvable = true;	 
        		return (true);
        }
        return (false);
    }
}
