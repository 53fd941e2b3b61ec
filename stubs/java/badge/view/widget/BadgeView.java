/* Stand-in for badge.view.widget.BadgeView (a local badge module, not served): it has the same
 * chaining API and drawing as the QBadgeView stand-in, so it reuses it. */
package badge.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import q.rorbin.badgeview.QBadgeView;

public class BadgeView extends QBadgeView {
    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
