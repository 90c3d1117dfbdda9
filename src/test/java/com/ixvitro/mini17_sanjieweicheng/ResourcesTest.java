/*
 * Checks under Robolectric that each generated resource ID resolves to a resource of the matching
 * type and name, and that strings and colours hold their expected values. It also checks that the
 * notification layout binds text and an image through RemoteViews, that every drawable decodes as
 * a bitmap, and that the opening sound begins with a WAV header. Each test reads from the
 * application context and its Resources, held as fields of the test instance.
 */
package com.ixvitro.mini17_sanjieweicheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdOfRNamesAResourceOfItsTypeAndName() throws Exception {
        // Each nested class of R holds public static int fields, so getInt(null) reads an ID
        // without needing an instance.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The nested class name must equal the resource type, so a field in R.color must
                // resolve to type "color"; the field name is the failure message.
                assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(type.getSimpleName(), field.getName(), resources.getResourceEntryName(id));
            }
        }
        // The manifest's label and icon must point at these same resources.
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name), app.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, app.icon);
    }

    @Test
    public void stringsAndColoursReadTheirValues() {
        assertEquals("mini17_sanjieweicheng", context.getString(R.string.app_name));
        assertNotNull(context.getString(R.string.g_class_name));
        // Colours compare as ARGB ints, so each expected value carries the FF alpha byte.
        assertEquals(0xFF008000, context.getColor(R.color.gc_green));
        assertEquals(0xFF90EE90, context.getColor(R.color.gc_light_green));
        assertEquals(0xFFFFFFFF, context.getColor(R.color.gc_white));
        assertEquals(0xFF808080, context.getColor(R.color.gc_gray));
        assertEquals(0xFF000000, context.getColor(R.color.gc_black));
    }

    @Test
    public void notificationLayoutShowsItsTextAndImage() {
        RemoteViews remote = new RemoteViews(context.getPackageName(), R.layout.notification_message_pic);
        remote.setTextViewText(R.id.notification_content, "message");
        remote.setImageViewResource(R.id.notification_img, R.drawable.gc_notification_icon);
        // apply inflates a real view tree; the LinearLayout only serves as the parent for
        // inflation.
        View view = remote.apply(context, new LinearLayout(context));
        assertEquals("message", ((TextView) view.findViewById(R.id.notification_content)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.notification_img)).getDrawable());
    }

    @Test
    public void drawablesLoadAndTheSoundIsAWave() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // A drawable that is not a bitmap, such as a vector, fails here.
            assertTrue(field.getName(), context.getDrawable(field.getInt(null)) instanceof BitmapDrawable);
        }
        try (DataInputStream in = new DataInputStream(resources.openRawResource(R.raw.opening_sound))) {
            // This is the 44-byte canonical WAV header. readFully throws EOFException if the file
            // is shorter, and the "data" tag sits at offset 36 only when the format chunk has that
            // layout.
            byte[] header = new byte[44];
            in.readFully(header);
            String text = new String(header, "US-ASCII");
            assertEquals("RIFF", text.substring(0, 4));
            assertEquals("WAVE", text.substring(8, 12));
            assertEquals("data", text.substring(36, 40));
            // At least one byte must follow the header, so the sample data is not empty.
            assertTrue(in.read() >= 0);
        }
    }
}
