/*
 * Checks that every view binding class listed here inflates its layout into a parent and fills in
 * its view fields. Each class is driven through reflection, so a layout whose ids no longer match
 * its binding fails with the class and field name in the message.
 */
package com.syvalio.ysgbus.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The binding classes under test. A new layout's binding is covered only once it is added to
     * this array.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityArrivalBinding.class, ActivityArroundMapBinding.class, ActivityMainBinding.class,
            ActivityStationBinding.class, ActivityStationMapBinding.class, ActivityStopBinding.class,
            ActivityStopMapBinding.class, ActivityWebViewBinding.class, CellArrivalBinding.class,
            CellBookmarkBinding.class, CellSearchBinding.class, CellStopBinding.class, DialogBookmarkBinding.class,
            DialogCommonBinding.class, FragmentBookmarkBinding.class, FragmentMoreBinding.class,
            FragmentRouteBinding.class, FragmentStationBinding.class, FragmentTransferBinding.class,
            ViewLoadingBinding.class};

    @Test
    public void eachBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
        for (Class<?> type : BINDINGS) {
            // A fresh activity for each, as the map layouts hold a fragment.
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            FrameLayout parent = new FrameLayout(activity);
            // Calls the static inflate(LayoutInflater, ViewGroup, boolean) that each binding
            // offers, with attach set to true, so the root should end up as a child of the frame.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, activity.getLayoutInflater(), parent, true);

            assertSame(type.getSimpleName(), parent, binding.getRoot().getParent());
            for (Field field : type.getFields()) {
                // Only public instance fields of a View type are checked. Static members and
                // non-view fields are skipped.
                if (!Modifier.isStatic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
