/*
 * Provides tolerant comparisons: each helper snaps both arguments to the nearest multiple of
 * 0.0001 and then compares exactly, so every geometry class here shares one rounding grid.
 */
package telvario.geometry;

/**
	 *	Klasse statischer mathematischer Methoden:
	 * a) der zulaessige Rundungsfehler passiert hier, damit
	 *    die grafische Ausgabe nicht zu haessliche Effekte
	 *    hat [if (a==b) muss gehen wenn a*3-a-a==b]
	 * b) alle Routinen brauchen aufgrund der moeglichen
	 *    Fehler zwei Argumente (z.B. a<b)
	 */
public final class MathP {
	/**
	 * a==b wird nur geprueft, ob nach Rundung [round()]
	 * beide gleich sind.
	 * @param a
	 * @param b
	 * @return a==b
	 */
	public static boolean equals(double a, double b) {
		// Values closer than the precision can still differ after rounding, e.g. 1.00004 and
		// 1.00006 snap to 10000 and 10001 steps.
		if (MathP.round(a) == MathP.round(b))

			return (true);
		else
			return (false);
	}
	/**
	 * Vergleich von a und b; liefert -1 fuer a<b, +1 fuer a>b
	 * und 0 fuer a==b (Rundungsfehler beachtend).
	 * Eingesetzt bei z.B.
	 * Sortieroperationen.
	 * @param a
	 * @param b
	 * @return
	 */
	public static int compare(double a, double b) {
		if (MathP.less(a, b))
			return (-1);
		else
			if (MathP.greater(a, b))
			return (+1);
		else
			return (0);
	}
	/**
	 * is a less b?
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean less(double a, double b) {
		if (MathP.round(a) < MathP.round(b))
			return (true);
		else
			return (false);
	}
	public static boolean lessEqual(double a, double b) {
		if (MathP.round(a) <= MathP.round(b))
			return (true);
		else
			return (false);
	}
	public static boolean greater(double a, double b) {
		if (MathP.round(a) > MathP.round(b))
			return (true);
		else
			return (false);
	}
	public static boolean greaterEqual(double a, double b) {
			if (MathP.round(a) >= MathP.round(b))
				return (true);
			else
				return (false);
		}
	public static double min(double a, double b) {
		// On a rounded tie a is returned; the returned value itself is not rounded.
		if (MathP.lessEqual(a,b)) 
			return (a);
		else
			return (b);
	}
	public static double max(double a, double b) {
		// On a rounded tie b is returned.
		if (MathP.greater(a,b)) 
			return (a);
		else
			return (b);
	}
	public static double getPrecision() {
		return (0.0001);
	}
	public static double round(double x) {
		return (MathP.round(x,getPrecision()));
	}
	public static double round(double x, double prec) {
		// Math.round yields a long, so x/prec becomes a whole number of steps, e.g. 0.00026
		// becomes 3 steps, about 0.0003.
		return(Math.round(x/prec)*prec);
	}
}
