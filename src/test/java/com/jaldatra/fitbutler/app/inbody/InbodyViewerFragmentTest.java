/*
 * Serves a PNG from the project's drawables through the mock server, opens the Inbody viewer for a
 * record pointing at it, and shares the image. The viewer is drawn until its image is loaded, and
 * then the toolbar's right button is tapped. The share must start a chooser whose stream is a
 * content URI named after the record's creation day. That URI must be backed by a byte-identical
 * copy in the cache's shared_images folder.
 */
package com.jaldatra.fitbutler.app.inbody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.github.piasy.biv.view.BigImageView;
import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.ViewModel.InbodyRecord;
import com.jaldatra.fitbutler.app.inbody.inbodyViewer.InbodyViewerFragment;
import com.jaldatra.fitbutler.app.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets the bitmap and canvas below really draw and decode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InbodyViewerFragmentTest extends AppTestBase {

    @Test
    public void showsTheRecordsImageAndSharesADatedCopyThroughTheFileProvider() throws Exception {
        // Read relative to the working directory of the test run.
        byte[] png = Files.readAllBytes(Path.of("src/main/res/drawable/intro_1.png"));
        answers.put("/inbody.png", new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png)));
        InbodyRecord record = new InbodyRecord();
        record.pngUrl = server.url("/inbody.png").toString();
        // Only the day part of this time shows up in the shared file name.
        record.createdTime = TimeFormat.parse("2026-12-01 09:30:00", TimeFormat.API_PATTERN);
        MainActivity activity = launch(new Intent());

        ActivitySupport.push(activity, InbodyViewerFragment.Companion.newInstance(record));
        Start.waitFor(() -> topScreen() instanceof InbodyViewerFragment);
        BigImageView viewer = activity.findViewById(R.id.biv_viewer);
        // Robolectric draws no frames; the viewer decodes its image only once it is drawn, as on a screen.
        Canvas screen = new Canvas(Bitmap.createBitmap(viewer.getWidth(), viewer.getHeight(), Bitmap.Config.ARGB_8888));
        // Each poll draws the viewer again until its scale image view reports the image loaded.
        Start.waitFor(() -> {
            viewer.draw(screen);
            return viewer.getSSIV() != null && viewer.getSSIV().isImageLoaded();
        });
        activity.findViewById(R.id.toolbar_inbody_viewer).findViewById(R.id.ib_nav_right_item).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which holds the stream URI.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.jaldatra.fitbutler.fitnessleague/shared_images/2026-12-01.png", stream.toString());
        assertArrayEquals(png, Files.readAllBytes(new File(activity.getCacheDir(), "shared_images/2026-12-01.png").toPath()));
    }
}
