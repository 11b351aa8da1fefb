/*
 * Turns long presses on RecyclerView rows into the start of a multi-select action mode on the
 * communication list. onInterceptTouchEvent feeds touches to the gesture detector only over a
 * child and only when a target is set, and returns false so scrolling and child clicks proceed
 * normally. On a long press the row's message type is stored on the host, and selection starts for
 * types 1 and 2 when no action mode is active. State is shared through the static
 * CommunicationFragment.adapter and actionMode, and the target must be a CallbackBinder because it
 * is cast unchecked.
 */
package app.search.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.utils.ExceptionTrack;

import app.viewprofile.CommunicationFragment;
import app.viewprofile.CallbackBinder;

public class RecyclerLongPressDetector implements RecyclerView.OnItemTouchListener {
    public GestureDetector mGestureDetector;
    public GestureTarget listener;

    public RecyclerLongPressDetector(Context context, final RecyclerView recyclerView, GestureTarget gestureTarget) {
        this.listener = gestureTarget;

        this.mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent motionEvent) {

                // Presses that land between rows find no child and are ignored.
                View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (view != null) {
                    if (RecyclerLongPressDetector.this.listener != null) {
                        int viewPosition = recyclerView.getChildAdapterPosition(view);
                        CallbackBinder callbackBinder = (CallbackBinder) RecyclerLongPressDetector.this.listener;
                        try {
                            // getDataPosition turns the adapter position into a data index before
                            // the item is read; any exception here, such as a missing adapter or
                            // item, is logged and the press ignored.
                            callbackBinder.host.pageTag = CommunicationFragment.adapter.getItem(CommunicationFragment.adapter.getDataPosition(viewPosition)).COMMUNICATION.MSG_TYPE;
                            // Only message types 1 and 2 outside the header/footer view types start a selection
                            if ((callbackBinder.host.pageTag.equalsIgnoreCase("1") || callbackBinder.host.pageTag.equalsIgnoreCase("2")) && CommunicationFragment.adapter.getItemViewType(viewPosition) != 4 && CommunicationFragment.adapter.getItemViewType(viewPosition) != 5 && CommunicationFragment.adapter.getItemViewType(viewPosition) != 6 && CommunicationFragment.actionMode == null) {
                                int itemPosition = CommunicationFragment.adapter.getDataPosition(viewPosition);
                                // The host is both the action mode callback and the owner of the
                                // activity; storing the mode statically makes later long presses
                                // see it and skip the branch.
                                CommunicationFragment.actionMode = ((AppCompatActivity) callbackBinder.host.activity).startSupportActionMode(callbackBinder.host);
                                CommunicationFragment.adapter.toggleSelection(itemPosition);
                                CommunicationFragment.actionMode.setTitle(CommunicationFragment.adapter.getSelectedItemCount() + " Selected");
                                callbackBinder.getClass().getSimpleName();
                                callbackBinder.host.refreshAdapter();
                                // If toggling left nothing selected, the freshly started action
                                // mode is finished at once rather than shown empty.
                                if (CommunicationFragment.adapter.getSelectedItemCount() == 0) {
                                    CommunicationFragment.actionMode.finish();
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                            return;
                        }
                    }
                    return;
                }
                return;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // The detector's return value is ignored by onInterceptTouchEvent, so this only
                // lets single taps complete the gesture.
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) != null && this.listener != null) {
            this.mGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public interface GestureTarget {
    }
}
