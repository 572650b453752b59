/*
 * Drives the permission screen through a tap on its allow layout and the answer to the request,
 * and checks that a grant and a denial both start the main screen. Each test builds the activity,
 * reads the request that Robolectric recorded, and then feeds a result back by calling
 * onRequestPermissionsResult itself. The result is passed by hand because the shadow only records
 * the request and never answers it.
 */
package com.valvanex.hidephotovideo.tools.FireDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import app.resources.ViewIds;

import com.valvanex.hidephotovideo.tools.G_MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class G_Permission_ActivityTest {
    @Test
    public void grantingMediaPermissionLeadsOnToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its views exist and
        // their listeners are attached.
        G_Permission_Activity permission = Robolectric.buildActivity(G_Permission_Activity.class).setup().get();

        permission.findViewById(ViewIds.permissionLayout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // Robolectric records the system permission dialog as a started activity with this action.
        // Reading it here takes it off the queue, so the later check sees the screen the activity
        // starts itself.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(permission).getNextStartedActivity().getAction());
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.READ_MEDIA_VIDEO"));

        // Granting in the shadow application as well makes any checkSelfPermission call agree with
        // the results passed below.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // onRequestPermissionsResult pairs results with permissions by index, so it needs one
        // result per requested permission.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        assertEquals(G_MainActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDenialThatTheSystemWillNotAskAgainLeadsOnToTheMainScreen() {
        G_Permission_Activity permission = Robolectric.buildActivity(G_Permission_Activity.class).setup().get();
        permission.findViewById(ViewIds.permissionLayout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // Discards the recorded permission dialog intent, so the assertion below reads the main
        // screen's intent instead.
        shadowOf(permission).getNextStartedActivity();

        // Every permission is reported as denied without being granted in the shadow, and the
        // screen still moves on.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        assertEquals(G_MainActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }
}
