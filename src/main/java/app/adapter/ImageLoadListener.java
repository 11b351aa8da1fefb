/*
 * Glide request listener whose two callbacks both return false. This lets Glide go on to apply the
 * loaded image, or its normal failure handling, to the target. The constructor ignores its adapter
 * argument.
 */
package app.adapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    
    public ImageLoadListener(CommunicationListAdapter communicationListAdapter) {
    }
    
    
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
    
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
    
    
}
