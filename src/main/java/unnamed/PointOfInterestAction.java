/*
 * A POI action: accepts tests whether it handles an action string, and execute runs it for a POI.
 */
package unnamed;

import android.content.Context;

import com.fennovo.model.PointOfInterest;

public interface PointOfInterestAction {

	public boolean accepts(String action);

	public void execute(PointOfInterest poi, Context context);

}
