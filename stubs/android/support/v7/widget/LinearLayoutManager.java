// Stand-in for the support library's LinearLayoutManager (see RecyclerView): the column is vertical.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Ignores the orientation, unlike the support library, which lays rows out along it.
     */
    public void setOrientation(int orientation) {
    }
}
