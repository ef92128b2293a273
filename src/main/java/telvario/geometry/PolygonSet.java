/*
 * Keeps Polygon objects in a list in insertion order; Polygon stores its holes here and walks them
 * with iterator.
 */
package telvario.geometry;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 *  A set of polygons, e.g. the holes of a {@link telvario.geometry.Polygon}.
 *
 */
public final class PolygonSet{
	public final boolean isEmpty(){
		return ps.isEmpty();
	}
	
	public final void add(Polygon p){
		ps.add(p);
	}
	
	protected final Iterator iterator(){
		return ps.iterator();
	}
    private final ArrayList ps = new ArrayList();
};
