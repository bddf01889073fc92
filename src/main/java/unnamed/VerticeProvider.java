/*
 * Indexed vertex access that fills a Vertice supplied by the caller instead of allocating one,
 * plus the number of vertices.
 */
package unnamed;

import com.fennovo.model.Vertice;

public interface VerticeProvider {
	public Vertice fillVertice(int i, Vertice v);

	public int size();
}
