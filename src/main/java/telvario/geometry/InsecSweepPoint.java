/*
 * Holds one sweep-line event: two int indices (edge, polN), a flag marking the lower end of a
 * vertical, and a two-bit state telling whether the point lies inside polygon 0 and polygon 1. The
 * state is flipped per polygon through the invert methods, and toString prints it for tracing.
 */
package telvario.geometry;

/**
 * Eine Klasse fuer eine Sweepline-Liste.<br/>
 * "inOrOut" gibt an, wie die Linie die beiden Polygone schneidet.<br/>
 * Aus irgendwelchen Gruenden sollte es bezueglich "verticalLower" 
 * fuer Schnittsysteme wohldefinierte Regeln geben, getestet ist das
 * noch nicht!
 */
public final class InsecSweepPoint {
	/**
	 * Bit 0 of the state means inside polygon 0 and bit 1 means inside polygon 1, so IN0IN1 = 1 +
	 * 2.
	 */
	public static final int OUT0OUT1 = 0;
    public static final int IN0OUT1  = 1;
    public static final int OUT0IN1  = 2; 
    public static final int IN0IN1   = 3;
	
	private final int edge;     // der wievielte Eckpunkt des Polygons? (0-n)
	private final int polN;     // Index des Polygons im Feld
	private boolean verticalLower; 
	                            // ist dieser Punkt der untere von einer 
	                            // Senkrechten als Sonderregel?
	private int inOrOut;        // Wie schneiden sich die Linie in diesem Punkt? 
	                            // (s.o.) 
	
	
	public InsecSweepPoint (int edge, int polN, int inOrOut) {
	    // Without an explicit flag a point counts as the lower end of a vertical.
	    this(edge,polN,inOrOut,true);
	}
	public InsecSweepPoint (int edge, int polN, int inOrOut, boolean verticalLower) {
		this.edge   	   = edge;
		this.polN          = polN;
		this.inOrOut        = inOrOut;
		this.verticalLower = verticalLower;
	}
	
	public final int getEdge() {
	    return this.edge;
	}
	
	public final int getPolN() {
	    return this.polN;
	}
	
	public final boolean isVerticalLower() {
	    return this.verticalLower;
	}
	/**
	 * The flag can only be cleared; no method sets it back to true.
	 */
	public final void	clearVerticalLower() {
	     this.verticalLower = false;
	}
	public final int getInOrOut() {
		return this.inOrOut;
	}
	/**
	 * Zum Umrechnen die logische Negation
	 * @return Status
	 */
	public final int invertInOrOut0() {
	    // Toggles bit 0: 0<->1 and 2<->3; a value outside 0..3 matches no case and is returned
	    // unchanged.
	    switch (inOrOut) {
	    case OUT0OUT1: this.inOrOut = IN0OUT1;  break;
	    case IN0OUT1:  this.inOrOut = OUT0OUT1; break;
	    case OUT0IN1:  this.inOrOut = IN0IN1;   break;
	    case IN0IN1:   this.inOrOut = OUT0IN1;  break;
	    }
	    return this.inOrOut;
	}
	public final int invertInOrOut1() {
	    // Toggles bit 1: 0<->2 and 1<->3, leaving the polygon-0 bit as it was.
	    switch (inOrOut) {
	    case OUT0OUT1: this.inOrOut = OUT0IN1;  break;
	    case IN0OUT1:  this.inOrOut = IN0IN1;   break;
	    case OUT0IN1:  this.inOrOut = OUT0OUT1; break;
	    case IN0IN1:   this.inOrOut = IN0OUT1;  break;
	    }
	    return this.inOrOut;
	}
	public final int invertInOrOut(int polN) {
	    // The parameter shadows the field; 0 selects polygon 0 and every other value selects
	    // polygon 1.
	    if (polN == 0)
	        return invertInOrOut0();
	    else
	        return invertInOrOut1();
	}
	public final String toString() {
	    String str = new String();
	    
	    // Example: IN0OUT1, edge 3, polN 5 and the lower flag give "0+1-: 3/5 (lower)"; an
	    // out-of-range state prints no prefix.
	    switch (inOrOut) {
	    case OUT0OUT1: 
	        str += "0-1-"; 
	        break;
	    case IN0OUT1:  
	        str += "0+1-"; 
	        break;
	    case OUT0IN1:  
	        str += "0-1+"; 
	        break;
	    case IN0IN1:   
	        str += "0+1+"; 
	        break;
	    }
	    str += ": "+edge+"/"+polN;
	    if (verticalLower)
	        str += " (lower)";
	    else
	        str += " (upper)";
	        
	    return str;
	}
}
