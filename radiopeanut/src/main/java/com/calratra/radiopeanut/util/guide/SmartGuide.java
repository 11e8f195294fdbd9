/*
 * Collects guide layers as they are described and turns them into overlay views. Each newLayer
 * call opens a layer that the following buildViewRectClip and buildIntroPanel calls fill. show
 * adds one GuidView per layer not yet on screen to the activity's content view, and clearLayers
 * removes them all. layers and shown stay in step by index, which is how show knows where to
 * continue.
 */
package com.calratra.radiopeanut.util.guide;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;

import java.util.ArrayList;
import java.util.List;

/**
 * First-use guide over a screen: each layer dims the screen except around one view and shows an
 * explaining picture next to it. Taps on the picture, the hole or elsewhere go to the listener,
 * which usually shows the next layer (clearLayers, newLayer ... show) or dismisses the guide.
 */
public class SmartGuide {

    public enum AlignX { ALIGN_LEFT, ALIGN_RIGHT }

    public enum AlignY { ALIGN_TOP, ALIGN_BOTTOM }

    public interface ClipPositionBuilder<T> {
        T buildTarget();
    }

    public interface IntroPanelBuilder {
        IntroPanel buildFacePanel();
    }

    public interface OnGuidClickListener {
        void introClicked(SmartGuide guide, GuidView view, String tag);

        void clipClicked(SmartGuide guide, GuidView view, String tag);

        boolean emptyErrorClicked(SmartGuide guide);
    }

    private static final class Layer {
        final String tag;
        ViewRectClip clip;
        IntroPanel panel;

        Layer(String tag) {
            this.tag = tag;
        }
    }

    private final Activity activity;
    private final List<Layer> layers = new ArrayList<>();
    private final List<GuidView> shown = new ArrayList<>();
    /**
     * Default overlay colour, passed to every GuidView as the paint colour of the dimmed area;
     * initBaseColor affects only layers shown after it is called.
     */
    private int baseColor = 0x99000000;
    private OnGuidClickListener listener;

    private SmartGuide(Activity activity) {
        this.activity = activity;
    }

    public static SmartGuide newGuide(Activity activity) {
        return new SmartGuide(activity);
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    public static SmartGuide newGuide(Fragment fragment) {
        return new SmartGuide(fragment.requireActivity());
    }

    public SmartGuide initBaseColor(int color) {
        this.baseColor = color;
        return this;
    }

    public SmartGuide newLayer(String tag) {
        layers.add(new Layer(tag));
        return this;
    }

    /**
     * The builders always write into the last layer; when there is none yet, a layer with tag ""
     * is opened so they still have one.
     */
    private Layer current() {
        if (layers.isEmpty()) {
            newLayer("");
        }
        return layers.get(layers.size() - 1);
    }

    public SmartGuide buildViewRectClip(ClipPositionBuilder<ViewRectClip> builder) {
        current().clip = builder.buildTarget();
        return this;
    }

    public SmartGuide buildIntroPanel(IntroPanelBuilder builder) {
        current().panel = builder.buildFacePanel();
        return this;
    }

    public SmartGuide setOnGuidClickListener(OnGuidClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the layers not shown yet over the activity's content. */
    public void show() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        // Starting at shown.size() skips layers already on screen: with 2 shown and 3 described,
        // only the third is added, and it lies above the others because it is added last.
        for (int i = shown.size(); i < layers.size(); i++) {
            Layer layer = layers.get(i);
            // The listener is read now, so a setOnGuidClickListener call after show does not reach
            // layers already shown.
            GuidView view = new GuidView(activity, baseColor, layer.clip, layer.panel, this, layer.tag, listener);
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shown.add(view);
        }
    }

    /** Takes every layer off the screen and forgets them, ready for newLayer. */
    public void clearLayers() {
        // The parent check skips views that are already detached.
        for (GuidView view : shown) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        shown.clear();
        // Both lists are emptied together so that the next show starts again at index 0.
        layers.clear();
    }

    public void dismiss() {
        clearLayers();
    }
}
