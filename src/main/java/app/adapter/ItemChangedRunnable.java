package app.adapter;

/**
 * this class is to notify Item change for updating switch data
 */
public class ItemChangedRunnable implements Runnable {
    public final StrictItemAdapter adapter;
    public final int position;
    
    
    public ItemChangedRunnable(StrictItemAdapter strictItemAdapter, int position) {
        adapter = strictItemAdapter;
        this.position = position;
    }
    @Override
    public void run() {
        // Posted by updateItemValue, so the rebind happens after the current event, such as a
        // switch toggle, has finished.
        adapter.notifyItemChanged(position);
    }
}
