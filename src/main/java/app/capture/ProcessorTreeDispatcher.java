/*
 * Forwards a remote config to every processor in four processor chains, in the order fragment,
 * dialog, window, activity, and otherwise delegates the ViewTreeProvider getters to the wrapped
 * provider. Each chain is walked through EventProcessor.next links. A node receives loadFeatures
 * only when it is a FeatureSource whose getValues contains the config's type.
 */
package app.capture;

import java.util.Collection;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;

public class ProcessorTreeDispatcher implements FeatureSource, ViewTreeProvider {

    public final ViewTreeProvider viewTree;

    public final void dispatchToProcessors(SnapshotMarker root, RemoteConfig config) {
        SnapshotMarker cursor = root;
        while (cursor != null) {
            // Nodes that are not feature sources are skipped but still traversed.
            if (cursor instanceof FeatureSource) {
                FeatureSource processor = (FeatureSource) cursor;
                if (processor.getValues().contains(config.getType())) {
                    processor.loadFeatures(config);
                }
            }
            // Every node is cast to EventProcessor to follow its link, so any other node type
            // throws ClassCastException; a null root walks nothing.
            cursor = ((EventProcessor) cursor).next;
        }
    }

    public ProcessorTreeDispatcher(ViewTreeProvider viewTree) {
        this.viewTree = viewTree;
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        dispatchToProcessors(viewTree.getFragmentTree(), config);
        dispatchToProcessors(viewTree.getDialogTree(), config);
        dispatchToProcessors(viewTree.getWindowTree(), config);
        dispatchToProcessors(viewTree.getActivityTree(), config);
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.DISPATCH_TYPES;
    }

    @Override
    public SnapshotMarker getWindowTree() {
        return viewTree.getWindowTree();
    }

    @Override
    public SnapshotMarker getActivityTree() {
        return viewTree.getActivityTree();
    }

    @Override
    public SnapshotMarker getDialogTree() {
        return viewTree.getDialogTree();
    }

    @Override
    public SnapshotMarker getFragmentTree() {
        return viewTree.getFragmentTree();
    }

}
