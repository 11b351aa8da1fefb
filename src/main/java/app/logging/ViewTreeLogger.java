package app.logging;

import android.view.View;

import app.log.Logger;
import app.viewscan.ViewTraversal;

/**
 * Logs every view a walk visits, with its class and id.
 */
public class ViewTreeLogger extends ViewTraversal.SimpleVisitor {
    public final Logger logger;

    public ViewTreeLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public ViewTraversal.VisitResult onView(View v) {
        logger.log('d', "view %s id=%d", v.getClass().getName(), v.getId());
        return ViewTraversal.VisitResult.Continue;
    }
}
