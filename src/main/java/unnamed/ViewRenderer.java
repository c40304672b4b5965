/*
 * Holds one ad and its network object and draws them through the subclass's render(), either as it
 * stands or into a caller's container. bind must run before any drawing: its casts to O and A are
 * unchecked, so a wrong type fails only later, as a ClassCastException where a subclass uses the
 * field. showIn may inflate a layout into the group and then points layout or container at it.
 * destroy empties the container and drops container and layout, but keeps owner and adHolder.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.widget.views.NativeAdLayout;

/** Draws one loaded ad (owner, its network object adHolder) full screen or into a container. */
public abstract class ViewRenderer<O extends AdBase, A> {
    protected O owner;
    protected A adHolder;
    protected ViewGroup container;
    protected ViewGroup rootView;
    protected NativeAdLayout layout;

    @SuppressWarnings("unchecked")
    public void bind(AdBase ad) {
        owner = (O) ad;
        adHolder = (A) ad.adObject;
    }

    /**
     * Renders with whatever container and layout an earlier showIn left, which are null after
     * destroy or when showIn never ran.
     */
    public void show() {
        render();
    }

    /** Into the container, inside the layout given by its id when there is one. */
    public void showIn(ViewGroup group, int layoutId) {
        container = group;
        // With a null group or a layoutId of 0, nothing is inflated and render draws straight into
        // the given group, which may be null.
        if (group != null && layoutId != 0) {
            group.removeAllViews();
            View frame = LayoutInflater.from(group.getContext()).inflate(layoutId, group, false);
            group.addView(frame);
            // A NativeAdLayout frame goes into layout while container stays the outer group; any
            // other ViewGroup frame becomes the container itself.
            if (frame instanceof NativeAdLayout) {
                layout = (NativeAdLayout) frame;
            } else if (frame instanceof ViewGroup) {
                container = (ViewGroup) frame;
            }
        }
        render();
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        layout = null;
    }

    public abstract void render();

    /** Replaces what the group shows with the ad view, centred. */
    protected void addCentered(ViewGroup group, View view) {
        if (group == null || view == null) {
            return;
        }
        // The view must leave its old parent first, because addView throws IllegalStateException
        // for a child that already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        group.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        group.addView(view, params);
    }

    protected void bindText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
