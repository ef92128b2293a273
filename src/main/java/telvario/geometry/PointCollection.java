/*
 * Wraps a collection with a single stateful cursor: gotoFirst restarts it, and getNext advances
 * it, starting it on first use.
 */
package telvario.geometry;

public class PointCollection {
	private java.util.AbstractCollection pc = null;
	private java.util.Iterator iter   = null;  

  /**
   * Konstruktor
   */
    public PointCollection(java.util.AbstractCollection pc) {
    	this.pc = pc;
    }
    public final Point getNext() {
    	if (this.iter == null)
    		this.gotoFirst();
    	return ((Point)iter.next());
    }
    public final void gotoFirst() {
    	this.iter = this.iterator();
    }
    public final boolean hasNext() {
    	// Needs a prior gotoFirst or getNext, since iter is null until one of them runs.
    	return (this.iter.hasNext());
    }
    public final boolean isEmpty() {
    	return (this.pc.isEmpty());
    }
	public final void add(Point p) {
		// For an ArrayList, adding while a cursor is open makes its next getNext throw
		// ConcurrentModificationException.
		this.pc.add(p);
	}
	public final int size() {
		return (this.pc.size());		
	}
	protected final java.util.AbstractCollection getData() {
		return (this.pc);
	}
	private java.util.Iterator iterator() {
		return (this.pc.iterator());
	}
}
